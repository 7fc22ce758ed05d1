/*
 * Empty interface; it declares no methods for an implementer to provide.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

public interface KycEurVisaViewContract {
}
