/*
 * Submits a confirmed remittance order. Callers fill the public data and context before execute
 * runs. buildBody first writes a plain field set from data. It then writes an outer body that
 * repeats those fields and adds their DesUtil-encrypted copy under "data". execute sends the body
 * string, passed again through AccountCipher.encrypt, to OrderApi.updateOrder. The client carries
 * the session user id, app key, channel, token and last country code.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.confirm_order;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.account.AccountCipher;
import com.velreria.base.feature.analytics.api.ExplorerApiClient;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.util.DesUtil;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.api.OrderApi;
import com.velreria.xtransfer.feature.remittance.entity.ConfirmOrderRequestData;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

import velreria.setting.feature.currency.CurrencySettings;

/**
 * 确认下单的API
 */

public class ConfirmOrderRequest extends BaseRequest {


    /**
     * Must be non-null before buildBody runs, because its order and account members are
     * dereferenced without a check.
     */
    public ConfirmOrderRequestData data;

    public Context context;

    public ConfirmOrderRequest(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Response<String>> execute() {

        // The client is rebuilt on each call, so the user id, token, channel and country code are
        // read as they stand at send time.
        return (new ExplorerApiClient(context, LoginSession.getUserId(context),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(context)))
                .createService(OrderApi.class)
                .updateOrder(AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {

        JSONObject object = null;
        try {
            object = new JSONObject();
            // serialize runs once per block, so order and account are each serialized twice on
            // every build.
            object.put("order", data.order.serialize(data.order));
            object.put("payment", data.account.serialize(data.account));
            object.put("remark", data.remark);
            object.put("version", data.version);
            object.put("channel", data.channel);
            object.put("outChannel", data.outChannel);
            object.put("actName", data.actName);
            object.put("isReverse", data.isReverse);
            // isEmpty treats both null and "" as empty, so an unset relationship or fundsSource is
            // left out rather than sent blank.
            if (!TextUtils.isEmpty(data.relationship)) {
                object.put("relationship", data.relationship);
            }
            if (!TextUtils.isEmpty(data.fundsSource)) {
                object.put("fundsSource", data.fundsSource);
            }
            // A coupon goes out as a nested object holding only assignId and fee, and it is
            // omitted when data.coupon is null.
            if(data.coupon != null) {
                JSONObject body = new JSONObject();
                body.put("assignId", data.coupon.assignId);
                body.put("fee", data.coupon.fee);
                object.put("coupon", body);
            }

            // 请求体带上同样的明文字段, 另在 data 中放入加密后的内容
            JSONObject bodyObject = new JSONObject();
            bodyObject.put("order", data.order.serialize(data.order));
            bodyObject.put("payment", data.account.serialize(data.account));
            bodyObject.put("remark", data.remark);
            bodyObject.put("version", data.version);
            bodyObject.put("channel", data.channel);
            bodyObject.put("outChannel", data.outChannel);
            bodyObject.put("actName", data.actName);
            bodyObject.put("isReverse", data.isReverse);
            if (!TextUtils.isEmpty(data.relationship)) {
                bodyObject.put("relationship", data.relationship);
            }
            if (!TextUtils.isEmpty(data.fundsSource)) {
                bodyObject.put("fundsSource", data.fundsSource);
            }
            if(data.coupon != null) {
                JSONObject body = new JSONObject();
                body.put("assignId", data.coupon.assignId);
                body.put("fee", data.coupon.fee);
                bodyObject.put("coupon", body);
            }
            // object is complete before this point, so the encrypted copy holds exactly the fields
            // written above. Any field added to one block has to be added to the other to keep
            // them matching.
            bodyObject.put("data", DesUtil.encrypt(object.toString()));
            return bodyObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
