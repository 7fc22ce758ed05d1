/*
 * Callbacks that KycPresenter uses to report results, errors and the end of loading.
 */
package com.velreria.xtransfer.feature.remittance.kyc;

public interface KycView {

    void onKycResult(String action, int completeNumberOfTimes);

    void showError(String errorMsg);

    void hideLoading();
}
