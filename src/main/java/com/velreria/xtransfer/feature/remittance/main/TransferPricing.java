/*
 * Declares the operations a remittance screen uses to price a transfer from a sell currency to a
 * buy currency. These cover per-currency amount limits, keypad input, coupon lookup and rule
 * checks, and requests for order times, KYC, explorer, activity and fee-sharing status keyed by
 * currency pair and channel. Builder methods turn a OnePriceData quote plus amounts into display
 * text. Every request method returns void, so whatever it fetches is not handed back to the caller
 * by the call itself.
 */
package com.velreria.xtransfer.feature.remittance.main;

import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;

public interface TransferPricing {
    void resetData();

    void closeCoveredNotice(String channel);

    /**
     * Limits are keyed by the sell currency alone, so the same bound applies whatever the buy
     * currency is; getMaxAmount below takes the same single key.
     */
    double getMinAmount(String sellCurrency);

    void requestOrderTimes(String sell, String buy, String channel);

    void updateReverseCoupons(OnePriceData onePriceData, double sellAmount, double buyAmount, double rate, double fee,
                              String sellCurrency, String buyCurrency, boolean isChoose, boolean isAuto);

    String getCouponAmount(OnePriceData onePriceData, double feeValue, double rateValue, String sellCurrency, String buyCurrency);

    /**
     * Returns CharSequence entries rather than Strings, so each entry can carry styled spans; the
     * coupon is passed along with the quote, the currencies and the raw input text.
     */
    CharSequence[] buildProcessData(OnePriceData onePriceData, int type, String sell, String sellCurrency, String buyCurrency,
                                    boolean isAuto, boolean isDefaultRate, Coupon coupon);

    void pressKey(String key);

    boolean checkCouponRule(String sellCurrency, String buyCurrency, String couponId);

    /**
     * Same as checkCouponRule, plus the flag that says whether the id was entered as valid.
     */
    boolean switchCouponRule(String sellCurrency, String buyCurrency, String couponId, boolean isValid);

    /**
     * Unlike getCouponAmount, this takes both the transfer and receive amounts together with the
     * rate, and hands back a String rather than a number.
     */
    String getSwitchCouponAmount(OnePriceData onePriceData, double transferValue, double receiveAmount, double rate,
                                 String sellCurrency, String buyCurrency, boolean isStatus);

    void requestCoupons(OnePriceData onePriceData, String sellCurrency, String buyCurrency, double sellAmount, double buyAmount,
                        double rate, double fee, boolean isChoose, boolean isAuto);

    void requestActivityStatus(String sell, String buy, String channel, String actName);

    /**
     * Fills the keyboard's keys for the view this instance serves.
     */
    void init();

    String buildReceiveSummary(double receive, OnePriceData onePriceData, String sellCurrency, String buyCurrency, Coupon coupon);

    String getAction();

    void onTransferSymbolChanged(String sell, String buy);

    void requestKycStatus(String sell, String buy, String channel, boolean isNotice);

    void requestExplorerStatus(String sellCurrency, String buyCurrency, String channel, String mode, boolean isNotice);

    void setInputValue(String input);

    void longPressKey(String key);

    void requestShareFeeResult(String sell, String buy, String channel);

    void updateCoupons(OnePriceData onePriceData, String sellCurrency, String buyCurrency, double sellAmount, double rate,
                       double fee, boolean isChoose, boolean isAuto);

    Coupon getCoupon();

    double getMaxAmount(String sellCurrency);

    String buildSummary(double sell, double buy, OnePriceData onePriceData, String sellCurrency, String buyCurrency, Coupon coupon);

    String getAssignId();
}
