/*
 * Sends a request to cancel one transfer and reports the outcome to the cancel screen.
 * cancelTransfer builds the request from the view's chosen reason text, its free-text note and the
 * given transfer id. It points the request at the explorer URL, attaches session headers and runs
 * it as a CancelTransferTask. The callback then calls the view's success or failure hook; on
 * failure the error text first goes to the login-expiry handler. start and stop do nothing.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.cancel_transfer;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.order.entity.cancel_transfer.CancelTransferRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.cancel_transfer.CancelTransferResponse;
import com.velreria.xtransfer.feature.remittance.order.source.CancelTransferTask;

import velreria.setting.feature.currency.CurrencySettings;

public class CancelTransferPresenterImpl extends ResponseErrorHandler implements CancelMarker {
    private CancelTransferView view;

    /**
     * Task of the most recent cancelTransfer call; each call replaces it with a new one.
     */
    private CancelTransferTask cancelTask;

    public CancelTransferPresenterImpl(CancelTransferView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    /**
     * Sends the cancel request; the reason text and the free-text note come from the view at call
     * time, so call it only after the user has filled them in.
     */
    public void cancelTransfer(String transferId) {
        BaseRequest cancelRequest = new CancelTransferRequest(view.getListText(), view.getEditText(), transferId);
        cancelRequest.setUrl(ApiConfig.getExplorerUrl());
        // Headers carry the current user id, the app key, channel and token from XTransferManager,
        // and the last located country code, all read when the request is sent.
        cancelRequest.setHeaders(ApiConfig.buildParams(view.getContext(), LoginSession.getUserId(view.getContext()), XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));
        cancelTask = new CancelTransferTask(cancelRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                view.onCancelSucceeded();
            }

            @Override
            public void onFailure(String errorString) {
                // The login-expired check runs before the view is told, so an expired session is
                // handled even when the view only shows a generic failure.
                ResponseErrorHandler.handleLoginExpired(errorString);
                view.onCancelFailed();
            }
        }, new CancelTransferResponse());

        cancelTask.execute();
    }

    @Override
    public void stop() {

    }
}
