/*
 * Fetches the user's coupon list from ActivityApi.getCoupon, with no body and no query fields of
 * its own.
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

public class XTransferCouponsRequest extends BaseRequest {
    private Context context;

    public XTransferCouponsRequest(Context context) {
        this.context = context;
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }

    @Override
    public Observable<Response<String>> execute() {
        // The only inputs are session values, all read when execute runs: the user id via
        // LoginSession, the app key, channel and token from the XTransferManager singleton, and
        // the last location country code.
        return new ExplorerApiClient(
                context,
                LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)
        ).createService(ActivityApi.class).getCoupon();
    }
}
