/*
 * Queries the home status on ActivityApi for a currency pair and an amount. The public fields are
 * set first, no body is sent, and the ExplorerApiClient is built inside execute from session
 * values read at call time.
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

public class XTransferStatusRequest extends BaseRequest {
    public String sellCurrency;
    public String buyCurrency;
    public String amount;

    private Context context;

    public XTransferStatusRequest(Context context) {
        this.context = context;
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }

    @Override
    public Observable<Response<String>> execute() {
        // Arguments go to getHomeStatus as sell, buy and amount, and any field left unset is
        // passed as null.
        return new ExplorerApiClient(
                context,
                LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)).createService(ActivityApi.class).getHomeStatus(sellCurrency, buyCurrency, amount);
    }
}
