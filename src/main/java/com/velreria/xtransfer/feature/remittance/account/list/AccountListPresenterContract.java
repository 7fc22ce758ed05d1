/*
 * Empty interface implemented by AccountListPresenter; it declares no methods.
 */
package com.velreria.xtransfer.feature.remittance.account.list;

public interface AccountListPresenterContract {

}
