/*
 * Holds the full detail of one remittance order as parsed from JSON. deserialize walks the object
 * key by key and sets a field only when its key is present. Absent keys keep Java defaults: null,
 * 0, or the empty attachment list. Nested order, account and coupon values are handed to their own
 * types' deserialize as JSON text. The transfer account also supplies serialNumber.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.detail;

import android.text.TextUtils;

import com.velreria.account.entity.account.Account;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailData extends JsonConverter<OrderDetailData> {

    public String id;
    public String orderNo;
    public Order order;
    public String status;
    public String globalStatus;
    public long remainingTime;
    public long xtransferTime;
    public String created;
    public String updated;
    public String remark;
    public String relationship;
    public String fundsSource;
    public Account payment;
    public Account transfer;
    public Account refund;
    /**
     * Starts empty and is only appended to, so deserializing twice into one instance keeps the
     * earlier images.
     */
    public List<String> attachment = new ArrayList<>();
    public String paymentErrorMsg;

    public String channel; // 付款通道
    public String outChannel; // 国内通道
    public String creator; // 操作人

    public String actName; // 注册订单的时候提交姓名
    public String depositCode; // 汇款备注
    public String serialNumber;
    public int predictConfirmingTime;
    public int predictTransferringTime;
    public int kycProcessingTime;
    public int predictRefundingTime;
    public Coupon coupon;
    public String type;

    /**
     * Fills in and returns this same instance, so callers can chain new
     * OrderDetailData().deserialize(json).
     */
    @Override
    public OrderDetailData deserialize(String response) throws Exception {

        JSONObject object = new JSONObject(response);

        if (object.has("id")) {
            id = object.getString("id");
        }

        if (object.has("orderno")) {
            orderNo = object.getString("orderno");
        }

        if (object.has("order")) {
            // getString on a nested object yields its serialized text, which Order then parses
            // again.
            order = new Order().deserialize(object.getString("order"));
        }

        if (object.has("status")) {
            status = object.getString("status");
        }

        if (object.has("globalStatus")) {
            globalStatus = object.getString("globalStatus");
        }

        if (object.has("remainingTime")) {
            // getLong and getInt coerce numeric strings and throw on anything else, which aborts
            // the whole parse.
            remainingTime = object.getLong("remainingTime");
        }

        if (object.has("xtransferTime")) {
            xtransferTime = object.getLong("xtransferTime");
        }

        if (object.has("created")) {
            created = object.getString("created");
        }

        if (object.has("updated")) {
            updated = object.getString("updated");
        }

        if (object.has("remark")) {
            remark = object.getString("remark");
        }

        if (object.has("relationship")) {
            relationship = object.getString("relationship");
        }

        if (object.has("fundsSource")) {
            fundsSource = object.getString("fundsSource");
        }

        // An account is parsed only when it is a real object. getString renders an empty object as
        // "{}" and JSON null as "null", and either one leaves the field null. Example:
        // "payment":{} gives payment == null.
        if (object.has("payment") && !TextUtils.equals("{}", object.getString("payment"))
                && !TextUtils.equals("null", object.getString("payment"))) {
            payment = new Account().deserialize(object.getString("payment"));
        }

        if (object.has("transfer") && !TextUtils.equals("{}", object.getString("transfer"))
                && !TextUtils.equals("null", object.getString("transfer"))) {
            transfer = new Account().deserialize(object.getString("transfer"));
            // serialNumber sits inside the transfer object, so it is read only when transfer
            // passes the emptiness check above.
            JSONObject innerObject = object.getJSONObject("transfer");
            if (innerObject.has("serialNumber")) {
                serialNumber = innerObject.getString("serialNumber");
            }
        }

        if (object.has("refund") && !TextUtils.equals("{}", object.getString("refund"))
                && !TextUtils.equals("null", object.getString("refund"))) {
            refund = new Account().deserialize(object.getString("refund"));
        }

        if (object.has("id")) {
            id = object.getString("id");
        }

        if (object.has("attachment")) {
            // Each element must be an object. Elements without an image key are skipped, so the
            // list can be shorter than the array, but it keeps the array's order.
            JSONArray jsonArray = object.getJSONArray("attachment");
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).has("image")) {
                    attachment.add(jsonArray.getJSONObject(i).getString("image"));
                }
            }
        }

        if (object.has("paymentErrorMsg")) {
            paymentErrorMsg = object.getString("paymentErrorMsg");
        }

        if (object.has("channel")) {
            channel = object.getString("channel");
        }

        if (object.has("outChannel")) {
            outChannel = object.getString("outChannel");
        }

        if (object.has("creator")) {
            creator = object.getString("creator");
        }

        if (object.has("actName")) {
            actName = object.getString("actName");
        }

        // 注意, 上面判断转账失败的字符串是 paymentErrorMsg
        if (object.has("depositCode")) {
            depositCode = object.getString("depositCode");
        }
        if (object.has("predictConfirmingTime")) {
            predictConfirmingTime = object.getInt("predictConfirmingTime");
        }
        if (object.has("predictTransferringTime")) {
            predictTransferringTime = object.getInt("predictTransferringTime");
        }
        if (object.has("kycProcessingTime")) {
            kycProcessingTime = object.getInt("kycProcessingTime");
        }
        if (object.has("predictRefundingTime")) {
            predictRefundingTime = object.getInt("predictRefundingTime");
        }
        // Unlike the account fields, coupon has no check for {} or "null" and is parsed whenever
        // the key exists.
        if(object.has("coupon")) {
            coupon = new Coupon().deserialize(object.getString("coupon"));
        }

        if(object.has("type")) {
            type = object.getString("type");
        }

        return this;
    }

    @Override
    public JSONObject serialize(OrderDetailData data) throws Exception {
        return null;
    }
}
