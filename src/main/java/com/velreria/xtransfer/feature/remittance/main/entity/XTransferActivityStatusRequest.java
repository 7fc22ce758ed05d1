/*
 * Describes a body-less call to the activity-status endpoint of ActivityApi for a currency pair,
 * an activity name and a channel. Callers set the four public fields and then call execute.
 * execute builds an ExplorerApiClient from the user id, the app key, channel and token held by the
 * XTransferManager singleton, and the last location country code, then returns the Retrofit
 * observable.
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

public class XTransferActivityStatusRequest extends BaseRequest{
    public String sellCurrency;
    public String buyCurrency;
    public String actName;
    public String channel;

    private Context context;

    public XTransferActivityStatusRequest(Context context){
        this.context = context;
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }

    @Override
    public Observable<Response<String>> execute() {
        // Arguments go in the order sell, buy, channel, actName, which differs from the order in
        // which the fields are declared.
        return new ExplorerApiClient(
                context,
                LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)).createService(ActivityApi.class).getActivityStatus(sellCurrency,buyCurrency,channel,actName);
    }
}
