/*
 * Holds one order's amounts, both as numbers and as display texts, and converts them to and from
 * JSON. deserialize passes each field's current value as its fallback, so parsing onto an existing
 * Order keeps every field the JSON lacks. serialize writes the fields of its argument, not of this
 * object.
 */
package com.velreria.xtransfer.feature.remittance.entity;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * 一笔汇款订单的金额信息：卖出/买入币种、金额、手续费、汇率及其显示文本
 */
public class Order extends JsonConverter<Order> {

    // 卖出币种、买入币种
    public String sellCur;
    public String buyCur;
    // 汇出金额
    public double amount;
    public String amountStr;
    // 收款金额
    public double cost;
    public String costStr;
    // 手续费
    public double fee;
    public String feeStr;
    public String feeTag;
    public boolean feeFree;
    // 汇率
    public double rate;
    public String rateStr;
    public String rateTag;
    public String rateType;
    // 汇出金额按汇率折算的价值
    public double price;
    // 扣除手续费后实际兑换的金额
    public String realAmountStr;

    /**
     * Absent keys leave the fields at their defaults.
     */
    @Override
    public Order deserialize(String json) throws Exception {
        JSONObject jo = new JSONObject(json);
        // Example: parsing {"amount":100} onto an Order whose buyCur is "JPY" sets amount to 100.0
        // and keeps buyCur as "JPY".
        sellCur = jo.optString("sellCur", sellCur);
        buyCur = jo.optString("buyCur", buyCur);
        // optDouble also accepts a numeric string such as "100.5"; a value that cannot be read as
        // a number keeps the old one.
        amount = jo.optDouble("amount", amount);
        amountStr = jo.optString("amountStr", amountStr);
        cost = jo.optDouble("cost", cost);
        costStr = jo.optString("costStr", costStr);
        fee = jo.optDouble("fee", fee);
        feeStr = jo.optString("feeStr", feeStr);
        feeTag = jo.optString("feeTag", feeTag);
        feeFree = jo.optBoolean("feeFree", feeFree);
        rate = jo.optDouble("rate", rate);
        rateStr = jo.optString("rateStr", rateStr);
        rateTag = jo.optString("rateTag", rateTag);
        rateType = jo.optString("rateType", rateType);
        price = jo.optDouble("price", price);
        realAmountStr = jo.optString("realAmountStr", realAmountStr);
        return this;
    }

    /**
     * Null texts are left out, as JSONObject.put drops null values.
     */
    @Override
    public JSONObject serialize(Order order) throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("sellCur", order.sellCur);
        jo.put("buyCur", order.buyCur);
        // put with a double throws JSONException for NaN or infinite values, so such an amount,
        // fee or rate makes the whole serialize fail.
        jo.put("amount", order.amount);
        jo.put("amountStr", order.amountStr);
        jo.put("cost", order.cost);
        jo.put("costStr", order.costStr);
        jo.put("fee", order.fee);
        jo.put("feeStr", order.feeStr);
        jo.put("feeTag", order.feeTag);
        jo.put("feeFree", order.feeFree);
        jo.put("rate", order.rate);
        jo.put("rateStr", order.rateStr);
        jo.put("rateTag", order.rateTag);
        jo.put("rateType", order.rateType);
        jo.put("price", order.price);
        return jo;
    }
}
