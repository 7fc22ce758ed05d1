/*
 * Empty interface implemented by KycEurVisaPresenter; it declares no methods.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

public interface KycEurVisaPresenterContract {
}
