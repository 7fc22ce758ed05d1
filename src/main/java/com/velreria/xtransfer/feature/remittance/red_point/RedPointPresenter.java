/*
 * Fetches a notification count from a remote endpoint and hands the parsed result to one listener.
 * When the user is not logged in, it answers at once with a new response whose counts are all
 * zero, and it makes no request. It holds at most one request at a time, and both a new load and
 * release cancel the previous one. A failed request produces no callback.
 */
package com.velreria.xtransfer.feature.remittance.red_point;

import android.content.Context;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.red_point.entity.RedPointResponse;
import com.velreria.xtransfer.feature.remittance.red_point.entity.RedPointService;

import velreria.setting.feature.currency.CurrencySettings;

public class RedPointPresenter {

    private RedPointListener listener;
    private RedPointRequest request;

    /**
     * Cancel, then release, then null: this order means a second call does nothing, and it is safe
     * to call when no request is pending.
     */
    private void cancelRequest() {
        if (null != request) {
            request.cancel();
            request.release();
            request = null;
        }
    }

    public void setListener(RedPointListener listener) {
        this.listener = listener;
    }

    public void loadRedPoint(Context context) {
        if (!LoginSession.isXTransferLogin(context)) {
            if(null != listener) {
                // A fresh response has count 0, so the listening badge hides itself.
                listener.onResponse(new RedPointResponse());
            }
            return;
        }
        // Any earlier request is cancelled so that only the newest load can deliver a result.
        cancelRequest();

        RedPointService service = new RedPointService();
        service.setUrl(ApiConfig.getExplorerUrl());
        // The headers are built from the manager's context, user id, app key, channel, token and
        // last location country code.
        service.setHeaders(ApiConfig.buildParams(XTransferManager.getInstance().getContext(), LoginSession.getUserId(XTransferManager.getInstance().getContext()), XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(XTransferManager.getInstance().getContext())));
        request = new RedPointRequest(service,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The cast holds because the converter passed below is a RedPointResponse
                        // whose deserialize fills and returns itself.
                        RedPointResponse result = (RedPointResponse) response;
                        if (null != listener) {
                            listener.onResponse(result);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // 出错时候不进行提醒
                    }
                },
                new RedPointResponse());

        request.execute();
    }

    public void release() {
        cancelRequest();
        // The listener is cleared after cancelling, so a callback that still arrives finds it null
        // and is dropped.
        listener = null;
    }

    public interface RedPointListener {
        void onResponse(RedPointResponse response);
    }
}
