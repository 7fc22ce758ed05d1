/*
 * Fetches rough time estimates for an order. execute builds an API client from the logged-in user,
 * the shared XTransferManager settings and the last location country code, then calls
 * OrderApi.previewOrder with the currency pair and channel as plain arguments.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.time;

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

/**
 * 获取订单大致的时间提示
 */
public class OrderTimesRequest extends BaseRequest {

    /**
     * Sent as-is to previewOrder; all three values are passed straight through, so each must be
     * set before execute is called.
     */
    public String sellCur;

    public String buyCur;

    /**
     * This is the order-level channel passed to previewOrder. It is separate from the client
     * channel that execute reads from XTransferManager.
     */
    public String channel;

    private Context context;

    public OrderTimesRequest(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Response<String>> execute() {
        // A new client is built on each call, so the user, key, token and country values are read
        // again every time execute runs.
        return new ExplorerApiClient(context, LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)
        ).createService(OrderApi.class)
                .previewOrder(sellCur, buyCur, channel);
    }

    @Override
    public JSONObject buildBody() {
        // execute never calls getBodyString, so this null body plays no part in the request.
        return null;
    }

}
