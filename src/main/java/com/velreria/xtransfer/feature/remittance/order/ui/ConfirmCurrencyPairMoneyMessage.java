/*
 * Shows a currency pair for an order: sent and received amounts with their currency codes and
 * icons, plus fee, rate and expected-time rows. Inflation sets fonts and text sizes once.
 * setData(Order, …) fills every field from an Order and an optional Coupon.
 * setData(OrderDetailResponse, …) extracts the order, coupon and channel from a detail response,
 * delegates to the first overload, and then may replace the expected-time value with a status
 * label and colour.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.currency.Currency;
import com.velreria.currency.CurrencyManager;
import com.velreria.ui.util.DensityUtils;
import com.velreria.ui.textview.AdjustScaleTextView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.ActivityState;
import com.velreria.xtransfer.feature.fee.FeeCalculator;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.fee.TimeFormatUtils;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;
import com.velreria.xtransfer.feature.remittance.order.entity.detail.OrderDetailData;
import com.velreria.xtransfer.feature.remittance.order.entity.detail.OrderDetailResponse;

public class ConfirmCurrencyPairMoneyMessage extends BaseView {


    @BindView(R2.id.transfer_currency_icon)
    RoundedImageView transferIcon;
    @BindView(R2.id.transfer_money_title)
    TextView transferMoneyTitle;
    @BindView(R2.id.transfer_money_number)
    AdjustScaleTextView transferMoneyNumber;
    @BindView(R2.id.transfer_symbol)
    TextView transferSymbol;
    @BindView(R2.id.receive_currency_icon)
    RoundedImageView receiveIcon;
    @BindView(R2.id.receive_money_title)
    TextView receiveMoneyTitle;
    @BindView(R2.id.receive_money_number)
    AdjustScaleTextView receiveMoneyNumber;
    @BindView(R2.id.receive_symbol)
    TextView receiveSymbol;

    @BindView(R2.id.table_fee)
    TableItemViewIng tableFee;
    @BindView(R2.id.table_rate)
    TableItemViewIng tableRate;
    @BindView(R2.id.table_expected)
    TableItemViewIng tableExpected;

    /**
     * Unlike the account views, each constructor calls the matching superclass constructor
     * directly instead of chaining to the three-argument one.
     */
    public ConfirmCurrencyPairMoneyMessage(Context context) {
        super(context);
    }

    public ConfirmCurrencyPairMoneyMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmCurrencyPairMoneyMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        transferMoneyTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        receiveMoneyTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        transferMoneyNumber.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        receiveMoneyNumber.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // setTextSize and setPreferredTextSize are given the same 28 size. The preferred size is
        // converted from dp to pixels first, because it takes a pixel value.
        transferMoneyNumber.setTextSize(28);
        transferMoneyNumber.setPreferredTextSize(DensityUtils.dp2px(getContext(), 28));
        receiveMoneyNumber.setTextSize(28);
        receiveMoneyNumber.setPreferredTextSize(DensityUtils.dp2px(getContext(), 28));
    }

    /**
     * order must not be null, and coupon may be null. The sell currency drives the sending side
     * and the buy currency the receiving side. The fee, rate and expected rows all get a white
     * value colour.
     */
    public void setData(Order order, String receiveTitle,  boolean refundOrder, String outChannel, int expectedDays, Coupon coupon) {
        transferMoneyTitle.setText(getContext().getResources().getString(R.string.xc_01047));
        receiveMoneyTitle.setText(receiveTitle);

        transferSymbol.setText(order.sellCur);
        receiveSymbol.setText(order.buyCur);
        transferMoneyNumber.setText(order.amountStr);
        receiveMoneyNumber.setText(order.costStr);

        // Each icon is looked up by currency code through the shared CurrencyManager instance, and
        // the result is dereferenced without a check.
        Currency transferCurrency = CurrencyManager.getInstance().getCurrency(order.sellCur);
        Currency receiveCurrency = CurrencyManager.getInstance().getCurrency(order.buyCur);
        transferIcon.setImageDrawable(transferCurrency.getIcon(getContext()));
        receiveIcon.setImageDrawable(receiveCurrency.getIcon(getContext()));

        tableFee.setValueText(order.feeStr);
        tableFee.setValueColor(Color.parseColor("#ffffff"));
        tableRate.setValueText(order.rateStr);
        tableRate.setValueColor(Color.parseColor("#ffffff"));
        tableExpected.setValueColor(Color.parseColor("#ffffff"));

        // The fee key is chosen in priority order. feeFree comes first; otherwise a coupon whose
        // couponType equals "fee" gives the coupon label; anything else, including a null coupon,
        // gives the plain fee label. Each key adds a second line with the sell currency, e.g.
        // "<label>\nAUD".
        if(order.feeFree){
            tableFee.setKeyText(getContext().getString(R.string.xt_remit_tag_new)+"\n"+ order.sellCur);
        }else {
            if (coupon != null && TextUtils.equals(coupon.couponType, "fee")) {
                tableFee.setKeyText(getContext().getResources().getString(R.string.xt_remit_fee_coupon) + "\n"+ order.sellCur);
            } else {
                tableFee.setKeyText(getContext().getResources().getString(R.string.xtransfer_fee) + "\n"+ order.sellCur);
            }
        }

        // The prefix is the unit scale text for the sell currency plus a space. For a pair AUD to
        // CNY with scale text X, the second line of the rate key reads "X AUD / CNY".
        String s = FeeCalculator.getUnitScaleText(order.sellCur) + " ";
        // The rate type chooses between two key texts. Only the first line differs; the pair line
        // is the same in both branches.
        if(FeeCalculator.isDynamic(order.rateType)){
            tableRate.setKeyText(getContext().getResources().getString(R.string.xc_01046) + "\n" + s + order.sellCur + " / " + order.buyCur);
        }else {
            tableRate.setKeyText(getContext().getResources().getString(R.string.xc_01045) + "\n" + s + order.sellCur + " / " + order.buyCur);
        }

        String work = getResources().getString(R.string.xtransfer_work_day);
        // The key gets a second line with the work-day text in parentheses.
        tableExpected.setKeyText(getContext().getResources().getString(R.string.xtransfer_expected) + "\n(" + work + ")");
        // Concatenating with "" turns whatever calcDays returns into the displayed string. This
        // day value can later be replaced by the detail-response overload.
        tableExpected.setValueText(""+ TimeFormatUtils.calcDays(expectedDays));
    }

    /**
     * orderDetailResponse and its orderDetailData must not be null.
     * ActivityState.matchesCurrentRate is computed from the activity name, amount and cost, then
     * passed on as the refundOrder argument.
     */
    public void setData(OrderDetailResponse orderDetailResponse, String receiveTitle, int expectedDays) {
        OrderDetailData orderDetailData = orderDetailResponse.orderDetailData;
        Order order = orderDetailData.order;
        boolean newActivity = ActivityState.matchesCurrentRate(orderDetailData.actName, order.amount, order.cost);
        setData(order, receiveTitle,  newActivity, orderDetailResponse.orderDetailData.outChannel, expectedDays, orderDetailResponse.orderDetailData.coupon);
        // This must run after the delegated setData, because it overwrites the expected-time value
        // and colour that call just wrote.
        String[] orderStatus = OrderStatusTexts.getDetailStatusLabel(getContext(), orderDetailResponse);
        // The status replaces the day count only when exactly two strings come back: the text at
        // index 0 and a colour string at index 1. Color.parseColor throws IllegalArgumentException
        // if that colour string cannot be parsed. A null or differently sized array keeps the day
        // count.
        if(orderStatus != null && 2 == orderStatus.length) {
            tableExpected.setValueText(orderStatus[0]);
            tableExpected.setValueColor(Color.parseColor(orderStatus[1]));
        }
    }
}
