/*
 * Submits a transfer for an order. buildBody turns account into a transfer object, adds image
 * entries and a serialNumber when they are set, and wraps the result with orderid. execute
 * encrypts getBodyString() with AccountCipher and sends it through OrderApi. Set account and
 * orderId before calling execute.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.transfer_xcurrency;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.account.AccountCipher;
import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.api.ExplorerApiClient;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.api.OrderApi;

import retrofit2.Response;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import velreria.setting.feature.currency.CurrencySettings;

public class TransferXCurrencyRequest extends BaseRequest{
    public String orderId;
    /**
     * Starts empty so callers can add to it. A null or empty list adds no images key.
     */
    public List<String> images = new ArrayList<>();
    public Account account;

    // 设置后代替验证码 code 提交
    public String serialNumber;

    private Context context;

    public TransferXCurrencyRequest(Context context) {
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
                .createTransfer(AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject jo = new JSONObject();
            JSONObject to = account.serialize(account);
            // Each string becomes its own object. For example, images ["a", "b"] yields images:
            // [{"image":"a"}, {"image":"b"}] on the transfer object.
            if (images != null && images.size() > 0) {
                JSONArray jaImages = new JSONArray();
                for (String ii : images) {
                    JSONObject jImage = new JSONObject();
                    jImage.put("image", ii);
                    jaImages.put(jImage);
                }
                to.put("images", jaImages);
            }

            // TextUtils.isEmpty treats null and "" the same. In either case the code produced by
            // serialize is kept.
            if (!TextUtils.isEmpty(serialNumber)) {
                to.put("serialNumber", serialNumber);
                to.remove("code");
            }

            jo.put("transfer", to);
            // orderid sits beside transfer at the top level, not inside it.
            jo.put("orderid", orderId);
            return jo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
