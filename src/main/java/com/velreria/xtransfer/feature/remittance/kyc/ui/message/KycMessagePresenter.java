/*
 * Fetches KYC info for a country and category and sends the result to KycMessageView. On success,
 * the parsed GetKycResponse goes to submitKycResult. On failure, the inherited login-expiry
 * handling runs first, and then a status check chooses between submitInfo and showNetworkError.
 * fetchKycInfo and stop both release any earlier client, so the field holds at most the latest
 * request.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.kyc.api.GetKycApiClient;
import com.velreria.xtransfer.feature.remittance.kyc.entity.request.KycCodeRequest;
import com.velreria.xtransfer.feature.remittance.kyc.entity.response.GetKycResponse;
import velreria.setting.feature.currency.CurrencySettings;

public class KycMessagePresenter extends ResponseErrorHandler implements KycMessagePresenterContract {
    private KycMessageView view;

    private GetKycApiClient request;

    public KycMessagePresenter(KycMessageView view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void fetchKycInfo(String country, String category) {
        // An earlier client is released before the new one is built, leaving only the latest fetch
        // held by this presenter.
        if (request != null) {
            request.release();
            request = null;
        }

        KycCodeRequest kycRequest = new KycCodeRequest();
        // Headers are rebuilt on every fetch from the view's context, so the current session token
        // and location country are used each time.
        kycRequest.setHeaders(ApiConfig.buildParams(view.getContext(), LoginSession.getUserId(view.getContext()),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));
        kycRequest.setUrl(ApiConfig.getExplorerUrl());
        kycRequest.setCountry(country);
        kycRequest.setCategory(category);

        this.request = new GetKycApiClient(kycRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // The cast holds because a GetKycResponse instance is passed to the client as its
                // response type.
                GetKycResponse result = (GetKycResponse) o;

                view.submitKycResult(result);
            }

            @Override
            public void onFailure(String s) {
                // When handleLoginExpired returns true, the failure stops here and the view is not
                // told.
                if (handleLoginExpired(s)) {
                    return;
                }

                // A failure that isStatusMinus2 recognises sends the user on to submitInfo rather
                // than an error; any other failure shows the network error.
                if (isStatusMinus2(s)) {
                    view.submitInfo();
                } else {
                    view.showNetworkError();
                }
            }
        }, new GetKycResponse());

        this.request.execute();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Releases the in-flight client so a stopped screen is not left holding it.
        if (request != null) {
            request.release();
            request = null;
        }
    }
}
