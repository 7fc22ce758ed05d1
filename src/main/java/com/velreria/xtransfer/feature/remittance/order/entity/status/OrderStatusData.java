/*
 * Holds the full detail of one order from a status reply. deserialize copies each known JSON key
 * into a public field when it is present, and hands the nested values to their own classes for
 * parsing. The nested order goes to Order, each "histories" element goes to
 * OrderStatusHistoriesData, and refund and payment go to Account. Absent keys leave the defaults:
 * null for objects, 0 for numbers and an empty history list. The instance is returned for
 * chaining, and serialize is not implemented.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.status;

import android.text.TextUtils;

import com.velreria.account.entity.account.Account;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.xtransfer.feature.remittance.entity.Order;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderStatusData extends JsonConverter<OrderStatusData> {

    public String id;
    public String status;
    public Order order;
    public String globalStatus;
    public long remainingTime;
    public long xtransferTime;
    public String created;
    public String updated;
    /**
     * Created eagerly so that callers can iterate it even when the reply has no "histories";
     * repeated deserialize calls append to it.
     */
    public List<OrderStatusHistoriesData> orderStatusHistoriesData = new ArrayList<>();
    public Account refund;
    public Account payment;
    public String orderNo;
    public String channel;
    public String paymentErrorMsg;
    public int predictConfirmingTime;
    public int predictTransferringTime;
    public int kycProcessingTime;
    public int predictRefundingTime;
    public String actName;
    public String remark;
    public String outChannel;
    public String relationship;
    public String fundsSource;
    public String type;

    @Override
    public OrderStatusData deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if(jsonObject.has("id")){
            this.id = jsonObject.getString("id");
        }
        if(jsonObject.has("status")){
            this.status = jsonObject.getString("status");
        }
        if(jsonObject.has("order")){
            // The nested order is handed over as JSON text, because Order.deserialize takes a
            // string.
            this.order = new Order().deserialize(jsonObject.getString("order"));
        }
        if(jsonObject.has("globalStatus")){
            this.globalStatus = jsonObject.getString("globalStatus");
        }
        if(jsonObject.has("remainingTime")){
            this.remainingTime = jsonObject.getLong("remainingTime");
        }
        if(jsonObject.has("xtransferTime")){
            this.xtransferTime = jsonObject.getLong("xtransferTime");
        }
        if(jsonObject.has("created")){
            this.created = jsonObject.getString("created");
        }
        if(jsonObject.has("updated")){
            this.updated = jsonObject.getString("updated");
        }
        // Elements are read with getString, so each history object is passed on as JSON text and
        // parsed in the array's order.
        if(jsonObject.has("histories")){
            JSONArray data = jsonObject.getJSONArray("histories");
            for(int i = 0; i< data.length(); i++){
                orderStatusHistoriesData.add(new OrderStatusHistoriesData().deserialize(data.getString(i)));
            }
        }
        // refund is parsed only when it holds real content. An empty object gives the text "{}",
        // and a JSON null gives "null", and both leave refund as null. For example, "refund":{} is
        // skipped, while "refund":{"x":1} is parsed.
        if(jsonObject.has("refund") &&
                (!TextUtils.equals("{}",jsonObject.getString("refund"))) &&
                (!TextUtils.equals("null",jsonObject.getString("refund"))) ){
            this.refund = new Account().deserialize(jsonObject.getString("refund"));
        }
        // The same rule applies to payment: an empty object or a JSON null leaves the field as
        // null, so callers should check it before use.
        if(jsonObject.has("payment") &&
                (!TextUtils.equals("{}",jsonObject.getString("payment"))) &&
                (!TextUtils.equals("null",jsonObject.getString("payment")))){
            this.payment = new Account().deserialize(jsonObject.getString("payment"));
        }
        // The JSON key is the lowercase "orderno", although the field is named orderNo.
        if(jsonObject.has("orderno")){
            this.orderNo = jsonObject.getString("orderno");
        }
        if(jsonObject.has("channel")){
            this.channel = jsonObject.getString("channel");
        }
        if(jsonObject.has("outChannel")){
            this.outChannel = jsonObject.getString("outChannel");
        }
        if(jsonObject.has("paymentErrorMsg")){
            this.paymentErrorMsg = jsonObject.getString("paymentErrorMsg");
        }
        // The four predicted-time fields are ints and stay 0 when absent, so 0 can't be told apart
        // from a missing value.
        if(jsonObject.has("predictConfirmingTime")){
            this.predictConfirmingTime = jsonObject.getInt("predictConfirmingTime");
        }
        if(jsonObject.has("predictTransferringTime")){
            this.predictTransferringTime = jsonObject.getInt("predictTransferringTime");
        }
        if(jsonObject.has("kycProcessingTime")){
            this.kycProcessingTime = jsonObject.getInt("kycProcessingTime");
        }
        if(jsonObject.has("predictRefundingTime")){
            this.predictRefundingTime = jsonObject.getInt("predictRefundingTime");
        }
        if(jsonObject.has("actName")){
            this.actName = jsonObject.getString("actName");
        }
        if(jsonObject.has("remark")){
            this.remark = jsonObject.getString("remark");
        }
        // Here relationship and fundsSource are single strings, not the maps that TransferSource
        // builds.
        if(jsonObject.has("relationship")){
            this.relationship = jsonObject.getString("relationship");
        }
        if(jsonObject.has("fundsSource")){
            this.fundsSource = jsonObject.getString("fundsSource");
        }
        if(jsonObject.has("type")){
            this.type = jsonObject.getString("type");
        }
        return this;
    }

    @Override
    public JSONObject serialize(OrderStatusData object) throws Exception {
        return null;
    }
}
