/*
 * Calls the rules under the order screens directly, with no server. It covers OrderStatusTexts'
 * labels and action maps for given states, FeeCalculator's received and sent amounts, the
 * activity-rate check, how order times and orders deserialize, and how
 * ConfirmCurrencyPairMoneyMessage labels an order. Inputs are built from JSON or fields, and only
 * the Robolectric application context is needed, for strings and layouts.
 */
package com.velreria.xtransfer.feature.remittance.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.ActivityState;
import com.velreria.xtransfer.feature.fee.FeeCalculator;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;
import com.velreria.xtransfer.feature.remittance.order.entity.history_order.OneOrder;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusHistoriesItemData;
import com.velreria.xtransfer.feature.remittance.order.entity.time.OrderTimesResponse;
import com.velreria.xtransfer.feature.remittance.order.ui.ConfirmCurrencyPairMoneyMessage;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the order screens rest on: status labels and actions, order times, amounts shown and received. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * A status-history entry carrying only status and globalStatus.
     */
    private static OrderStatusHistoriesItemData step(String status, String globalStatus) {
        OrderStatusHistoriesItemData item = new OrderStatusHistoriesItemData();
        item.status = status;
        item.globalStatus = globalStatus;
        return item;
    }

    @Test
    public void statusLabelsAndActionsFollowTheOrderState() throws Exception {
        Order order = new Order().deserialize("{\"sellCur\":\"JPY\",\"buyCur\":\"CNY\"}");
        OneOrder waiting = new OneOrder("o1", order, "", "transfer", "process_x_transferring", true, "");
        // Index 0 of the result is the label and index 1 the colour string.
        assertEquals("#4692ff", OrderStatusTexts.getOneOrderStatus(context, waiting)[1]);
        // a cancel before payment reads as cancelled; one at "confirm" means the money never arrived
        OneOrder cancelled = new OneOrder("o2", order, "", "transfer", "process_cancel", false, "");
        OneOrder lost = new OneOrder("o3", order, "", "confirm", "process_cancel", false, "");
        assertEquals(context.getString(R.string.xtransfer_transfer_cancel), OrderStatusTexts.getOneOrderStatus(context, cancelled)[0]);
        assertEquals("#f9727f", OrderStatusTexts.getOneOrderStatus(context, lost)[1]);

        // paying: CNY through KuBao (1_1), other currencies to the payment page (1_2); a cancel offers a new order
        LinkedHashMap<String, String> cny = OrderStatusTexts.buildActionMap(context, "CNY", "", step("transfer", "process_x_transferring"), true);
        LinkedHashMap<String, String> jpy = OrderStatusTexts.buildActionMap(context, "JPY", "", step("transfer", "process_x_transferring"), true);
        LinkedHashMap<String, String> again = OrderStatusTexts.buildActionMap(context, "JPY", "", step("transfer", "process_cancel"), true);
        assertTrue(cny.containsKey("1_1"));
        assertTrue(jpy.containsKey("1_2"));
        assertEquals(context.getString(R.string.xtransfer_reorder), again.get("1_3"));
        assertEquals(context.getString(R.string.xtransfer_look_order_detail), again.get("2"));
    }

    @Test
    public void receivedCnyIsCutToTheCentButNotBelowAnExactProduct() {
        // The empty price data carries no fee and there is no coupon, so the received amount is
        // the amount times the rate, then cut.
        OnePriceData noFee = new OnePriceData();
        // 1,850 x 7.6788 is exactly 14,205.78, though the double product is 14205.779999999999
        assertEquals("14,205.78", FeeCalculator.formatAmount("CNY", FeeCalculator.calcReceiveAmount(1850, 7.6788, noFee, null, "EUR"), true));
        // 74,045 x 0.047097 = 3,487.297...: what lies past the cent is cut, not rounded
        assertEquals("3,487.29", FeeCalculator.formatAmount("CNY", FeeCalculator.calcReceiveAmount(74045, 0.047097, noFee, null, "JPY"), true));
    }

    @Test
    public void cnyToSendTakesTheFeeTierOfTheCnyAmountAndNoRateMatchesBeforeOneIsKnown() {
        // 2,000,000 JPY at 20 JPY per CNY is 100,000 CNY: 0.1% lies between the bounds, so 150 plus 0.1%
        assertEquals(100250.25, FeeCalculator.calcSourceAmount("CNY", "JPY", 20, 2000000), 0.001);
        // With no rate known, the check fails whatever bounds are given.
        ActivityState.updateRate(null);
        assertFalse(ActivityState.matchesCurrentRate("omipay_second_act", 10, 100));
    }

    @Test
    public void orderTimesKeepWhatTheServerLeftOut() throws Exception {
        // A field absent from the JSON stays at the int default 0.
        OrderTimesResponse times = new OrderTimesResponse().deserialize("{\"predictConfirmingTime\":2,\"kycProcessingTime\":1}");
        assertEquals(2, times.predictConfirmingTime);
        assertEquals(1, times.kycProcessingTime);
        assertEquals(0, times.predictTransferringTime);
    }

    @Test
    public void amountsShownNameTheRateUnitAndTheFeeCoupon() throws Exception {
        ConfirmCurrencyPairMoneyMessage message = (ConfirmCurrencyPairMoneyMessage) LayoutInflater.from(context)
                .inflate(R.layout.xtransfer_view_confirm_currency_pair_money_message, null);
        // The serialize and deserialize round trip checks that the fields survive before the view
        // reads them.
        Order order = new Order().deserialize(new Order().serialize(new Order().deserialize(
                "{\"sellCur\":\"JPY\",\"buyCur\":\"CNY\",\"amountStr\":\"100,000\",\"costStr\":\"4,700.00\",\"feeStr\":\"750\",\"rateStr\":\"0.0470\",\"rateType\":\"fixed\"}")).toString());
        Coupon coupon = new Coupon();
        coupon.couponType = "fee";
        // A fee-type coupon changes the fee row's label.
        message.setData(order, "", false, "bank", 48, coupon);

        String rateKey = ((TextView) message.findViewById(R.id.table_rate).findViewById(R.id.key)).getText().toString();
        String feeKey = ((TextView) message.findViewById(R.id.table_fee).findViewById(R.id.key)).getText().toString();
        // With JPY sold, the rate row's unit reads per 100 JPY, and the fee row puts the
        // fee-coupon label above the currency.
        assertEquals(context.getString(R.string.xc_01045) + "\n100 JPY / CNY", rateKey);
        assertEquals(context.getString(R.string.xt_remit_fee_coupon) + "\nJPY", feeKey);
        assertEquals("100,000", ((TextView) message.findViewById(R.id.transfer_money_number)).getText().toString());
        // Showing the message with a fee coupon leaves the order's feeFree false.
        assertFalse(order.feeFree);
    }
}
