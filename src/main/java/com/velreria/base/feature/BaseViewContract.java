/*
 * Marker interface with no members, implemented by BaseView.
 */
package com.velreria.base.feature;

public interface BaseViewContract {

}
