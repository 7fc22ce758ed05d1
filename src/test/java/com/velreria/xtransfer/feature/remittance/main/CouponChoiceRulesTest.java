/*
 * Checks how screenOutBestCouponForSell chooses among fee coupons parsed from JSON. coupon builds
 * one coupon record. best wraps any number of records in a data array, deserializes them into an
 * XTransferCouponResponse, passes the AUD/CNY pair check back into the choice together with an
 * amount, and reports the winner by assignId. The single test mixes first-order, pair-bound,
 * "all"-mode, wrong-pair and used coupons, and checks the winner at several amounts and effect
 * dates.
 */
package com.velreria.xtransfer.feature.remittance.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferCouponResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the best fee coupon for an AUD/CNY amount is picked from the user's coupons (fee 10.60 AUD). */
@RunWith(RobolectricTestRunner.class)
public class CouponChoiceRulesTest {

    /**
     * Only the id, mode, useType, cut, minimum order, effect date and status vary. Every coupon is
     * a fixed-amount fee coupon that is not fee-free, so the test sees only the choice rules.
     */
    private static String coupon(String id, String mode, String useType, double amount, double minOrder, String date, String status)
            throws Exception {
        return new JSONObject().put("assignId", id).put("mode", mode).put("useType", useType).put("couponType", "fee")
                .put("amountType", "fixed").put("amount", amount).put("minOrderAmount", minOrder).put("useStatus", status)
                .put("isFeeFree", false).put("effectDate", date).toString();
    }

    private static String best(double amount, String... coupons) throws Exception {
        // The coupons are joined with commas into one JSON array under "data"; with no coupons the
        // array is empty.
        XTransferCouponResponse response = new XTransferCouponResponse().deserialize("{\"data\":[" + String.join(",", coupons) + "]}");
        // 4.6477 and 10.60 are the rate and fee that the home shows for AUD/CNY; the other two
        // arguments are null in every call.
        Coupon best = response.screenOutBestCouponForSell(null, response.isHasCouponsFromCurrencyPair("AUD", "CNY"), amount, 4.6477, 10.60, null);
        // The asserts compare ids, so null means that no coupon was chosen.
        return best == null ? null : best.assignId;
    }

    @Test
    public void theFirstOrderCouponComesFirstThenTheLargestCutThatTheAmountReaches() throws Exception {
        String first = coupon("first", "all", "first", 2, 100, "2030-06-01", "normal");
        String eight = coupon("eight", "AUD/CNY", "repeat", 8, 100, "2030-06-01", "normal");
        String three = coupon("three", "all", "repeat", 3, 100, "2030-06-01", "normal");
        String ten = coupon("ten", "AUD/CNY", "repeat", 10, 5000, "2030-06-01", "normal");
        String otherPair = coupon("usd", "USD/CNY", "repeat", 10, 0, "2030-06-01", "normal");
        String used = coupon("used", "all", "repeat", 10, 0, "2030-06-01", "used");
        // The first-order coupon wins even though its cut of 2 is the smallest and it is listed
        // last.
        assertEquals("first", best(1000, eight, three, ten, otherPair, used, first));
        // Each coupon is weighed against the whole fee, whatever its place in the list.
        assertEquals("eight", best(1000, eight, three, ten, otherPair, used));
        // At 5000 the ten coupon reaches its 5000 minimum, and its cut of 10 beats the 8 of eight.
        assertEquals("ten", best(5000, eight, three, ten));
        // At 50 neither eight nor three reaches its 100 minimum. usd is for USD/CNY and used is
        // already used, so nothing is chosen.
        assertNull(best(50, eight, three, otherPair, used));
        // Equal cuts: the coupon that comes into effect first.
        assertEquals("early", best(1000, coupon("late", "all", "repeat", 8, 0, "2031-01-01", "normal"),
                coupon("early", "all", "repeat", 8, 0, "2030-01-01", "normal")));
    }
}
