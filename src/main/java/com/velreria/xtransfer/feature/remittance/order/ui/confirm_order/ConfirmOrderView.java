/*
 * Drives the order-confirmation screen of a remittance. It binds an order into the money summary,
 * a rate note and a currency-specific receiving-account panel. It then waits for the presenter's
 * callbacks to enable submission. show2 shows the spinner and asks the presenter to load rates.
 * bindOrderData builds confirmRequest and records the channel, and onTransferSourceLoaded uses
 * that channel to fetch cached options and wire popups that write the user's choices into
 * confirmRequest.data. A tap on submit validates those required choices and hands the request back
 * to the presenter, whose callbacks close the flow through dialogs or the listener. Shared
 * activity flags live in the static ActivityState.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.confirm_order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.popup.CategoryPopup;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.ActivityState;
import com.velreria.xtransfer.feature.fee.FeeCalculator;
import com.velreria.xtransfer.feature.remittance.custom_service.CustomServiceActivity;
import com.velreria.xtransfer.feature.remittance.entity.ConfirmOrderRequestData;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferActivityStatusResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.confirm_order.ConfirmOrderRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.confirm_order.ConfirmOrderResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.order_source.OrderTransferSourceResponse;
import com.velreria.xtransfer.feature.remittance.order.entity.order_source.TransferSource;
import com.velreria.xtransfer.feature.remittance.order.source.TransferSourceCache;
import com.velreria.xtransfer.feature.remittance.order.ui.AccountMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.BetaAUDView;
import com.velreria.xtransfer.feature.remittance.order.ui.ConfirmCurrencyPairMoneyMessage;
import com.velreria.xtransfer.feature.remittance.order.ui.SlideFoldingView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferMessageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import velreria.base.feature.util.ShapeDrawables;
import velreria.base.feature.util.ToastManager;

/**
 * Acts as its own click listener, registered only on submitOrderLayout, and owns the presenter
 * plus every popup and dialog it creates, all of which release tears down.
 */
public class ConfirmOrderView extends BaseView implements ConfirmOrderMarker, View.OnClickListener {

    /**
     * 确认订单页回调
     */
    public interface ConfirmOrderListener {
        /**
         * Fired only by the coupon dialog's ok button.
         */
        void onReturnHome();

        /**
         * Fired from onOrderConfirmed with the server order id, the fixed source tag
         * "FROM_CONFIRM_ORDER" and a delay of 0.
         */
        void onOrderSubmitted(String orderId, String source, long delay);
    }

    /**
     * 显示的货币对货币信息
     */
    @BindView(R2.id.currency_pair_money_message)
    ConfirmCurrencyPairMoneyMessage currencyPairMoneyMessage;
    //收款账户信息
    @BindView(R2.id.receive_account_message_view)
    FrameLayout receiveAccountMessageView;
    /**
     * 交易路线，一般下单的信息
     */
    @BindView(R2.id.transfer_message_view)
    TransferMessageView transferMessageView;
    /**
     * 加载&订单、正在提交
     */
    @BindView(R2.id.submit_order_layout)
    RelativeLayout submitOrderLayout;
    /**
     * 正在提交和加载中
     */
    @BindView(R2.id.loading)
    RotateImage loading;
    /**
     * 提交订单文案
     */
    @BindView(R2.id.submit_order)
    TextView submitOrder;
    /**
     * 占位空白
     */
    @BindView(R2.id.space_0)
    View space0;
    //澳币汇率文案
    @BindView(R2.id.tra_aud)
    BetaAUDView betaAUDView;
    /**
     * 汇率说明
     */
    @BindView(R2.id.rate_prompt_title)
    TextView ratePromptTitle;
    /**
     * Its text pairs with ratePromptTitle, and both are set together from one of two string pairs
     * depending on whether the rate type is dynamic.
     */
    @BindView(R2.id.rate_prompt_content)
    TextView ratePromptContent;
    /**
     * Visibility is always the opposite of betaAUDView: it is hidden when the sell currency is AUD
     * and shown otherwise.
     */
    @BindView(R2.id.rate_prompt_layout)
    LinearLayout ratePromptLayout;
    /**
     * omipay提供渠道文案
     */
    @BindView(R2.id.omipay_provide)
    TextView omipayProvide;

    //收款方式、收款账号
    @BindView(R2.id.pay_type_view)
    FrameLayout payTypeView;
    /**
     * 汇款目的
     */
    private CategoryPopup causePopup;
    /**
     * 与收款人关系
     */
    CategoryPopup relationshipPopup;
    /**
     * 资金来源
     */
    private CategoryPopup fundsPopup;
    /**
     * 可折叠滑动的布局
     */
    @BindView(R2.id.slide_folding_view)
    SlideFoldingView slideFoldingView;
    /**
     * Created with this view at construction; the view forwards user actions to it, and it calls
     * back into the public show and handle methods below.
     */
    private ConfirmOrderPresenter presenter = new ConfirmOrderPresenterImpl(this);
    /**
     * 下单的实体
     */
    ConfirmOrderRequest confirmRequest;
    /**
     * 收款金额标题文案
     */
    private String receiveLabel;

    /**
     * Copied from the request data in bindOrderData. It is the key for the TransferSourceCache
     * lookup and also decides whether the OmiPay provider text is shown.
     */
    private String channel;
    /**
     * 重新提交订单弹窗
     */
    private TextDialog resubmitDialog;
    /**
     * 汇款目的、关系、资金来源的选项
     */
    private TransferSource transferSource;
    /**
     * 优惠券提示弹窗
     */
    private TextDialog couponDialog;
    /**
     * 账户被ban弹窗
     */
    private TextDialog banTradeDialog;
    /**
     * 提交订单需要的监听
     */
    private ConfirmOrderListener listener;
    /**
     * 活动关闭弹窗
     */
    private TextDialog closeActivityDialog;
    /**
     * 点击已知道的监听
     */
    private TextDialog.TextDialogListener knowDialogListener = new TextDialog.TextDialogListener() {
        // Both buttons do the same thing: set result code 2224 and finish the hosting Activity, so
        // this dialog always closes the screen. The cast requires the view's context to be an
        // Activity.
        @Override
        public void onOk() {
            ((Activity) getContext()).setResult(2224);
            ((Activity) getContext()).finish();
            // Runs after finish so ActivityState can drop the dialog it showed through
            // showKnowDialog.
            ActivityState.dismissKnowDialog();
        }

        // Mirrors onOk so a cancel closes the screen with the same result code.
        @Override
        public void onCancel() {
            ((Activity) getContext()).setResult(2224);
            ((Activity) getContext()).finish();
            ActivityState.dismissKnowDialog();
        }
    };

    /**
     * Chains through the two-argument constructor to the three-argument one with no attributes and
     * default style 0.
     */
    public ConfirmOrderView(Context context) {
        this(context, null);
    }

    public ConfirmOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 增加监听器
     */
    private void initListeners() {
        // This is the only click registration the view makes. It runs from onFinishInflate so that
        // the bound layout already exists.
        submitOrderLayout.setOnClickListener(this);
    }

    /**
     * Each of the three option maps (purpose, relationship, fundsSource) that is non-empty makes
     * its matching field in confirmRequest.data required. An empty map leaves that field optional.
     * Missing fields are painted red. On any miss the page scrolls and the button stays; otherwise
     * the request goes to the presenter. Relies on transferSource having been set by
     * onTransferSourceLoaded.
     */
    private void validateAndSubmit() {
        // valid starts true and is only ever cleared, and all three checks always run, so every
        // missing field is highlighted at once. Example: purpose has options and remark is empty,
        // funds has options and fundsSource is set, so only the cause goes red and valid ends
        // false.
        boolean valid = true;
        //汇款目的判断必选
        if (transferSource.purpose.size() > 0) {
            if (TextUtils.isEmpty(confirmRequest.data.remark)) {
                valid = false;
                transferMessageView.setCauseValueTextColor(ContextCompat.getColor(getContext(), R.color.light_red_normal));
            }
        }
        //关系判断必选
        if (transferSource.relationship.size() > 0) {
            // The relationship counts as missing only when the panel's first child is an
            // AccountMessageView. For a currency that adds no panel, this check never fails, which
            // matches setupRelationshipSelector never installing a picker there.
            if (TextUtils.isEmpty(confirmRequest.data.relationship)) {
                // The panel's first child is the layout inflated in bindOrderData, which
                // relationship selection also reads through getChildAt(0).
                View foldedView = receiveAccountMessageView.getChildAt(0);
                if (foldedView != null && foldedView instanceof AccountMessageView) {
                    ((AccountMessageView) foldedView).setRelationshipValueColor(ContextCompat.getColor(getContext(), R.color.light_red_normal));
                    valid = false;
                }
            }
        }
        //资金来源判断必选
        if (transferSource.fundsSource.size() > 0) {
            if (TextUtils.isEmpty(confirmRequest.data.fundsSource)) {
                valid = false;
                transferMessageView.setFundsValueTextColor(ContextCompat.getColor(getContext(), R.color.light_red_normal));
            }
        }
        if (!valid) {
            // Scrolls the folding view fully down and keeps the submit text showing so the user
            // can pick the red fields and tap again.
            slideFoldingView.fullScroll(View.FOCUS_DOWN);
            showSubmitButton();
        } else {
            // Disabling the layout for 500 ms drops rapid repeat taps so the presenter is not
            // asked twice. The posted runnable re-enables it whatever the outcome of the request.
            submitOrderLayout.setEnabled(false);
            // The same call each popup selection makes before it changes the page.
            slideFoldingView.setAutoLayout(false);
            submitOrderLayout.postDelayed(() -> submitOrderLayout.setEnabled(true), 500);
            presenter.confirmOrder(confirmRequest);
        }
        //统计
        EventTracker2.trackOrderConfirmationSubmitOrders(getContext());
    }

    /**
     * Reads the activity code and the order's amount and cost from the current request and asks
     * ActivityState whether they match the current activity rate. It requires confirmRequest and
     * its order to be set. bindOrderData and refreshOrder use it to choose the receive label and
     * to tell the money summary.
     */
    private boolean isActivityEligible() {
        ConfirmOrderRequestData requestData = confirmRequest.data;
        String activityCode = requestData.actName;
        Order order = requestData.order;
        return ActivityState.matchesCurrentRate(activityCode, order.amount, order.cost);
    }

    /**
     * Opens customer service keyed by the non-CNY side of the order. For example, selling CNY to
     * buy JPY passes JPY, and selling AUD to buy CNY passes AUD. It does nothing when there is no
     * order.
     */
    private void startCustomService() {
        if (confirmRequest.data.order != null) {
            Intent intent = new Intent(getContext(), CustomServiceActivity.class);
            if (TextUtils.equals("CNY", confirmRequest.data.order.sellCur)) {
                intent.putExtra(CustomServiceActivity.currencySymbolKey, confirmRequest.data.order.buyCur);
            } else {
                intent.putExtra(CustomServiceActivity.currencySymbolKey, confirmRequest.data.order.sellCur);
            }
            getContext().startActivity(intent);
        }
    }

    /**
     * Clears the listener first so no further navigation reaches the host. It then releases each
     * popup and dismisses each dialog with its listener cleared, nulling each field so the show
     * methods rebuild from scratch.
     */
    @Override
    public void release() {
        super.release();
        listener = null;
        // The popups are built lazily on the first tap, so any of them may still be null here.
        if (causePopup != null) {
            causePopup.release();
            causePopup = null;
        }
        if (relationshipPopup != null) {
            relationshipPopup.release();
            relationshipPopup = null;
        }
        if (fundsPopup != null) {
            fundsPopup.release();
            fundsPopup = null;
        }
        if (banTradeDialog != null) {
            banTradeDialog.clearListenerAndDismiss();
            banTradeDialog = null;
        }
        if (resubmitDialog != null) {
            resubmitDialog.clearListenerAndDismiss();
            resubmitDialog = null;
        }
        if (closeActivityDialog != null) {
            closeActivityDialog.clearListenerAndDismiss();
            closeActivityDialog = null;
        }
        if (closeActivityDialog != null) {
            closeActivityDialog.clearListenerAndDismiss();
            closeActivityDialog = null;
        }
        if (couponDialog != null) {
            couponDialog.clearListenerAndDismiss();
            couponDialog = null;
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Page-end tracking, paired with the page-start event in show2.
        EventTracker2.trackOrderConfirmationPageEnd(((Activity) getContext()));
    }

    @Override
    public void show2() {
        super.show2();
        // Page-start tracking, paired with the page-end event in hide.
        EventTracker2.trackOrderConfirmationPageStart(((Activity) getContext()));
        // The spinner replaces the submit text. Submission stays blocked until a callback such as
        // onTransferSourceLoaded, restoreSubmitState or onOrderConfirmed calls showSubmitButton
        // again.
        showLoading();
        presenter.loadRates();
    }

    /**
     * 显示提交订单按钮
     */
    public void showSubmitButton() {
        // Only swaps the spinner for the submit text; it does not re-enable this view.
        // restoreSubmitState and onOrderConfirmed add setEnabled(true) for that.
        loading.setVisibility(GONE);
        submitOrder.setVisibility(VISIBLE);
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        // Disables this view itself. What actually blocks a submit is that onClick requires the
        // submit text to be visible, and here it becomes GONE.
        setEnabled(false);
        loading.setVisibility(VISIBLE);
        submitOrder.setVisibility(GONE);
    }

    /**
     * 显示账户被ban弹窗
     */
    public void showBanTradeDialog() {
        //dialog不为空，销毁重建
        if (banTradeDialog != null) {
            // Any earlier dialog is cleared before a new one is built, so repeated calls never
            // stack dialogs. The resubmit, coupon and activity-close dialogs follow the same
            // pattern.
            banTradeDialog.clearListenerAndDismiss();
            banTradeDialog = null;
        }
        //构建弹窗
        banTradeDialog = new TextDialog(getContext(), getContext().getResources().getString(R.string.xtransfer_ban_trade), getContext().getResources().getString(R.string.xtransfer_ban_trade_detail),
                getContext().getResources().getString(R.string.xtransfer_contact_custom_service), getContext().getResources().getString(R.string.xtransfer_know));
        // A touch outside does not dismiss it, so the user must choose one of the two buttons.
        banTradeDialog.setCanceledOnTouchOutside(false);
        banTradeDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                // Ok dismisses and then opens customer service through startCustomService. Cancel
                // only dismisses.
                banTradeDialog.dismiss();
                startCustomService();
            }

            @Override
            public void onCancel() {
                banTradeDialog.dismiss();
            }
        });
        banTradeDialog.show();
    }

    /**
     * 重新提交订单弹窗
     */
    public void showResubmitDialog() {
        // Built like the ban dialog, but with the button roles swapped. Ok (the resubmit label)
        // only dismisses, while cancel dismisses and opens customer service.
        if (resubmitDialog != null) {
            resubmitDialog.clearListenerAndDismiss();
            resubmitDialog = null;
        }
        resubmitDialog = new TextDialog(getContext(), getContext().getResources().getString(R.string.xtransfer_ban_trade), getContext().getResources().getString(R.string.xtransfer_ban_trade_detail),
                getContext().getResources().getString(R.string.xtransfer_resubmit), getContext().getResources().getString(R.string.xtransfer_contact_custom_service));
        resubmitDialog.setCanceledOnTouchOutside(false);
        resubmitDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                resubmitDialog.dismiss();
            }

            @Override
            public void onCancel() {
                resubmitDialog.dismiss();
                startCustomService();
            }
        });
        resubmitDialog.show();
    }

    /**
     * 恢复提交按钮状态
     */
    public void restoreSubmitState() {
        // Fully undoes showLoading: the submit text comes back and the view is enabled again.
        showSubmitButton();
        setEnabled(true);
    }

    public void showNetworkError() {
        // The toast always shows. The host is finished only when the context is an Activity;
        // otherwise the screen stays open.
        ToastManager.Companion.showToast(getResources().getString(R.string.base_network_error));
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.finish();
        }
    }

    public boolean isLoading() {
        // True only while this view is visible and the spinner is showing. A hidden view never
        // reports that it is loading.
        return getVisibility() == View.VISIBLE && loading.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断是否能下单
     */
    @Override
    public void onClick(View v) {
        // Only taps on the submit layout count, and only while the submit text is visible. Taps
        // made during loading, or before the options arrive, are ignored.
        if (v == submitOrderLayout) {
            if (submitOrder.getVisibility() == View.VISIBLE) {
                validateAndSubmit();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaches the submit listener once the child views exist.
        initListeners();
    }

    public void setListener(ConfirmOrderListener listener) {
        this.listener = listener;
    }

    /**
     * 设置吸顶监听
     */
    public void setOnStickListener(SlideFoldingView.StickListener stickListener) {
        // Delegates to the folding view, so it needs the layout to be inflated first.
        slideFoldingView.setOnStickListener(stickListener);
    }

    /**
     * 获取已参加过活动的文案
     */
    private String getParticipateText(String activityCode) {
        // Two activity codes have their own text. Any other code, null included, falls back to the
        // JPY wording.
        if (TextUtils.equals(activityCode, "easyeuro_first_act")) {
            return getContext().getResources().getString(R.string.xtransfer_eur_activity_already_participate_content);
        } else if (TextUtils.equals(activityCode, "omipay_second_act")) {
            return getContext().getResources().getString(R.string.xtransfer_aud_activity_already_participate_content);
        } else {
            return getContext().getResources().getString(R.string.xtransfer_jpy_activity_already_participate_content);
        }
    }

    /**
     * 优惠券提示弹窗，点击知道按钮后通知监听
     */
    public void showCouponDialog(String activityCode) {
        // The dialog has a single "know" button. Ok dismisses it and asks the listener to return
        // home if one is still set, while cancel only dismisses.
        if (couponDialog != null) {
            couponDialog.clearListenerAndDismiss();
            couponDialog = null;
        }
        couponDialog = new TextDialog(getContext(), "", getContext().getString(R.string.xt_remit_confirm_toast_coupon_returnhome), getContext().getResources().getString(R.string.xtransfer_know), "");
        couponDialog.setCanceledOnTouchOutside(false);
        couponDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                couponDialog.dismiss();
                if (listener != null) {
                    listener.onReturnHome();
                }
            }

            @Override
            public void onCancel() {
                couponDialog.dismiss();
            }
        });
        couponDialog.show();
    }

    /**
     * 每日转账笔数上限提示
     */
    public void showDayLimitToast(int limit) {
        // The limit is formatted into the day-limit string as text. For example, 5 becomes "5".
        Toast.makeText(getContext(), String.format(getContext().getResources().getString(R.string.xtransfer_day_largest_transfer_number), limit + ""), Toast.LENGTH_SHORT).show();
    }

    /**
     * 每月转账笔数上限提示
     */
    public void showMonthLimitToast(int limit) {
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.xtransfer_month_largest_transfer_number), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a blue "please select" placeholder and installs a tap handler. On the first tap the
     * handler builds a popup whose titles are the map keys in insertion order. A choice writes the
     * map value for that title, not the title itself, into confirmRequest.data.remark and recolors
     * the text. For example, choosing title A whose value is a stores a.
     */
    private void setupCauseSelector(final LinkedHashMap<String, String> remark) {
        //汇款目的相关
        transferMessageView.setCauseValueHasMore();
        transferMessageView.setCauseValueText(getContext().getResources().getString(R.string.xtransfer_transfer_cause), getResources().getString(R.string.xtransfer_please_select), ContextCompat.getColor(getContext(), R.color.light_blue_normal));
        transferMessageView.setCauseValueOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (causePopup == null) {
                    List<CategoryOption> list = new ArrayList<>();
                    for (String key : remark.keySet()) {
                        CategoryOption categoryOption = new CategoryOption();
                        categoryOption.setTitle(key);
                        list.add(categoryOption);
                    }
                    // Needs at least one entry. onTransferSourceLoaded only calls this when the
                    // map is non-empty.
                    list.get(0).setSelected(true);
                    // Built once and reused on later taps until release nulls it, so the options
                    // reflect the map from the first tap.
                    causePopup = new CategoryPopup(getContext(), list);
                    causePopup.setWidth(DensityUtils.dp2px(getContext(), 200));
                    causePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    causePopup.setListener(new CategoryPopup.CategoryPopupListener() {
                        @Override
                        public void onItemSelected(CategoryOption option) {
                            slideFoldingView.setAutoLayout(false);
                            transferMessageView.setCauseValueTextColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
                            transferMessageView.setCauseValueText(option.getTitle());
                            // Title lookup maps back to exactly one value because map keys are
                            // unique. The write goes into the current confirmRequest, including
                            // one installed by refreshOrder.
                            confirmRequest.data.remark = remark.get(option.getTitle());
                        }
                    });
                }
                // The isShowing check keeps a double tap from opening the popup twice, and the
                // reason event is tracked only when the popup actually opens.
                if (!causePopup.isShowing()) {
                    causePopup.show(v);
                    EventTracker2.trackOrderConfirmationRemittanceReason(getContext());
                }
            }
        });
    }

    /**
     * Acts only when the panel's first child is an AccountMessageView. For a buy currency that
     * adds no panel, no relationship picker is installed and validation skips the field.
     */
    private void setupRelationshipSelector(final LinkedHashMap<String, String> relationshipMap) {
        final View foldedView = receiveAccountMessageView.getChildAt(0);
        if (foldedView != null && foldedView instanceof AccountMessageView) {
            AccountMessageView accountMessageView = (AccountMessageView) foldedView;
            //设置填写信息
            accountMessageView.setRelationshipValue(getResources().getString(R.string.xtransfer_please_select));
            accountMessageView.setRelationshipValueColor(ContextCompat.getColor(getContext(), R.color.light_blue_normal));
            accountMessageView.setTransferSource(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (relationshipPopup == null) {
                        List<CategoryOption> list = new ArrayList<>();
                        for (String key : relationshipMap.keySet()) {
                            CategoryOption categoryOption = new CategoryOption();
                            categoryOption.setTitle(key);
                            list.add(categoryOption);
                        }
                        list.get(0).setSelected(true);
                        relationshipPopup = new CategoryPopup(getContext(), list);
                        relationshipPopup.setWidth(DensityUtils.dp2px(getContext(), 200));
                        relationshipPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        relationshipPopup.setListener(new CategoryPopup.CategoryPopupListener() {
                            @Override
                            public void onItemSelected(CategoryOption option) {
                                slideFoldingView.setAutoLayout(false);
                                ((AccountMessageView) foldedView).setRelationshipValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
                                ((AccountMessageView) foldedView).setRelationshipValue(option.getTitle());
                                // Stores the map value for the chosen title, which
                                // validateAndSubmit then finds non-empty.
                                confirmRequest.data.relationship = relationshipMap.get(option.getTitle());
                            }
                        });
                    }
                    if (!relationshipPopup.isShowing()) {
                        relationshipPopup.show(v);
                    }
                }
            });
        }
    }

    /**
     * 绑定订单数据，设置汇率说明、收款金额文案和收款账户信息
     */
    public void bindOrderData(ConfirmOrderRequestData requestData, boolean isUsingCost) {
        //设置提交订单的字体
        submitOrder.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        //设置汇率说明的背景
        ratePromptLayout.setBackground(ShapeDrawables.INSTANCE.createShape(ContextCompat.getColor(getContext(), R.color.light_bg_elevated), 0, 0, DensityUtils.dp2px(getContext(), 6)));
        //设置汇率说明的字体
        ratePromptTitle.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        ratePromptContent.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        //动态汇率时，标题左侧显示帮助图标
        if (FeeCalculator.isDynamic(requestData.order.rateType)) {
            VectorDrawableCompat helpIcon = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_help);
            VectorDrawableUtil.tintVectorDrawable(helpIcon, Color.parseColor("#BFC1C3"));
            ratePromptTitle.setCompoundDrawablesWithIntrinsicBounds(helpIcon, null, null, null);
            ratePromptTitle.setText(getContext().getString(R.string.xc_01046));
            ratePromptContent.setText(R.string.xc_01043);
        } else {
            //设置显示在文字左侧的锁图标。
            ratePromptTitle.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_lock_grey), null, null, null);
            ratePromptTitle.setText(R.string.xc_01045);
            ratePromptContent.setText(R.string.xc_01044);
        }

        //卖出币种是澳币时，隐藏汇率说明，显示beta提示
        if (TextUtils.equals(requestData.order.sellCur, "AUD")) {
            ratePromptLayout.setVisibility(GONE);
            betaAUDView.setVisibility(VISIBLE);
        } else {
            ratePromptLayout.setVisibility(VISIBLE);
            betaAUDView.setVisibility(GONE);
        }

        // A fresh confirmRequest wraps the given data. The popups, validation, isActivityEligible
        // and the submit all read or write this object, so bindOrderData must run before
        // onTransferSourceLoaded and before any submit.
        presenter.setCostMode(isUsingCost);
        confirmRequest = new ConfirmOrderRequest(getContext());
        confirmRequest.data = requestData;

        //设置不同类型代表的收款币种文字
        if (isActivityEligible()) {
            receiveLabel = getContext().getResources().getString(R.string.xtransfer_activity_amount);
        } else if (requestData.coupon != null) {
            receiveLabel = String.format(getContext().getResources().getString(R.string.xtransfer_expect_receive_money_symbol),
                    getContext().getResources().getString(R.string.xt_remit_receive_using_coupon));
        } else if (FeeCalculator.isDynamic(requestData.order.rateType)) {
            receiveLabel = String.format(getContext().getResources().getString(R.string.xtransfer_expect_receive_money_symbol),
                    "");
        } else {
            receiveLabel = getContext().getResources().getString(R.string.xtransfer_receive_money);
        }
        // Eligibility is evaluated again here and passed to the money summary along with the
        // channel, predicted time and coupon.
        currencyPairMoneyMessage.setData(requestData.order, receiveLabel, isActivityEligible(), requestData.outChannel, requestData.predictTransferringTime, requestData.coupon);

        Order order = requestData.order;
        //货币币种、收款币种
        slideFoldingView.setFoldingImage(order.sellCur, order.buyCur);
        // The pay-type block is always hidden by this method.
        payTypeView.setVisibility(GONE);

        //收款账户相关判断
        if (order != null) {
            View childView = null;
            // CNY picks the Alipay or the bank layout by the account's category. JPY, KRW and HKD
            // each have their own layout. Any other currency leaves childView null and adds
            // nothing.
            switch (order.buyCur) {
                case "CNY":
                    //收款账户判断是否是支付宝
                    if (TextUtils.equals(requestData.account.getCategory(), "alipay")) {
                        childView = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_cn, null);
                    } else {
                        childView = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_cn_bank, null);
                    }
                    break;
                case "JPY":
                    childView = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_jp, null);
                    break;
                case "KRW":
                    childView = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_kr, null);
                    break;
                case "HKD":
                    childView = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_view_receive_account_message_hk, null);
                    break;
                default:
                    break;
            }

            //收款方式、收款账号
            if (childView != null) {
                // In an empty container the inflated layout becomes child 0, which relationship
                // selection and validation look up later.
                receiveAccountMessageView.addView(childView);
            }
            // Only a layout whose root is an AccountMessageView receives the account data.
            if (childView instanceof AccountMessageView) {
                ((AccountMessageView) childView).setData(requestData.account, true);
            }
        }

        // Saved here because onTransferSourceLoaded runs later and needs it to look up the cached
        // options.
        channel = requestData.channel;
        //是omipay支付通道，显示锁汇提供文案
        if (TextUtils.equals(channel, "omipay")) {
            omipayProvide.setText(String.format(getResources().getString(R.string.xtransfer_omipay_provide), "OmiPay"));
            omipayProvide.setVisibility(VISIBLE);
        } else {
            //其他情况不显示这个锁汇文案
            omipayProvide.setVisibility(GONE);
        }
    }

    /**
     * 获取活动关闭的提醒文案
     */
    private String getCloseText(String activityCode) {
        // Same code mapping as getParticipateText: two codes have their own close text, and
        // everything else gets the JPY wording.
        if (TextUtils.equals(activityCode, "easyeuro_first_act")) {
            return getContext().getResources().getString(R.string.xtransfer_eur_activity_close_content);
        } else if (TextUtils.equals(activityCode, "omipay_second_act")) {
            return getContext().getResources().getString(R.string.xtransfer_aud_activity_close_content);
        } else {
            return getContext().getResources().getString(R.string.xtransfer_jpy_activity_close_content);
        }
    }

    /**
     * Shows a one-button dialog whose content is the given string. Both buttons only dismiss it,
     * and any earlier copy is cleared first.
     */
    public void showActivityCloseDialog(String activityCode) {
        if (closeActivityDialog != null) {
            closeActivityDialog.clearListenerAndDismiss();
            closeActivityDialog = null;
        }
        closeActivityDialog = new TextDialog(getContext(), "", activityCode, getContext().getResources().getString(R.string.xtransfer_know), "");
        closeActivityDialog.setCanceledOnTouchOutside(false);
        closeActivityDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                closeActivityDialog.dismiss();
            }

            @Override
            public void onCancel() {
                closeActivityDialog.dismiss();
            }
        });
        closeActivityDialog.show();
    }

    /**
     * Same lazy-popup pattern as the cause selector, but the chosen value goes into fundsSource
     * and no tracking event is sent when it opens.
     */
    private void setupFundsSelector(final LinkedHashMap<String, String> funds) {
        //资金来源
        transferMessageView.setFundsValueHasMore();
        transferMessageView.setFundsValueText(getResources().getString(R.string.xt_remit_fund_source), getResources().getString(R.string.xtransfer_please_select), ContextCompat.getColor(getContext(), R.color.light_blue_normal));
        transferMessageView.setFundsValueOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fundsPopup == null) {
                    List<CategoryOption> list = new ArrayList<>();
                    for (String key : funds.keySet()) {
                        CategoryOption categoryOption = new CategoryOption();
                        categoryOption.setTitle(key);
                        list.add(categoryOption);
                    }
                    list.get(0).setSelected(true);
                    fundsPopup = new CategoryPopup(getContext(), list);
                    fundsPopup.setWidth(DensityUtils.dp2px(getContext(), 200));
                    fundsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    fundsPopup.setListener(new CategoryPopup.CategoryPopupListener() {
                        @Override
                        public void onItemSelected(CategoryOption option) {
                            slideFoldingView.setAutoLayout(false);
                            transferMessageView.setFundsValueTextColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
                            transferMessageView.setFundsValueText(option.getTitle());
                            confirmRequest.data.fundsSource = funds.get(option.getTitle());
                        }
                    });
                }
                if (!fundsPopup.isShowing()) {
                    fundsPopup.show(v);
                }
            }
        });
    }

    /**
     * 更新下单数据并刷新金额显示
     */
    public void refreshOrder(ConfirmOrderRequest confirmRequest) {
        // Replaces confirmRequest wholesale, so later popup selections write into the new object.
        // It re-evaluates eligibility but reuses the cached receiveLabel instead of recomputing
        // it.
        this.confirmRequest = confirmRequest;
        Order order = confirmRequest.data.order;
        boolean isAct = isActivityEligible();
        ConfirmOrderRequestData requestData = confirmRequest.data;
        currencyPairMoneyMessage.setData(order, receiveLabel, isAct, requestData.outChannel, requestData.predictTransferringTime, requestData.coupon);
    }

    /**
     * The response is only checked for null; the options themselves come from TransferSourceCache
     * under the channel saved by bindOrderData. A null response or a missing cache entry both end
     * in showNetworkError, which finishes the screen.
     */
    public void onTransferSourceLoaded(OrderTransferSourceResponse respond) {
        transferSource = TransferSourceCache.getInstance().getTransferSource(channel);
        if (respond != null) {
            if (transferSource != null) {
                // Submission becomes possible here, before the selectors are installed. Each
                // non-empty map then gets its picker, and an empty map leaves that field optional.
                showSubmitButton();
                if (transferSource.purpose.size() > 0) {
                    setupCauseSelector(transferSource.purpose);
                }

                //关系判断必选
                if (transferSource.relationship.size() > 0) {
                    setupRelationshipSelector(transferSource.relationship);
                }

                //资金来源判断必选
                if (transferSource.fundsSource.size() > 0) {
                    setupFundsSelector(transferSource.fundsSource);
                }
            } else {
                showNetworkError();
            }
        } else {
            showNetworkError();
        }
    }

    public void onOrderConfirmed(ConfirmOrderResponse confirmOrderResponse) {
        // Attribution event logged before the UI is restored.
        EventTracker2.logSubmittedPageAppsFlyer(getContext().getApplicationContext());
        showSubmitButton();
        setEnabled(true);
        // Without a listener, for example after release, the button is restored but nothing
        // navigates.
        if (listener != null) {
            listener.onOrderSubmitted(confirmOrderResponse.orderId, "FROM_CONFIRM_ORDER", 0L);
        }
    }

    public void handleActivityStatus(XTransferActivityStatusResponse response, String activityCode) {
        // The server flags are stored in the shared ActivityState. isActivityOn is only read here,
        // not set.
        ActivityState.isLoginParticipated = response.already;
        ActivityState.isOldUser = response.oldUser;
        // Branches in order. Activity off shows the close dialog, and already participated shows
        // the participate dialog; both use knowDialogListener, which finishes the screen.
        // Otherwise the order proceeds.
        if (!ActivityState.isActivityOn) {
            ActivityState.showKnowDialog(getContext(), getContext().getResources().getString(R.string.xtransfer_activity_close_title), getCloseText(activityCode), knowDialogListener);
        } else if (ActivityState.isLoginParticipated) {
            //已经参与活动弹窗
            ActivityState.showKnowDialog(getContext(), getContext().getResources().getString(R.string.xtransfer_activity_already_participate_title),
                    getParticipateText(activityCode), knowDialogListener);
        } else {
            // The "obank" out channel first goes through the presenter's confirm dialog, while
            // every other channel submits directly. Example: activity on, not participated,
            // outChannel obank leads to showConfirmDialog.
            if (TextUtils.equals(confirmRequest.data.outChannel, "obank")) {
                presenter.showConfirmDialog();
            } else {
                //提交订单
                presenter.submitOrder();
            }
        }
    }
}
