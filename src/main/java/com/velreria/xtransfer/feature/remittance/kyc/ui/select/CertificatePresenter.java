package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

/**
 * Requests the token used by the KYC flow.
 */
public interface CertificatePresenter {
    /**
     * Fetch Token from server
     */
    void fetchToken();
}
