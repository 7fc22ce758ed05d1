/*
 * Builds and sends a request that pairs an order id with an account. buildBody writes both values
 * as plain JSON fields and again inside an encrypted "data" string. execute encrypts the whole
 * body string with AccountCipher and passes it to OrderApi.createPayment. That service is created
 * from the login session, the XTransferManager settings and the last location country code.
 * Callers must set orderId and payment before the body is built.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.edit_receiev_account;

import android.content.Context;

import com.velreria.account.AccountCipher;
import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.api.ExplorerApiClient;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.util.DesUtil;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.api.OrderApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

import velreria.setting.feature.currency.CurrencySettings;

public class EditReceievAccountRequest extends BaseRequest {

    public Context context;
    public String orderId;
    public Account payment;

    public EditReceievAccountRequest(Context c){
        context = c;
    }

    @Override
    public JSONObject buildBody() {
        try{
            JSONObject method = new JSONObject();
            method.put("orderid",orderId);
            // payment must be set, because it serializes itself here; a null payment throws, the
            // catch below swallows it, and buildBody returns null.
            method.put("payment",payment.serialize(payment));
            JSONObject result = new JSONObject();
            result.put("orderid",orderId);
            result.put("payment",payment.serialize(payment));
            // the same fields again, encrypted, under "data"
            result.put("data",DesUtil.encrypt(method.toString()));
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after building failed, so callers get null instead of an exception.
        return null;
    }

    @Override
    public Observable<Response<String>> execute() {
        // A new client and service are created on every call, so a changed token, channel or
        // country code takes effect on the next request.
        OrderApi myPageService = new ExplorerApiClient(context,
                LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)).createService(OrderApi.class);
        return myPageService.createPayment(AccountCipher.encrypt(getBodyString()));
    }
}
