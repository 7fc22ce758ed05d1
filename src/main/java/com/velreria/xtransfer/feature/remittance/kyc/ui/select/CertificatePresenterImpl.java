/*
 * Fetches a KYC token for the certificate selection view and hands it back to that view. The
 * constructor registers itself with the view through setPresenter. fetchToken releases any earlier
 * client, builds a KycQueryRequest with session headers and the explorer URL, and runs it through
 * a KycApiClient. On success the token goes to view.passToken. On failure, a message that
 * handleLoginExpired does not take is shown as a network error toast. destroy releases the client
 * still held.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.kyc.api.KycApiClient;
import com.velreria.xtransfer.feature.remittance.kyc.entity.request.KycQueryRequest;
import com.velreria.xtransfer.feature.remittance.kyc.entity.response.AliyunTokenResponse;
import velreria.setting.feature.currency.CurrencySettings;

public class CertificatePresenterImpl extends ResponseErrorHandler implements CertificatePresenter {

    private SelectCertificateView view;
    /**
     * Holds the current client so that a new fetch or destroy can release it.
     */
    private KycApiClient request;

    public CertificatePresenterImpl(SelectCertificateView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void fetchToken() {
        // Releasing first means a repeated fetch never leaves two clients holding callbacks into
        // the view.
        if (request != null) {
            request.release();
            request = null;
        }
        BaseRequest api = new KycQueryRequest();
        // The headers carry the user id, app key, channel, session token and last located country
        // code, all read at the moment of the call.
        api.setHeaders(ApiConfig.buildParams(view.getContext(),
                LoginSession.getUserId(view.getContext()),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));
        api.setUrl(ApiConfig.getExplorerUrl());
        request = new KycApiClient(api, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast matches the AliyunTokenResponse instance passed as the response type
                // below.
                AliyunTokenResponse response = (AliyunTokenResponse) data;
                view.passToken(response.token);
            }

            @Override
            public void onFailure(String msg) {
                // Only failures that handleLoginExpired does not claim reach the generic network
                // error toast.
                if (!handleLoginExpired(msg)) {
                    view.showNetworkError();
                }
            }
        }, new AliyunTokenResponse());
        request.execute();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // When no fetch was ever made, the null check makes this a no-op.
        if (request != null) {
            request.release();
            request = null;
        }
    }
}
