/*
 * Renders one remittance order's status screen from an OrderStatusResponse and wires one primary
 * button and one detail link to the actions the response asks for. showOrderStatus is the entry
 * point. It either re-requests the order through the presenter, or fills the title, progress,
 * refund and button areas and then walks the status history groups. Each group's last item becomes
 * a button map whose keys pick a bind* method. Taps either start Activities on the hosting
 * Activity (request codes 9, 10 or 18 when a result is wanted) or report back through
 * OrderStatusListener. orderStatusResponse, orderNo, channel and outChannel keep values from the
 * last render, and click handlers read them at tap time.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.account.xaccount.XAccountsQueryResponse;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferH5Plugin;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.fee.RemittanceHelper;
import com.velreria.xtransfer.feature.kyc.KycActivity;
import com.velreria.xtransfer.feature.order.TransferXCurrencyAccountActivity;
import com.velreria.xtransfer.feature.remittance.account.AccountNavigator;
import com.velreria.xtransfer.feature.remittance.kyc.RealKycFiveActivity;
import com.velreria.xtransfer.feature.remittance.order.entity.edit_receiev_account.EditReceievAccountResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusData;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusHistoriesData;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusHistoriesItemData;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusResponse;
import com.velreria.xtransfer.feature.remittance.order.ui.OrderTitleMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.RefundAccountView;

import java.util.LinkedHashMap;
import java.util.List;

import velreria.base.feature.AppManager;
import velreria.base.feature.h5.BaseH5Activity;
import velreria.base.feature.h5.H5UrlBuilder;
import velreria.base.feature.util.ToastManager;

public class OrderStatusView extends BaseView implements OrderStatusContract {

    @BindView(R2.id.view_order_title_message)
    OrderTitleMessageView orderTitleMessageView;
    @BindView(R2.id.view_order_process_status)
    OrderProcessStatusView orderProcessStatusView;
    @BindView(R2.id.view_refund_account)
    RefundAccountView refundAccountView;
    @BindView(R2.id.one_submit_layout)
    RelativeLayout oneSubmitLayout;
    @BindView(R2.id.one_submit)
    TextView oneSubmit;
    @BindView(R2.id.order_detail)
    TextView orderDetail;
    /**
     * Host callback that may be null; each use below checks it first and drops the event if no
     * listener is set.
     */
    private OrderStatusListener listener;
    /**
     * Last response given to showOrderStatus; the supplement and resubmit-identity handlers read
     * it when tapped, not when bound.
     */
    private OrderStatusResponse orderStatusResponse;
    /**
     * orderNo, channel and outChannel are copied from the latest rendered response and read by the
     * KYC, KYC-retry and payee-edit handlers at tap time, so a later render changes what an
     * earlier-bound handler sends.
     */
    private String orderNo;
    private String channel;
    private String outChannel;

    /**
     * Created in the field initializer with this view, so it exists once super() returns, before
     * any load call.
     */
    private OrderStatusPresenter presenter = new OrderStatusPresenterImpl(this);

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public OrderStatusView(Context context) {
        this(context, null);
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opens RealKycFiveActivity for a KYC update with the order and channel fields, the currency
     * pair and update_kyc=true; the result returns under request code 10. getContext() must be an
     * Activity or the cast throws ClassCastException on tap.
     */
    private void bindKycButton(String sellCur, String buyCur) {
        oneSubmitLayout.setOnClickListener(v -> {
            Intent intent2 = new Intent(getContext(), RealKycFiveActivity.class);
            intent2.putExtra("orderno", orderNo);
            intent2.putExtra("channel", channel);
            intent2.putExtra("out_channel", outChannel);
            intent2.putExtra("transfer_symbol", sellCur);
            intent2.putExtra("receive_symbol", buyCur);
            intent2.putExtra("update_kyc", true);
            ((Activity) getContext()).startActivityForResult(intent2, 10);
        });
    }

    /**
     * Passes the order data captured at bind time to listener.onRefund.
     */
    private void bindRefundButton(OrderStatusData data) {
        oneSubmitLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefund(data);
            }
        });
    }

    /**
     * Opens the H5 payment page in TransferXCurrencyAccountActivity for this order, with request
     * code 18. The base URL carries user id, currency pair and channels; order number, id,
     * remaining time and amount are appended to it.
     */
    public void openPaymentPage(OrderStatusData data) {
        Intent intent = new Intent(getContext(), TransferXCurrencyAccountActivity.class);
        String url = H5UrlBuilder.INSTANCE.buildFullUrl(getContext(),
                LoginSession.getUserId(getContext()), data.order.sellCur,
                data.order.buyCur, data.channel, data.outChannel);
        url = H5UrlBuilder.INSTANCE.appendParam(url, "orderno", data.orderNo);
        url = H5UrlBuilder.INSTANCE.appendParam(url, "orderid", data.id);
        // The long is turned into text by concatenation, e.g. 120 is sent as "120".
        url = H5UrlBuilder.INSTANCE.appendParam(url, "remainingTime", data.remainingTime + "");
        // Thousands separators are stripped, e.g. amountStr "1,234.50" is sent as "1234.50";
        // amountStr must be non-null.
        url = H5UrlBuilder.INSTANCE.appendParam(url, "amount", data.order.amountStr.replace(",", ""));
        // Web options built from the URL get the /payment/home route and the channel, then become
        // the Intent extras.
        final Bundle webOptions = H5UrlBuilder.INSTANCE.createWebOptions(url);
        webOptions.putString("path", "/payment/home");
        webOptions.putString("channel", data.channel);
        intent.putExtras(webOptions);
        ((Activity) getContext()).startActivityForResult(intent, 18);
    }

    private void bindPaymentButton(OrderStatusData data) {
        oneSubmitLayout.setOnClickListener(v -> {
            openPaymentPage(data);
        });
    }

    /**
     * Forwards a tap to listener.onSubmit.
     */
    private void bindConfirmAction() {
        oneSubmitLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmit();
            }
        });
    }

    /**
     * Forwards a tap to listener.onSubmitRetry, a separate callback from onRetry.
     */
    private void bindRetryAction() {
        oneSubmitLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmitRetry();
            }
        });
    }

    /**
     * Opens the refund account page for this order id and sell currency on the hosting Activity.
     */
    private void bindAccountButton(String orderId, String sellCurrency) {
        oneSubmitLayout.setOnClickListener(v -> {
            AccountNavigator.startRefundAccountPage((Activity) getContext(), orderId, sellCurrency);
        });
    }

    /**
     * 补充收款人资料
     */
    private void bindSupplementInfoAction() {
        // The payment id is looked up from the stored response at tap time; if the response, its
        // data or its payment is null the tap does nothing. The second argument is a localized
        // prompt text.
        oneSubmitLayout.setOnClickListener(v -> {
            if (listener != null && null != orderStatusResponse && null != orderStatusResponse.orderStatusData
                    && null != orderStatusResponse.orderStatusData.payment) {
                listener.onResubmitAccount(orderStatusResponse.orderStatusData.payment.getId(),
                        getResources().getString(R.string.xtransfer_supplement_receive_identity_information));
            }
        });
    }

    /**
     * 修改收款人资料
     */
    private void bindAccountEditButton(String id, String sellCur, String buyCur, String paymentErrorMsg) {
        // Opens the H5 page for editing payee details with the current channel fields and the
        // payment error message captured at bind time.
        oneSubmitLayout.setOnClickListener(v -> {
            AccountNavigator.openPaymentResultH5((Activity) getContext(), sellCur, buyCur, channel, outChannel, id, paymentErrorMsg);
        });
    }
    /**
     * 再次提交kyc
     */
    private void bindKycRetryButton(String sellCur, String buyCur, String status, String globalStatus) {
        oneSubmitLayout.setOnClickListener(v -> {
            // A logged-out user only gets the network-error toast; no page opens.
            if (AppManager.Companion.getManager().getApplicationData().getUserState().isLoggedIn()) {
                // Stored in sell/buy form, e.g. "AUD" and "CNY" give "AUD/CNY", before the KYC
                // page starts.
                XTransferH5Plugin.RemitUserState.setCurrencyPair(sellCur + "/" + buyCur);
                Intent intent = new Intent(getContext(), KycActivity.class);
                String url = H5UrlBuilder.
                        INSTANCE.buildFullUrl(getContext(), LoginSession.getUserId(getContext()), sellCur, buyCur, channel, outChannel);
                // status and globalStatus come from the button map's non-button entries and are
                // appended as given.
                url = H5UrlBuilder.INSTANCE.appendParam(url, "orderno", orderNo);
                url = H5UrlBuilder.INSTANCE.appendParam(url, "status", status);
                url = H5UrlBuilder.INSTANCE.appendParam(url, "globalStatus", globalStatus);
                final Bundle bundle =
                        H5UrlBuilder.INSTANCE.createWebOptions(url);
                bundle.putString("path", "/kyc/home");
                // The /kyc/home route goes in with the URL; the result returns to the hosting
                // Activity under request code 9.
                intent.putExtras(bundle);
                ((Activity) getContext()).startActivityForResult(intent, 9);
                EventTracker2.trackKycTypeSelectEntrance(3,sellCur,buyCur);
            } else {
                ToastManager.Companion.showToast(getContext().getString(R.string.base_network_error));
            }
        });
    }

    /**
     * Starts the service guide screen built from the sell currency, with plain startActivity and
     * no result.
     */
    private void bindHelpButton(String sellCurreny, String buyCurrency) {
        oneSubmitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(RemittanceHelper.buildServiceGuideIntent(getContext(), sellCurreny));
            }
        });
    }

    /**
     * Secondary link: its label is the map value for this key and a tap passes the order id to
     * listener.onDetailClick. Its look depends on whether the primary button is visible at bind
     * time: a transparent background next to a visible primary button, the rounded white
     * background when it stands alone.
     */
    private void bindDetailButton(String id, LinkedHashMap<String, String> buttonMap, String buttonLevelNo) {
        if (View.VISIBLE == oneSubmitLayout.getVisibility()) {
            orderDetail.setTextColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
            orderDetail.setBackgroundColor(0);
        } else {
            orderDetail.setTextColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
            orderDetail.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_white);
        }
        orderDetail.setVisibility(VISIBLE);
        orderDetail.setText(buttonMap.get(buttonLevelNo));
        orderDetail.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDetailClick(id);
            }
        });
    }

    /**
     * Restyles the primary button as an invitation button (own background, primary text colour,
     * leading icon) and opens the /invite/inviter H5 page in BaseH5Activity without a result. The
     * channel parameters shadow the fields of the same names.
     */
    private void bindInvitationButton(String sellCur, String buyCur, String channel, String outChannel) {
        oneSubmitLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.xtransfer_order_status_invitation_button));
        oneSubmit.setTextColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        oneSubmit.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_ic_invitation), null, null, null);
        // Dims the button to 60% opacity on press and restores it on release; returning false
        // leaves the event unconsumed, so the click listener still fires.
        oneSubmitLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    oneSubmitLayout.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                    oneSubmitLayout.setAlpha(1f);
                    break;
            }
            return false;
        });
        oneSubmitLayout.setOnClickListener(v -> {
            final Intent intent = new Intent(getContext(), BaseH5Activity.class);
            final String url =
                    H5UrlBuilder.INSTANCE.buildFullUrl(getContext(),
                            LoginSession.getUserId(getContext()), sellCur, buyCur,
                            channel, outChannel);
            final Bundle options = H5UrlBuilder.INSTANCE.createWebOptions(url);
            options.putString("path", "/invite/inviter");
            intent.putExtras(options);
            getContext().startActivity(intent);
        });
    }

    /**
     * Relays a finished account query to the listener together with the order data it belongs to.
     */
    public void onAccountQueried(OrderStatusData data, XAccountsQueryResponse response) {
        if (null != listener) {
            listener.onAccountQueried(data, response);
        }
    }


    /**
     * A pay tap is reported as listener.onTransferStart.
     */
    public void onPayClick() {
        if (listener != null) {
            listener.onTransferStart();
        }
    }

    public void onPaymentStart() {
        if (listener != null) {
            listener.onPaymentStart();
        }
    }

    public void onRetryStatus() {
        onRetry();
    }

    public void onRetry() {
        if (listener != null) {
            listener.onRetry();
        }
    }

    /**
     * Refresh is reported with the same onRetry callback that onRetry uses.
     */
    public void onRefresh() {
        if (listener != null) {
            listener.onRetry();
        }
    }

    /**
     * Preconditions: response.orderStatusData, its order and its history list are non-null, and
     * each history group's list has at least one item, because the last one is read with get(size
     * - 1).
     */
    public void showOrderStatus(OrderStatusResponse response) {
        // Stored before any branch, so the deferred supplement and resubmit handlers see this
        // response even when only a reload is triggered.
        this.orderStatusResponse = response;
        /**
         * 当处于正在转账状态且转账倒计为0时触发一次状态请求
         */
        if (TextUtils.equals(response.orderStatusData.globalStatus, "process_x_transferring") && 0 == response.orderStatusData.remainingTime) {
            // A transferring order whose countdown reached 0 is re-fetched by id instead of drawn;
            // nothing else on screen changes on this pass.
            loadOrderStatus(response.orderStatusData.id);
        } else {
            if (null != listener) {
                // The listener gets the data before any view is updated.
                listener.onStatusLoaded(response.orderStatusData);
            }

            setOrderTitleMessageData(response);

            orderProcessStatusView.bindOrderStatus(response);

            // The refund block shows only when refund data exists and the channel is not "omipay";
            // otherwise it is hidden, which also clears a block shown by an earlier response.
            if (null != response.orderStatusData.refund && !TextUtils.equals(response.orderStatusData.channel, "omipay")) {
                refundAccountView.setVisibility(VISIBLE);
                refundAccountView.bindAccount(response.orderStatusData.refund);
            } else {
                refundAccountView.setVisibility(GONE);
            }

            long remainingTime = response.orderStatusData.remainingTime;

            // A positive value starts the listener's countdown with that many units; 0 or a
            // negative value reports the countdown as ended.
            if (0 < remainingTime) {
                if (null != listener) {
                    listener.onCountdown(remainingTime);
                }
            } else {
                if (null != listener) {
                    listener.onCountdownEnd();
                }
            }

            List<OrderStatusHistoriesData> orderStatusHistoriesDatas = response.orderStatusData.orderStatusHistoriesData;
            final String id = response.orderStatusData.id;
            final String sellCur = response.orderStatusData.order.sellCur;
            final String buyCur = response.orderStatusData.order.buyCur;
            final String errMsg = response.orderStatusData.paymentErrorMsg;
            // Cached for the handlers that read these fields at tap time.
            orderNo = response.orderStatusData.orderNo;
            channel = response.orderStatusData.channel;
            outChannel = response.orderStatusData.outChannel;

            // Resets the primary button's look and hides both buttons before the loop, undoing
            // invitation styling from an earlier render; a button reappears only if some group
            // yields a key for it.
            oneSubmitLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.xtransfer_explorer_button_round_light));
            oneSubmit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            oneSubmitLayout.setVisibility(GONE);
            orderDetail.setVisibility(GONE);
            // Groups are walked in order and each may rebind the same two buttons, so the last
            // group that yields a key of a given kind sets its text and action. Only the last
            // group is flagged as last to buildActionMap.
            for (int i = 0; i < orderStatusHistoriesDatas.size(); i++) {
                OrderStatusHistoriesData orderStatusHistoriesData = orderStatusHistoriesDatas.get(i);
                List<OrderStatusHistoriesItemData> list = orderStatusHistoriesData.list;
                // Keys starting with "1" drive the primary button and keys starting with "2" drive
                // the detail link; other keys such as "status" and "globalStatus" are skipped by
                // the loop and read only as values.
                LinkedHashMap<String, String> buttonMap = OrderStatusTexts.buildActionMap(getContext(), sellCur, errMsg, list.get(list.size() - 1), i == orderStatusHistoriesDatas.size() - 1);
                for (String buttonLevelNo : buttonMap.keySet()) {
                    if (0 == buttonLevelNo.indexOf("1")) {
                        oneSubmitLayout.setVisibility(VISIBLE);
                        oneSubmit.setText(buttonMap.get(buttonLevelNo));
                        // Each suffix test needs lastIndexOf > 0, so a match at position 0 does
                        // not count. The multi-digit suffixes come first because "110" also has a
                        // "1" at index 1 and would otherwise reach the refund branch. Traced:
                        // "112" invitation, "111" KYC, "110" retry, "11" refund (its "11" sits
                        // only at 0), "12" payment, "13" confirm, "19" help.
                        if (0 < buttonLevelNo.lastIndexOf("12")) {
                            bindInvitationButton(sellCur, buyCur, channel, outChannel);
                        }
                        else if (0 < buttonLevelNo.lastIndexOf("11")) {
                            bindKycButton(sellCur, buyCur);
                        }
                        else if (0 < buttonLevelNo.lastIndexOf("10")) {
                            bindRetryAction();
                        }
                        else if (0 < buttonLevelNo.lastIndexOf("1")) {
                            EventTracker2.trackRemittanceClickRemittance(getContext());
                            bindRefundButton(response.orderStatusData);
                        } else if (0 < buttonLevelNo.lastIndexOf("2")) {
                            EventTracker2.trackRemittanceSubmitCredentials(getContext());
                            bindPaymentButton(response.orderStatusData);
                        } else if (0 < buttonLevelNo.lastIndexOf("3")) {
                            EventTracker2.trackRemittanceClickReorder();
                            bindConfirmAction();
                        } else if (0 < buttonLevelNo.lastIndexOf("4")) {
                            EventTracker2.trackRefundClickAddAccount();
                            bindAccountButton(id, sellCur);
                        } else if (0 < buttonLevelNo.lastIndexOf("5")) {
                            EventTracker2.trackRemittanceClickSupplementaryPayee();
                            bindSupplementInfoAction();
                        } else if (0 < buttonLevelNo.lastIndexOf("6")) {
                            EventTracker2.trackRemittanceAgainKyc();
                            // Passes the map's status and globalStatus values on to the KYC retry
                            // page.
                            bindKycRetryButton(sellCur, buyCur, buttonMap.get("status"), buttonMap.get("globalStatus"));
                        } else if (0 < buttonLevelNo.lastIndexOf("7")) {
                            EventTracker2.trackRemittanceAgainReceiptAccount();
                            bindAccountEditButton(id, sellCur, buyCur, errMsg);
                        } else if (0 < buttonLevelNo.lastIndexOf("8")) {
                            EventTracker2.trackRemittanceAgainCnyKyc();
                            bindResubmitIdentityAction();
                        } else if (0 < buttonLevelNo.lastIndexOf("9")) {
                            bindHelpButton(sellCur, buyCur);
                        }
                    } else if (0 == buttonLevelNo.indexOf("2")) {
                        EventTracker2.trackRemittanceClickInformation();
                        bindDetailButton(id, buttonMap, buttonLevelNo);
                    }
                }

                /**
                 * 曝光现汇进展页全流程事件，只在最后一组请求进行曝光
                 */
                if (i == orderStatusHistoriesDatas.size() - 1) {
                    // Order status is tracked once per render, for the last item of the last group
                    // only.
                    OrderStatusHistoriesItemData orderStatusHistoriesItemData = list.get(list.size() - 1);
                    EventTracker2.trackOrderStatus(getContext(), 1, sellCur, buyCur, orderStatusHistoriesItemData.status, orderStatusHistoriesItemData.globalStatus);
                }
            }
        }
    }

    /**
     * Same as the supplement handler but with the resubmit-identity prompt; the payment id is read
     * at tap time, and null data makes the tap do nothing.
     */
    private void bindResubmitIdentityAction() {
        oneSubmitLayout.setOnClickListener(v -> {
            if (listener != null && null != orderStatusResponse && null != orderStatusResponse.orderStatusData
                    && null != orderStatusResponse.orderStatusData.payment) {
                listener.onResubmitAccount(orderStatusResponse.orderStatusData.payment.getId(),
                        getResources().getString(R.string.xtransfer_resubmit_identify_certificate_message));
            }
        });
    }

    private void setOrderTitleMessageData(OrderStatusResponse response) {
        // getStatusTexts must return at least two entries: index 0 is the title and index 1 the
        // subtitle.
        CharSequence[] obs = OrderStatusTexts.getStatusTexts(getContext(), response);
        orderTitleMessageView.setTitleText(obs[0]);
        orderTitleMessageView.setSubTitleText(obs[1]);
        orderTitleMessageView.setSubTitleOnclickListener((new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the subtitle copies this response's order number.
                XTransferManager.getInstance().copyText(response.orderStatusData.orderNo);
            }
        }));

        boolean boo;
        // The beta AUD marker is on only for AUD sell orders in the confirming, user-transferring
        // or collection-waiting global states; e.g. AUD in "process_x_transferring" turns it off.
        if (TextUtils.equals(response.orderStatusData.order.sellCur, "AUD") &&
                (TextUtils.equals(response.orderStatusData.globalStatus, "process_x_confirming") ||
                        TextUtils.equals(response.orderStatusData.globalStatus, "process_x_user_transferring") ||
                        TextUtils.equals(response.orderStatusData.globalStatus, "process_x_user_collection_waiting"))){
            boo = true;
        }else{
            boo = false;
        }
        orderTitleMessageView.setBetaAUDViewStatus(boo);
    }

    /**
     * Errors and plain messages reach the listener through the same onMessage callback.
     */
    public void showErrorMessage(String msg) {
        showMessage(msg);
    }

    public void showMessage(String msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public void handleError(String msg) {
        super.show2();
        EventTracker2.trackRemittancePageStart((Activity) getContext());
        presenter.handleFailure(msg);
    }

    /**
     * Delegates the fetch to the presenter; showOrderStatus also calls this for a transferring
     * order at zero countdown.
     */
    public void loadOrderStatus(String orderId) {
        presenter.loadOrder(orderId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setListener(OrderStatusListener listener) {
        this.listener = listener;
    }


    /**
     * The listener hears about the refresh before the presenter gets the new data.
     */
    public void showStatusDetail(OrderStatusData data) {
        if (listener != null) {
            listener.onStatusRefresh();
        }
        presenter.updateStatus(data);
    }

    public void bindAccount(String orderId, Account account) {
        presenter.updateAccount(orderId, account);
    }

    /**
     * Passes countdown ticks straight to the progress view without re-rendering the rest of the
     * screen.
     */
    public void setRemainingTime(long time) {
        orderProcessStatusView.setRemainingTime(time);
    }

    /**
     * Only the fact of the edit is reported; the response is not passed on.
     */
    public void onAccountEdited(EditReceievAccountResponse response) {
        if (listener != null) {
            listener.onAccountEdited();
        }
    }

    /**
     * Callbacks from this view to its host. Several fire from button taps or from showOrderStatus,
     * and the rest are relayed from this view's public methods.
     */
    public interface OrderStatusListener {
        void onAccountQueried(OrderStatusData data, XAccountsQueryResponse response);

        void onSubmit();

        void onCountdown(final long remainingTime);

        void onCountdownEnd();

        void onRefund(final OrderStatusData data);

        void onRetry();

        void onStatusLoaded(final OrderStatusData data);

        void onStatusRefresh();

        void onTransferStart();

        void onPaymentStart();

        void onSubmitRetry();

        /**
         * This view passes the payment id and a localized prompt text as the two arguments.
         */
        void onResubmitAccount(final String accountId, final String orderId);

        void onDetailClick(final String orderId);

        void onAccountEdited();

        void onMessage(final String message);
    }
}
