/*
 * Holds one coupon parsed from the coupon API's JSON, along with the string codes that the
 * coupon-selection code in XTransferCouponResponse compares its fields against. deserialize fills
 * the instance in place and returns it, so callers create a fresh Coupon for each JSON element.
 * Keys that are absent leave the field at its Java default (null, 0.0 or false).
 */
package com.velreria.xtransfer.feature.remittance.main.entity;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * 优惠券类，反序列化一条优惠券接口信息
 */
public class Coupon extends JsonConverter<Coupon> {

    /**
     * These are the values that useStatus, useType, couponType and amountType are compared with.
     * SORT_FIRST_ORDER and SORT_OTHER_ORDER are the grouping keys used by XTransferCouponResponse.
     * MODE_ALL marks a coupon that is valid for every currency pair.
     */
    public static final String USE_STATUS_NORMAL = "normal";
    public static final String USE_STATUS_USED = "used";
    public static final String USE_STATUS_EXPIRED = "expired";
    public static final String USE_TYPE_ONE = "one";
    public static final String USE_TYPE_REPEAT = "repeat";
    public static final String USE_TYPE_FIRST = "first";
    public static final String TYPE_COUPON_FEE = "fee";
    public static final String TYPE_COUPON_MORE = "more";
    public static final String TYPE_AMOUNT_PERCENT = "percent";
    public static final String TYPE_AMOUNT_FIXED = "fixed";
    public static final String SORT_OTHER_ORDER = "other_order";
    public static final String SORT_FIRST_ORDER = "first_order";
    public static final String MODE_ALL = "all";


    /**
     * assignId is the value that screenOutCouponFromId matches against a chosen coupon id.
     */
    public String assignId;
    public String userId;
    /**
     * During selection, amount is subtracted from the fee for fee coupons and added to the net
     * amount for more coupons.
     */
    public double amount;
    //优惠金额
    public double money;
    //优惠后实时价格
    public double fee;
    //服务费
    public String useStatus;
    //优惠券可使用状态("normal/used/expired"/"未使用/已使用/已过期")
    public String amountType;
    //百分比在这里就是汇率的百分比 percent 和 fixed
    public String mode;
    //使用范围(货币对 "xxx/yyy"；all 即全部场合都可以使用)
    public boolean isFeeFree;
    //是否是免服务费的优惠券
    public String couponType;
    //优惠券类型，fee是表示免费，more是表示加钱
    public String useType;
    //使用类型 one first repeat 一次 首次主动 多次无限制
    public double minOrderAmount;
    //使用的最低金额
    public String effectDate;
    //有效时间
    public boolean isAutoChoose;
    //是否是自动选择的优惠券


    @Override
    public Coupon deserialize(String jsonString) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has("assignId")) {
            this.assignId = jsonObject.getString("assignId");
        }
        if (jsonObject.has("userId")) {
            this.userId = jsonObject.getString("userId");
        }
        // A JSON null reads back through getString as the text "null", and getDouble would throw
        // on it, so such values are skipped and the field keeps 0.0. The same guard applies to
        // minOrderAmount and fee.
        if (jsonObject.has("amount") && !TextUtils.equals("null", jsonObject.getString("amount"))) {
            this.amount = jsonObject.getDouble("amount");
        }
        if (jsonObject.has("useStatus")) {
            this.useStatus = jsonObject.getString("useStatus");
        }

        if (jsonObject.has("amountType")) {
            this.amountType = jsonObject.getString("amountType");
        }
        if (jsonObject.has("mode")) {
            this.mode = jsonObject.getString("mode");
        }
        if (jsonObject.has("isFeeFree")) {
            this.isFeeFree = jsonObject.getBoolean("isFeeFree");
        }
        if (jsonObject.has("couponType")) {
            this.couponType = jsonObject.getString("couponType");
        }
        if (jsonObject.has("useType")) {
            this.useType = jsonObject.getString("useType");
        }
        if (jsonObject.has("minOrderAmount") && !TextUtils.equals("null", jsonObject.getString("minOrderAmount"))) {
            this.minOrderAmount = jsonObject.getDouble("minOrderAmount");
        }
        if (jsonObject.has("effectDate")) {
            this.effectDate = jsonObject.getString("effectDate");
        }
        if (jsonObject.has("fee") && !TextUtils.equals("null", jsonObject.getString("fee"))) {
            this.fee = jsonObject.getDouble("fee");
        }


        // money and isAutoChoose are not read from the JSON; money is written later by the
        // selection methods of XTransferCouponResponse.
        return this;
    }

    @Override
    public JSONObject serialize(Coupon entity) throws Exception {
        return null;
    }
}
