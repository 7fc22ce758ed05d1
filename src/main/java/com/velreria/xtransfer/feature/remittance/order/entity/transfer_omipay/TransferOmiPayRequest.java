/*
 * Starts a transfer for an existing order. The body holds only orderid. execute encrypts
 * getBodyString() with AccountCipher and sends it through OrderApi, using a client built from the
 * logged-in user, the XTransferManager settings and the last location country. Set orderId before
 * calling execute.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.transfer_omipay;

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

public class TransferOmiPayRequest extends BaseRequest {

    /**
     * Written under the lower-case key orderid, the same spelling the other order requests use.
     */
    public String orderId;

    private Context context;

    public TransferOmiPayRequest(Context context) {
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
                .transferOmipay(AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject jo = new JSONObject();
            // If orderId is null, put removes the key and the body is an empty object {}.
            jo.put("orderid", orderId);
            return jo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
