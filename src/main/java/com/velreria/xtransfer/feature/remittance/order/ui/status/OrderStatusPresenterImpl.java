/*
 * Sends the order status screen's network requests and turns each outcome into a call on
 * OrderStatusView. loadOrder syncs the order first and, on success, hands the order number back
 * through showErrorMessage; handleFailure fetches the status itself and passes the parsed
 * OrderStatusResponse to showOrderStatus; updateAccount sends an edited receiving account;
 * updateStatus asks AccountQueryService for accounts. Failures go through ResponseErrorHandler's
 * handleLoginExpired and isStatus10025 before the view is told to retry or refresh. The view is
 * bound to this presenter in the constructor, and stop releases the calls held in fields.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.status;

import com.velreria.account.AccountQueryService;
import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.account.xaccount.XAccountsQueryResponse;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.order.entity.edit_receiev_account.EditReceievAccountRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.edit_receiev_account.EditReceievAccountResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusData;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.status.OrderStatusResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.status.SyncOrderStatusRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.status.SyncOrderStatusResponse;
import com.velreria.xtransfer.feature.remittance.order.source.EditReceievAccountCall;
import com.velreria.xtransfer.feature.remittance.order.source.OrderStatusCall;
import com.velreria.xtransfer.feature.remittance.order.source.SyncOrderStatusCall;
import com.velreria.xtransfer.feature.remittance.order.source.OrderQueryCall;

import velreria.setting.feature.currency.CurrencySettings;

/**
 * Presenter for the order status screen; each request kind keeps at most one call in flight,
 * releasing the previous one before starting a new one.
 */
public class OrderStatusPresenterImpl extends ResponseErrorHandler implements OrderStatusPresenter {

    private OrderStatusCall orderStatusCall;
    private EditReceievAccountCall editAccountCall;
    private OrderQueryCall queryCall;
    private SyncOrderStatusCall syncStatusCall;
    private OrderStatusView statusView;
    /**
     * One instance serves every updateStatus call; unlike the call fields it is never replaced or
     * cleared.
     */
    private AccountQueryService accountQuery;

    public OrderStatusPresenterImpl(OrderStatusView orderStatusView) {
        this.statusView = orderStatusView;
        // The view receives this presenter before anything else is set up, so view and presenter
        // refer to each other from here on.
        statusView.setPresenter(this);
        // Built once per presenter, so the request parameters (user, country, location) are those
        // present at construction time.
        accountQuery = new AccountQueryService(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(orderStatusView.getContext(), LoginSession.getUserId(orderStatusView.getContext()), XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(orderStatusView.getContext())));
    }

    /**
     * Shows a one-button dialog; the cancel label is empty, and only confirming forwards the order
     * number to the view.
     */
    private void showIdentityFailedDialog(final String orderNo) {
        // The body text is a format string whose one argument is filled with the xtransfer_au
        // string; the title and button label come from resources.
        final TextDialog textDialog = new TextDialog(statusView.getContext(), statusView.getContext().getResources().getString(R.string.xtransfer_identity_verification_failed),
                String.format(statusView.getContext().getResources().getString(R.string.xtransfer_kyc_country_process_status_content), statusView.getContext().getResources().getString(R.string.xtransfer_au)), statusView.getContext().getResources().getString(R.string.xtransfer_know), "");
        textDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                // The dialog is dismissed before the view reacts to the order number.
                textDialog.dismiss();
                statusView.showMessage(orderNo);
            }

            @Override
            public void onCancel() {

            }
        });
        textDialog.show();
    }

    /**
     * 获取订单信息
     */
    @Override
    public void loadOrder(final String orderNo) {
        // Releasing the previous sync call first means only the latest request can deliver a
        // callback to the view.
        if (syncStatusCall != null) {
            syncStatusCall.release();
            syncStatusCall = null;
        }

        SyncOrderStatusRequest request = new SyncOrderStatusRequest(statusView.getContext());
        // The order number is set before execute at the end of this method sends the request.
        request.orderNo = orderNo;
        syncStatusCall = new SyncOrderStatusCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response object is ignored on success; only the order number goes to the
                // view.
                statusView.showErrorMessage(orderNo);
            }

            @Override
            public void onFailure(String errorJson) {
                // An expired login takes priority over the 10025 check, so that status is only
                // acted on for a session that is still valid.
                if (handleLoginExpired(errorJson)) {
                    // An expired login and any error other than 10025 both end in onRetryStatus;
                    // only 10025 opens the identity dialog, after onPayClick.
                    statusView.onRetryStatus();
                } else {
                    if (isStatus10025(errorJson)) {
                        statusView.onPayClick();
                        showIdentityFailedDialog(orderNo);
                    } else {
                        statusView.onRetryStatus();
                    }
                }
            }
        }, new SyncOrderStatusResponse());
        syncStatusCall.execute();
    }

    /**
     * 获取订单状态
     */
    @Override
    public void handleFailure(final String orderNo) {
        // Any earlier status call is dropped here, so a stale response cannot overwrite a newer
        // one.
        if (orderStatusCall != null) {
            orderStatusCall.release();
            orderStatusCall = null;
        }

        OrderStatusRequest request = new OrderStatusRequest(statusView.getContext());
        request.orderNo = orderNo;

        orderStatusCall = new OrderStatusCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // The cast relies on the OrderStatusResponse converter passed to this call below.
                OrderStatusResponse status = (OrderStatusResponse) response;                // 显示内容
                statusView.showOrderStatus(status);
            }

            @Override
            public void onFailure(String errorJson) {
                // The retry callback runs whether or not the failure was an expired login.
                handleLoginExpired(errorJson);
                statusView.onRetry();
            }
        }, new OrderStatusResponse());
        orderStatusCall.execute();
    }

    /**
     * 编辑收款账户信息
     */
    @Override
    public void updateAccount(String orderId, Account account) {
        if (editAccountCall != null) {
            editAccountCall.release();
            editAccountCall = null;
        }

        EditReceievAccountRequest request = new EditReceievAccountRequest(statusView.getContext());
        request.orderId = orderId;
        // The whole Account goes on the request as payment, next to the order id.
        request.payment = account;

        editAccountCall = new EditReceievAccountCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // The parsed response is cast to the type of the EditReceievAccountResponse
                // converter passed below and handed to the view.
                statusView.onAccountEdited((EditReceievAccountResponse)  response);
            }

            @Override
            public void onFailure(String errorJson) {
                // Any failure, including an expired login, is reported to the view the same way;
                // the error content is not inspected.
                statusView.onPaymentStart();
            }
        }, new EditReceievAccountResponse());
        editAccountCall.execute();
    }

    @Override
    public void stop() {
        // The sync call created in loadOrder is not released here, and the account query has no
        // handle, so their callbacks can still reach the view after stop.
        if (orderStatusCall != null) {
            // Each field is nulled after release, so a second stop, or a later request of the same
            // kind, finds nothing left to release.
            orderStatusCall.release();
            orderStatusCall = null;
        }

        if (editAccountCall != null) {
            editAccountCall.release();
            editAccountCall = null;
        }

        if (queryCall != null) {
            queryCall.release();
            queryCall = null;
        }
    }

    @Override
    public void start() {

    }

    /**
     * Queries by the order's sell currency, channel and order number, all read from the given
     * data.
     */
    @Override
    public void updateStatus(final OrderStatusData data){
        // The data must carry a non-null order; a null data or order throws before any request is
        // sent.
        accountQuery.query(data.order.sellCur, data.channel, data.orderNo, new AccountQueryService.AccountQueryCallback<XAccountsQueryResponse>() {

            @Override
            public void onSuccess(XAccountsQueryResponse response) {
                // The data captured by this callback goes back to the view together with the
                // account response, so the view gets both in one call.
                statusView.onAccountQueried(data, response);
            }

            @Override
            public void onFailure(String errorJson) {
                // As in handleFailure, onRefresh runs whatever handleLoginExpired decides.
                handleLoginExpired(errorJson);
                statusView.onRefresh();
            }
        });
    }
}
