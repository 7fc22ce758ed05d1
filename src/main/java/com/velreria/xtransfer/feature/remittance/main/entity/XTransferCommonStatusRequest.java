/*
 * Issues the common-status query on ActivityApi for a currency pair. The caller fills the public
 * fields and then calls execute. execute reads the user id, app key, channel, token and last
 * location country code at that moment, so each call sends the session values current at call
 * time.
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

/**
 * This request also sends no body. Set sellCurrency, buyCurrency, amount (the channel) and mode
 * (the out channel) before execute; they go to getCommonStatus in that order.
 */
public class XTransferCommonStatusRequest extends BaseRequest {
    public String sellCurrency;
    public String buyCurrency;
    public String mode;
    public String amount;

    private Context context;

    public XTransferCommonStatusRequest(Context context) {
        this.context = context;
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }

    @Override
    public Observable<Response<String>> execute() {
        // A new ExplorerApiClient is built on every execute, so nothing is cached between calls.
        // The held context is used for the user id and country code lookups.
        return new ExplorerApiClient(
                context,
                LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context))
                .createService(ActivityApi.class)
                .getCommonStatus(sellCurrency, buyCurrency, amount, mode);
    }
}
