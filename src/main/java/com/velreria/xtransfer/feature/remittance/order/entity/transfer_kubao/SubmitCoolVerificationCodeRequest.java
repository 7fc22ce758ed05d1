/*
 * Submits the verification code for an order. buildBody puts orderid and code into one JSON
 * object. execute encrypts getBodyString() with AccountCipher and sends it through OrderApi, using
 * a client built from the logged-in user, the XTransferManager settings and the last location
 * country.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.transfer_kubao;

import android.content.Context;

import com.velreria.account.AccountCipher;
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
 * 提交 验证码
 */
public class SubmitCoolVerificationCodeRequest extends BaseRequest {

    public String orderId;
    public String code;

    private Context context;

    public SubmitCoolVerificationCodeRequest(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Response<String>> execute() {
        return new ExplorerApiClient(context, LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)
        ).createService(OrderApi.class)
                .payYacolpay(AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject jo = new JSONObject();
            // JSONObject.put with a null value removes the key. So an unset orderId or code is
            // left out of the body rather than sent as null.
            jo.put("orderid", orderId);
            jo.put("code", code);
            return jo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
