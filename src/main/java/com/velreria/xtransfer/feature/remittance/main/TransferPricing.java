package com.velreria.xtransfer.feature.remittance.main;

import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;

/**
 * Pricing and fee operations for the transfer form: rates, fees and amounts keyed by channel, plus
 * reference strings for money, rate and receive amount.
 */
public interface TransferPricing {
    void refresh();

    void onChannelChanged(String channel);

    double getRate(String channel);

    void requestReceiveAmount(String receiveAmount, String sourceSymbol, String targetSymbol);

    /**
     * Takes numeric fees and totals alongside their formatted reference strings; isDescRate and
     * highUsageOff only pass through.
     */
    void updateFeeProcess(OnePriceData onePriceData, String rateReference, String moneyReference, double highUsageRate, double highUsageFee, double fee, double total, boolean highUsageOff, boolean isDescRate);

    /**
     * Returns the amount as a string; the coupon argument feeds the calculation.
     */
    String calculateTransferAmount(double money, OnePriceData onePriceData, String moneyReference, String channel, Coupon coupon);

    CharSequence[] buildAlertInfo(OnePriceData onePriceData, int processIndex, String money, String sourceSymbol, String targetSymbol,
                     boolean showSubtract, boolean isDiscountStatus, Coupon coupon);

    void setMoneyReference(String moneyReference);

    boolean isInputValid(String moneyReference, String reference, String rateReference);

    /**
     * Same as isInputValid, plus the showSubtract flag also used by the fee and process updates.
     */
    boolean isInputValidWithSubtract(String moneyReference, String reference, String rateReference, boolean showSubtract);

    String calculateLimitAmount(double basicFee, double rate, OnePriceData onePriceData, String currency, String limitAmount, Coupon coupon);

    void updateLeftProcess(OnePriceData onePriceData, double money, double leftEqual, double leftFee, double savedFee,
           String leftCurrency, String rate, boolean isDescRate, boolean showSubtract);

    void updateRateReference(String moneyReference, String rateReference, String leftEqual);

    /**
     * Ends pricing work for the view this instance serves.
     */
    void cancel();

    String formatLeftEqual(OnePriceData onePriceData, double money, double leftEqual, double leftFee, String leftCurrency,
                     String rate, boolean isDescRate);

    String getReference();

    void updateReference(String moneyReference, String reference);

    void updateReceive(String channel, String receive, String rate, String moneyReference);

    void refreshReference(String moneyReference, String reference, String rateReference, boolean showSubtract);

    void setRateReference(String rateReference);

    void updateRateHint(String rateReference);

    void loadPrice(String channel, String reference, String sourceSymbol, String targetSymbol, boolean showSubtract);

    void updateBasicFeeProcess(OnePriceData onePriceData, String channel, String moneyReference, double basicFee, double feeMoney,
           double total, boolean isDescRate, boolean showSubtract);

    Coupon getCoupon();

    double getFee(String channel);

    String calculateAmount(OnePriceData onePriceData, double money, double fee, String moneyReference, String rateReference);

    String getChannel();
}
