/*
 * Marker interface with no members; FirstAccountPresenter implements it.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

public interface AccountPresenter {
}
