/*
 * Asks the server to send a verification SMS for an order. buildBody puts the serialized account
 * plus its phone number under payment, next to orderid. execute encrypts getBodyString() with
 * AccountCipher and sends it through OrderApi, using the same client setup as the other order
 * requests. Set account and orderId before calling execute.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.transfer_kubao;

import android.content.Context;

import com.velreria.account.AccountCipher;
import com.velreria.account.entity.account.Account;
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
 * 获取 验证码
 */
public class CoolVerificationCodeRequest extends BaseRequest {

    public String orderId;
    /**
     * buildBody calls serialize on this object. If account is null, the resulting exception is
     * caught and buildBody returns null.
     */
    public Account account;

    private Context context;

    public CoolVerificationCodeRequest(Context context) {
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
                .sendYacolpaySms(AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject jo = new JSONObject();
            JSONObject payment = account.serialize(account);
            // put replaces any phone key that the serialized account already had with the value of
            // getPhone().
            payment.put("phone", account.getPhone());
            jo.put("payment", payment);
            jo.put("orderid", orderId);
            return jo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
