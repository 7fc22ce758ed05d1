/*
 * Fills an order-detail card with the sell and buy amounts, their currency icons, and a table of
 * rows for fee, transfer amount, rate, coupon, expected time and order number. Fonts and default
 * row keys are set once after inflation. The response overload of setData works out the
 * completion, abort and exact-rate flags from the order's status fields, runs the five-argument
 * setData, then overwrites the expected-time row with a status label and shows the order number.
 * The rate row's key, text, icon, countdown and click popup depend on three things: whether
 * FeeCalculator treats the order type as dynamic, whether the order is complete, and whether it
 * was aborted. popupWindow holds the one popup opened from that row.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import common.util.format.NumberFormatter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.ColorUtils;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.currency.Currency;
import com.velreria.currency.CurrencyManager;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.fee.ActivityState;
import com.velreria.xtransfer.feature.fee.FeeCalculator;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.fee.TimeFormatUtils;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.order.entity.detail.OrderDetailData;
import com.velreria.xtransfer.feature.remittance.order.entity.detail.OrderDetailResponse;
import com.velreria.xtransfer.feature.remittance.order.ui.detail.OrderDetailView;

import velreria.base.feature.ui.popwindow.BottomPopWindow;

public class CurrencyPairMoneyMessage extends BaseView {

    @BindView(R2.id.transfer_money_title)
    TextView transferMoneyTitle;

    @BindView(R2.id.receive_money_title)
    TextView receiveMoneyTitle;

    @BindView(R2.id.transfer_currency_icon)
    RoundedImageView transferIcon;

    @BindView(R2.id.transfer_money_number)
    TextView transferMoneyNumber;

    @BindView(R2.id.receive_currency_icon)
    RoundedImageView receiveIcon;

    @BindView(R2.id.receive_money_number)
    TextView receiveMoneyNumber;

    @BindView(R2.id.table_fee)
    TableItemView tableFee;

    @BindView(R2.id.table_transfer)
    TableItemView tableTransfer;

    @BindView(R2.id.table_rate)
    TableItemView tableRate;
    @BindView(R2.id.table_use_coupon)
    TableItemView tableUseCoupon;

    @BindView(R2.id.table_expected)
    TableItemView tableExpected;

    @BindView(R2.id.table_order_id)
    TableItemView tableOrderId;

    /**
     * Holds the popup most recently opened from the rate row. Each new tap dismisses and drops it
     * before building a replacement, so at most one is tracked.
     */
    private BottomPopWindow popupWindow;

    public CurrencyPairMoneyMessage(Context context) {
        super(context);
    }

    public CurrencyPairMoneyMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrencyPairMoneyMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the child views are inflated. The keys set here are defaults: setData replaces
     * the rate key in every branch and the expected key in every dynamic or static branch.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupTypefaceAndLabels();
        setupCopyListener();
    }

    // ----------------------------------------------------------------
    //  Setup helpers
    // ----------------------------------------------------------------

    private void setupCopyListener() {
        // The value is read when the row is tapped, not when the listener is set, so it copies
        // whatever text setData last put in the row. The response overload puts the order number
        // there.
        tableOrderId.setCopyOnClickListener(v ->
                XTransferManager.getInstance().copyText(tableOrderId.getValueText())
        );
    }

    private void setupTypefaceAndLabels() {
        transferMoneyTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        receiveMoneyTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        transferMoneyNumber.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        receiveMoneyNumber.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // Set row key labels
        tableFee.setKeyText(getContext().getResources().getString(R.string.xtransfer_fee));
        tableTransfer.setKeyText(getContext().getResources().getString(R.string.xtransfer_transfer_money_no));
        // Only a placeholder key. Every rate branch in setData sets its own key.
        tableRate.setKeyText(getContext().getResources().getString(R.string.xc_01046));
        tableExpected.setKeyText(getContext().getResources().getString(R.string.xtransfer_expected));
        tableOrderId.setKeyText(getContext().getResources().getString(R.string.xc_01121));

        // Set countdown blue colors
        tableRate.setCountdownColor(
                ContextCompat.getColor(getContext(), R.color.light_blue_top),
                ColorUtils.withAlpha(ContextCompat.getColor(getContext(), R.color.light_blue_elevated), 0.5f)
        );
    }

    // ----------------------------------------------------------------
    //  Rate help popup
    // ----------------------------------------------------------------

    private void showRateHelpPopup(OrderDetailView.OrderDetailCallback callback, String lottie,
                                   String title, String subTitle1, String subTitle2) {
        // Nothing is shown here. A listener goes on the rate value, and each tap dismisses any
        // earlier popup, calls callback.onRetry(), then builds and shows a new BottomPopWindow
        // from the given animation file name and texts. Calling this again replaces the listener
        // and its captured arguments.
        tableRate.setValueOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            callback.onRetry();
            // The cast needs the view's context to be an Activity; any other Context throws
            // ClassCastException on tap.
            popupWindow = new BottomPopWindow((Activity) getContext(),
                    ContextCompat.getDrawable(getContext(), R.drawable.base_popwindow_bottom_content_bg),
                    lottie,
                    title,
                    subTitle1,
                    subTitle2,
                    getResources().getString(R.string.xtransfer_know));
            // Dismissal is handed to PopupDismissListener with this view and the same callback
            // that onRetry was called on.
            popupWindow.setOnDismissListener(new PopupDismissListener(this, callback));
            popupWindow.showAsDropDown(this.getRootView());
        });
    }

    // ----------------------------------------------------------------
    //  setData
    // ----------------------------------------------------------------

    public void setData(OrderDetailView.OrderDetailCallback callback, OrderDetailData orderDetailData,
                        boolean isComplete, boolean isAbort, boolean isExactRate) {
        // Precondition: orderDetailData.order is non-null, because every row below reads from it.
        // The receive title checks the exact-rate flag first, then the dynamic type and
        // completion, and otherwise falls back to the coupon title.
        Order order = orderDetailData.order;

        transferMoneyTitle.setText(getContext().getResources().getString(R.string.xc_01047) + "(" + order.sellCur + ")");
        if (isExactRate) {
            receiveMoneyTitle.setText(getContext().getResources().getString(R.string.xtransfer_activity_amount) + "(" + order.buyCur + ")");
        } else if (FeeCalculator.isDynamic(orderDetailData.type)) {
            if (isComplete) {
                receiveMoneyTitle.setText(String.format(getContext().getResources().getString(R.string.xtransfer_receive_money_symbol), "(" + order.buyCur + ")"));
            } else {
                receiveMoneyTitle.setText(String.format(getContext().getResources().getString(R.string.xtransfer_expect_receive_money_symbol), "(" + order.buyCur) + ")");
            }
        } else {
            receiveMoneyTitle.setText(String.format(getContext().getResources().getString(R.string.xt_receive_coupon_money_symbol), "(" + order.buyCur) + ")");
        }

        // The amounts are shown as the preformatted strings on the order; nothing is reformatted
        // here.
        transferMoneyNumber.setText(order.amountStr);
        receiveMoneyNumber.setText(order.costStr);

        // The icons come from CurrencyManager lookups keyed by the order's sell and buy currency
        // codes.
        Currency sourceCurrency = CurrencyManager.getInstance().getCurrency(order.sellCur);
        Currency destCurrency = CurrencyManager.getInstance().getCurrency(order.buyCur);
        transferIcon.setImageDrawable(sourceCurrency.getIcon(getContext()));
        receiveIcon.setImageDrawable(destCurrency.getIcon(getContext()));

        // Fee
        tableFee.setValueText(order.feeStr + " " + order.sellCur);
        // The fee is shown in the sell currency. For example, feeStr "12.00" with sellCur "USD"
        // gives "12.00 USD". The coupon block further down may replace this text and color.
        tableFee.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

        // Transfer amount
        tableTransfer.setValueText(order.realAmountStr);
        tableTransfer.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

        // Rate
        String unitText = FeeCalculator.getUnitScaleText(order.sellCur);
        // Blue is the default for the rate value. The aborted branches reset it to the plain info
        // color.
        tableRate.setValueColor(ContextCompat.getColor(getContext(), R.color.light_blue_elevated));

        // Rate text is built as unitText, sell code, a sign, rateStr, buy code. For example, a
        // unit text of "100" with JPY, "4.85" and CNY gives "100 JPY = 4.85 CNY" once complete,
        // and "100 JPY ≈ 4.85 CNY" while still pending.
        if (FeeCalculator.isDynamic(orderDetailData.type)) {
            if (isComplete) {
                tableRate.setKeyText(getContext().getResources().getString(R.string.xc_01108));
                tableRate.setValueText(unitText + " " + order.sellCur + " = " + order.rateStr + " " + order.buyCur);
                tableRate.setValueHasRightDrawable(VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_arrow_right_blue));
                tableExpected.setKeyText(getContext().getString(R.string.xc_01105));
                // The popup for a completed dynamic order formats the order's updated time and the
                // rate into its subtitle, with an empty second subtitle.
                showRateHelpPopup(callback, "trade_rate.json",
                        getResources().getString(R.string.xc_01108),
                        String.format(getResources().getString(R.string.xc_01113),
                                TimeFormatUtils.formatDate(orderDetailData.updated),
                                order.rateStr),
                        "");
            } else {
                tableRate.setKeyText(getContext().getResources().getString(R.string.xc_01046));
                tableRate.setValueText(unitText + " " + order.sellCur + " ≈ " + order.rateStr + " " + order.buyCur);
                tableExpected.setKeyText(getContext().getString(R.string.xtransfer_expected));
                // An aborted dynamic order shows the plain value color and gets no countdown and
                // no popup listener.
                if (isAbort) {
                    tableRate.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
                    tableRate.setOnClickListener(null);
                } else {
                    // The countdown runs only on this path: dynamic type, not complete, not
                    // aborted.
                    tableRate.startCountdown();
                    showRateHelpPopup(callback, "reference_rate.json",
                            getResources().getString(R.string.xc_01046),
                            getResources().getString(R.string.xc_01043),
                            getResources().getString(R.string.xc_01109));
                }
            }
        } else {
            // Static rate transaction (locked rate)
            tableRate.setKeyText(getContext().getResources().getString(R.string.xc_01045));
            // A static (locked) rate always uses "=" and a blue lock icon, whatever the order
            // state.
            tableRate.setValueText(unitText + " " + order.sellCur + " = " + order.rateStr + " " + order.buyCur);
            tableRate.setValueHasRightDrawable(VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_lock_blue));
            if (isComplete) {
                tableExpected.setKeyText(getContext().getString(R.string.xc_01105));
                // The locked-rate popup formats the order's created time rather than its updated
                // time, together with the rate.
                showRateHelpPopup(callback, "lock_rate.json",
                        getResources().getString(R.string.xc_01045),
                        String.format(getResources().getString(R.string.xc_01112),
                                TimeFormatUtils.formatDate(orderDetailData.created),
                                order.rateStr),
                        "");
            } else {
                tableExpected.setKeyText(getContext().getString(R.string.xtransfer_expected));
                // An aborted locked order swaps in a black lock icon and the plain value color,
                // and gets no popup.
                if (isAbort) {
                    tableRate.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
                    tableRate.setValueHasRightDrawable(VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_lock_black));
                    tableRate.setOnClickListener(null);
                } else {
                    showRateHelpPopup(callback, "lock_rate.json",
                            getResources().getString(R.string.xc_01045),
                            String.format(getResources().getString(R.string.xc_01111),
                                    TimeFormatUtils.formatDate(orderDetailData.created),
                                    order.rateStr),
                            "");
                }
            }
        }

        // Coupon / free fee
        if (order.feeFree) {
            // A fee-free order hides the coupon row unless the coupon type is "more". When a
            // coupon exists, the fee row shows coupon.fee struck through next to "0" plus the sell
            // currency, inside a font tag with a fixed color.
            tableUseCoupon.setVisibility(View.GONE);
            tableFee.setKeyText(R.string.xt_remit_tag_new);
            if (orderDetailData.coupon != null) {
                String feeOld = NumberFormatter.format(orderDetailData.coupon.fee, 0);
                String sellCur = order.sellCur;
                tableFee.setValueColor(Color.parseColor("#a1a7ab"));
                tableFee.setValueText(Html.fromHtml("<del>" + feeOld + "</del>"
                        + " <font color = '#FF006B'>0 " + sellCur + "</font>"));
                if (TextUtils.equals(orderDetailData.coupon.couponType, "more")) {
                    tableUseCoupon.setVisibility(View.VISIBLE);
                    tableUseCoupon.setKeyText(getResources().getString(R.string.xt_remit_receive_more_coupon));
                    tableUseCoupon.setValueColor(ContextCompat.getColor(getContext(), R.color.light_red_normal));
                    // A "more" coupon adds a row with the extra received amount in the buy
                    // currency, prefixed with "+".
                    tableUseCoupon.setValueText("+" + NumberFormatter.format(orderDetailData.coupon.amount, 0) + " " + order.buyCur);
                }
            }
        } else if (orderDetailData.coupon != null) {
            // This branch needs a coupon on a non-free order. With no coupon and no free fee,
            // neither branch runs: the coupon row keeps its current visibility and the fee row
            // keeps the plain text set above.
            if (TextUtils.equals(orderDetailData.coupon.couponType, "more")) {
                tableFee.setKeyText(R.string.xtransfer_fee);
                tableUseCoupon.setVisibility(View.VISIBLE);
                tableUseCoupon.setKeyText(getResources().getString(R.string.xt_remit_receive_more_coupon));
                tableUseCoupon.setValueColor(ContextCompat.getColor(getContext(), R.color.light_red_normal));
                tableUseCoupon.setValueText("+" + NumberFormatter.format(orderDetailData.coupon.amount, 0) + " " + order.buyCur);
            } else if (TextUtils.equals(orderDetailData.coupon.couponType, "fee")) {
                // A fee coupon hides the coupon row and shows the original fee struck through,
                // followed by the discounted feeStr and the sell currency.
                tableUseCoupon.setVisibility(View.GONE);
                tableFee.setKeyText(R.string.xt_remit_fee_coupon);
                String oldFee = NumberFormatter.format(orderDetailData.coupon.fee, 0);
                String newFee = order.feeStr;
                String sellCur = order.sellCur;
                tableFee.setValueColor(Color.parseColor("#a1a7ab"));
                tableFee.setValueText(Html.fromHtml("<del>" + oldFee + "</del>"
                        + " <font color = '#FF006B'>" + newFee + " " + sellCur + "</font>"));
            } else {
                tableUseCoupon.setVisibility(View.GONE);
            }
        }

        // Rate tag (discount / lowest)
        String rateTag = "";
        // Only "discount" and "lowest" map to tag text. Any other value gives an empty string, but
        // the raw tag is still passed to setTagValue.
        if (TextUtils.equals("discount", order.rateTag)) {
            rateTag = getContext().getString(R.string.xtransfer_limited_time_offers);
        } else if (TextUtils.equals("lowest", order.rateTag)) {
            rateTag = getContext().getString(R.string.xtransfer_rate_best_whole_network);
        }
        tableRate.setTagValue(rateTag, order.rateTag);

        // Expected time
        tableExpected.setValueText(String.format(getContext().getResources().getString(R.string.xtransfer_any_week_day), 3 + ""));
        // The expected-time text fills the format's placeholder with the string "3". The response
        // overload may then replace both this text and its color.
        tableExpected.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

        // Order ID
        tableOrderId.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        // Enables copying on the order-number row. Its value and visibility are set only by the
        // response overload.
        tableOrderId.setCanCopy();

    }

    public void setData(OrderDetailView.OrderDetailCallback callback, OrderDetailResponse orderDetailResponse) {
        // An order counts as complete only when globalStatus is exactly "process_completed".
        // TextUtils.equals treats a null status as not equal.
        boolean isComplete = TextUtils.equals(orderDetailResponse.orderDetailData.globalStatus, "process_completed");
        // An order counts as aborted when globalStatus is cancel or expired, or when status is
        // refund or refund_add. A completed order that is also refunded gets both flags, and the
        // rate branches check isComplete first.
        boolean isAbort = TextUtils.equals(orderDetailResponse.orderDetailData.globalStatus, "process_cancel") ||
                TextUtils.equals(orderDetailResponse.orderDetailData.globalStatus, "process_expired") ||
                TextUtils.equals(orderDetailResponse.orderDetailData.status, "refund") ||
                TextUtils.equals(orderDetailResponse.orderDetailData.status, "refund_add");
        // The exact-rate flag comes from ActivityState, using the activity name together with the
        // order's amount and cost.
        setData(callback,
                orderDetailResponse.orderDetailData,
                isComplete,
                isAbort,
                ActivityState.isExactRate(orderDetailResponse.orderDetailData.actName,
                        orderDetailResponse.orderDetailData.order.amount,
                        orderDetailResponse.orderDetailData.order.cost));

        // The label is expected as {text, color string}. A null array or any other length leaves
        // the default expected-time text in place.
        String[] statusLabel = OrderStatusTexts.getDetailStatusLabel(getContext(), orderDetailResponse);
        if (statusLabel != null && 2 == statusLabel.length) {
            tableExpected.setValueText(statusLabel[0]);
            // statusLabel[1] must be a color Color.parseColor accepts, such as "#RRGGBB"; anything
            // else throws IllegalArgumentException.
            tableExpected.setValueColor(Color.parseColor(statusLabel[1]));
        }

        // The order-number row is made visible only here, so calling the five-argument setData
        // alone leaves it as the layout declares it.
        tableOrderId.setVisibility(View.VISIBLE);
        tableOrderId.setValueText(orderDetailResponse.orderDetailData.orderNo);
    }
}
