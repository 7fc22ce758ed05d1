/*
 * Queries the share status on ActivityApi for a sell currency, buy currency and amount, sending
 * them as call arguments rather than in a body. The fields must be set before execute. amount is a
 * String and is passed through unchanged.
 */
package com.velreria.xtransfer.feature.remittance.main.entity;

import android.content.Context;

import com.velreria.base.feature.analytics.api.ExplorerApiClient;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.api.ActivityApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;
import velreria.setting.feature.currency.CurrencySettings;

public class XTransferShareFeeResultRequest extends BaseRequest {
    public String sellCurrency;
    public String buyCurrency;
    public String amount;

    private Context context;

    public XTransferShareFeeResultRequest(Context context) {
        this.context = context;
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }

    @Override
    public Observable<Response<String>> execute() {
        // Builds a fresh ExplorerApiClient for each call, using the session values read at that
        // moment, then calls getShareStatus with sell, buy and amount in that order.
        return new ExplorerApiClient(
                context,
                LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)).createService(ActivityApi.class).getShareStatus(sellCurrency, buyCurrency, amount);
    }
}
