/*
 * Declares what a transfer screen asks of its presenter: resetting and editing a list of
 * credential image paths, uploading them, and submitting the transfer request.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_xcurrency;

import android.content.Intent;

import com.velreria.xtransfer.feature.remittance.order.entity.transfer_xcurrency.TransferXCurrencyRequest;

public interface TransferXCurrencyPresenter {

    void refresh();

    void handleCredentialResult(int position, Intent reData, String dPath);

    void uploadCredentials(TransferXCurrencyRequest request);

    void submitTransfer(TransferXCurrencyRequest request);

    void removeCredential(int position);
}
