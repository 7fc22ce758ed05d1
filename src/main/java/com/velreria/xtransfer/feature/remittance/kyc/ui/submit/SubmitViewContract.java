/*
 * Marker type with no members; SubmitCertificateView implements it.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.submit;

public interface SubmitViewContract {
}
