/*
 * Asks the order service to sync the status of one order through OrderApi.syncOrderStatus, using
 * orderNo and no body. The service is built on each call from the context, session user id,
 * XTransferManager app key, channel and token, and last location country code.
 * SyncOrderStatusResponse reads the reply.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.status;

import android.content.Context;

import com.velreria.base.feature.analytics.api.ExplorerApiClient;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.api.OrderApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

import velreria.setting.feature.currency.CurrencySettings;

public class SyncOrderStatusRequest extends BaseRequest {
    /**
     * Must be assigned before execute, since it is passed to syncOrderStatus at call time.
     */
    public String orderNo;
    private Context context;

    public SyncOrderStatusRequest(Context c){
        context = c;
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }

    @Override
    public Observable<Response<String>> execute() {
        OrderApi orderApi = new ExplorerApiClient(context,
                LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)).createService(OrderApi.class);
        // A new client is created per call, which matches the other order requests, so the current
        // token is always the one used.
        return orderApi.syncOrderStatus(orderNo);
    }
}
