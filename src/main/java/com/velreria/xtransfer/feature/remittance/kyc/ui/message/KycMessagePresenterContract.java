/*
 * Empty interface implemented by KycMessagePresenter; it declares no methods.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

public interface KycMessagePresenterContract {
}
