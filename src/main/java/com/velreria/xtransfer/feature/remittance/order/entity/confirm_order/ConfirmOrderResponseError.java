/*
 * Parses a failed confirm-order reply into a numeric status, an optional limitCount and a message.
 * It exposes one predicate per known status code, so callers can branch on the reason without
 * handling raw numbers.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.confirm_order;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class ConfirmOrderResponseError extends JsonConverter<ConfirmOrderResponseError> {

    private static final int ERROR_PHONE_BLACKLIST = 10006;
    private static final int ERROR_BLACKLIST = 10017; // 受益人或者银行账户的store在黑名单中
    private static final int ERROR_TRANSFER_CRASH = 10018; // 影响订单执行的异常 请重新下单
    private static final int ERROR_DAY_LIMIT = 10020; // 每日同一银行卡/支付宝号用户下单超过一定数量
    private static final int ERROR_EXPLORER_SUSPENDED_SERVICES = 10030;
    private static final int ERROR_MONTH_LIMIT = 10029; // 每月同一银行卡/支付宝号用户下单超过一定数量
    private static final int ERROR_OVER_DAY_TRADE_LIMIT = 10037; // 超过今日交易量
    private static final int ERROR_OVER_MONTH_TRADE_LIMIT = 10038; // 超过月交易量
    private static final int ERROR_KYC_NO_PASSED_NO_ORDER = 10046;


    /**
     * Read from data.limitCount, and stays 0 when either the data object or that key is absent.
     */
    public int limitCount;
    public int status;
    public String message;


    /**
     * Each predicate is a plain equality test on status, and the codes are distinct, so at most
     * one returns true. All of them return false while status is still 0.
     */
    public boolean isBlackList() {
        return status == ERROR_BLACKLIST;
    }

    public boolean isTransferCrash() {
        return status == ERROR_TRANSFER_CRASH;
    }

    public boolean isDayLimitCountStatus() {
        return status == ERROR_DAY_LIMIT;
    }

    public boolean isExplorerSuspendedServices() {
        return status == ERROR_EXPLORER_SUSPENDED_SERVICES;
    }

    public boolean isMonthLimitCountStatus() {
        return status == ERROR_MONTH_LIMIT;
    }

    public boolean isOverDayTradeLimit() {
        return status == ERROR_OVER_DAY_TRADE_LIMIT;
    }

    public boolean isOverMonthTradeLimit() {
        return status == ERROR_OVER_MONTH_TRADE_LIMIT;
    }

    public boolean isKYCNoPassedNoOrder() {
        return status == ERROR_KYC_NO_PASSED_NO_ORDER;
    }

    public boolean isPhoneBlacklist() {
        return status == ERROR_PHONE_BLACKLIST;
    }

    public boolean isCouponUseless() {
        return status == ERROR_COUPON_USELESS;
    }
    private static final int ERROR_COUPON_USELESS = 10045;

    private static final int ERROR_RECEIVE_ACCOUNT_HAS_ORDER = 10036;
    public boolean isReceiveAccountHasOrder() {
        return status == ERROR_RECEIVE_ACCOUNT_HAS_ORDER;
    }

    @Override
    public ConfirmOrderResponseError deserialize(String response) throws Exception {

        JSONObject object = new JSONObject(response);
        // getInt accepts a number or a numeric string and throws on anything else. The exception
        // propagates out of deserialize.
        if (object.has("status")) {
            status = object.getInt("status");
        }
        // A data value that is not a JSON object makes getJSONObject throw. Example:
        // {"status":10020,"data":{"limitCount":3}} gives isDayLimitCountStatus() true and
        // limitCount 3.
        if(object.has("data")) {
            JSONObject dataObject = object.getJSONObject("data");
            if(dataObject.has("limitCount")) {
                limitCount = dataObject.getInt("limitCount");
            }
        }
        if(object.has("message")) {
            message = object.getString("message");
        }
        return this;
    }

    @Override
    public JSONObject serialize(ConfirmOrderResponseError data) throws Exception {
        return null;
    }
}
