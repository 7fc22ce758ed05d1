/*
 * Parses the coupon list reply and picks which coupon applies to an order.
 * isHasCouponsFromCurrencyPair groups the usable fixed-amount coupons for a pair into first-order
 * and other-order lists. The two public screenOutBestCoupon methods take that map. Each one keeps
 * a previously chosen coupon if it still meets its minimum; otherwise it picks the best coupon
 * from the first-order group, and only then from the other group. The chosen Coupon's money field
 * receives the score, and that is the same object held in coupons.
 */
package com.velreria.xtransfer.feature.remittance.main.entity;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.fee.FeeCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import velreria.base.feature.util.DateUtil;

/**
 * 获取优惠券逻辑
 */
public class XTransferCouponResponse extends JsonConverter<XTransferCouponResponse> {
    /**
     * The list starts non-null and is never cleared here, so a second deserialize on the same
     * instance adds to the earlier coupons.
     */
    public ArrayList<Coupon> coupons = new ArrayList<>();
    public String status;

    public XTransferCouponResponse() {
    }

    private boolean isNormalCoupon(String fromCurrency, String toCurrency, Coupon coupon) {
        // A coupon is usable when its mode equals the pair joined by a slash or is "all", and its
        // useStatus is "normal". For example, from USD to EUR matches mode "USD/EUR" but not
        // "EUR/USD".
        return ((TextUtils.equals(fromCurrency + "/" + toCurrency, coupon.mode)
                || TextUtils.equals(Coupon.MODE_ALL, coupon.mode))
                && TextUtils.equals(coupon.useStatus, Coupon.USE_STATUS_NORMAL));
    }

    /**
     * 过滤出优惠券
     */
    public HashMap<String, ArrayList<Coupon>> isHasCouponsFromCurrencyPair(String fromCurrency, String toCurrency) {
        // Returns null for an empty list, but an empty map when coupons exist and none qualify.
        // Either result makes the selection methods return null unless a kept coupon applies.
        if (coupons == null || coupons.size() == 0) return null;
        HashMap<String, ArrayList<Coupon>> map = new HashMap<>();
        //首次使用以及非首次使用的优惠券
        for (Coupon coupon : coupons) {
            // Only fixed-amount coupons enter the map, although getHasCouponNumber also counts
            // percent coupons.
            if (isNormalCoupon(fromCurrency, toCurrency, coupon)
                    && TextUtils.equals(coupon.amountType, Coupon.TYPE_AMOUNT_FIXED)) {
                // The four branches reduce to grouping by useType and keep list order. "first"
                // goes to the first_order list, and every other value, null included, goes to
                // other_order. For example, A(first), B(repeat), C(one) give first_order [A] and
                // other_order [B, C].
                if (map.containsKey(Coupon.SORT_FIRST_ORDER) && TextUtils.equals(coupon.useType, Coupon.USE_TYPE_FIRST)) {
                    ArrayList<Coupon> tempList = map.get(Coupon.SORT_FIRST_ORDER);
                    tempList.add(coupon);
                    map.put(Coupon.SORT_FIRST_ORDER, tempList);
                } else if (map.containsKey(Coupon.SORT_OTHER_ORDER) && !TextUtils.equals(coupon.useType, Coupon.USE_TYPE_FIRST)) {
                    ArrayList<Coupon> tempList = map.get(Coupon.SORT_OTHER_ORDER);
                    tempList.add(coupon);
                } else if (TextUtils.equals(coupon.useType, Coupon.USE_TYPE_FIRST)) {
                    ArrayList<Coupon> tempList = new ArrayList<>();
                    tempList.add(coupon);
                    map.put(Coupon.SORT_FIRST_ORDER, tempList);
                } else {
                    ArrayList<Coupon> tempList = new ArrayList<>();
                    tempList.add(coupon);
                    map.put(Coupon.SORT_OTHER_ORDER, tempList);
                }
            }
        }
        return map;
    }

    public int getHasCouponNumber(OnePriceData onePriceItem, String fromCurrency, String toCurrency) {
        int count = 0;
        for (Coupon coupon : coupons) {
            if (isNormalCoupon(fromCurrency, toCurrency, coupon)) {
                // When the price already carries an activity fee, fee coupons are left out of the
                // count. With two fee coupons and one more coupon, that gives 1 instead of 3.
                if (!FeeCalculator.hasActivityFee(onePriceItem) || !TextUtils.equals(coupon.couponType, Coupon.TYPE_COUPON_FEE)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the first usable coupon for the pair whose assignId equals couponId, or null if
     * there is none. A null couponId matches a coupon whose assignId is also null.
     */
    public Coupon screenOutCouponFromId(String fromCurrency, String toCurrency, String couponId) {
        for (Coupon coupon : coupons) {
            if (isNormalCoupon(fromCurrency, toCurrency, coupon)) {
                if (TextUtils.equals(couponId, coupon.assignId)) {
                    return coupon;
                }
            }
        }
        return null;
    }

    /**
     * 免服务费的优惠券回传的拿个也是总的优惠券金额
     */
    public Coupon screenOutBestCouponForSell(OnePriceData onePriceData, HashMap<String, ArrayList<Coupon>> map, double amount, double rate, double previousFee, Coupon tempCoupon) {
        Coupon bestCoupon;
        // A previously chosen fee or more coupon is returned as is, without recomputing its money,
        // as long as amount is at least its minOrderAmount. Any other type, or too small an
        // amount, falls through to a fresh choice.
        if (null != tempCoupon) {
            if (TextUtils.equals(tempCoupon.couponType, Coupon.TYPE_COUPON_FEE) && amount >= tempCoupon.minOrderAmount) {
                return tempCoupon;
            } else if (TextUtils.equals(tempCoupon.couponType, Coupon.TYPE_COUPON_MORE) && amount >= tempCoupon.minOrderAmount) {
                return tempCoupon;
            }
        }
        if (null == map || map.size() <= 0) {
            return null;
        }
        ArrayList<Coupon> fristOrderCoupons = map.get(Coupon.SORT_FIRST_ORDER);
        ArrayList<Coupon> otherOrderCoupons = map.get(Coupon.SORT_OTHER_ORDER);

        Coupon fristOrderCoupon = screenOutBestCouponForSell(onePriceData, fristOrderCoupons, amount, rate, previousFee);
        Coupon otherOrderCoupon = screenOutBestCouponForSell(onePriceData, otherOrderCoupons, amount, rate, previousFee);
        // A first-order coupon wins whenever one qualifies, even if an other-order coupon would
        // give more.
        if (fristOrderCoupon != null) {
            bestCoupon = fristOrderCoupon;
        } else if (otherOrderCoupon != null) {
            bestCoupon = otherOrderCoupon;
        } else {
            return null;
        }
        return bestCoupon;
    }


    /**
     * 筛选出个优惠力度最大，优惠价格计算中已经包含了优惠券的优惠金额
     *
     * @param couponList 优惠券列表
     * @return 最大优惠力度的优惠券
     */
    private Coupon screenOutBestCouponForSell(OnePriceData onePriceData, ArrayList<Coupon> couponList, double amount, double rate, double previousFee) {
        Coupon bestCoupon = null;
        if (couponList == null || couponList.size() <= 0) {
            return null;
        }
        double maxMoney = 0;
        for (Coupon coupon : couponList) {
            // The minimum is checked against the amount passed in, before any fee change.
            if (amount < coupon.minOrderAmount) {
                continue;
            }
            double currentMoney = 0.0;
            // Each coupon is valued on the whole fee: only one coupon goes on an order.
            double fee = previousFee;
            // For a fee coupon, isFeeFree clears the fee; otherwise the fee drops by coupon.amount
            // and stops at zero. For example, previousFee 5 with amount 3 leaves 2, and with
            // amount 8 leaves 0. The score is the net amount that FeeCalculator.calcNetAmount
            // gives for that fee.
            if (TextUtils.equals(coupon.couponType, Coupon.TYPE_COUPON_FEE) && (!FeeCalculator.hasActivityFee(onePriceData))) {
                if (coupon.isFeeFree) {
                    fee = 0.0;
                } else {
                    double placeHolder = fee - coupon.amount;
                    if (placeHolder > 0) {
                        fee -= coupon.amount;
                    } else {
                        fee = 0;
                    }
                }
                currentMoney = FeeCalculator.calcNetAmount(amount, rate, fee);
            } else if (TextUtils.equals(coupon.couponType, Coupon.TYPE_COUPON_MORE)) {
                currentMoney = FeeCalculator.calcNetAmount(amount, rate, fee) + coupon.amount;
            }

            if (currentMoney > maxMoney) {
                bestCoupon = coupon;
                maxMoney = currentMoney;
                continue;
            }
            // On equal scores with no choice made yet, which can only happen at 0, a fee coupon
            // without an activity fee or a more coupon is taken. Otherwise, the coupon with the
            // earlier effectDate by DateUtil.isDateBefore replaces the current best. When both
            // dates are empty, the earlier list entry stays.
            if (currentMoney == maxMoney) {
                if (null == bestCoupon) {
                    if ((TextUtils.equals(coupon.couponType, Coupon.TYPE_COUPON_FEE) && (!FeeCalculator.hasActivityFee(onePriceData)))
                            || TextUtils.equals(coupon.couponType, Coupon.TYPE_COUPON_MORE)) {
                        bestCoupon = coupon;
                        maxMoney = currentMoney;
                    }
                } else {
                    if (!TextUtils.isEmpty(bestCoupon.effectDate) || !TextUtils.isEmpty(coupon.effectDate)) {
                        if (DateUtil.Companion.isDateBefore(coupon.effectDate, bestCoupon.effectDate, Locale.CHINA)) {
                            bestCoupon = coupon;
                            maxMoney = currentMoney;
                        }
                    }
                }
            }
        }
        if (null != bestCoupon) {
            // money holds the winning net amount and is written onto the shared Coupon object.
            bestCoupon.money = maxMoney;
        }
        return bestCoupon;
    }


    //计算买入方向最优的优惠券
    public Coupon screenOutBestCouponForBuy(
            HashMap<String, ArrayList<Coupon>> map,
            double sellAmount,
            double buyAmount,
            double rate,
            double fee,
            OnePriceData onePriceData,
            String sellCurrency,
            Coupon tempCoupon) {
        if (null != tempCoupon) {
            // A kept coupon is checked against its minimum using the send amount that
            // FeeCalculator.calcSendAmount gives for buyAmount with that coupon.
            if (TextUtils.equals(tempCoupon.couponType, Coupon.TYPE_COUPON_FEE)) {
                double actualSendAmount = FeeCalculator.calcSendAmount(buyAmount, onePriceData, sellCurrency, tempCoupon);
                if (actualSendAmount >= tempCoupon.minOrderAmount) {
                    return tempCoupon;
                }
            } else if (TextUtils.equals(tempCoupon.couponType, Coupon.TYPE_COUPON_MORE)) {
                double actualSendAmount = FeeCalculator.calcSendAmount(buyAmount, onePriceData, sellCurrency, tempCoupon);
                if (actualSendAmount >= tempCoupon.minOrderAmount) {
                    return tempCoupon;
                }
            }
        }
        //已有优惠券计算最优优惠券
        if (null == map || map.size() <= 0) {
            return null;
        }

        ArrayList<Coupon> fristOrderCoupons = map.get(Coupon.SORT_FIRST_ORDER);
        ArrayList<Coupon> otherOrderCoupons = map.get(Coupon.SORT_OTHER_ORDER);

        // Same precedence as on the sell side: first-order results win over other-order ones.
        Coupon fristOrderCoupon = screenOutBestCouponForBuy(onePriceData, fristOrderCoupons, buyAmount, rate, fee, sellCurrency);
        Coupon otherOrderCoupon = screenOutBestCouponForBuy(onePriceData, otherOrderCoupons, buyAmount, rate, fee, sellCurrency);
        if (fristOrderCoupon != null) {
            tempCoupon = fristOrderCoupon;
        } else if (otherOrderCoupon != null) {
            tempCoupon = otherOrderCoupon;
        } else {
            tempCoupon = null;
        }
        return tempCoupon;
    }

    private Coupon screenOutBestCouponForBuy(OnePriceData onePriceData, ArrayList<Coupon> couponList, double buyAmount, double rate, double fee, String sellCurrency) {
        Coupon bestCoupon = null;
        if (couponList == null || couponList.size() <= 0) {
            return null;
        }
        // A lower sell amount is better, so the search starts from Integer.MAX_VALUE, and a sell
        // amount above 2147483647 is never chosen.
        double minMoney = Integer.MAX_VALUE;
        for (Coupon coupon : couponList) {
            // Integer.MIN_VALUE remains for a fee coupon under an activity fee or for any other
            // type. It lies below any minOrderAmount of zero or more, so such coupons are skipped
            // at the minimum check.
            double currentSellAmount = Integer.MIN_VALUE;
            if (TextUtils.equals(coupon.couponType, Coupon.TYPE_COUPON_FEE) && !FeeCalculator.hasActivityFee(onePriceData)) {
                //折扣后的服务费
                double tempFee = 0;
                // tempFee is 0 for a fee-free coupon; otherwise it is fee less coupon.amount,
                // floored at 0. For example, fee 10 with amount 4 gives 6, and with amount 12
                // gives 0.
                if (!coupon.isFeeFree) {
                    tempFee = fee - coupon.amount;
                    if (tempFee < 0) {
                        tempFee = 0;
                    }
                }
                // As on the sell side, each coupon is valued on the whole fee.
                currentSellAmount = FeeCalculator.calcGrossAmount(buyAmount, rate, tempFee);
            } else if (TextUtils.equals(coupon.couponType, Coupon.TYPE_COUPON_MORE)) {
                //放送金额加钱 实际支付
                currentSellAmount = FeeCalculator.calcSendAmount(buyAmount, onePriceData, sellCurrency, coupon);
            }

            // Unlike the sell side, the minimum is checked against the computed sell amount after
            // the coupon is applied.
            if (currentSellAmount < coupon.minOrderAmount) {
                continue;
            }

            if (currentSellAmount < minMoney) {
                bestCoupon = coupon;
                minMoney = currentSellAmount;
                continue;
            }
            if (currentSellAmount == minMoney) {
                if (null == bestCoupon) {
                    if ((TextUtils.equals(coupon.couponType, Coupon.TYPE_COUPON_FEE) && !FeeCalculator.hasActivityFee(onePriceData))
                            || TextUtils.equals(coupon.couponType, Coupon.TYPE_COUPON_MORE)) {
                        bestCoupon = coupon;
                        minMoney = currentSellAmount;
                    }
                } else {
                    if (!TextUtils.isEmpty(bestCoupon.effectDate) || !TextUtils.isEmpty(coupon.effectDate)) {
                        if (DateUtil.Companion.isDateBefore(coupon.effectDate, bestCoupon.effectDate, Locale.CHINA)) {
                            bestCoupon = coupon;
                            minMoney = currentSellAmount;
                        }
                    }
                }
            }
        }
        if (null != bestCoupon) {
            // Here money is the lowest sell amount, not a discount, so its meaning differs from
            // the sell-side result.
            bestCoupon.money = minMoney;
        }
        return bestCoupon;
    }

    @Override
    public XTransferCouponResponse deserialize(String jsonString) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has("status")) {
            this.status = jsonObject.getString("status");
        }
        if (jsonObject.has("data")) {
            // data must be an array, or getJSONArray throws. Each element's JSON text is parsed
            // into a new Coupon. A bad element aborts the parse, but the elements before it have
            // already been added.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                Coupon temp = new Coupon().deserialize(jsonArray.getString(i));
                coupons.add(temp);
            }
        }
        return this;
    }

    @Override
    public JSONObject serialize(XTransferCouponResponse entity) throws Exception {
        return null;
    }
}
