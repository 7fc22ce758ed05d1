/*
 * Static helpers that compute remittance fees, convert between send and receive amounts, and
 * format amounts by currency code; no state is kept between calls. Fees from OnePriceData are
 * ratio times amount plus a fixed part. That fee is then lowered by an activity fee or by a
 * coupon, and an activity fee takes precedence over any coupon. AUD and EUR results are rounded to
 * two decimals by passing through formatAmount and parseAmount, while other currencies are rounded
 * up to whole units. calcTransferFee and calcSourceAmount instead apply hard-coded per-pair
 * schedules, which the remainder formatters combine with calcAdjustedAmount.
 */
package com.velreria.xtransfer.feature.fee;

import android.text.TextUtils;

import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;

import common.util.format.NumberFormatter;

import java.math.BigDecimal;

public class FeeCalculator {

    /**
     * Returns the undiscounted fee. For example, ratio 0.001, fixed 5 and amount 10000.5 give
     * 15.0005, which rounds up to 16 outside AUD and EUR. A null info or a zero amount returns 0
     * before any rounding.
     */
    public static double calcFee(OnePriceData info, double sendAmount, String sendCurrency) {
        if (info == null || 0 == sendAmount) {
            return 0;
        }
        double fee = 0;
        double happyRatio = info.getFeeRatio();
        double happyFixed = info.getFeeFixed();
        // When ratio and fixed are both zero, the fee stays 0.
        if (0 != happyRatio || 0 != happyFixed) {
            if (0 != sendAmount) {
                fee = happyRatio * sendAmount + happyFixed;
            }
        }
        // Rounds to two decimals through text: formatAmount formats the value and parseAmount
        // strips grouping commas. If the text is exactly "0", formatAmount returns empty and
        // parseAmount maps that to 0.0.
        if (TextUtils.equals(sendCurrency, "AUD") || TextUtils.equals(sendCurrency, "EUR")) {
            return parseAmount(formatAmount(sendCurrency, fee, true));
        }
        // Every other currency is rounded up to a whole unit, so 12.01 becomes 13.
        fee = Math.ceil(fee);
        return fee;
    }

    /**
     * Computes the same base fee as calcFee, then applies at most one reduction: an activity fee
     * if hasActivityFee holds, otherwise a "fee" coupon. When an activity fee applies, the coupon
     * is neither read nor written.
     */
    public static double calcFeeWithCoupon(OnePriceData info, double sendAmount, String sendCurrency, Coupon coupon) {
        if (info == null || 0 == sendAmount) {
            return 0;
        }
        double fee = 0;
        double happyRatio = info.getFeeRatio();
        double happyFixed = info.getFeeFixed();
        if (0 != happyRatio || 0 != happyFixed) {
            if (0 != sendAmount) {
                fee = happyRatio * sendAmount + happyFixed;
            }
        }
        if (!hasActivityFee(info)) {
            //常规活动的手续费减免/直减
            if (null != coupon) {
                // Writes the pre-discount fee back onto the caller's coupon for any coupon type,
                // before any reduction is applied.
                coupon.fee = fee;
                //如果使用了手续费减免券
                if (TextUtils.equals(coupon.couponType, "fee")) {
                    //判断汇款手续费减免券将手续费减免到0
                    if (!coupon.isFeeFree) {
                        //手续费减去优惠券金额
                        fee = fee - coupon.amount;
                        // A coupon larger than the fee floors the fee at zero; fee 15 with coupon
                        // 20 gives 0, not -5.
                        if (fee < 0) {
                            fee = 0;
                        }
                    } else {
                        fee = 0;
                    }
                }
            }
        } else if (info.getActivityFee().isFree()) {
            //活动手续费全免
            fee = 0;
        } else {
            //汇款手续费直减,最低为0
            fee = fee - info.getActivityFee().getFixed();
            // The activity deduction also floors at zero, and the result is rounded below like any
            // other fee.
            if (0 > fee) {
                fee = 0;
            }
        }
        if (TextUtils.equals(sendCurrency, "AUD") || TextUtils.equals(sendCurrency, "EUR")) {
            return parseAmount(formatAmount(sendCurrency, fee, true));
        }
        fee = Math.ceil(fee);
        return fee;
    }

    /**
     * Returns 0 when there is no activity fee or when it is free. Otherwise it subtracts the
     * activity fixed amount from the given fee, floors at zero and rounds by currency. For
     * example, fee 15 and fixed 10 give 5.
     */
    public static double calcActivityFeeAfterFixed(OnePriceData info, String feeCurrency, double fee) {
        if (null == info || !hasActivityFee(info) || info.getActivityFee().isFree()) {
            return 0.0;
        }
        fee = fee - info.getActivityFeeFixed();
        if (0 > fee) {
            fee = 0.0;
        }
        if (TextUtils.equals(feeCurrency, "AUD") || TextUtils.equals(feeCurrency, "EUR")) {
            return parseAmount(formatAmount(feeCurrency, fee, true));
        }
        fee = Math.ceil(fee);
        return fee;
    }

    /**
     * AUD and EUR always report 2. Otherwise the method counts the characters after the point in
     * Double's text form, so 12.5 gives 1 and 100.0 gives 0, because a lone "0" fraction counts as
     * none.
     */
    public static int getDecimalDigits(double amount, String currency) {
        if (TextUtils.equals(currency, "AUD") || TextUtils.equals(currency, "EUR")) {
            return 2;
        } else {
            String amountString = "" + amount;
            if (amountString.contains(".")) {
                String left = amountString.substring(amountString.indexOf(".") + 1);
                if (TextUtils.equals(left, "0")) {
                    return 0;
                } else {
                    return left.length();
                }
            }
            return 0;
        }
    }

    /**
     * A null or unlisted code gives 0.
     */
    public static int getDecimalPlaces(String string) {
        if (TextUtils.equals(string, "AUD") || TextUtils.equals(string, "EUR")) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 根据到账金额反算所需汇款金额（含手续费及优惠）
     */
    public static double calcSendAmount(double sendAmount, OnePriceData onePriceData, String sourceCurrency, Coupon coupon) {
        // Inverts the fee formula, since receive equals (send - ratio*send - fixed) * rate, which
        // gives send = (receive/rate + fixed) / (1 - ratio). For example, 7000 at rate 7, fixed 5
        // and ratio 0.001 gives 1005 / 0.999 ≈ 1006.006. The activity and coupon branches below
        // then replace that base result.
        if (0 == sendAmount) {
            return 0.0;
        }

        double rate = 0;
        double fee = 0;
        double feeRatio = 0;
        if (null != onePriceData) {
            rate = onePriceData.getRate(0.0);
            fee = onePriceData.getFeeFixed();
            feeRatio = onePriceData.getFeeRatio();
        }

        //依据币种截断汇率小数位
        rate = truncateAmount(rate, sourceCurrency);
        // Guards the divisions below; a null onePriceData leaves the rate at 0 going into
        // truncation.
        if (0 == rate) {
            return 0.0;
        }

        double result = sendAmount / rate;
        result = result + fee;

        // The later divisions assume feeRatio is not 1.
        double divisor = 1 - feeRatio;
        result = result / divisor;
        if (hasActivityFee(onePriceData)) {
            // A "more" coupon lowers the target receive amount before conversion; only the local
            // parameter changes.
            if (null != coupon && TextUtils.equals(coupon.couponType, "more")) {
                sendAmount = sendAmount - coupon.amount;
            }
            // A free activity drops the whole fee, so the send amount is the converted receive
            // amount alone.
            if (onePriceData.getActivityFee().isFree()) {
                result = sendAmount / rate;
            } else {
                result = sendAmount / rate;
                double activityFee = onePriceData.getActivityFeeFixed();
                // This assumes the activity deduction stays below the full fee.
                double reduced = (result + fee - activityFee) / divisor;
                // If the full fee at that send amount would be smaller than the deduction, the fee
                // floors at zero and the plain conversion is kept. For example, 700 at rate 7,
                // fixed 5, ratio 0.001 and deduction 10 gives reduced ≈ 95.095, whose fee ≈ 5.095
                // < 10, so the result is 100.
                if (!(feeRatio * reduced + fee < activityFee)) {
                    result = reduced;
                }
            }

        } else if (null != coupon) {
            // Uses the same two-step pattern for a "fee" coupon: the discounted inverse is
            // returned when the discount does not exceed the fee. Otherwise, as with a fee-free
            // coupon, the fee is treated as zero.
            if (TextUtils.equals(coupon.couponType, "fee")) {
                if (!coupon.isFeeFree) {
                    double couponAmount = coupon.amount;
                    result = (sendAmount / rate + fee - couponAmount) / divisor;
                    if (!(feeRatio * result + fee < couponAmount)) {
                        return result;
                    }
                }
                result = sendAmount / rate;
            } else if (TextUtils.equals(coupon.couponType, "more")) {
                // A "more" coupon is subtracted from the target before the standard inverse. For
                // example, (7000 - 70) / 7 + 5 = 995, and 995 / 0.999 ≈ 996.0. Coupons of other
                // types keep the base result.
                result = sendAmount - coupon.amount;
                result = result / rate;
                result = result + fee;
                result = result / divisor;
            }
        }
        return result;
    }

    /**
     * Forward conversion: picks the effective fee, computes (send - fee) * exchange, then adds a
     * "more" coupon's amount. For example, send 1000, fee 6 and exchange 7 give 6958.
     */
    public static double calcReceiveAmount(double sendAmount, double exchange, OnePriceData info, Coupon coupon, String sendCurrency) {
        if (0 == sendAmount || null == info) {
            return 0.0;
        }

        double fee = 0.0;
        double originalFee = info.getFeeRatio() * sendAmount + info.getFeeFixed();
        if (hasActivityFee(info)) {
            double activityFee = null != info ? calcActivityFeeAfterFixed(info, sendCurrency, originalFee) : 0.0;
            // The rounded activity result is used only when it is strictly below the unrounded
            // original fee; otherwise fee stays 0. A free activity yields 0 here.
            if (originalFee > activityFee) {
                fee = activityFee;
            }
        } else if (null != coupon && TextUtils.equals(coupon.couponType, "fee")) {
            if (!coupon.isFeeFree) {
                double couponAmount = coupon.amount;
                // The discounted fee is kept unrounded and used only while positive; a fee-free
                // coupon or an oversized coupon leaves fee at 0.
                if (originalFee - couponAmount > 0) {
                    fee = originalFee - couponAmount;
                }
            }
        } else {
            // Applies with no activity fee and no "fee" coupon, including a "more" coupon, and
            // charges the full unrounded fee.
            fee = originalFee;
        }
        double amount = (sendAmount - fee) * exchange;

        //满减省 优惠后金额 = 到帐金额 + 满减金额
        if (null != coupon && TextUtils.equals(coupon.couponType, "more")) {
            amount = amount + coupon.amount;
        }
        return amount;
    }

    /**
     * 计算币种大单位与人民币元单位的比值
     *
     * @param sendCurrency 发送币种
     * @return Scale
     */
    public static int getUnitScale(String sendCurrency) {
        // Only JPY maps to 100; every other code maps to 1. Switching on a null String throws
        // NullPointerException.
        int scale = 1;
        switch (sendCurrency) {
            case "JPY":
                scale = 100;
                break;
            case "KRW":
            case "HKD":
            default:
                break;
        }
        return scale;
    }

    /**
     * Uses the same mapping as getUnitScale, returned as text.
     */
    public static String getUnitScaleText(String sendCurrency) {
        int scale = 1;
        switch (sendCurrency) {
            case "JPY":
                scale = 100;
                break;
            case "KRW":
            case "HKD":
            default:
                break;
        }
        return String.valueOf(scale);
    }

    public static boolean isDynamic(String type) {
        return TextUtils.equals(type, "dynamic");
    }

    public static boolean isDynamicRate(OnePriceData info) {
        // A null info or a null rate counts as not dynamic.
        if (null == info || null == info.getRate()) {
            return false;
        }
        return isDynamic(info.getRate().getType());
    }

    public static String formatAmount(String currency, double amount, boolean isDecimal) {
        String result;
        if (TextUtils.equals(currency, "JPY") || TextUtils.equals(currency, "KRW")) {
            // When isDecimal is false, JPY and KRW are cut toward zero by an int cast before
            // formatting with no decimals.
            if (!isDecimal) {
                amount = (int) amount;
            }
            result = NumberFormatter.format(amount, 0);
        } else if (TextUtils.equals(currency, "CNY")) {
            // CNY uses formatDown while other currencies use format, both at two decimals.
            result = NumberFormatter.formatDown(amount, 2);
        } else {
            result = NumberFormatter.format(amount, 2);
        }

        // A formatted result of exactly "0" becomes empty text, which parseAmount reads back as
        // 0.0.
        if (TextUtils.equals("0", result)) {
            return "";
        }
        return result;
    }

    public static String formatDecimalAmount(String currency, BigDecimal amount, boolean isDecimal) {
        String result;
        if (TextUtils.equals(currency, "JPY") || TextUtils.equals(currency, "KRW")) {
            // Unlike formatAmount, the flag here chooses format or formatDown instead of casting
            // the value.
            if (isDecimal) {
                result = NumberFormatter.format(amount, 0);
            } else {
                result = NumberFormatter.formatDown(amount, 0);
            }
        } else if (TextUtils.equals(currency, "CNY")) {
            result = NumberFormatter.formatDown(amount, 2);
        } else {
            result = NumberFormatter.format(amount, 2);
        }


        if (TextUtils.equals("0", result)) {
            return "";
        }
        return result;
    }

    public static String getUnitLabel(String currency) {
        String unitText = "";
        // KRW falls through to default and ends with "", as does any unlisted code. A null code
        // throws NullPointerException at the switch.
        switch (currency) {
            case "JPY":
                unitText = "100,000";
                break;
            case "CNY":
                unitText = "10,000";
                break;
            case "AUD":
            case "EUR":
                unitText = "1,000";
                break;
            case "KRW":
                unitText = "";
            default:
                break;
        }
        return unitText;
    }

    /**
     * A present activity fee that is neither free nor has a non-zero fixed part counts as no
     * activity fee, so the coupon logic in the other methods applies.
     */
    public static boolean hasActivityFee(OnePriceData onePriceData) {
        if (null != onePriceData && null != onePriceData.getActivityFee()
                && (onePriceData.getActivityFee().isFree()
                || 0 != onePriceData.getActivityFee().getFixed())) {
            return true;
        }
        return false;
    }

    public static boolean isActivityFeeFree(OnePriceData onePriceData) {
        if (null != onePriceData && null != onePriceData.getActivityFee()) {
            return onePriceData.getActivityFee().isFree();
        }
        return false;
    }

    /**
     * Null or empty input gives 0.0. Other text has its commas removed before Double.valueOf,
     * which throws NumberFormatException on non-numeric input. The boxed result is unboxed by
     * callers.
     */
    public static Double parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0.0;
        }
        amount = removeCommas(amount);
        return Double.valueOf(amount);
    }

    public static String removeCommas(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        return number.replace(",", "");
    }

    /**
     * Adds a fixed fee to the converted amount with no ratio term, so 7000 at 7 with fee 5 gives
     * 1005.
     */
    public static double calcGrossAmount(double receiveAmount, double exchangeRate, double fee) {
        if (0 == receiveAmount || 0 == exchangeRate) {
            return 0.0;
        }
        double sendAmount = receiveAmount / exchangeRate;
        sendAmount = sendAmount + fee;
        return sendAmount;
    }

    /**
     * A fee larger than the send amount yields a negative result.
     */
    public static double calcNetAmount(double sendAmount, double exchangeRate, double fee) {
        if (0 == sendAmount) {
            return 0.0;
        }
        double amount = (sendAmount - fee) * exchangeRate;
        return amount;
    }

    public static double getCurrencyScale(String sendCurrency, String receiveCurrency) {
        // The two codes are concatenated into a pair key; any unlisted pair returns 0.
        String key = sendCurrency + receiveCurrency;
        switch (key) {
            case "CNYJPY":
                return 1000d * 10d;
            case "CNYKRW":
            case "CNYHKD":
            case "AUDCNY":
            case "HKDCNY":
                return 10000d;
            case "KRWCNY":
                return 1000d * 1000d;
            case "JPYCNY":
                return 10000d * 10d;
            case "EURCNY":
                return 10d * 100d;
            default:
                return 0d;
        }
    }

    /**
     * Rounds the net amount with the receive currency's formatAmount rules, so a result that
     * formats to "0" becomes 0.0.
     */
    public static double roundRateAmount(String receiveCurrency, double sendAmount, double exchangeRate, double fee) {
        double netAmount = calcNetAmount(sendAmount, exchangeRate, fee);
        return FeeCalculator.parseAmount(formatAmount(receiveCurrency, netAmount, true));
    }

    public static double calcTransferFee(String sendCurrency, String receiveCurrency, double sendAmount) {
        double fee = 0.0d;
        String key = sendCurrency;
        // For CNY, the fee is 0.1% clamped to 50..260, plus 80 when the receive currency is HKD
        // and 150 otherwise. For example, 10000 gives 10, raised to 50, plus 150 for 200; 100000
        // gives 100 plus 150 for 250.
        if (sendCurrency.equals("CNY")) {
            fee = sendAmount * 0.001d;
            if (fee < 50d) {
                fee = 50d;
            } else if (fee > 260d) {
                fee = 260d;
            }
            if (receiveCurrency.equals("HKD")) {
                fee += 80d;
            } else {
                fee += 150d;
            }
        } else {
            key = sendCurrency + receiveCurrency;
            // An unlisted pair leaves the fee at 0.
            switch (key) {
                case "JPYCNY":
                    fee = sendAmount * 0.06d;
                    break;
                case "KRWCNY":
                    fee = sendAmount * 0.015d;
                    break;
                case "AUDCNY":
                    fee = 10d;
                    break;
                case "EURCNY":
                    if (sendAmount < 250d) {
                        fee = 13d;
                    } else {
                        fee = sendAmount * 0.0015d;
                        if (fee < 10d) {
                            fee = 10d;
                        }
                    }
                    break;
                case "HKDCNY":
                    fee = 180;
                    break;
            }
        }
        // Only AUD gets two-decimal rounding here; every other currency, EUR included, is rounded
        // up.
        if (sendCurrency.equals("AUD")) {
            return parseAmount(formatAmount(sendCurrency, fee, true));
        }
        fee = Math.ceil(fee);
        return fee;
    }

    /**
     * Inverts the calcTransferFee schedule to find the send amount that yields receive. The CNY
     * clamp is checked on the net amount receive/exchange.
     */
    public static double calcSourceAmount(String sendCurrency, String receiveCurrency, double exchange, double receive) {
        double fee = 0.0d;
        double transRatio = 0.0d;
        String key = sendCurrency;
        if (sendCurrency.equals("CNY")) {
            double tmpFee = receive / exchange * 0.001d;
            // At either clamp, the percentage part becomes a constant folded into the fee with
            // ratio 0. At the lower clamp this gives 50+80=130 or 50+150=200; at the upper clamp,
            // 340 and 410.
            if (tmpFee <= 50d) {
                transRatio = 0.0d;
                if (receiveCurrency.equals("HKD")) {
                    fee = 130;
                } else {
                    fee = 200d;
                }
            } else if (tmpFee >= 260d) {
                transRatio = 0.0d;
                if (receiveCurrency.equals("HKD")) {
                    fee = 340;
                } else {
                    fee = 410d;
                }
            } else {
                if (receiveCurrency.equals("HKD")) {
                    fee = 80d;
                } else {
                    fee = 150d;
                }
                transRatio = 0.001d;
            }
        } else {
            key = sendCurrency + receiveCurrency;
            switch (key) {
                case "JPYCNY":
                    fee = 0.0d;
                    transRatio = 0.06d;
                    break;
                case "KRWCNY":
                    fee = 0.0d;
                    transRatio = 0.015d;
                    break;
                case "AUDCNY":
                    fee = 10d;
                    transRatio = 0.0d;
                    break;
                case "EURCNY":
                    // The EUR tier is chosen from the net amount. For example, receive 7000 at 7
                    // gives 1000, whose 0.15% is 1.5 < 10, so the fee is a flat 10 and the result
                    // is 1010.
                    double ratio = receive / exchange;
                    if (ratio < 250d) {
                        fee = 13d;
                        transRatio = 0.0d;
                    } else {
                        if (ratio * 0.0015d < 10d) {
                            fee = 10d;
                            transRatio = 0.0d;
                        } else {
                            fee = 0.0d;
                            transRatio = 0.0015d;
                        }
                    }
                    break;
                case "HKDCNY":
                    fee = 180;
                    transRatio = 0.0d;
                    break;
            }
        }
        // Uses the same inverse as calcSendAmount: (receive/exchange + fee) / (1 - ratio).
        double sendNetUsed = receive / exchange;
        sendNetUsed = sendNetUsed + fee;
        double divisor = 1 - transRatio;
        sendNetUsed = sendNetUsed / divisor;
        // JPY and KRW round half-up to whole units; the listed two-decimal currencies go through
        // NumberFormatter and parseAmount; any other code returns unrounded.
        switch (sendCurrency) {
            case "JPY":
            case "KRW":
                sendNetUsed = Math.round(sendNetUsed);
                return sendNetUsed;
            case "CNY":
            case "HKD":
            case "AUD":
            case "EUR":
                return parseAmount(NumberFormatter.format(sendNetUsed, 2));
            default:
                break;
        }
        return sendNetUsed;
    }

    public static double calcAdjustedAmount(double amount, String currency) {
        // Takes 98% and cuts the decimal text to 4 places, or 6 for JPY, with no rounding. For
        // example, 7.12345 gives 6.980981, which becomes 6.9809.
        double result = amount * 0.98;
        int decimalPlaces = TextUtils.equals("JPY", currency) ? 6 : 4;
        String format = "" + result;
        if (format.substring(format.indexOf(".")).length() > decimalPlaces) {
            format = format.substring(0, format.indexOf(".") + decimalPlaces + 1);
        }
        return Double.valueOf(format);
    }

    public static String formatSendRemainder(double receiveAmount, double exchangeRate, double receiveRemainder, String sourceCurrency, String targetCurrency) {
        boolean noFraction = TextUtils.equals("JPY", targetCurrency) || TextUtils.equals("KRW", targetCurrency);
        // receiveAmount is passed as the send amount for both the fee and the net calculation,
        // using the adjusted rate.
        double fee = calcTransferFee(sourceCurrency, targetCurrency, receiveAmount);
        double expectAmount = FeeCalculator.roundRateAmount(targetCurrency, receiveAmount, FeeCalculator.calcAdjustedAmount(exchangeRate, sourceCurrency), fee);
        double delta = receiveRemainder - expectAmount;
        // A non-positive difference is shown as "0 "; every return carries a trailing space.
        if (delta <= 0) {
            return "0 ";
        }

        String result = noFraction ? NumberFormatter.format(delta, 0) : NumberFormatter.format(delta, 2);
        return result + " ";
    }

    public static String formatReceiveRemainder(double sendAmount, double exchangeRate, double sendExpectRemainder, String sourceCurrency, String targetCurrency) {
        boolean noFraction = TextUtils.equals("JPY", sourceCurrency) || TextUtils.equals("KRW", sourceCurrency);
        // sendAmount is passed as the receive argument of calcSourceAmount, and the rate is
        // adjusted the same way as in formatSendRemainder.
        double sendUsedAmount = calcSourceAmount(sourceCurrency, targetCurrency, calcAdjustedAmount(exchangeRate, sourceCurrency), sendAmount);
        double sendRemainder = sendUsedAmount - sendExpectRemainder;
        if (sendRemainder <= 0) {
            return "0 ";
        }
        return (noFraction ? NumberFormatter.format(sendRemainder, 0) : NumberFormatter.format(sendRemainder, 2)) + " ";
    }

    public static double truncateAmount(double amount, String currency) {
        // Longer fractions are cut at the place limit, so 7.123456 becomes 7.1234. Shorter ones go
        // through NumberFormatter at that precision and back through parseAmount, which strips
        // commas.
        int decimalPlaces = TextUtils.equals("JPY", currency) ? 6 : 4;
        String format = "" + amount;
        if (format.substring(format.indexOf(".")).length() > decimalPlaces) {
            format = format.substring(0, format.indexOf(".") + decimalPlaces + 1);
        } else {
            format = NumberFormatter.format(amount, decimalPlaces);
        }
        return parseAmount(format);
    }

    public static String formatUnitAmount(double amount, String sendCurrency) {
        // JPY amounts are multiplied by 100 before formatting to four decimals; other currencies
        // are formatted unchanged.
        double scale = getUnitScale(sendCurrency);
        amount = amount * scale;
        String result = NumberFormatter.format(amount, 4);
        return result;
    }

    public static String getRateType(OnePriceData info) {
        String rateType = "";
        // Falls back to empty text when info or its rate is null; the same holds for the tag and
        // activity name below.
        if (null != info && null != info.getRate()) {
            rateType = info.getRate().getType();
        }
        return rateType;
    }

    public static String getRateTag(OnePriceData info) {
        String rateTag = "";
        if (null != info && null != info.getRate()) {
            rateTag = info.getRate().getTag();
        }
        return rateTag;
    }

    public static String getRateActName(OnePriceData info) {
        String rateActName = "";
        if (null != info && null != info.getRate()) {
            rateActName = info.getRate().getActName();
        }
        return rateActName;
    }
}
