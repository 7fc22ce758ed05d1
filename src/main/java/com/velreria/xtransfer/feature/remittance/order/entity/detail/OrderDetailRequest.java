/*
 * Fetches one order's detail by orderNo through OrderApi.getOrderDetail, on a client built from
 * the current session and app settings.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.detail;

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

public class OrderDetailRequest extends BaseRequest {

    /**
     * Must be set before execute, because it is the only input to the call.
     */
    public String orderNo;

    private Context context;

    public OrderDetailRequest(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Response<String>> execute() {

        // A fresh client is built on each call, so the user id, token, channel and country code
        // are read at send time.
        return (new ExplorerApiClient(context, LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)))
                .createService(OrderApi.class)
                .getOrderDetail(orderNo);
    }

    /**
     * execute never uses a body, because the order number is the call's only argument.
     */
    @Override
    public JSONObject buildBody() {
        return null;
    }
}
