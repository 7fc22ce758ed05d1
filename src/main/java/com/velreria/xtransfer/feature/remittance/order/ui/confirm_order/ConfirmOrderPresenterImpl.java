/*
 * Drives order confirmation by refetching the price for the currency pair and comparing it with
 * the rate and fee the user saw. confirmOrder stores the request and registers for a price.
 * onPriceLoaded then does one of three things. For activity orders it queries activity status.
 * When the rate is dynamic or unchanged it submits, through a confirm dialog for the "obank" out
 * channel. Otherwise it rewrites the order's rate, fee and amounts and shows a rate-change dialog.
 * submitOrder runs the confirm task and maps server error kinds to toasts or dialogs. Every step
 * reads the stored request, so confirmOrder must come first; stop releases the order task, the
 * price and source listeners and the rate dialog.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.confirm_order;

import core.price.data.PriceManager;
import common.util.format.NumberFormatter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.exchangerate.data.RateDataManager;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.fee.ActivityState;
import com.velreria.xtransfer.feature.fee.FeeCalculator;
import com.velreria.xtransfer.feature.remittance.entity.ConfirmOrderRequestData;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.main.api.ActivityStatusCall;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferActivityStatusRequest;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferActivityStatusResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.confirm_order.ConfirmOrderRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.confirm_order.ConfirmOrderResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.confirm_order.ConfirmOrderResponseError;
import com.velreria.xtransfer.feature.remittance.order.entity.order_source.OrderTransferSourceResponse;
import com.velreria.xtransfer.feature.remittance.order.source.ConfirmOrderTask;
import com.velreria.xtransfer.feature.remittance.order.source.TransferSourceCache;

import velreria.setting.feature.currency.CurrencySettings;

public class ConfirmOrderPresenterImpl extends ResponseErrorHandler implements ConfirmOrderPresenter, PriceManager.PriceListener<OnePriceData> {
    private ConfirmOrderView view;
    /**
     * True when the send amount is fixed and the receive amount (cost) is recomputed; false when
     * the receive amount is fixed and the send amount is recomputed.
     */
    private boolean costMode;
    /**
     * Kept so stop can unregister it from the shared TransferSourceCache instance.
     */
    private TransferSourceCache.SourceListener rateCallback;
    private PriceManager rateManager;

    /**
     * Set by confirmOrder; showConfirmDialog, submitOrder and isActivityOrder read it without a
     * null check, so they rely on confirmOrder having run.
     */
    private ConfirmOrderRequest orderRequest;

    private ConfirmOrderTask orderTask;

    /**
     * Both dialogs are kept so that showing a new one first dismisses the previous one without
     * firing its listener.
     */
    private TextDialog rateDialog;
    private TextDialog confirmDialog;
    private ActivityStatusCall activityTask;

    public ConfirmOrderPresenterImpl(ConfirmOrderView view) {
        this.view = view;
        this.view.setPresenter(this);
        // Shared price source; this presenter is registered as its listener only while a price
        // request is pending.
        rateManager = PriceManager.getInstance();
    }

    // Display name of a currency code; anything unknown falls back to CNY
    private String getCurrencyName(String currencyCode) {
        // A null code throws NullPointerException, as any switch on a String does.
        switch (currencyCode) {
            case "JPY":
                return view.getContext().getResources().getString(R.string.xtransfer_jpy);
            case "AUD":
                return view.getContext().getResources().getString(R.string.xtransfer_aud);
            case "EUR":
                return view.getContext().getResources().getString(R.string.xtransfer_eur);
            default:
                return view.getContext().getResources().getString(R.string.xtransfer_cny);
        }
    }

    @Override
    public void loadRates() {
        // The listener is added before the request so whatever the cache delivers for this request
        // reaches the presenter; stop removes it again.
        rateCallback = new TransferSourceCache.SourceListener() {
            @Override
            public void onSuccess(OrderTransferSourceResponse orderTransferSourceResponse) {
                view.onTransferSourceLoaded(orderTransferSourceResponse);
            }

            @Override
            public void onFailure() {
                view.showNetworkError();
            }
        };
        TransferSourceCache.getInstance().addListener(rateCallback);
        TransferSourceCache.getInstance().requestSources(view.getContext());
    }

    @Override
    public void stop() {
        // Releasing the task and unregistering here keep a late response or a late price from
        // submitting an order after the screen has stopped.
        if (orderTask != null) {
            orderTask.release();
            orderTask = null;
        }
        rateManager.removeListener(this);
        if (null != rateDialog) {
            rateDialog.clearListenerAndDismiss();
        }
        if (null != rateCallback) {
            TransferSourceCache.getInstance().removeListener(rateCallback);
            rateCallback = null;
        }
    }

    /**
     * Used both when price data is incomplete and when the activity-status call fails; it
     * unregisters from the price manager, re-enables submitting and shows the rate error toast.
     */
    public void onRateError() {
        rateManager.removeListener(this);
        view.restoreSubmitState();
        Toast.makeText(view.getContext(), R.string.xtransfer_error_rate, Toast.LENGTH_SHORT).show();
    }

    public void queryActivityStatus(String sellCurrency, String buyCurrency, String channel, final String actName) {
        // An earlier activity call is released first so only the newest query reaches the view.
        if (activityTask != null) {
            activityTask.release();
            activityTask = null;
        }

        XTransferActivityStatusRequest statusRequest = new XTransferActivityStatusRequest(view.getContext());
        statusRequest.sellCurrency = sellCurrency;
        statusRequest.buyCurrency = buyCurrency;
        statusRequest.channel = channel;
        statusRequest.actName = actName;
        // On success the view receives the status together with the activity name and decides what
        // follows; any failure is treated as a rate error.
        activityTask = new ActivityStatusCall(statusRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                XTransferActivityStatusResponse statusResponse = (XTransferActivityStatusResponse) o;
                view.handleActivityStatus(statusResponse, actName);
            }

            @Override
            public void onFailure(String s) {
                onRateError();
            }

        }, new XTransferActivityStatusResponse());

        activityTask.execute();
    }

    @Override
    public void showConfirmDialog() {
        if (null != confirmDialog) {
            confirmDialog.clearListenerAndDismiss();
            confirmDialog = null;
        }
        String title = view.getContext().getResources().getString(R.string.xc_01902);
        // Placeholders are filled in this order: buy currency name, receive amount with its code,
        // sell currency name, send amount with its code, rate. For example costStr "1000" with
        // buyCur "JPY" becomes "1000 JPY".
        String msg = String.format(view.getContext().getResources().getString(R.string.xc_01903)
                , getCurrencyName(orderRequest.data.order.buyCur)
                , (orderRequest.data.order.costStr + " " + orderRequest.data.order.buyCur)
                , getCurrencyName(orderRequest.data.order.sellCur)
                , (orderRequest.data.order.amountStr + " " + orderRequest.data.order.sellCur)
                , (orderRequest.data.order.rate + ""));

        String ok = view.getContext().getResources().getString(R.string.xtransfer_confirm);
        String cancel = view.getContext().getResources().getString(R.string.base_cancel);
        confirmDialog = new TextDialog(view.getContext(), title, msg,
                ok, cancel);
        confirmDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                confirmDialog.dismiss();
                submitOrder();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });

        // Both buttons dismiss the dialog, so the submit button comes back after either choice,
        // and also after other dismissals.
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showSubmitButton();
            }
        });

        confirmDialog.show();
    }

    @Override
    public void setCostMode(boolean costMode) {
        this.costMode = costMode;
    }

    @Override
    public void confirmOrder(ConfirmOrderRequest orderRequest) {
        this.orderRequest = orderRequest;
        view.showLoading();
        // Registering before requestPrice lets onPriceLoaded receive this request's result; the
        // price is asked for the order's sell currency, buy currency and channel.
        rateManager.addListener(this);

        rateManager.requestPrice(ApiConfig.getExplorerUrl(),
                ApiConfig.buildParams(view.getContext(), LoginSession.getUserId(view.getContext()), XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(view.getContext())),
                orderRequest.data.order.sellCur,
                orderRequest.data.order.buyCur,
                orderRequest.data.channel);
    }

    private boolean isActivityOrder() {
        ConfirmOrderRequestData data = orderRequest.data;
        // Decided by ActivityState from the activity name, the send amount and the receive amount
        // of the stored order.
        return ActivityState.matchesCurrentRate(data.actName,
                data.order.amount, data.order.cost);
    }

    @Override
    public void submitOrder() {
        view.showLoading();
        // A previous submission task is released so only the newest one reports back.
        if (orderTask != null) {
            orderTask.release();
            orderTask = null;
        }

        orderTask = new ConfirmOrderTask(orderRequest, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                ConfirmOrderResponse confirmOrderResponse = (ConfirmOrderResponse) result;
                view.onOrderConfirmed(confirmOrderResponse);
                // Tracking runs after the view is told, using the coupon money value and the order
                // number returned by the server.
                EventTracker2.trackConfirmation(view.getContext(),
                        orderRequest.data.couponMoneyValue, confirmOrderResponse.orderNo);
            }

            @Override
            public void onFailure(String errorString) {
                // Login expiry is checked and the submit button restored before the error body is
                // parsed, so both happen even when parsing throws.
                ResponseErrorHandler.handleLoginExpired(errorString);
                view.restoreSubmitState();
                try {
                    // The first matching status decides the reaction; an unmatched status or a
                    // parse exception ends in the generic network toast.
                    ConfirmOrderResponseError confirmOrderResponse = new ConfirmOrderResponseError().deserialize(errorString);
                    if (confirmOrderResponse.isDayLimitCountStatus()) {
                        view.showDayLimitToast(confirmOrderResponse.limitCount);
                    } else if (confirmOrderResponse.isMonthLimitCountStatus()) {
                        view.showMonthLimitToast(confirmOrderResponse.limitCount);
                    } else if (confirmOrderResponse.isBlackList()) {
                        view.showBanTradeDialog();
                    } else if (confirmOrderResponse.isTransferCrash()) {
                        view.showResubmitDialog();
                    } else if (confirmOrderResponse.isExplorerSuspendedServices()) {
                        Toast.makeText(view.getContext(), confirmOrderResponse.message, Toast.LENGTH_SHORT).show();
                    } else if (confirmOrderResponse.isReceiveAccountHasOrder()) {
                        // An empty server message falls back to a local prompt string.
                        Toast.makeText(view.getContext(), TextUtils.isEmpty(confirmOrderResponse.message) ? view.getResources().getString(R.string.xtransfer_confirm_order_10036_error_prompt) : confirmOrderResponse.message, Toast.LENGTH_SHORT).show();
                    } else if (confirmOrderResponse.isOverDayTradeLimit()) {
                        // Day and month trade-limit errors both open the activity-close dialog
                        // with the server message.
                        view.showActivityCloseDialog(confirmOrderResponse.message);
                    } else if (confirmOrderResponse.isOverMonthTradeLimit()) {
                        view.showActivityCloseDialog(confirmOrderResponse.message);
                    } else if (confirmOrderResponse.isPhoneBlacklist()) {
                        Toast.makeText(view.getContext(), TextUtils.isEmpty(confirmOrderResponse.message) ? view.getResources().getString(R.string.base_error_network_tips) : confirmOrderResponse.message, Toast.LENGTH_SHORT).show();
                    } else if (confirmOrderResponse.isCouponUseless()) {
                        view.showCouponDialog(confirmOrderResponse.message);
                    } else if (confirmOrderResponse.isKYCNoPassedNoOrder()) {
                        Toast.makeText(view.getContext(), view.getResources().getString(R.string.xc_00630), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(view.getContext(), R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(view.getContext(), R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
                }
            }
        }, new ConfirmOrderResponse());

        view.showLoading();
        orderTask.execute();
    }

    @Override
    public void onPriceLoaded(OnePriceData data) {
        // Unregistering first means each confirmOrder handles exactly one price result here.
        rateManager.removeListener(this);
        // Activity orders skip the rate and fee comparison: the new rate is stored in
        // ActivityState and the next step depends on the view's handling of the activity status.
        if (isActivityOrder()) {
            ActivityState.updateRate(data);
            ConfirmOrderRequestData orderData = orderRequest.data;
            queryActivityStatus(orderData.order.sellCur,
                    orderData.order.buyCur, orderData.channel, orderData.actName);
            return;
        }

        // With a dynamic rate there is nothing fixed to compare, so the order goes straight on.
        if (FeeCalculator.isDynamicRate(data)) {
            // Orders whose out channel is "obank" get an extra confirmation dialog before
            // submission.
            if (TextUtils.equals(orderRequest.data.outChannel, "obank")) {
                showConfirmDialog();
            } else {
                submitOrder();
            }
            return;
        }

        if (orderRequest == null || data == null
                || data.getRate() == null
                || data.getFee() == null
                || orderRequest == null) {
            onRateError();
            return;
        }
        Context context = view.getContext();
        Order order = orderRequest.data.order;
        String sellCur = order.sellCur;
        String buyCur = order.buyCur;

        // The market rate comes from RateDataManager for the pair and current language;
        // data.getRate turns it into the net rate, truncated for the sell currency.
        double currentRate = RateDataManager.getInstance().getRate(sellCur, buyCur,
                LanguageUtil.getCurrentLanguage(context));
        double originalRate = orderRequest.data.order.rate;
        double currentNetRate = FeeCalculator.truncateAmount(data.getRate(currentRate), sellCur);
        double originFee = order.fee;
        // Fee for the stored send amount with the order's coupon applied.
        double currentFee = FeeCalculator.calcFeeWithCoupon(data, order.amount, order.sellCur, orderRequest.data.coupon);
        if (!costMode) {
            // Fee is based on the send amount recomputed from the fixed receive amount
            double costFee = FeeCalculator.calcSendAmount(order.cost, data, sellCur, orderRequest.data.coupon);
            // Formatting and then parsing rounds the recomputed send amount the way it is shown,
            // so the fee is computed from the displayed value.
            String newCost = FeeCalculator.formatAmount(sellCur, costFee, true);
            double newAmount = FeeCalculator.parseAmount(newCost);
            currentFee = FeeCalculator.calcFeeWithCoupon(data, newAmount, order.sellCur, orderRequest.data.coupon);
        }

        // Exact double comparison: any difference in rate or fee, however small, leads to the
        // rate-change dialog instead of submitting.
        if (originalRate == currentNetRate && originFee == currentFee) {
            if (TextUtils.equals(orderRequest.data.outChannel, "obank")) {
                showConfirmDialog();
            } else {
                submitOrder();
            }
        } else {
            showRateUpgradeDialog(context, sellCur, buyCur, data, currentNetRate, currentFee, orderRequest.data.coupon);
        }
    }

    /**
     * Writes the new rate, fee and one recomputed amount into the stored order itself, so
     * whichever choice the user makes next works with the updated figures.
     */
    private void showRateUpgradeDialog(Context context, String sellCur, String buyCur, OnePriceData onePriceData, double currentNetRate, double currentFee, Coupon coupon) {
        // The submit button is shown again because the flow now waits on the user's choice.
        view.showSubmitButton();

        if (null != rateDialog) {
            rateDialog.clearListenerAndDismiss();
            rateDialog = null;
        }
        Order order = orderRequest.data.order;
        order.rate = currentNetRate;
        order.rateStr = FeeCalculator.formatUnitAmount(currentNetRate, sellCur);

        order.fee = currentFee;
        // The fee string uses the sell currency's decimal places.
        order.feeStr = NumberFormatter.format(order.fee, FeeCalculator.getDecimalPlaces(order.sellCur));

        // With the send amount fixed, the receive amount is recomputed from the new rate;
        // otherwise the send amount is recomputed from the fixed receive amount. Each value is
        // formatted, then parsed back so the number and its string match.
        if (costMode) {
            double cost = FeeCalculator.calcReceiveAmount(order.amount, order.rate, onePriceData, coupon, order.sellCur);
            order.costStr = FeeCalculator.formatAmount(buyCur, cost, true);
            order.cost = FeeCalculator.parseAmount(order.costStr);
        } else {
            double costFee = FeeCalculator.calcSendAmount(order.cost, onePriceData, sellCur, coupon);
            order.amountStr = FeeCalculator.formatAmount(sellCur, costFee, true);
            order.amount = FeeCalculator.parseAmount(order.amountStr);
        }

        String title = context.getResources().getString(R.string.xtransfer_order_rate_upgraded);
        // JPY rates are quoted per 100 units
        String unProtected = "";
        if (TextUtils.equals(order.sellCur, "JPY")) {
            unProtected = " 100 ";
        } else {
            unProtected = " 1 ";
        }
        // Lines read: latest rate as " 1 AUD = <rateStr> <buyCur>" (or " 100 " for JPY), then the
        // send amount, the receive amount and the submit question.
        String content = context.getResources().getString(R.string.xtransfer_latest_rate) + unProtected + sellCur + " = "
                + order.rateStr + " " + buyCur + "\n" + context.getResources().getString(R.string.xc_01047) + " "
                + order.amountStr + " " + sellCur + "\n" + context.getResources().getString(R.string.xtransfer_receive_money) + " "
                + order.costStr + " " + buyCur + "\n" + context.getResources().getString(R.string.xtransfer_sure_whether_sumbit_order);

        String ok = view.getContext().getResources().getString(R.string.xtransfer_sumbit_immediately);
        String cancel = view.getContext().getResources().getString(R.string.base_cancel);
        rateDialog = new TextDialog(view.getContext(), title, content, ok, cancel);
        rateDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                rateDialog.dismiss();
                // Accepting follows the same path as an unchanged price, including the extra
                // dialog for "obank".
                if (TextUtils.equals(orderRequest.data.outChannel, "obank")) {
                    showConfirmDialog();
                } else {
                    submitOrder();
                }
            }

            @Override
            public void onCancel() {
                rateDialog.dismiss();
                // Cancelling hands the updated request to the view so the screen shows the new
                // rate and amounts.
                view.refreshOrder(orderRequest);
            }
        });
        rateDialog.show();
    }

    @Override
    public void start() {

    }
}
