/*
 * Drives the support-services fetch for CustomServiceView. requestCustomService builds the request
 * with the explorer URL and session headers, wraps it in a CustomServiceCall and runs it. Success
 * goes to showCustomService and failure goes to refresh. Only one call is held at a time, and
 * starting a new one or calling stop cancels and releases the previous one.
 */
package com.velreria.xtransfer.feature.remittance.custom_service.ui;

import android.content.Context;

import com.velreria.base.feature.BasePresenter;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.custom_service.entity.CustomServiceApi;
import com.velreria.xtransfer.feature.remittance.custom_service.entity.CustomServiceResponse;
import com.velreria.xtransfer.feature.remittance.custom_service.request.CustomServiceCall;
import velreria.setting.feature.currency.CurrencySettings;

public class CustomServicePresenter extends BasePresenter implements CustomServicePresenterContract {

    private Context context;
    private CustomServiceView view;
    private CustomServiceCall serviceRequest;

    public CustomServicePresenter(Context context, CustomServiceView view) {
        this.context = context;
        this.view = view;
        // The view and the presenter hold references to each other from this point.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // Because context is nulled here, a later requestCustomService would pass null to the
        // header helpers.
        context = null;
        cancelRequest();
    }

    public void requestCustomService() {
        // Drops any earlier call first, so only the newest request's callback is kept.
        cancelRequest();
        BaseRequest request = new CustomServiceApi();
        request.setUrl(ApiConfig.getExplorerUrl());
        request.setHeaders(ApiConfig.buildParams(context, LoginSession.getUserId(context), XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(context)));
        serviceRequest = new CustomServiceCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                CustomServiceResponse response = (CustomServiceResponse) o;
                // getCustomService() is null when the body had no "data"; showCustomService then
                // leaves the rows empty.
                view.showCustomService(response.getCustomService());
            }

            @Override
            public void onFailure(String s) {
                // Any failure, whatever its message, just switches the view to its error state.
                view.refresh();
            }
        }, new CustomServiceResponse());
        serviceRequest.execute();
    }

    private void cancelRequest() {
        if (serviceRequest != null) {
            serviceRequest.cancel();
            serviceRequest.release();
            serviceRequest = null;
        }
    }
}
