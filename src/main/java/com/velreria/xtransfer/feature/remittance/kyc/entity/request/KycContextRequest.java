/*
 * Asks KycApi.getKycBubble for one channel through an ExplorerApiClient, unlike the other requests
 * here, which use a RetrofitClient. The client is built at execute time from the context, the
 * logged-in user id from LoginSession, and the app key, channel and token held by
 * XTransferManager. It also gets the last location country code from CurrencySettings.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.request;

import android.content.Context;

import com.velreria.base.feature.analytics.api.ExplorerApiClient;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.api.KycApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

import velreria.setting.feature.currency.CurrencySettings;

public class KycContextRequest extends BaseRequest {

    private Context context;
    private String channel;

    public KycContextRequest(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }


    @Override
    public Observable<Response<String>> execute() {
        // Two channels are used: the client gets XTransferManager's channel, while getKycBubble
        // gets the one passed to the constructor.
        return new ExplorerApiClient(context, LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context))
                .createService(KycApi.class)
                .getKycBubble(channel);
    }

    @Override
    public JSONObject buildBody() {
        // No body is sent, so buildBody builds nothing.
        return null;
    }
}
