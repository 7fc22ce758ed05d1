/*
 * Displays one remittance order. loadOrderDetail calls BaseView's show2 and then asks the
 * presenter to fetch the order, and the presenter replies through showDetail or onRequestFailed.
 * showDetail fills these in order: the title, then currency and amounts, then the refund and
 * receive account panels, then the platform transfer account and pay type, then the credentials,
 * then the cause and fund-source text. It finishes by logging the order status. Most account and
 * transfer panels are FrameLayout containers that get a layout inflated at runtime, picked by
 * currency code or account category. An optional OrderDetailCallback hears about resets and
 * failures.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.order.entity.detail.OrderDetailResponse;
import com.velreria.xtransfer.feature.remittance.order.ui.AccountMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.AlipayMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.CredentialsImageView;
import com.velreria.xtransfer.feature.remittance.order.ui.CurrencyPairMoneyMessage;
import com.velreria.xtransfer.feature.remittance.order.ui.OrderPayTypeView;
import com.velreria.xtransfer.feature.remittance.order.ui.OrderTitleMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferXCurrencyAccountView;

import java.util.List;

/**
 * 订单详情页
 */
public class OrderDetailView extends BaseView implements OrderDetailContractView {

    /**
     * Set in the constructor; every load goes through it.
     */
    private OrderDetailPresenter presenter;

    /**
     * 订单标题信息.
     */
    @BindView(R.id.view_order_title_message)
    OrderTitleMessageView orderTitleMessageView;

    /**
     * 币种、金额信息.
     */
    @BindView(R.id.view_currency_pair_money_message)
    CurrencyPairMoneyMessage currencyPairMoneyMessage;

    /**
     * 退款账户信息.
     */
    @BindView(R.id.view_refund_account_message)
    FrameLayout refundAccountMessageView;

    /**
     * 收款账户信息.
     */
    @BindView(R.id.view_receive_account_message)
    FrameLayout receiveAccountMessageView;

    /**
     * 汇款账户信息.
     */
    @BindView(R.id.layout_xcurrency_account)
    FrameLayout xcurrencyAccount;

    /**
     * 转账凭证.
     */
    @BindView(R.id.layout_credentials)
    FrameLayout credentials;

    /**
     * Shown only for orders with a transfer block; showDetail hides it otherwise.
     */
    @BindView(R.id.view_pay_type)
    OrderPayTypeView payTypeView;

    @BindView(R.id.view_transfer_message)
    TransferMessageView transferMessageView;

    /**
     * Optional host callback; each call site checks it for null, except
     * currencyPairMoneyMessage.setData, which receives it as is.
     */
    private OrderDetailCallback listener;

    public OrderDetailView(Context context) {
        this(context, null);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance creates its presenter at
     * construction time.
     */
    public OrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        presenter = new OrderDetailPresenterImpl(this);
    }

    /**
     * Adds the serial-number row to the credentials container; the caller clears that container
     * and makes it visible first.
     */
    private void addAlipayMessage(String value) {
        AlipayMessageView alipayMessageView = (AlipayMessageView) LayoutInflater.from(getContext())
                .inflate(R.layout.xtransfer_view_alipay_message, null);
        alipayMessageView.setValueText(value);

        credentials.addView(alipayMessageView);
    }

    /**
     * 显示订单标题
     */
    private void setOrderTitleMessageData(OrderDetailResponse data) {
        // Expects at least two entries: index 0 becomes the title and index 1 the subtitle.
        CharSequence[] texts = OrderStatusTexts.getDetailStatusTexts(getContext(), data);
        orderTitleMessageView.setTitleText(texts[0]);
        orderTitleMessageView.setSubTitleText(texts[1]);
    }

    /**
     * Forwards a load failure to the host; it does nothing when no listener is set.
     */
    public void onRequestFailed() {
        if (listener != null) {
            listener.onRequestFailed();
        }
    }

    /**
     * 加载订单详情成功.
     *
     * @param data 服务器请求到的数据
     */
    public void showDetail(OrderDetailResponse data) {
        // The host is told to reset its state before any field is refilled with the new order.
        if (listener != null) {
            listener.onDataReset();
        }

        setOrderTitleMessageData(data);

        // data, orderDetailData and order must all be non-null here, or the method throws
        // NullPointerException.
        Order order = data.orderDetailData.order;
        currencyPairMoneyMessage.setData(listener, data);

        /**
         * 显示退款账户信息（omipay 渠道除外）
         */
        if (data.orderDetailData.refund != null && !TextUtils.equals(data.orderDetailData.channel, "omipay")) {
            // The refund panel is chosen by the order's sellCur, while the receive panel below
            // uses buyCur.
            showRefundAccount(data.orderDetailData.refund, data.orderDetailData.order.sellCur);
        }

        /**
         * 显示收款账户信息
         */
        showReceiveAccount(data.orderDetailData.payment, order.buyCur, data.orderDetailData.relationship);

        /**
         * 转账类型的订单显示平台指定的转账账户，否则隐藏支付方式。
         */
        if (data.orderDetailData.transfer != null) {
            // A transfer block means the platform's designated account and the pay type are shown.
            showTransferAccount(data);
        } else {
            payTypeView.setVisibility(View.GONE);
        }

        /**
         * 显示转账凭证.
         */
        showCredentials(data);

        /**
         * 显示转账事由、来源
         */
        transferMessageView.setCauseValueText(getContext().getResources().getString(R.string.xtransfer_transfer_cause), data.orderDetailData.remark);
        // Both text rows take a fixed label string plus the value from the response.
        transferMessageView.setFundsValueText(getContext().getResources().getString(R.string.xt_remit_fund_source), data.orderDetailData.fundsSource);

        /**
         * 记录当前订单状态
         */
        EventTracker2.trackOrderStatusInformation(getContext(), order.sellCur, order.buyCur, data.orderDetailData.status, data.orderDetailData.globalStatus);
    }

    /**
     * Clears and shows the transfer-account container, then inflates one layout. The alipay
     * category gets the alipay layout. Otherwise the layout is chosen by sellCur. EUR and AUD pass
     * orderNo as the extra value, JPY passes depositCode, and any other currency gets the bank
     * layout with an empty string. For example, sellCur "JPY" inflates the jpy layout and passes
     * depositCode. sellCur must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public void showTransferAccount(OrderDetailResponse data) {
        payTypeView.setVisibility(View.VISIBLE);

        View view = null;
        xcurrencyAccount.removeAllViews();
        xcurrencyAccount.setVisibility(View.VISIBLE);

        if(TextUtils.equals(data.orderDetailData.transfer.getCategory(), "alipay")){
            view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_transfer_xcurrency_alipay, null);
        }
        else {
            switch (data.orderDetailData.order.sellCur) {
                default:
                    /**
                     * 其他币种显示银行转账信息.
                     */
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_transfer_xcurrency_bank, null);
                    ((TransferXCurrencyAccountView) view).setData(data.orderDetailData.transfer, "");
                    break;
                case "EUR":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_transfer_xcurrency_eur, null);
                    ((TransferXCurrencyAccountView) view).setData(data.orderDetailData.transfer, data.orderDetailData.orderNo);
                    break;
                case "JPY":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_transfer_xcurrency_jpy, null);
                    ((TransferXCurrencyAccountView) view).setData(data.orderDetailData.transfer, data.orderDetailData.depositCode);
                    break;
                case "AUD":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_transfer_xcurrency_aud, null);
                    ((TransferXCurrencyAccountView) view).setData(data.orderDetailData.transfer, data.orderDetailData.orderNo);
                    break;
            }
        }

        // Each branch above assigns view. The inflated layout must be a
        // TransferXCurrencyAccountView for the casts to succeed.
        if (view != null) {
            ((TransferXCurrencyAccountView) view).setTitleInfo(getResources().getString(R.string.xtransfer_account_designated_by_the_platform), "", "");

            xcurrencyAccount.addView(view);

            /**
             * 如果账单存在转账流水号那么我们直接显示已经转账
             */
            if(!TextUtils.isEmpty(data.orderDetailData.serialNumber)) {
                // A serial number takes priority over the category. The text variants pass -1
                // where the icon variants pass a drawable id.
                payTypeView.setData(getContext().getResources().getString(R.string.xtransfer_alipay_transfer), -1, getContext().getString(R.string.xtransfer_already_transfer));
            }
            else {
                //不存在转账类型时显示银行转账
                if(TextUtils.isEmpty(data.orderDetailData.transfer.getCategory())) {
                    payTypeView.setData(getContext().getResources().getString(R.string.xtransfer_bank_transfer), -1, getContext().getString(R.string.xtransfer_already_transfer));
                }
                else {
                    // Lower-casing lets mixed-case categories match, so "PayID" becomes "payid"
                    // and shows the payid icon. Any unlisted category falls back to the
                    // bank-transfer text.
                    switch (data.orderDetailData.transfer.getCategory().toLowerCase()) {
                        case "poli":
                            payTypeView.setData(null, R.drawable.xtransfer_xtransfer_transfer_type_poli, getContext().getString(R.string.xtransfer_already_transfer));
                            break;
                        case "payid":
                            payTypeView.setData(null, R.drawable.xtransfer_xtransfer_transfer_type_payid, getContext().getString(R.string.xtransfer_already_transfer));
                            break;
                        default:
                            payTypeView.setData(getContext().getResources().getString(R.string.xtransfer_bank_transfer), -1, getContext().getString(R.string.xtransfer_already_transfer));
                            break;
                    }
                }
            }
        }
    }

    /**
     * The serial number wins over attachments: with a serial number present, only the alipay
     * message row is shown and the attachments are ignored. A null or empty attachment list leaves
     * the container untouched.
     */
    public void showCredentials(OrderDetailResponse data) {
        if (!TextUtils.isEmpty(data.orderDetailData.serialNumber)) {
            credentials.removeAllViews();
            credentials.setVisibility(View.VISIBLE);
            addAlipayMessage(data.orderDetailData.serialNumber);
        } else {
            if (data.orderDetailData.attachment != null && data.orderDetailData.attachment.size() > 0) {
                credentials.removeAllViews();
                credentials.setVisibility(View.VISIBLE);
                showCredentialsImages(data.orderDetailData.attachment);
            }
        }
    }

    /**
     * show2 runs before the request is issued, so the base view's state changes before the result
     * arrives.
     */
    public void loadOrderDetail(String orderNo) {
        super.show2();
        presenter.loadOrderDetail(orderNo);
    }


    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setListener(OrderDetailCallback listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks. In this class, onRequestFailed fires after a failed load and onDataReset
     * fires at the start of each showDetail.
     */
    public interface OrderDetailCallback {

        public void onRequestFailed();

        /**
         * 当数据被重置的时候，这个时候我们应该将现场数据，重置为默认值
         */
        void onDataReset();

        void onViewReady();

        void onRetry();
    }

    /**
     * 显示退款账户信息.
     */
    private void showRefundAccount(Account account, String currencyCode) {
        // Layout by currency: CNY uses the cn layout for alipay accounts and the hk layout for
        // others. HKD, JPY, KRW and EUR each get their own layout, and any other code adds
        // nothing. currencyCode must be non-null for the switch.
        View view = null;
        if (account != null) {
            switch (currencyCode) {
                case "CNY":
                    if(TextUtils.equals(account.getCategory(), "alipay")) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_cn, null);
                    }
                    else {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_hk, null);
                    }
                    break;
                case "HKD":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_hk, null);
                    break;
                case "JPY":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_jp, null);
                    break;
                case "KRW":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_kr, null);
                    break;
                case "EUR":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_eu, null);
                    break;
                default:
                    break;
            }

            // The container becomes visible even when no layout matched the currency.
            refundAccountMessageView.setVisibility(View.VISIBLE);

            if (view != null) {
                refundAccountMessageView.addView(view);
                // Only AccountMessageView layouts get the account data; this refund panel passes
                // false where the receive panel passes true.
                if (view instanceof AccountMessageView) {
                    ((AccountMessageView) view).setData(account, false);
                }
            }
        }
    }

    /**
     * 显示收款账户信息.
     */
    private void showReceiveAccount(Account account, String currencyCode, String relationshipString) {
        // Like the refund panel, but CNY non-alipay accounts use the cn_bank layout and EUR has no
        // case. Container visibility is never changed here. A null account leaves the panel
        // untouched.
        View view = null;
        if (account != null) {
            switch (currencyCode) {
                case "CNY":
                    if(TextUtils.equals(account.getCategory(), "alipay")) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_cn, null);
                    }
                    else {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_cn_bank, null);
                    }
                    break;
                case "HKD":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_hk, null);
                    break;
                case "JPY":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_jp, null);
                    break;
                case "KRW":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_kr, null);
                    break;
                default:
                    break;
            }

            if (view != null) {
                receiveAccountMessageView.addView(view);
            }

            // instanceof is false for a null view, so no separate null check is needed before the
            // data and relationship are set.
            if (view instanceof AccountMessageView) {
                ((AccountMessageView) view).setData(account, true);
                ((AccountMessageView) view).setRelationshipValue(relationshipString);
            }
        }
    }

    /**
     * Builds a display-only credentials image block with the transfer-credential title. It hides
     * the extra controls, passes the URL list, and appends the block to the credentials container.
     */
    private void showCredentialsImages(List<String> urls) {
        CredentialsImageView view = (CredentialsImageView) LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_credentials_image, null);
        view.setOnlyShow(true);
        view.setTitleText(getContext().getResources().getString(R.string.xtransfer_transfer_cre));
        view.hideHow();
        view.setPictureData(urls);
        view.hideExImage();

        credentials.addView(view);
    }
}
