/*
 * Declares an interface with no methods, implemented by AccountPresenterImpl.
 */
package com.velreria.xtransfer.feature.remittance.account.detail;

public interface AccountPresenter {

}
