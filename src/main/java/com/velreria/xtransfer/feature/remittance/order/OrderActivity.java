/*
 * Runs one order from confirmation through payment to status, keeping at most one of seven child
 * views visible through showOnly. onCreate binds every listener, then starts in the confirm view
 * when request data is in the Intent, or with loadStatus for the order id extra. orderId and
 * statusData are shared by all callbacks: orderId changes on submit and on each status load,
 * statusData only in onStatusLoaded, and several callbacks read statusData.order, so they need a
 * status loaded first. One CountDownTimer, started by the status view, feeds the seconds left to
 * three views and reloads the status when it ends.
 */
package com.velreria.xtransfer.feature.remittance.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.remittance.account.AccountActivity;
import com.velreria.xtransfer.feature.remittance.account.AccountNavigator;
import com.velreria.account.entity.account.xaccount.XAccountsQueryResponse;
import com.velreria.xtransfer.feature.remittance.entity.ConfirmOrderRequestData;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusData;
import com.velreria.xtransfer.feature.remittance.order.ui.ConfirmOrderCompleteView;
import com.velreria.xtransfer.feature.remittance.order.ui.cancel_transfer.CancelTransferView;
import com.velreria.xtransfer.feature.remittance.order.ui.confirm_order.ConfirmOrderView;
import com.velreria.xtransfer.feature.remittance.order.ui.detail.OrderDetailView;
import com.velreria.xtransfer.feature.remittance.order.ui.status.OrderStatusView;
import com.velreria.xtransfer.feature.remittance.order.ui.transfer_kubao.TransferKuBaoView;
import com.velreria.xtransfer.feature.remittance.order.ui.transfer_xcurrency.TransferXCurrencyView;

import velreria.base.feature.BaseAppConfigActivity;
import velreria.base.feature.BaseViewModel;
import velreria.base.feature.ui.toolbar.CommonToolBar;
import velreria.base.feature.util.OrderKeys;

/**
 * 订单流程页：确认下单 → 支付（转账凭证 / 酷宝） → 订单状态，以及订单详情和取消转账。
 * 一次只显示其中一个视图：Intent 带 CONFIRM_ORDER_REQUEST_DATA 时从确认下单开始，带订单号时显示订单状态。
 */
public class OrderActivity extends BaseAppConfigActivity<BaseViewModel> {

    private ConfirmOrderView confirmOrderView;
    private TransferXCurrencyView transferXCurrencyView;
    private TransferKuBaoView transferKuBaoView;
    private OrderStatusView orderStatusView;
    private OrderDetailView orderDetailView;
    private CancelTransferView cancelTransferView;
    private ConfirmOrderCompleteView completeView;
    /**
     * Cancel entry; only updateCancelEntry makes it visible, and the paths that open the cancel or
     * detail view hide it themselves.
     */
    private TextView cancelEntry;

    /**
     * Current order id, set from the Intent, on submit and on every status load, and read by later
     * reloads, detail retries, the cancel view and the account pages.
     */
    private String orderId;
    /**
     * Latest loaded status, null until onStatusLoaded first runs; updateCancelEntry and
     * onTransferStart check for null, while the account-page callbacks read it directly and so
     * need a status loaded first.
     */
    private OrderStatusData statusData;
    /**
     * Only one timer exists at a time: startCountdown cancels the old one, onCountdownEnd cancels
     * and clears it, and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmOrderView = findViewById(R.id.confirm_order_view);
        transferXCurrencyView = findViewById(R.id.transfer_xcurrency_view);
        transferKuBaoView = findViewById(R.id.transfer_kubao_view);
        orderStatusView = findViewById(R.id.order_status_view);
        orderDetailView = findViewById(R.id.order_detail_view);
        cancelTransferView = findViewById(R.id.cancel_transfer_view);
        completeView = findViewById(R.id.confirm_order_complete_view);
        cancelEntry = findViewById(R.id.order_cancel);
        CommonToolBar toolBar = findViewById(R.id.order_toolbar);
        toolBar.setBackResource(R.drawable.base_svg_back_left);
        toolBar.setOnBackClickListener(v -> onBackPressed());
        // Opening the cancel flow hides the entry and every child view, then hands the current
        // orderId to the cancel view; back or onKeepTransfer returns to the status view.
        cancelEntry.setOnClickListener(v -> {
            cancelEntry.setVisibility(View.GONE);
            showOnly(null);
            cancelTransferView.setTransferId(orderId);
        });
        // Listeners are bound before the first load below starts, so a callback from that load
        // already finds its listener.
        bindListeners();

        // The presence of this Serializable extra alone picks the start view; IS_XTRANSFER_CURSOR
        // defaults to true when absent.
        ConfirmOrderRequestData requestData =
                (ConfirmOrderRequestData) getIntent().getSerializableExtra("CONFIRM_ORDER_REQUEST_DATA");
        if (requestData != null) {
            // 用户在汇出一侧输入金额时，收款金额随汇率重算
            confirmOrderView.bindOrderData(requestData, getIntent().getBooleanExtra("IS_XTRANSFER_CURSOR", true));
            showOnly(confirmOrderView);
        } else {
            // Without request data the order id extra is used; if it is missing too, null reaches
            // loadStatus and becomes orderId.
            loadStatus(getIntent().getStringExtra(OrderKeys.orderIdKey));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xtransfer_activity_order;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void onConfigLoaded(boolean success) {
    }

    @Override
    public void onAgreementChanged(boolean agree) {
    }

    @Override
    public void onConfigComplete() {
    }

    @Override
    protected int getAppType() {
        return 2;
    }

    @Override
    protected String getModuleName() {
        return "xtransfer";
    }

    @Override
    protected boolean isAppConfigEnabled() {
        return false;
    }

    /** Hides every view but the given one (null hides all), then shows it. */
    private void showOnly(BaseView view) {
        BaseView[] views = {confirmOrderView, transferXCurrencyView, transferKuBaoView, orderStatusView,
                orderDetailView, cancelTransferView, completeView};
        // Only views currently VISIBLE get hide(), and the target is skipped and shown afterwards
        // with show2; for example showOnly(orderStatusView) while the confirm view is up calls
        // confirmOrderView.hide() and then orderStatusView.show2(), leaving the other five
        // untouched.
        for (BaseView v : views) {
            if (v != view && v.getVisibility() == View.VISIBLE) {
                v.hide();
            }
        }
        if (view != null) {
            view.show2();
        }
    }

    /** Syncs the order with its channel, then shows its status (OrderStatusView asks for it through onMessage). */
    private void loadStatus(String id) {
        // orderId is stored before the view starts loading, so any callback the load triggers
        // reads the new id.
        orderId = id;
        orderStatusView.loadOrderStatus(id);
    }

    private void bindListeners() {
        confirmOrderView.setListener(new ConfirmOrderView.ConfirmOrderListener() {
            @Override
            public void onReturnHome() {
                finish();
            }

            @Override
            public void onOrderSubmitted(String id, String source, long delay) {
                // The new order id is kept so the complete view's primary button can load its
                // status through loadStatus.
                orderId = id;
                showOnly(completeView);
                completeView.showResult(source, "", "", 0);
            }
        });
        completeView.setListener(new ConfirmOrderCompleteView.OnCompleteActionListener() {
            @Override
            public void onPrimaryClick() {
                loadStatus(orderId);
            }

            @Override
            public void onSecondaryClick() {
                // RESULT_OK tells the caller the order changed; HistoryOrderActivity, for one,
                // then calls loadOrders with an empty id.
                setResult(RESULT_OK);
                finish();
            }
        });
        orderStatusView.setListener(new StatusListener());
        transferXCurrencyView.setListener(new TransferXCurrencyView.ViewListener() {
            @Override
            public void onCancelled() {
                orderStatusView.show2();
            }

            @Override
            public void onCredentialsConfirmed(String type) {
                // The confirmed credential type is shown on the complete view, whose primary
                // button then reloads the status.
                showOnly(completeView);
                completeView.showResult(type, "", "", 0);
            }

            @Override
            public void onAccountShown() {
            }

            @Override
            public void onAccountReset() {
                Toast.makeText(OrderActivity.this, R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
                orderStatusView.show2();
            }
        });
        transferKuBaoView.setListener(new TransferKuBaoView.TransferKuBaoListener() {
            @Override
            public void onTransferSuccess() {
                showOnly(completeView);
                completeView.showResult("FROM_BANK_PAY", "", "", 0);
            }

            @Override
            public void onGiveUpTransfer() {
                orderStatusView.show2();
            }

            @Override
            public void onChangePayWay() {
                // Reads statusData.order directly, so a status must have loaded; the Account
                // chosen on that page comes back through onActivityResult and is bound to the
                // KuBao view while that view is visible.
                AccountNavigator.startAccountPageForChannels(OrderActivity.this,
                        statusData.order.sellCur, statusData.order.buyCur);
            }

            @Override
            public void onTransferFailed() {
            }
        });
        orderDetailView.setListener(new OrderDetailView.OrderDetailCallback() {
            @Override
            public void onRequestFailed() {
                Toast.makeText(OrderActivity.this, R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
                // After the tip, onBackPressed decides: it returns to the status view if the
                // detail view is visible, otherwise it leaves the page.
                onBackPressed();
            }

            @Override
            public void onDataReset() {
            }

            @Override
            public void onViewReady() {
            }

            @Override
            public void onRetry() {
                orderDetailView.loadOrderDetail(orderId);
            }
        });
        cancelTransferView.setListener(new CancelTransferView.CancelTransferCallback() {
            @Override
            public void onCancelSuccess() {
                // RESULT_OK is set before reloading so the caller learns of the change even if the
                // user leaves straight after.
                setResult(RESULT_OK);
                loadStatus(orderId);
            }

            @Override
            public void onCancelFailure() {
            }

            @Override
            public void onKeepTransfer() {
                // updateCancelEntry must follow showOnly, since it only shows the entry while the
                // status view is visible.
                showOnly(orderStatusView);
                updateCancelEntry();
            }
        });
    }

    /** A transfer may be cancelled until it has been paid. */
    private void updateCancelEntry() {
        // All three must hold: a status has loaded, the status view is VISIBLE, and globalStatus
        // equals process_x_transferring, where TextUtils.equals treats a null status as unequal.
        // After onDetailClick, for example, the status view is hidden, so the entry stays hidden.
        boolean cancellable = statusData != null && orderStatusView.getVisibility() == View.VISIBLE
                && TextUtils.equals(statusData.globalStatus, "process_x_transferring");
        cancelEntry.setVisibility(cancellable ? View.VISIBLE : View.GONE);
    }

    private void startCountdown(long seconds) {
        // The previous timer is cancelled first, so a new countdown never runs alongside an old
        // one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Seconds become milliseconds with a one-second tick; each tick truncates by integer
        // division, so 4500 ms left is shown as 4.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                orderStatusView.setRemainingTime(left);
                transferKuBaoView.updateRemainTime(left);
                // All three views get every tick whether or not they are visible.
                transferXCurrencyView.setTitleMessageData(left);
            }

            @Override
            public void onFinish() {
                // When the time runs out the status is fetched again instead of showing zero.
                loadStatus(orderId);
            }
        };
        countDownTimer.start();
    }

    /**
     * Receives OrderStatusView's callbacks and routes them to the other views or to account pages,
     * reading and writing the activity's orderId, statusData and countDownTimer.
     */
    private class StatusListener implements OrderStatusView.OrderStatusListener {
        @Override
        public void onAccountQueried(OrderStatusData data, XAccountsQueryResponse response) {
            // The transfer view is shown before it is bound; its title starts from the status's
            // remainingTime until the next timer tick replaces it.
            showOnly(transferXCurrencyView);
            transferXCurrencyView.bindOrder(data, response);
            transferXCurrencyView.setTitleMessageData(data.remainingTime);
        }

        @Override
        public void onSubmit() {
            // 重新下单：回到汇款首页
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onCountdown(long remainingTime) {
            startCountdown(remainingTime);
        }

        @Override
        public void onCountdownEnd() {
            // Cancelling and clearing the timer stops both further ticks and onFinish, so no
            // automatic reload follows; the status view is set to 0 directly.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            orderStatusView.setRemainingTime(0);
        }

        @Override
        public void onRefund(OrderStatusData data) {
            // 人民币订单经酷宝从用户本人的银行卡扣款；还没有这张卡时先去选卡
            showOnly(transferKuBaoView);
            transferKuBaoView.updateRemainTime(data.remainingTime);
            // The KuBao view is shown even without refund data; the account page then opens over
            // it, and because the view stays visible, the returned Account is bound to it in
            // onActivityResult.
            if (data.refund != null) {
                transferKuBaoView.bindOrder(data, data.refund);
            } else {
                AccountNavigator.startAccountPageForChannels(OrderActivity.this, data.order.sellCur, data.order.buyCur);
            }
        }

        @Override
        public void onRetry() {
            Toast.makeText(OrderActivity.this, R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStatusLoaded(OrderStatusData data) {
            // The loaded status replaces the shared one and its id replaces orderId, so later
            // reloads use the id carried by the data.
            statusData = data;
            orderId = data.id;
            showOnly(orderStatusView);
            updateCancelEntry();
        }

        @Override
        public void onStatusRefresh() {
        }

        @Override
        public void onTransferStart() {
            if (statusData != null) {
                orderStatusView.showStatusDetail(statusData);
            }
        }

        @Override
        public void onPaymentStart() {
            Toast.makeText(OrderActivity.this, R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSubmitRetry() {
            // Reads statusData.order directly, so a loaded status is required; orderId identifies
            // the order on the refund account page.
            AccountNavigator.startRefundAccountPage(OrderActivity.this, orderId, statusData.order.sellCur);
        }

        @Override
        public void onResubmitAccount(String accountId, String message) {
            // The message is shown as a toast before the supply page opens with the loaded
            // status's currencies, payment, channel and outChannel, so statusData must be loaded.
            Toast.makeText(OrderActivity.this, message, Toast.LENGTH_SHORT).show();
            AccountNavigator.startFirstAccountForSupply(OrderActivity.this, statusData.order.buyCur,
                    statusData.order.sellCur, null, statusData.payment, statusData.channel,
                    statusData.outChannel, false, 0);
        }

        @Override
        public void onDetailClick(String id) {
            // Like the cancel entry, this hides the entry and every view before the detail view
            // loads; back then returns to the status view.
            cancelEntry.setVisibility(View.GONE);
            showOnly(null);
            orderDetailView.loadOrderDetail(id);
        }

        @Override
        public void onAccountEdited() {
            loadStatus(orderId);
        }

        @Override
        public void onMessage(String message) {
            // 同步完成（或用户确认提示）后加载订单状态
            orderStatusView.handleError(message);
        }
    }

    /**
     * The Account extra is read first, then request codes are matched in order; only when none of
     * 1004, 1005, 1006 and 1002 matches does it fall to the Account checks, which bind to the
     * KuBao view while it is visible, else to the status view, and with no Account a RESULT_OK
     * with a known order reloads. For example, code 1005 with RESULT_CANCELED does nothing even if
     * an Account came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing Intent or extra yields a null account.
        Account account = data != null ? (Account) data.getSerializableExtra(AccountActivity.resultAccountKey) : null;
        if (requestCode == 1004 || requestCode == 1006) {
            if (resultCode == RESULT_OK) {
                // Codes 1004 and 1006 share one handler, and the picture result only reaches the
                // transfer view on RESULT_OK.
                transferXCurrencyView.onPictureAdded(data);
            }
        } else if (requestCode == 1005) {
            if (resultCode == RESULT_OK) {
                transferXCurrencyView.onPictureSelected(data);
            }
        } else if (requestCode == 1002) {
            // 退款账户已加到订单上（结果码 1002）
            if (account != null) {
                // For 1002 only a returned Account matters; the result code is not checked.
                loadStatus(orderId);
            }
        } else if (account != null && transferKuBaoView.getVisibility() == View.VISIBLE) {
            // 酷宝换卡
            transferKuBaoView.bindOrder(statusData, account);
        } else if (account != null) {
            // 修改收款账户
            orderStatusView.bindAccount(orderId, account);
        } else if (orderId != null && resultCode == RESULT_OK) {
            // Reached only with no Account; a null orderId skips the reload.
            loadStatus(orderId);
        }
    }

    @Override
    public void onBackPressed() {
        // Each child may consume back; with short-circuit ||, the first that returns true stops
        // the later ones from being asked.
        if (confirmOrderView.isLoading() || transferKuBaoView.handleBack()
                || transferXCurrencyView.isBackHandled()) {
            return;
        }
        // The detail and cancel views sit over the status flow, so back returns to the status view
        // and re-checks the cancel entry instead of leaving.
        if (orderDetailView.getVisibility() == View.VISIBLE || cancelTransferView.getVisibility() == View.VISIBLE) {
            showOnly(orderStatusView);
            updateCancelEntry();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer first keeps onTick and onFinish from reaching views after they are
        // released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        confirmOrderView.release();
        transferXCurrencyView.release();
        transferKuBaoView.release();
        orderStatusView.release();
        orderDetailView.release();
        cancelTransferView.release();
        completeView.release();
        super.onDestroy();
    }
}
