/*
 * Drives a two-box money-transfer form: the user types on a custom keyboard into either the send
 * box or the receive box, and the presenter computes the other box, the fee, the amount and the
 * reference rate from the loaded price. Whichever box shows the cursor sets the direction:
 * send-side input goes through buildSummary, and receive-side input goes through
 * buildReceiveSummary. While a price or share-fee result is loading, shimmer placeholders cover
 * the boxes and input is disabled. Tapping start checks config notices, login, consent dialogs and
 * KYC or explorer status before opening account selection and then the order screen. The pending,
 * skip and alert flags coordinate the asynchronous presenter callbacks. init must run after
 * inflation and before showing the view, and release tears everything down.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.ColorUtils;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.dialog.CustomContentDialog;
import com.velreria.base.feature.ui.dialog.ImageDialog;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.ui.placeholder.Placeholder;
import com.velreria.base.feature.ui.placeholder.ShimmerPlaceholder;
import com.velreria.base.feature.ui.placeholder.ShimmerFactory;
import com.velreria.base.feature.xtransfer_explorer.XtransferEurHelper;
import com.velreria.base.feature.xtransfer_explorer.CurrencyRegionHelper;
import com.velreria.currency.Currency;
import com.velreria.keyboard.KeyboardAdapter;
import com.velreria.keyboard.KeyboardPresets;
import com.velreria.keyboard.KeyboardView;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferFiveActivity;
import com.velreria.xtransfer.feature.XTransferH5Plugin;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.edu.ETransferActivity;
import com.velreria.xtransfer.feature.fee.ActivityState;
import com.velreria.xtransfer.feature.fee.FeeCalculator;
import com.velreria.xtransfer.feature.fee.RemittanceHelper;
import com.velreria.xtransfer.feature.kyc.KycActivity;
import com.velreria.xtransfer.feature.remittance.account.AccountNavigator;
import com.velreria.xtransfer.feature.remittance.entity.ConfirmOrderRequestData;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferActivityStatusResponse;
import com.velreria.xtransfer.feature.remittance.order.HistoryOrderActivity;
import com.velreria.xtransfer.feature.remittance.order.OrderActivity;
import com.velreria.xtransfer.feature.xremit.BottomChoosePopup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import common.util.format.NumberFormatter;
import velreria.base.feature.AppManager;
import velreria.base.feature.h5.BaseH5Activity;
import velreria.base.feature.h5.H5UrlBuilder;
import velreria.base.feature.ui.MoreProcessStatusView;
import velreria.base.feature.ui.popwindow.BottomPopWindow;
import velreria.base.feature.ui.popwindow.TipPopup;
import velreria.base.feature.util.ConfigCache;
import velreria.base.feature.util.NetworkUtil;
import velreria.base.feature.util.ToastManager;

public abstract class BaseXtransferView extends BaseView
        implements TransferView, KeyboardAdapter.KeyActionListener {

    // KYC 状态：1 认证通过，0 认证中，-1 认证未通过
    public static String kycStatus = "1";
    @BindView(R2.id.input_transfer_fl)
    FrameLayout transferInputFl;
    @BindView(R2.id.input_receive_fl)
    FrameLayout receivrInputFl;
    @BindView(R2.id.fee_fl)
    FrameLayout feeFl;
    @BindView(R2.id.transfer_money)
    MoneyProcessView transferMoney;
    @BindView(R2.id.transfer_fee)
    MoneyProcessView transferFee;
    @BindView(R2.id.reference_rate)
    MoneyProcessView referenceRate;
    @BindView(R2.id.transfer_start_rl)
    RelativeLayout startTransferLayout;
    @BindView(R2.id.start_transfer_text)
    TextView startTransferText;
    @BindView(R2.id.error_container)
    LinearLayout errorLl;
    @BindView(R2.id.loading_container)
    FrameLayout loadingLayout;
    @BindView(R2.id.keyboard_view)
    KeyboardView keyboardView;
    @BindView(R2.id.fee_cl)
    ConstraintLayout feeCl;
    /**
     * The send box. When it holds the cursor, keyboard input edits it, and the receive box is
     * derived from it through buildSummary.
     */
    @BindView(2131428898)
    InputMoneyView transferView;
    /**
     * The receive box. When it holds the cursor, the send box is derived from it through
     * buildReceiveSummary, and the request is marked as reversed.
     */
    @BindView(2131428884)
    InputMoneyView receiveView;
    /**
     * The host receiver for navigation and alerts. It is null until setListener is called and
     * again after release, so most call sites check it first.
     */
    protected Callback callback;
    /**
     * The host activity, stored by init and cleared by release. It is used for every
     * startActivityForResult, for popups and for the window in adjustKeyboardHeight.
     */
    private Activity activity;
    private Placeholder transferSkeleton;
    private Placeholder receiveSkeleton;
    private Placeholder feeSkeleton;
    private Account account;
    /**
     * Set true by the first onTransferStart. Until then, onTransferStart resets the presenter,
     * updateRateState does nothing and showRefreshFailToast shows no toast.
     */
    private boolean transferStarted = false;
    /**
     * Set when the KYC-reviewing notice is first shown for a channel. The next
     * showRefreshFailToast consumes the flag instead of toasting, so the notice is not followed by
     * a failure toast.
     */
    private boolean kycReviewShown = false;
    private boolean activityPaused = false;
    /**
     * Gate for showAlert: alerts reach the host only while this is true. requestTransfer sets it
     * to its requestAuth argument, and currency switches and onTransferStart turn it back on.
     */
    private boolean alertEnabled = true;
    /**
     * When true, the KYC and no-account callbacks skip the pending-transfer action and
     * showRateStatus, and each of them resets it to false at its end. requestTransfer(true, …)
     * sets it so the refresh it triggers does not navigate.
     */
    private boolean skipNextResult = false;
    /**
     * Armed by each start click so that trackFunnel logs at most one funnel step per click.
     */
    private boolean needLogFunnel = false;
    /**
     * Set after the fee-share chooser opens. On resume, setActivityPause uses it to request the
     * share-fee result. onPriceLoaded clears it with a success warning, and onNetworkError clears
     * it silently.
     */
    private boolean shareFeePending = false;
    /**
     * Explorer status codes dispatched in onAuthResult: -3 and -2 mean no account (with or without
     * deposit binding), -1 means rejected or unsupported, 0 is neutral, 1 means KYC passed, 2
     * means reviewing, and 3 means reviewing with binding required.
     */
    private int explorerStatus = -1;
    /**
     * True while a start-transfer request waits for a status callback. The first callback that
     * acts on it clears it, so only one navigation happens per request.
     */
    private boolean waitingResult = false;
    /**
     * Recomputed from config for the current currency pair in requestUserStatus. The curfex value
     * changes the consent dialog flow and the openAccount precondition.
     */
    private String channel = "normal";
    private String outChannel = "";
    /**
     * Records which box opened the currency picker, so that onOptionSelected applies the host's
     * chosen option to that box.
     */
    private boolean transferSideSelected = true;
    /**
     * Channels for which the KYC-reviewing notice has already been shown during this view's life.
     * Duplicates are avoided with contains before add.
     */
    private ArrayList<String> kycReviewedChannels = new ArrayList<>();
    public boolean kycPassed = false;
    public boolean kycCertified = false;
    /**
     * Set by either dialog button before dismissal. This lets the dismiss listener track only
     * dismissals that came from outside the buttons.
     */
    private boolean dialogClosed = false;
    /**
     * Becomes true on the first requestCoupons. After that, refreshCoupons updates the coupon list
     * instead of requesting it again.
     */
    private boolean ratesLoaded = false;
    /**
     * Passed as the input flag of refreshCoupons after a price or activity result and then set
     * true. Every countdown restart sets it back to false.
     */
    private boolean rateRequested = false;
    private OnePriceData priceData;
    private boolean refreshFlag;
    /**
     * When true and the user is logged in, the next price or activity result requests the full
     * coupon list instead of updating the existing one.
     */
    private boolean needRefreshPrice = false;
    private boolean noSupportExplorer;
    private boolean riskControlEscalation;
    private ImageDialog explorerDialog;
    private TextDialog infoDialog;
    private TextDialog noActivateDialog;
    private TextDialog riskControlDialog;
    private TextDialog confirmDialog;
    private TextDialog retransferDialog;
    private TextDialog crossBorderDialog;
    private TextDialog curfexDialog;
    private boolean exitOtherKycForCurfew;
    /**
     * Coupon label sent with funnel tracking and in the order request. Its values are "nocoupon",
     * "logincoupon", "unusecoupon", "selectnofee", "fee_N" and "selectmore_N", where N is the
     * coupon amount with no decimals.
     */
    private String couponMoneyValue = "nocoupon";
    private TipPopup feeTipPopup = null;
    private TipPopup receiveTipPopup = null;
    private BottomPopWindow referenceRatePopup = null;
    private int predictTransferringTime;
    private int kycProcessingTime;
    /**
     * Copied from openAccount's argument. When true, onAccountSelected only stores the account and
     * does not open the order screen.
     */
    private boolean accountMode = false;
    private BottomChoosePopup xremitPopup = null;
    private CustomContentDialog processStatusDialog;
    /**
     * Both buttons do the same thing: clear the skip flag, clear the presenter input with a
     * long-press delete, and drop the shared activity rate, so the user starts over after an
     * activity dialog.
     */
    private TextDialog.TextDialogListener retryListener = new TextDialog.TextDialogListener() {
        @Override
        public void onOk() {
            skipNextResult = false;
            presenter.longPressKey("del");
            ActivityState.updateRate(null);
        }

        @Override
        public void onCancel() {
            skipNextResult = false;
            presenter.longPressKey("del");
            ActivityState.updateRate(null);
        }
    };
    /**
     * Created per instance with this view as its display target. The TransferView callbacks
     * implemented below are what it calls back into.
     */
    private TransferPricing presenter = new RemittancePresenter(this);

    /**
     * Delegates with null attributes to the three-argument constructor.
     */
    public BaseXtransferView(Context context) {
        this(context, null);
    }

    /**
     * Delegates with a zero default style to the three-argument constructor.
     */
    public BaseXtransferView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseXtransferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from onFinishInflate, so the bound boxes and the start button must already be
     * non-null at that point.
     */
    private void initListeners() {
        setTransferListeners();
        setReceiveListeners();
        setStartTransferListener();
    }

    private void setReceiveListeners() {
        receiveView.setListener(new InputMoneyView.OnInputListener() {
            @Override
            public void onSymbolChanged(String s) {
            }

            @Override
            public void onCategoriesClick(List<CategoryOption> list) {
                // Marks the receive side before the host shows the picker, so the selection is
                // routed to receiveView.
                transferSideSelected = false;
                if (callback != null) {
                    callback.onSelectCurrency(list, getResources().getString(R.string.xtransfer_select_receive_currency),
                            false, receiveView.getSymbol());
                }
            }

            @Override
            public void onSymbolSelected(String s) {
                EventTracker2.trackReceivingCurrencySwitch(receiveView.getOldSymbol(), s);
                // False skips the presenter's send-symbol update, because only the receive
                // currency changed.
                onCurrencySwitched(false);
            }

            // 动态汇率时展示提示
            @Override
            public void onTitleClick(View view) {
                // The tip is shown only for a dynamic rate and only while the receive box is
                // focused.
                if (FeeCalculator.isDynamicRate(priceData) && receiveView.isCursorShown()) {
                    showReceiveTip(view);
                }
            }
        });
        // 接收框聚焦
        receiveView.setOnclickListenerForInputView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves focus to the receive box. The title turns the elevated blue only for a
                // dynamic rate.
                transferView.setCursorShowStatus(false);

                receiveView.setCursorShowStatus(true);
                if (FeeCalculator.isDynamicRate(priceData)) {
                    receiveView.setTitleColor(ContextCompat.getColor(
                            getContext(), R.color.light_blue_elevated));
                } else {
                    receiveView.setTitleColor(ContextCompat.getColor(
                            getContext(), R.color.light_info_tertiary));
                }
                // Reseeds the presenter with the box's digits without commas, so later key presses
                // extend what is shown. For example, "1,200" becomes "1200".
                presenter.setInputValue(FeeCalculator.removeCommas(receiveView.getInputText()));
                updateInputHint();
                // Validates with no coupon on this side, whereas the send-box handler passes the
                // presenter's current coupon.
                checkInputAmount(receiveView.getInputText(), null);
                onReceiveInputFocused();
                onPriceUpdated();
                // An empty box triggers a coupon refresh with the rate flag set and the input flag
                // clear.
                if (TextUtils.isEmpty(receiveView.getInputText())) {
                    refreshCoupons(true, false);
                }

                // First-time prompt for dynamic rates. The persisted flag stops it from showing
                // again.
                if (!RemittanceHelper.isReceivePromptShown(getContext()) &&
                        FeeCalculator.isDynamicRate(priceData)) {
                    showReceiveTip(receiveView.titleText);
                    RemittanceHelper.saveReceivePromptShown(getContext(), true);
                }
            }
        });
    }

    private void setStartTransferListener() {
        startTransferLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: the button is disabled at once and re-enabled after 500 ms, so a
                // second tap inside that window sees it disabled and does not start a second
                // transfer.
                if (startTransferLayout.isEnabled()) {
                    setTransferEnable(false);
                    startTransferLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setTransferEnable(true);
                        }
                    }, 500);

                    startTransfer();
                }
            }
        });
    }

    private void setTransferListeners() {
        // 汇款框
        transferView.setListener(new InputMoneyView.OnInputListener() {
            @Override
            public void onSymbolChanged(String s) {
            }

            // 选择汇款币种
            @Override
            public void onCategoriesClick(List<CategoryOption> list) {
                // Marks the send side so that onOptionSelected updates transferView.
                transferSideSelected = true;
                if (callback != null) {
                    callback.onSelectCurrency(list, getResources().getString(R.string.xtransfer_select_transfer_currency),
                            true, transferView.getSymbol());
                }
            }

            // 切换币种了
            @Override
            public void onSymbolSelected(String s) {
                EventTracker2.trackRemittanceCurrencySwitch(transferView.getOldSymbol(), s);
                // True also makes the presenter record the new send symbol against the old one.
                onCurrencySwitched(true);
            }

            // 点击 title
            @Override
            public void onTitleClick(View view) {
            }
        });
        // 点击汇款框
        transferView.setOnclickListenerForInputView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves focus to the send box and resets the receive title to the neutral color.
                transferView.setCursorShowStatus(true);
                receiveView.setCursorShowStatus(false);
                receiveView.setTitleColor(ContextCompat.getColor(
                        getContext(), R.color.light_info_tertiary));

                // Reseeds the presenter with the send box text without commas, matching the
                // receive-box handler.
                presenter.setInputValue(FeeCalculator.removeCommas(transferView.getInputText()));

                updateInputHint();
                checkInputAmount(transferView.getInputText(), presenter.getCoupon());
                onTransferInputFocused();
                onPriceUpdated();
                if (TextUtils.isEmpty(transferView.getInputText())) {
                    refreshCoupons(true, false);
                }
            }
        });
    }

    /**
     * When logged in, fires an activity-status request whose result arrives in onActivityStatus,
     * and returns true. When logged out, only prefills activity amounts and returns false.
     * onPriceLoaded uses the result to decide whether it finishes the loading UI itself.
     */
    private boolean canStartTransfer() {
        boolean canSubmit;
        if (LoginSession.isXTransferLogin(getContext())) {
            canSubmit = true;
            presenter.requestActivityStatus(transferView.getSymbol(), receiveView.getSymbol(), channel,
                    ActivityState.currentActName);
        } else {
            canSubmit = false;
            fillActivityInput();
        }
        return canSubmit;
    }

    /**
     * True only for the exact pair JPY to CNY. The host receives this through onCanTransfer.
     */
    private boolean isJpyToCny() {
        return TextUtils.equals(transferView.getSymbol(), "JPY")
                && TextUtils.equals(receiveView.getSymbol(), "CNY");
    }

    /**
     * Acts only when both boxes are empty, an activity is on, and the status is
     * ACTIVITYON_LOGIN_NOT_PARTICIPATE_STATUS. It fills the focused box with its side of the
     * activity pair, then clears the presenter and passes the whole amount text as one key.
     */
    private void fillActivityInput() {
        if (TextUtils.isEmpty(transferView.getInputText()) && TextUtils.isEmpty(receiveView.getInputText()) && ActivityState.isActivityOn && TextUtils.equals(ActivityState.getActivityStatus(), "ACTIVITYON_LOGIN_NOT_PARTICIPATE_STATUS")) {
            if (transferView.isCursorShown()) {
                transferView.setInputTextValue(ActivityState.rateNumeratorText);
                presenter.longPressKey("del");
                presenter.pressKey(ActivityState.rateNumeratorText);
            } else {
                receiveView.setInputTextValue(ActivityState.rateDenominatorText);
                presenter.longPressKey("del");
                presenter.pressKey(ActivityState.rateDenominatorText);
            }
        }
    }

    /**
     * Puts "0" into whichever box is empty when the other has text. For example, send "100" with
     * an empty receive box makes the receive box show "0". Nothing changes when both boxes are
     * empty or both are filled.
     */
    private void fillEmptyInputWithZero() {
        if (!TextUtils.isEmpty(transferView.getInputText()) && TextUtils.isEmpty(receiveView.getInputText())) {
            receiveView.setInputTextValue("0");
        } else if (!TextUtils.isEmpty(receiveView.getInputText()) && TextUtils.isEmpty(transferView.getInputText())) {
            transferView.setInputTextValue("0");
        }
    }

    /**
     * Reads the path, query and utm_term extras from the host intent and routes them. The extras
     * are removed afterwards even when the path was empty, so a later onAuthResult does not run
     * the same link again.
     */
    private void handleDeepLink() {
        if (activity != null) {
            String path = activity.getIntent().getStringExtra("path");
            String query = activity.getIntent().getStringExtra("query");
            String utmTerm = activity.getIntent().getStringExtra("utm_term");
            if (!TextUtils.isEmpty(path)) {
                // Unknown paths keep -1 and fall through to the default branch, which does
                // nothing.
                int i = -1;
                switch (path) {
                    case "/kyc/home":
                        i = 0;
                        break;
                    case "/promotions":
                        i = 1;
                        break;
                    case "/invite/inviter":
                        i = 2;
                        break;
                    case "/ticket":
                        i = 3;
                        break;
                }
                switch (i) {
                    case 0:
                        // Only the exact query "kycType=1" goes to the host's KYC handler. Any
                        // other query opens the KYC home page.
                        if (TextUtils.equals(query, "kycType=1")) {
                            if (callback != null) {
                                callback.openKycWithTerm(utmTerm);
                            }
                        } else {
                            openKycHome(utmTerm);
                        }
                        break;
                    case 1:
                        if (callback != null) {
                            callback.onOpenPromotions();
                        }
                        break;
                    case 2:
                        // Opens the invite page in the web activity, with request code 653 and the
                        // current pair and channels built into the URL.
                        Intent intent = new Intent(getContext(), BaseH5Activity.class);
                        Bundle bundle = H5UrlBuilder.INSTANCE.createWebOptions(H5UrlBuilder.INSTANCE
                                .buildFullUrl(getContext(), LoginSession.getUserId(getContext()),
                                        transferView.getSymbol(), receiveView.getSymbol(), channel, outChannel));
                        bundle.putString("path", "/invite/inviter");
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 653);
                        break;
                    case 3:
                        // The exact query "type=view" opens the host detail. Anything else opens
                        // the coupon list.
                        if (TextUtils.equals(query, "type=view")) {
                            if (callback != null) {
                                callback.onOpenDetail();
                            }
                        } else {
                            onCouponTipClicked();
                        }
                        break;
                    default:
                        break;
                }
            }
            activity.getIntent().removeExtra("path");
            activity.getIntent().removeExtra("query");
            activity.getIntent().removeExtra("utm_term");
        }
    }

    /**
     * Snapshots the screen into an order request. A box whose number is 0 uses its hint number
     * instead. The third formatAmount argument is true for the box without the cursor, which is
     * the computed side.
     */
    private ConfirmOrderRequestData getCurrentConfirmOrderRequestData() {
        ConfirmOrderRequestData requestData = new ConfirmOrderRequestData();
        Order order = new Order();
        order.sellCur = transferView.getSymbol();
        order.buyCur = receiveView.getSymbol();
        // Calculate amount
        if (transferView.getInputNumber() == 0) {
            order.amountStr = FeeCalculator.formatAmount(order.sellCur, transferView.getInputHintNumber(), !transferView.isCursorShown());
        } else {
            order.amountStr = FeeCalculator.formatAmount(order.sellCur, transferView.getInputNumber(), !transferView.isCursorShown());
        }
        // amount is parsed back from the formatted string, so it matches what the user sees rather
        // than the raw double.
        order.amount = FeeCalculator.parseAmount(order.amountStr);
        // 手续费
        order.fee = transferFee.getMoney();
        order.feeStr = NumberFormatter.format(transferFee.getMoney(),
                FeeCalculator.getDecimalDigits(transferFee.getMoney(), transferView.getSymbol()));
        if (!TextUtils.isEmpty(transferFee.getTagValue())) {
            order.feeTag = transferFee.getTagValue();
        }
        // Calculate rate
        order.rate = referenceRate.getMoney();
        order.rateStr = FeeCalculator.formatUnitAmount(referenceRate.getMoney(), order.sellCur);
        if (!TextUtils.isEmpty(referenceRate.getTagValue())) {
            order.rateTag = referenceRate.getTagValue();
        }
        // Calculate price
        order.price = order.amount * order.rate;
        // Calculate cost
        if (receiveView.getInputNumber() == 0) {
            order.costStr = FeeCalculator.formatAmount(order.buyCur, receiveView.getInputHintNumber(), !receiveView.isCursorShown());
        } else {
            order.costStr = FeeCalculator.formatAmount(order.buyCur, receiveView.getInputNumber(), !receiveView.isCursorShown());
        }
        order.cost = FeeCalculator.parseAmount(order.costStr);
        // Is fee free?
        order.feeFree = FeeCalculator.isActivityFeeFree(priceData);
        order.rateType = FeeCalculator.getRateType(priceData);
        requestData.order = order;
        requestData.channel = channel;
        requestData.outChannel = outChannel;
        requestData.actName = FeeCalculator.getRateActName(priceData);
        // A reversed order is one entered from the receive side.
        requestData.isReverse = receiveView.isCursorShown();
        requestData.predictTransferringTime = predictTransferringTime;
        requestData.coupon = getCoupon();
        requestData.couponMoneyValue = couponMoneyValue;
        return requestData;
    }

    /**
     * The copy depends on whether currentActName is "easyeuro_first_act". Every other activity
     * name gets the second text.
     */
    private String getDialogContentForActivityOn() {
        String temp;
        if (TextUtils.equals(ActivityState.currentActName, "easyeuro_first_act")) {
            temp = getContext().getResources().getString(R.string.xtransfer_eur_activity_close_content);
        } else {
            temp = getContext().getResources().getString(R.string.xtransfer_aud_activity_close_content);
        }
        return temp;
    }

    /**
     * The whole message is one clickable span that opens login with fixed request values. The span
     * draws with no underline and no background.
     */
    private SpannableStringBuilder getLoginCouponsText() {
        String msg = "" + getResources().getString(R.string.xt_remit_bubble_not_login);
        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan c = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LoginSession.startLoginActivity(activity, XTransferManager.getInstance().getAppName(),
                        XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(),
                        XTransferManager.getInstance().getToken(),
                        9, "xtransfer", 14);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.light_info_secondary));
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(c, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(spannableString);
    }

    /**
     * A clickable "no coupons" bubble that opens the host coupon list, drawn in the tertiary text
     * color.
     */
    private SpannableStringBuilder getNoCouponsText() {
        String msg = "" + getResources().getString(R.string.xt_remit_bubble_empty);
        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan c = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                onCouponTipClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.light_info_tertiary));
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(c, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(spannableString);
    }

    /**
     * A clickable "do not use" bubble that opens the coupon list. showEmpty uses it.
     */
    private SpannableStringBuilder getNoUseCouponsText() {
        String msg = "" + getResources().getString(R.string.xt_remit_bubble_do_not_use);
        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan c = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                onCouponTipClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.light_info_tertiary));
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(c, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(spannableString);
    }

    /**
     * Runs in this order: tracking, the config notice, login, consent dialogs, and finally
     * checkBeforeTransfer. The config notice blocks only when ordering is disallowed and both its
     * title and content are non-empty.
     */
    private void startTransfer() {
        EventTracker2.trackRemitClick(getContext());
        String noticeTitle = AppConfigStore.getNotCanOrderTitle(
                getContext(), XTransferManager.getInstance().getChannel(), transferView.getSymbol());
        String noticeContent = AppConfigStore.getNotCanOrderContent(
                getContext(), XTransferManager.getInstance().getChannel(), transferView.getSymbol());
        if (!AppConfigStore.canOrder(getContext(), XTransferManager.getInstance().getChannel(), transferView.getSymbol())
                && !TextUtils.isEmpty(noticeTitle) && !TextUtils.isEmpty(noticeContent)) {
            showNoticeDialog(noticeTitle, noticeContent);
            return;
        }

        // Arms the one-time funnel log for this click.
        needLogFunnel = true;
        if (LoginSession.isXTransferLogin(getContext())) {
            // Curfex without the exit flag records the upgrade as seen, so only the exit case ever
            // shows the curfex dialog.
            if (TextUtils.equals("curfex", channel) && !exitOtherKycForCurfew) {
                RemittanceHelper.saveServiceUpgradeFlag(getOwnContext(), transferView.getSymbol(), true);
            }
            // Curfex with the exit flag shows its dialog until accepted. Other channels show the
            // cross-border consent until accepted for this currency. Once the relevant flag is
            // set, the flow goes straight to checkBeforeTransfer.
            if (TextUtils.equals("curfex", channel) && exitOtherKycForCurfew
                    && !RemittanceHelper.isServiceUpgradeShown(getOwnContext(), transferView.getSymbol())) {
                showCurfexDialog();
            } else if (!TextUtils.equals("curfex", channel)
                    && !RemittanceHelper.isServicePrivacyShown(getContext(), transferView.getSymbol())) {
                showCrossBorderDialog();
            } else {
                checkBeforeTransfer(false, true);
            }
        } else {
            LoginSession.startLoginActivity(activity, XTransferManager.getInstance().getAppName(),
                    XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(),
                    XTransferManager.getInstance().getToken(),
                    4, "xtransfer", 7);
            // Logged-out clicks are logged as funnel step 0.
            trackFunnel(0);
        }
    }

    /**
     * Returns early when a placeholder exists but is not showing. Otherwise, including when none
     * was ever built, it hides the placeholder and re-enables the send box, keyboard and start
     * button.
     */
    private void hideFeeSkeleton() {
        if (feeSkeleton != null && !feeSkeleton.isShowing()) {
            return;
        }
        if (feeSkeleton != null) {
            feeSkeleton.hide();
        }
        transferView.setEnabled(true);
        setInputEnable(true);
    }

    /**
     * Null until showReceiveSkeleton first builds the placeholder.
     */
    private void hideReceiveSkeleton() {
        if (receiveSkeleton != null) {
            receiveSkeleton.hide();
        }
    }

    private void hideTransferSkeleton() {
        if (transferSkeleton != null) {
            transferSkeleton.hide();
        }
    }

    /**
     * Only the focused box gets the unit label of its currency as a hint. With no focused box,
     * nothing changes.
     */
    private void updateInputHint() {
        if (transferView.isCursorShown()) {
            transferView.setInputHintTextValue(FeeCalculator.getUnitLabel(transferView.getSymbol()));
        } else if (receiveView.isCursorShown()) {
            receiveView.setInputHintTextValue(FeeCalculator.getUnitLabel(receiveView.getSymbol()));
        }
    }

    /**
     * Replaces any open tip. The popup is the screen width minus 48 dp wide, and its arrow offset
     * is the anchor's right edge minus 65 dp. For example, 1080 px at density 3 gives a width of
     * 936 px.
     */
    private void showReceiveTip(View anchor) {
        if (receiveTipPopup != null) {
            receiveTipPopup.dismiss();
            receiveTipPopup = null;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        receiveTipPopup = new TipPopup(getOwnContext(),
                getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(getContext(), 48.0F), ViewGroup.LayoutParams.WRAP_CONTENT,
                getOwnContext().getString(R.string.xc_01039),
                location[0] + anchor.getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 65.0F));
        receiveTipPopup.setTextSize(16);
        receiveTipPopup.setTextColor(ContextCompat.getColor(getContext(), R.color.light_info_primary_light));
        // Posted so that the popup is shown after the current layout pass.
        post(() -> PopupWindowCompat.showAsDropDown(
                receiveTipPopup, anchor, 0, DensityUtils.dpToPx(getContext(), 2.0F),
                Gravity.RIGHT));
    }

    /**
     * Shows start, fee and remainder, with the remainder equal to the shown send amount minus the
     * fee. For example, 1000 JPY with a fee of 200 gives 800 JPY. The remainder's decimals are
     * chosen from the hint number.
     */
    private void showFeeBreakdownPopup() {
        if (feeTipPopup != null) {
            feeTipPopup.dismiss();
            feeTipPopup = null;
        }
        String startAmount = FeeCalculator.formatAmount(transferView.getSymbol(),
                transferView.getShowInputNumber(),
                !transferView.isCursorShown()) + " " + transferView.getSymbol();

        String fee = NumberFormatter.format(transferFee.getMoney(),
                FeeCalculator.getDecimalDigits(transferFee.getMoney(), transferView.getSymbol()))
                + " " + transferView.getSymbol();

        String endAmount = NumberFormatter.format(
                transferView.getShowInputNumber() - transferFee.getMoney(),
                FeeCalculator.getDecimalDigits(transferView.getInputHintNumber(), transferView.getSymbol()))
                + " " + transferView.getSymbol();

        String breakdownText = String.format(getOwnContext().getString(R.string.xc_01040), startAmount, fee, endAmount);

        feeTipPopup = new TipPopup(getOwnContext(),
                getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(getContext(), 48.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                breakdownText,
                transferFee.moneyValueText.getRight() - DensityUtils.dpToPx(getContext(), 2.0F));
        feeTipPopup.setTextSize(16);
        feeTipPopup.setTextColor(ContextCompat.getColor(getContext(), R.color.light_info_primary_light));

        int[] location = new int[2];
        transferFee.getLocationOnScreen(location);
        post(() -> PopupWindowCompat.showAsDropDown(feeTipPopup, transferFee, -DensityUtils.dpToPx(getContext(), 4.0F),
                0, Gravity.LEFT));
    }

    /**
     * Built once and reused. The guide is marked as shown before display, so onPageLoaded's
     * shouldShow check can use it. The three rows are complete, complete and loading, and the
     * content is attached after show.
     */
    private void showProcessStatusDialog() {
        if (processStatusDialog == null) {
            processStatusDialog = new CustomContentDialog(getContext(),
                    getContext().getString(R.string.xc_01125),
                    getContext().getString(R.string.xc_00372),
                    getContext().getString(R.string.xc_00051));
            processStatusDialog.setListener(new CustomContentDialog.CustomContentListener() {
                @Override
                public void onOkClick() {
                    processStatusDialog.dismiss();
                    openKycHome("");
                }

                @Override
                public void onCancelClick() {
                    processStatusDialog.dismiss();
                }
            });
        }

        AppManager.Companion.get().getGuideManager().setShown(true);

        processStatusDialog.show();
        LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        items.put(getContext().getString(R.string.xc_01126), MoreProcessStatusView.Companion.getSTATUS_COMPLETE());
        items.put(getContext().getString(R.string.xc_01127), MoreProcessStatusView.Companion.getSTATUS_COMPLETE());
        items.put(getContext().getString(R.string.xc_01128), MoreProcessStatusView.Companion.getSTATUS_LOADING());
        MoreProcessStatusView moreProcessStatusView = new MoreProcessStatusView(getContext(), items);
        processStatusDialog.setCustomContent(moreProcessStatusView);
    }

    /**
     * Built once and reused. OK opens order history with request code 2.
     */
    private void showRetransferDialog() {
        if (retransferDialog == null) {
            retransferDialog = new TextDialog(getContext(),
                    getContext().getResources().getString(R.string.xtransfer_not_allowed_retransfer),
                    getContext().getResources().getString(R.string.xtransfer_not_allowed_retransfer_prompt),
                    getContext().getResources().getString(R.string.xtransfer_view_order),
                    getContext().getResources().getString(R.string.base_cancel));
            retransferDialog.setListener(new TextDialog.TextDialogListener() {
                @Override
                public void onOk() {
                    retransferDialog.dismiss();
                    Intent intent = new Intent(getContext(), HistoryOrderActivity.class);
                    activity.startActivityForResult(intent, 2);
                }

                @Override
                public void onCancel() {
                    retransferDialog.dismiss();
                }
            });
        }
        retransferDialog.show();
    }

    /**
     * Rebuilt on each call after the previous instance is cleared and dismissed, so the texts use
     * the current resources.
     */
    private void showNoActivateDialog() {
        if (noActivateDialog != null) {
            noActivateDialog.clearListenerAndDismiss();
        }
        noActivateDialog = new TextDialog(getContext(),
                getResources().getString(R.string.xt_remit_no_activate),
                getResources().getString(R.string.xt_remit_no_activate_customer),
                getResources().getString(R.string.base_i_know), "");
        noActivateDialog.setOkTextColor(ContextCompat.getColor(getContext(), R.color.light_blue_normal));
        noActivateDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                noActivateDialog.dismiss();
            }

            @Override
            public void onCancel() {
                noActivateDialog.dismiss();
            }
        });

        noActivateDialog.show();
    }

    /**
     * JPY gets a formatted escalation body, and other currencies get an empty one. OK opens the
     * KYC home page.
     */
    private void showRiskControlDialog() {
        if (riskControlDialog != null) {
            riskControlDialog.clearListenerAndDismiss();
        }
        if (TextUtils.equals(transferView.getSymbol(), "JPY")) {
            riskControlDialog = new TextDialog(getContext(),
                    getResources().getString(R.string.xt_remit_cap_up),
                    String.format(getResources().getString(R.string.xt_remit_ids_rew),
                            getResources().getString(R.string.xt_risk_control_escalation_content)),
                    getResources().getString(R.string.xt_risk_control_escalation_ok),
                    getResources().getString(R.string.xt_remit_update_later));
        } else {
            riskControlDialog = new TextDialog(getContext(),
                    getResources().getString(R.string.xt_remit_cap_up),
                    "",
                    getResources().getString(R.string.xt_risk_control_escalation_ok),
                    getResources().getString(R.string.xt_remit_update_later));
        }

        riskControlDialog.setOkTextColor(ContextCompat.getColor(getContext(), R.color.light_blue_normal));
        riskControlDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                openKycHome("");
                riskControlDialog.dismiss();
            }

            @Override
            public void onCancel() {
                riskControlDialog.dismiss();
            }
        });

        riskControlDialog.show();
        // Persists that the escalation was seen, which stops setRiskControlEscalation from
        // auto-showing the dialog again. checkBeforeTransfer still shows it on every start while
        // the flag is set.
        RemittanceHelper.setRiskControlEscalated(getContext(), true);
    }

    /**
     * Rebuilt on each call. The notice text comes from RemittanceHelper for the send currency and
     * can contain links.
     */
    private void showCrossBorderDialog() {

        if (crossBorderDialog != null) {
            crossBorderDialog.clearListenerAndDismiss();
        }
        crossBorderDialog = new TextDialog(getContext(),
                getResources().getString(R.string.xtransfer_cross_border_remittances_title),
                RemittanceHelper.buildCrossBorderNotice(getContext(), transferView.getSymbol()),
                getResources().getString(R.string.xtransfer_agreed),
                getResources().getString(R.string.xtransfer_not_agreed));
        crossBorderDialog.enableMessageLinks();
        crossBorderDialog.setMessageTextSize(12.0F);
        crossBorderDialog.setOkTextColor(ContextCompat.getColor(getContext(), R.color.light_blue_normal));
        crossBorderDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                // Accepting continues the transfer and then persists consent for this currency, so
                // the next start skips this dialog. Declining only closes it.
                crossBorderDialog.dismiss();
                checkBeforeTransfer(false, true);
                RemittanceHelper.saveServicePrivacyFlag(getContext(), transferView.getSymbol(), true);
            }

            @Override
            public void onCancel() {
                crossBorderDialog.dismiss();
            }
        });

        crossBorderDialog.show();
    }

    /**
     * Touches outside do not close it, and the cancel handler does nothing, so the only way
     * forward is OK. OK saves the upgrade flag and continues the transfer.
     */
    private void showCurfexDialog() {
        if (curfexDialog != null) {
            curfexDialog.clearListenerAndDismiss();
        }
        curfexDialog = new TextDialog(getContext(),
                getResources().getString(R.string.xc_00496),
                getResources().getString(R.string.xc_00497),
                getResources().getString(R.string.base_i_know), "");
        curfexDialog.setOkTextColor(ContextCompat.getColor(getContext(), R.color.light_blue_normal));
        curfexDialog.setCanceledOnTouchOutside(false);
        curfexDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                RemittanceHelper.saveServiceUpgradeFlag(getOwnContext(), transferView.getSymbol(), true);
                curfexDialog.dismiss();
                checkBeforeTransfer(false, true);
            }

            @Override
            public void onCancel() {
            }
        });
        curfexDialog.show();
    }

    /**
     * Enables or disables the start area and its text together.
     */
    private void setTransferEnable(boolean isEnable) {
        startTransferLayout.setEnabled(isEnable);
        startTransferText.setEnabled(isEnable);
    }

    // 显示费用骨架屏
    private void showFeeSkeleton() {
        if (feeSkeleton != null && feeSkeleton.isShowing()) {
            return;
        }
        if (feeSkeleton == null) {
            ShimmerPlaceholder.Builder builder = ShimmerFactory.builderFor(feeFl);
            builder.setLayoutRes(R.layout.xtransfer_view_transfer_rate_skeleton);
            feeSkeleton = builder.build();
        }
        feeSkeleton.show();
        transferView.setEnabled(false);
        setInputEnable(false);
    }

    /**
     * Built on first use over the receive box frame.
     */
    private void showReceiveSkeleton() {
        if (receiveSkeleton == null) {
            ShimmerPlaceholder.Builder builder = ShimmerFactory.builderFor(receivrInputFl);
            builder.setLayoutRes(R.layout.xtransfer_view_transfer_skeleton);
            receiveSkeleton = builder.build();
        }
        receiveSkeleton.show();
    }

    /**
     * Built on first use over the send box frame. setSymbolDataForTransfer hides it.
     */
    private void showTransferSkeleton() {
        if (transferSkeleton == null) {
            ShimmerPlaceholder.Builder builder = ShimmerFactory.builderFor(transferInputFl);
            builder.setLayoutRes(R.layout.xtransfer_view_transfer_skeleton);
            transferSkeleton = builder.build();
        }
        transferSkeleton.show();
    }

    /**
     * Shared target of the coupon bubble spans and of the ticket deep link.
     */
    private void onCouponTipClicked() {
        if (callback != null) {
            callback.onCouponListOpen();
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Drops the host references first, then releases the child views, detaches the keyboard,
     * closes every dialog and popup held in fields, and resets the shared activity rate. Popup
     * fields are nulled so that a later show starts fresh.
     */
    @Override
    public void release() {
        super.release();
        callback = null;
        activity = null;
        TextDialog retransferDialog = this.retransferDialog;
        if (retransferDialog != null) {
            retransferDialog.clearListenerAndDismiss();
        }
        if (transferView != null) {
            transferView.release();
        }
        if (receiveView != null) {
            receiveView.release();
        }
        if (transferFee != null) {
            transferFee.release();
        }
        if (transferMoney != null) {
            transferMoney.release();
        }
        if (referenceRate != null) {
            referenceRate.release();
        }
        if (keyboardView != null) {
            keyboardView.clearListener();
        }
        TextDialog crossBorderDialog = this.crossBorderDialog;
        if (crossBorderDialog != null) {
            crossBorderDialog.clearListenerAndDismiss();
        }
        TextDialog curfexDialog = this.curfexDialog;
        if (curfexDialog != null) {
            curfexDialog.clearListenerAndDismiss();
        }
        ImageDialog explorerImageDialog = this.explorerDialog;
        if (explorerImageDialog != null) {
            explorerImageDialog.clearListenerAndDismiss();
        }
        TextDialog infoDialog = this.infoDialog;
        if (infoDialog != null) {
            infoDialog.clearListenerAndDismiss();
        }
        TextDialog noActivateDialog = this.noActivateDialog;
        if (noActivateDialog != null) {
            noActivateDialog.clearListenerAndDismiss();
        }

        TextDialog riskControlDialog = this.riskControlDialog;
        if (riskControlDialog != null) {
            riskControlDialog.clearListenerAndDismiss();
        }
        TextDialog confirmDialog = this.confirmDialog;
        if (confirmDialog != null) {
            confirmDialog.clearListenerAndDismiss();
        }

        ActivityState.updateRate(null);

        if (feeTipPopup != null) {
            feeTipPopup.dismiss();
            feeTipPopup = null;
        }
        if (receiveTipPopup != null) {
            receiveTipPopup.dismiss();
            receiveTipPopup = null;
        }
        if (referenceRatePopup != null) {
            referenceRatePopup.dismiss();
            referenceRatePopup = null;
        }
        if (xremitPopup != null) {
            xremitPopup.dismiss();
            xremitPopup = null;
        }

        if (processStatusDialog != null) {
            processStatusDialog.dismissAndClear();
            processStatusDialog = null;
        }
    }

    @Override
    public void hide() {
        // Logs page end after the base hide.
        super.hide();
        EventTracker2.trackTransferPageEnd(activity);
    }

    /**
     * Screens under 2160 px use 33.3% of the height for the keyboard, and larger screens use
     * 38.2%. The navigation bar height is subtracted when it is shown. For example, a 2400 px
     * screen with a 126 px bar gives 916 − 126 = 790 px. Needs activity, so init must have run.
     */
    public void adjustKeyboardHeight() {
        int scrHeight = ActivityViewBinder.getScreenHeight(getContext());
        Window window = activity.getWindow();
        if (ActivityViewBinder.isNavigationBarShown(getContext(), window)) {
            if (scrHeight < 2160) {
                keyboardView.getLayoutParams().height =
                        (int) (scrHeight * 0.333) - ActivityViewBinder.getNavigationBarHeight(getContext());
            } else {
                keyboardView.getLayoutParams().height =
                        (int) (scrHeight * 0.382) - ActivityViewBinder.getNavigationBarHeight(getContext());
            }
        } else {
            if (scrHeight < 2160) {
                keyboardView.getLayoutParams().height =
                        (int) (scrHeight * 0.333);
            } else {
                keyboardView.getLayoutParams().height =
                        (int) (scrHeight * 0.382);
            }
        }
        keyboardView.setLayoutParams(keyboardView.getLayoutParams());
        keyboardView.setListener(this);
    }

    /**
     * Appends the current language. When exactly one currency pair is configured, it also appends
     * the part before "/", so "JPY/CNY" adds "/JPY".
     */
    public void openGuideWebPage() {
        Intent intent = new Intent(getContext(), XTransferWebActivity.class);
        String url = "https://guide.remit.example/services?AppSource=xTransfer&lang=" + LanguageUtil.getCurrentLanguage(getOwnContext());
        List<String> path = AppConfigStore.getBuyCurPairs(
                getContext(), XTransferManager.getInstance().getChannel());
        if (path != null && 1 == path.size()) {
            String temp = path.get(0);
            url += "/" + temp.substring(0, temp.indexOf("/"));
        }
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_NO_TITLE_BAR", true);
        getContext().startActivity(intent);
    }

    /**
     * If the current inputs equal the activity pair while an activity is on, the pending transfer
     * is dropped. Then the fee is covered, a full coupon reload is flagged and the rate countdown
     * restarts.
     */
    public void onRefreshRequested() {
        if (ActivityState.matchesCurrentRate(ActivityState.currentActName,
                transferView.getInputNumber(), receiveView.getInputNumber()) && ActivityState.isActivityOn) {
            waitingResult = false;
        }
        showFeeSkeleton();
        needRefreshPrice = true;
        referenceRate.startCountdown();
        rateRequested = false;
    }

    /**
     * Like onRefreshRequested, but leaves the pending transfer and the coupon reload flag alone.
     */
    public void onRateReset() {
        showFeeSkeleton();
        referenceRate.startCountdown();
        rateRequested = false;
    }

    public boolean isExitOtherKyc() {
        return exitOtherKycForCurfew;
    }

    public boolean isTransferStarted() {
        return transferStarted;
    }

    /**
     * The first call resets the presenter, reapplies the send symbol, clears the process rows and
     * enables alerts. Every call asks for user status and saves the pair. The countdown restarts
     * only on the first call.
     */
    public void onTransferStart() {
        if (!transferStarted) {
            presenter.resetData();
            presenter.onTransferSymbolChanged(
                    transferView.getSymbol(), transferView.getOldSymbol());
            updateProcessViews(null, false, null);
            alertEnabled = true;
        }
        requestUserStatus(false);
        if (!transferStarted) {
            referenceRate.startCountdown();
            rateRequested = false;
        }
        transferStarted = true;
        ConfigCache.pairCache.savePair(transferView.getSymbol(), receiveView.getSymbol());
    }

    public void resetInputs() {
        // The subclass hook's result is not read here. The long-press delete clears the presenter
        // input.
        shouldRefresh();
        needRefreshPrice = true;
        referenceRate.startCountdown();
        rateRequested = false;
        presenter.longPressKey("del");
    }

    public void showExplorerDialog() {
        // Delayed 200 ms. The dialog is kept so that release can dismiss it.
        postDelayed(() -> {
            explorerDialog = XtransferEurHelper.showEurOnlineDialog(getContext());
        }, 200);
    }

    /**
     * Same request as onAccountSelected, but marked as coming from KYC and carrying the stored
     * account. The result uses request code 0.
     */
    public void openOrderFromKyc() {
        ConfirmOrderRequestData requestData = getCurrentConfirmOrderRequestData();
        requestData.account = account;
        requestData.isFromKyc = true;
        Intent intent = new Intent(getContext(), OrderActivity.class);
        intent.putExtra("CONFIRM_ORDER_REQUEST_DATA", requestData);
        intent.putExtra("IS_XTRANSFER_CURSOR", transferView.isCursorShown());
        activity.startActivityForResult(intent, 0);
    }

    public String getAction() {
        return presenter != null ? presenter.getAction() : "";
    }

    public String getAssignId() {
        return presenter.getAssignId();
    }

    // 购买币种
    public String getBuyCur() {
        return receiveView.getSymbol();
    }

    public String getChannel() {
        return channel;
    }

    public Coupon getCoupon() {
        return presenter.getCoupon();
    }

    /**
     * Delegates with the shown send number, the current rate and the pair.
     */
    public String getCouponAmount() {
        return presenter.getCouponAmount(priceData,
                transferView.getShowInputNumber(), referenceRate.getMoney(),
                transferView.getSymbol(), receiveView.getSymbol());
    }

    public double getInputAmount() {
        return transferView.getShowInputNumber();
    }

    public boolean getIsActivityFee() {
        return FeeCalculator.hasActivityFee(priceData);
    }

    @Override
    public int getKycProcessingTime() {
        return kycProcessingTime;
    }

    public double getMaxAmount() {
        return presenter.getMaxAmount(transferView.getSymbol());
    }

    public double getMinAmount() {
        return presenter.getMinAmount(transferView.getSymbol());
    }

    public String getOutChannel() {
        return outChannel;
    }

    public String getSellCur() {
        return transferView.getSymbol();
    }

    /**
     * Passes both shown numbers and the focus side, so the presenter can compute for either
     * direction.
     */
    public String getSwitchCouponAmount() {
        return presenter.getSwitchCouponAmount(priceData,
                transferView.getShowInputNumber(), receiveView.getShowInputNumber(),
                referenceRate.getMoney(), transferView.getSymbol(), receiveView.getSymbol(),
                transferView.isCursorShown());
    }

    @Override
    protected void onFinishInflate() {
        // Listeners are wired once, after the children exist.
        super.onFinishInflate();
        initListeners();
    }

    @Override
    public void hideRedPoint() {
        // Shows the delete hint in whichever box is focused.
        if (transferView.isCursorShown()) {
            transferView.showDeleteHint();
        } else if (receiveView.isCursorShown()) {
            receiveView.showDeleteHint();
        }
    }

    @Override
    public void resetState() {
        // Clears the host alert. It serves as the close handler for the covered-status alert.
        callback.onShowAlert(false, null, null);
    }

    public void setActivityPause(boolean activityPause) {
        this.activityPaused = activityPause;
        // On resume with a share pending, the fee and receive boxes are covered and the share-fee
        // result is requested. onPriceLoaded then clears the pending flag.
        if (!activityPaused && shareFeePending) {
            showFeeSkeleton();
            showReceiveSkeleton();
            presenter.requestShareFeeResult(transferView.getSymbol(), receiveView.getSymbol(), channel);
        }
    }

    @Override
    public void setExitOtherKycForCurfexChannel(boolean isExit) {
        this.exitOtherKycForCurfew = isExit;
    }

    @Override
    public void setKeyboardValue(Drawable[] drawables) {
        // Three columns with pressed keys in #cccccc at alpha 0.29. Reattaches this view as the
        // key listener.
        keyboardView.setNumColumns(3);
        keyboardView.loadKeys(KeyboardPresets.threeAndFourLabels, drawables);
        keyboardView.setKeyCodePressedColor(ColorUtils.withAlpha(Color.parseColor("#cccccc"), 0.29F));
        keyboardView.setListener(this);
    }

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setNoSupportExplorer(boolean noSupportExplorer) {
        this.noSupportExplorer = noSupportExplorer;
        // Only true changes the status: KYC becomes "-1", explorerStatus becomes -1 and the button
        // text changes. False just records the flag.
        if (noSupportExplorer) {
            kycStatus = "-1";
            explorerStatus = -1;
            startTransferText.setText(R.string.xtransfer_start_account_transfer);
        }
    }

    @Override
    public void setProcessMoney(int type, double value, double oldValue) {
        // Type codes match buildProcessData: 1 is the fee, 2 is the transfer money and 3 is the
        // reference rate. Other codes are ignored.
        switch (type) {
            case 1:
                transferFee.setMoney(value, oldValue);
                break;
            case 2:
                transferMoney.setMoney(value, oldValue);
                break;
            case 3:
                referenceRate.setMoney(value, oldValue);
                break;
        }
    }

    @Override
    public void setProcessTag(int type, String tag) {
        // Only the rate row takes a tag. getCurrentConfirmOrderRequestData copies it as rateTag.
        if (type == 3) {
            referenceRate.setTagValue(tag);
        }
    }

    @Override
    public void setRiskControlEscalation(boolean isRiskControlEscalation) {
        this.riskControlEscalation = isRiskControlEscalation;
        // Auto-shows the dialog only until the persisted escalated flag is set.
        if (riskControlEscalation) {
            if (!RemittanceHelper.isRiskControlEscalated(getContext())) {
                showRiskControlDialog();
            }
        }
    }

    @Override
    public void setSymbolDataForReceive(List<CategoryOption> categories, Currency currency) {
        receiveView.setSymbolData(categories, currency);
    }

    @Override
    public void setSymbolDataForTransfer(List<CategoryOption> categories, Currency currency) {
        // The send box placeholder is hidden here, once its currency data is in.
        transferView.setSymbolData(categories, currency);
        hideTransferSkeleton();
        updateInputHint();
    }

    @Override
    public void setUpdateKycValue(boolean isKycPass, boolean isKycCertification, String supportCoveredStatus) {
        // Only a pass sets explorerStatus to 0 and the start text. The host is told the user is
        // certified only when both flags are true.
        if (isKycPass) {
            startTransferText.setText(R.string.xtransfer_start_transfer);
            explorerStatus = 0;
        }
        this.kycPassed = isKycPass;
        this.kycCertified = isKycCertification;
        if (callback != null) {
            callback.onKycCertified(isKycPass && isKycCertification);
        }
        // A non-empty covered status shows an alert whose close handler clears it and tells the
        // presenter for this channel.
        if (!TextUtils.isEmpty(supportCoveredStatus)) {
            showAlert(true, new CharSequence[]{
                    supportCoveredStatus, null
            }, v -> {
                resetState();
                presenter.closeCoveredNotice(channel);
            });
        }
    }

    @Override
    public void showExplorer() {
        // Shows the non-retry error overlay and locks input.
        showError(false);
        setInputEnable(false);
    }

    @Override
    public void hideExplorer() {
        // Resets the coupon label according to login state and hides the coupon bubble.
        if (LoginSession.isXTransferLogin(getContext())) {
            couponMoneyValue = "nocoupon";
        } else {
            couponMoneyValue = "logincoupon";
        }
        receiveView.setPopTextShow(false);
        updateReceiveTitle("");
    }

    @Override
    public void hideRetry() {
        loadingLayout.setVisibility(GONE);
    }

    /**
     * Step numbers used here: 0 is login, 1 no account, 2 reviewing, 3 rejected and 4 passed. The
     * flag makes it log once per start click.
     */
    private void trackFunnel(int funnelStep) {
        if (needLogFunnel) {
            EventTracker2.trackRemittanceClick(getContext(), transferView.getSymbol(), receiveView.getSymbol(), funnelStep, couponMoneyValue);
            needLogFunnel = false;
        }
    }

    // 切换币种后重置状态并重新请求价格
    private void onCurrencySwitched(boolean transferCurrency) {
        alertEnabled = true;
        waitingResult = false;

        if (transferCurrency) {
            presenter.onTransferSymbolChanged(transferView.getSymbol(), transferView.getOldSymbol());
        }
        presenter.longPressKey("del");

        requestUserStatus(false);
        // False here means the next price result updates coupons instead of reloading them.
        needRefreshPrice = false;
        referenceRate.startCountdown();
        rateRequested = false;
        if (RemittanceHelper.isLocateTimestampExpired(getContext())) {
            postDelayed(() -> {
                if (callback != null) {
                    callback.onDelayedRefresh();
                }
            }, 400L);
        }

        ConfigCache.pairCache.savePair(transferView.getSymbol(), receiveView.getSymbol());

        if (callback != null) {
            callback.onCanTransfer(isJpyToCny());
        }

        showFeeSkeleton();
        showReceiveSkeleton();
    }

    private void requestCoupons(boolean isToast) {
        // Set before the request so that any refreshCoupons from now on takes the update path.
        ratesLoaded = true;

        presenter.requestCoupons(priceData, transferView.getSymbol(), receiveView.getSymbol(),
                transferView.getShowInputNumber(),
                this.receiveView.getShowInputNumber(), referenceRate.getMoney(),
                transferFee.getOldMoney(), isToast, transferView.isCursorShown());
    }

    /**
     * Clears the shared rate, shows the error overlay, locks input, blanks the process rows, and
     * toasts only when the refresh conditions in showRefreshFailToast allow it.
     */
    public void showPriceError(boolean refreshPrice) {
        ActivityState.updateRate(null);

        showError(false);
        setInputEnable(false);
        loadingLayout.setVisibility(View.GONE);
        updateProcessViews(null, false, null);
        updateRateState(priceData);
        refreshFlag = refreshPrice;
        showRefreshFailToast(refreshPrice, true);
    }

    /**
     * The send box always starts focused. With placeholders, onTransferStart is not called here.
     * Without them, it runs immediately.
     */
    public void showTransferView(boolean showSkeleton) {
        super.show2();
        EventTracker2.trackTransferPageStart(activity);
        transferView.show2();
        transferView.setCursorShowStatus(true);
        receiveView.show2();
        receiveView.setCursorShowStatus(false);

        transferFee.show2();

        referenceRate.show2();

        if (showSkeleton) {
            showTransferSkeleton();
            showReceiveSkeleton();
            showFeeSkeleton();
        } else {
            onTransferStart();
        }
        onPriceUpdated();
    }

    @Override
    public void onShareFeeSynced() {
        // Restarting the countdown also resets rateRequested, as every restart does.
        referenceRate.startCountdown();
        rateRequested = false;
    }

    @Override
    public void showEmpty() {
        // No coupon, a "do not use" bubble and a neutral receive title.
        applyCoupon((Coupon) null);
        receiveView.setPopText(getNoUseCouponsText());
        updateReceiveTitle("");
    }

    @Override
    public void onPageLoaded() {
        // Only hosts of this activity type check the guide key before showing the status dialog.
        if (getContext() instanceof XTransferFiveActivity) {
            if (AppManager.Companion.get().getGuideManager().shouldShow(((XTransferFiveActivity) getContext()).getGuideKey())) {
                showProcessStatusDialog();
            }
        }
    }

    private void showReceiveTipUnused() {
    }

    /**
     * Before the first load, this requests the full list and flags a reload. After that, the
     * send-focused path calls updateCoupons, and the receive-focused path calls
     * updateReverseCoupons with both shown numbers.
     */
    public void refreshCoupons(boolean rate, boolean input) {
        if (ratesLoaded) {
            if (transferView.isCursorShown()) {
                presenter.updateCoupons(priceData, transferView.getSymbol(),
                        receiveView.getSymbol(), transferView.getShowInputNumber(),
                        referenceRate.getMoney(), transferFee.getOldMoney(), rate, input);
            } else {
                presenter.updateReverseCoupons(priceData, transferView.getShowInputNumber(),
                        receiveView.getShowInputNumber(), referenceRate.getMoney(),
                        transferFee.getOldMoney(), transferView.getSymbol(),
                        receiveView.getSymbol(), rate, input);
            }
        } else {
            requestCoupons(false);
            needRefreshPrice = true;
        }
    }

    /**
     * retry=false makes the background transparent. A click hides the overlay and calls onRetry or
     * onErrorRetry with the pair and channel. With no callback, the click does nothing and the
     * overlay stays.
     */
    public void showError(boolean retry) {
        if (!retry) {
            errorLl.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
        errorLl.setVisibility(VISIBLE);
        errorLl.setOnClickListener(v -> {
            if (callback != null) {
                errorLl.setVisibility(GONE);
                if (retry) {
                    callback.onRetry();
                } else {
                    callback.onErrorRetry(transferView.getSymbol(), receiveView.getSymbol(), channel);
                }
            }
        });
    }

    /**
     * 输入为空时根据提示金额更新另一侧的提示值
     *
     * @param coupon 用于折扣
     */
    private void updateHintValues(Coupon coupon) {
        // Acts only when the focused box is empty. The send side refreshes the process rows before
        // the receive hint, and the receive side computes the send hint first, so the rows use the
        // new hint.
        if (transferView.isCursorShown() && TextUtils.isEmpty(transferView.getInputText())) {
            updateProcessViews(priceData, !TextUtils.isEmpty(transferView.getInputHintText()), coupon);
            receiveView.setInputHintTextValue(
                    presenter.buildSummary(transferView.getInputHintNumber(),
                            referenceRate.getMoney(), priceData, transferView.getSymbol(), receiveView.getSymbol(), coupon));
        } else if (receiveView.isCursorShown() && TextUtils.isEmpty(receiveView.getInputText())) {
            transferView.setInputHintTextValue(
                    presenter.buildReceiveSummary(receiveView.getInputHintNumber(),
                            priceData, transferView.getSymbol(), receiveView.getSymbol(), coupon));
            updateProcessViews(priceData, !TextUtils.isEmpty(receiveView.getInputHintText()), coupon);
        }
        fillEmptyInputWithZero();
    }

    /**
     * Red clickable bubble for a fee coupon. The autoSelected flag chooses between the
     * auto-selected and manually selected texts.
     */
    private SpannableStringBuilder getSelectedCouponText(boolean autoSelected) {
        String msg;
        if (autoSelected) {
            msg = "" + getResources().getString(R.string.xt_remit_bubble_selected_auto);
        } else {
            msg = "" + getResources().getString(R.string.xt_remit_bubble_selected);
        }
        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan c = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                onCouponTipClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.light_red_normal));
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(c, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(spannableString);
    }

    /**
     * Besides disabling the keyboard, this detaches this view as the key listener, so taps are not
     * forwarded to the presenter until re-enabled.
     */
    private void setInputEnable(boolean isEnable) {
        keyboardView.setEnabled(isEnable);
        keyboardView.setListener(isEnable ? this : null);
        setTransferEnable(isEnable);
    }

    /**
     * Either kycReviewShown or refreshPrice is consumed without a toast. Otherwise, a toast
     * appears only if requested and the view is visible, not paused and started. onPriceLoaded and
     * onActivityStatus pass false, so only showPriceError can toast.
     */
    private void showRefreshFailToast(boolean refreshPrice, boolean toast) {
        if (kycReviewShown || refreshPrice) {
            kycReviewShown = false;
        } else if (!activityPaused && getVisibility() == VISIBLE && transferStarted) {
            if (toast) {
                ToastManager.Companion.showToast(
                        getResources().getString(R.string.xtransfer_refresh_price_fail));
            }
        }
    }

    /**
     * For a dynamic rate, the title is formatted with price (empty or the "using coupon" text),
     * and its color follows focus. For a fixed rate, the plain title is shown in the neutral
     * color.
     */
    private void updateReceiveTitle(String price) {
        if (FeeCalculator.isDynamicRate(priceData)) {
            receiveView.setTitleText(false,
                    String.format(getResources().getString(R.string.xtransfer_expect_receive_money_symbol), price));
            if (receiveView.isCursorShown()) {
                receiveView.setTitleColor(ContextCompat.getColor(getContext(),
                        R.color.light_blue_elevated));
            } else {
                receiveView.setTitleColor(ContextCompat.getColor(getContext(),
                        R.color.light_info_tertiary));
            }
        } else {
            receiveView.setTitleText(false,
                    getResources().getString(R.string.xtransfer_receive_money));
            receiveView.setTitleColor(ContextCompat.getColor(getContext(),
                    R.color.light_info_tertiary));
        }

        // disable title right drawable
        receiveView.setTitleRightDrawable(null);
    }

    // 初始化各个控件
    public void init(boolean isMain, Activity activity) {
        this.activity = activity;
        startTransferText.setTypeface(FontUtils.getDinRegularTypeface(getOwnContext()));

        transferView.initInput(true, getContext().getResources().getString(R.string.xc_01047),
                getContext().getResources().getString(R.string.xtransfer_input_transfer_money), isMain);
        transferView.setInputViewSize(30.0F);
        transferView.setInputHintViewSize(30.0F);
        receiveView.initInput(false, getContext().getResources().getString(R.string.xtransfer_receive_money),
                "0.00", isMain);
        receiveView.setInputViewSize(30.0F);
        receiveView.setInputHintViewSize(30.0F);

        referenceRate.setCountdownColor(
                ContextCompat.getColor(getContext(), R.color.light_bg_elevated),
                ContextCompat.getColor(getContext(), R.color.light_info_quaternary));

        presenter.init();

        transferFee.setListener(new MoneyProcessView.MoneyProcessListener() {
            @Override
            public void onCountdownEnd() {
            }

            @Override
            public void onShareClick() {
                EventTracker2.trackSharehfClick(getContext());
                // Logged out leads to login. With no price, nothing happens. Share content goes
                // out only when there is no limit text and a link exists. A non-empty limit is
                // shown as a warning instead.
                if (!LoginSession.isXTransferLogin(getContext())) {
                    LoginSession.startLoginActivity(activity, XTransferManager.getInstance().getAppName(),
                            XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(),
                            XTransferManager.getInstance().getToken(), 7,
                            "xtransfer", 11);
                } else {
                    if (priceData == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(priceData.getActivityFeeShareLimit())) {
                        if (!TextUtils.isEmpty(priceData.getActivityFeeShareLink())) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/*");
                            String text = priceData.getActivityFeeShareContent()
                                    + priceData.getActivityFeeShareLink();
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(Intent.createChooser(shareIntent,
                                    getResources().getString(R.string.xtransfer_share_to)));
                            // Set after the chooser starts, so the result is requested when
                            // setActivityPause(false) follows.
                            shareFeePending = true;
                        }
                    } else {
                        ToastManager.Companion.showWarning(priceData.getActivityFeeShareLimit());
                    }
                }
            }
        });

        transferFee.setOnClickListener(v -> showFeeBreakdownPopup());
        referenceRate.setListener(new MoneyProcessView.MoneyProcessListener() {
            @Override
            public void onCountdownEnd() {
                // When the rate countdown ends, the host is asked to refresh the rate for this
                // pair and channel.
                if (callback != null) {
                    callback.onReferenceRateClick(transferView.getSymbol(),
                            receiveView.getSymbol(), channel);
                }
            }

            @Override
            public void onShareClick() {
            }
        });
        referenceRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces any open popup. A dynamic rate and a locked rate each get their own
                // animation and texts, and the host is told about show and dismiss.
                if (referenceRatePopup != null) {
                    referenceRatePopup.dismiss();
                    referenceRatePopup = null;
                }
                if (FeeCalculator.isDynamicRate(priceData)) {
                    referenceRatePopup = new BottomPopWindow(activity,
                            ContextCompat.getDrawable(getContext(), R.drawable.base_popwindow_bottom_content_bg),
                            "reference_rate.json",
                            getResources().getString(R.string.xc_01046),
                            getResources().getString(R.string.xc_01043),
                            getResources().getString(R.string.xc_01109),
                            getResources().getString(R.string.xtransfer_know));
                } else {
                    referenceRatePopup = new BottomPopWindow(activity,
                            ContextCompat.getDrawable(getContext(), R.drawable.base_popwindow_bottom_content_bg),
                            "lock_rate.json",
                            getResources().getString(R.string.xc_01045),
                            getResources().getString(R.string.xc_01110),
                            "",
                            getResources().getString(R.string.xtransfer_know));
                }
                referenceRatePopup.setOnDismissListener(() -> {
                    if (callback != null) {
                        callback.onPopupDismissed();
                    }
                });
                if (callback != null) {
                    callback.onPopupShow();
                }
                referenceRatePopup.showAsDropDown(BaseXtransferView.this);
            }
        });
        initPopupViews();
    }

    @Override
    public void onUserStatusChanged(boolean needAuth) {
        requestUserStatus(needAuth);
    }

    /**
     * Channels are recomputed first because every request after this uses them. Logged in, it
     * drops any stale confirm dialog and requests KYC. Logged out, it hides the coupon bubble.
     * Order times are requested in both cases.
     */
    public void requestUserStatus(boolean needAuth) {
        channel = AppConfigStore.getCurrencyPairChannel(getContext(), transferView.getSymbol(), receiveView.getSymbol());
        outChannel = AppConfigStore.getCurrencyPairOutChannel(getContext(), transferView.getSymbol(), receiveView.getSymbol());
        if (LoginSession.isXTransferLogin(getContext())) {
            if (confirmDialog != null) {
                confirmDialog.clearListenerAndDismiss();
                confirmDialog = null;
            }

            presenter.requestKycStatus(transferView.getSymbol(),
                    receiveView.getSymbol(), channel, needAuth);
        } else {
            receiveView.setPopTextShow(false);
        }
        // The host hears about the JPY to CNY state only while this view is visible.
        if (getVisibility() == VISIBLE) {
            if (callback != null) {
                callback.onCanTransfer(isJpyToCny());
            }
        }
        presenter.requestOrderTimes(transferView.getSymbol(),
                receiveView.getSymbol(), channel);
    }

    /**
     * Logs step 4 and sets the pass state. Without auth the alert is cleared. Account selection
     * opens only for a pending request that is not being skipped.
     */
    @Override
    public void onKycPass(boolean auth) {
        trackFunnel(4);
        kycStatus = "1";
        explorerStatus = 1;
        if (!auth) {
            showNotice(false, null, null);
        }
        startTransferText.setText(R.string.xtransfer_start_transfer);
        if (!skipNextResult && waitingResult) {
            waitingResult = false;
            openAccount(false);
        }
        skipNextResult = false;
    }

    @Override
    public void onNetworkError() {
        // Uncovers the boxes and drops any share-pending state before the network toast.
        hideReceiveSkeleton();
        hideFeeSkeleton();
        shareFeePending = false;

        ToastManager.Companion.showToast(getResources().getString(R.string.base_error_network_tips));
    }

    /**
     * requestAuth=true only refreshes the price and lets the activity and KYC callbacks decide.
     * False asks the presenter for explorer status directly; when it is normal, the KYC status is
     * asked again (onUserStatusChanged) and its callbacks act on the result.
     */
    private void requestTransfer(boolean requestAuth, boolean payAuth) {
        // Both flags follow requestAuth. The refresh path keeps alerts on and skips the next
        // status result, while the direct path silences alerts and lets the result act.
        alertEnabled = requestAuth;
        skipNextResult = requestAuth;
        waitingResult = true;
        if (requestAuth) {
            // A refresh for the exact activity pair does not leave a pending transfer.
            if (ActivityState.matchesCurrentRate(ActivityState.currentActName,
                    transferView.getInputNumber(), receiveView.getInputNumber()) && ActivityState.isActivityOn) {
                waitingResult = false;
            }
            showFeeSkeleton();
            referenceRate.startCountdown();
            rateRequested = false;
        } else {
            presenter.requestExplorerStatus(transferView.getSymbol(),
                    receiveView.getSymbol(), channel, outChannel, payAuth);
        }
    }

    // 输入后更新另一侧金额
    @Override
    public void setInputValue(String value) {
        // The focused box takes the presenter's text. The other box shows the activity counterpart
        // when the input equals the activity amount, and otherwise the computed summary without a
        // coupon.
        if (transferView.isCursorShown()) {
            transferView.setInputTextValue(value);
            updateProcessViews(priceData, !TextUtils.isEmpty(value), null);

            if (isActivityAmount(transferView.getInputNumber(), true)) {
                receiveView.setInputTextValue(ActivityState.rateDenominatorText);
            } else {
                receiveView.setInputTextValue(
                        presenter.buildSummary(
                                transferView.getInputNumber(), referenceRate.getMoney(),
                                priceData, transferView.getSymbol(), receiveView.getSymbol(), null));
            }
        } else if (receiveView.isCursorShown()) {
            receiveView.setInputTextValue(value);
            if (isActivityAmount(receiveView.getInputNumber(), false)) {
                transferView.setInputTextValue(ActivityState.rateNumeratorText);
            } else {
                transferView.setInputTextValue(
                        presenter.buildReceiveSummary(receiveView.getInputNumber(), priceData,
                                transferView.getSymbol(), receiveView.getSymbol(), null));
            }
            updateProcessViews(priceData, !TextUtils.isEmpty(value), null);
        }
        // After both boxes are set, any empty one shows "0", the amount is validated, and coupons
        // are refreshed, or the coupon bubble is reset if coupons were never loaded.
        fillEmptyInputWithZero();
        checkInputAmount(value, null);
        if (ratesLoaded) {
            refreshCoupons(true, false);
        } else {
            hideExplorer();
        }
    }

    /**
     * Red clickable bubble that opens the coupon list.
     */
    private SpannableStringBuilder getToUseCouponText(int couponAmount) {
        String msg = "" + getResources().getString(R.string.xt_remit_bubble_to_use);
        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan c = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                onCouponTipClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.light_red_normal));
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(c, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(spannableString);
    }

    @Override
    public void onCancelLoading() {
        // Hides the loading overlay and clears the alert through the alertEnabled gate.
        loadingLayout.setVisibility(GONE);
        showAlert(false, null, null);
    }

    @Override
    public void onKeyClick(int index) {
        // The index is mapped through the keyboard's current label list before reaching the
        // presenter.
        presenter.pressKey(keyboardView.getCurrentNumberList()[index]);
    }

    private void showAlert(boolean isAlert, CharSequence[] content, View.OnClickListener noticeClick) {
        // Alerts reach the host only while alertEnabled is set and a callback exists.
        if (alertEnabled && callback != null) {
            callback.onShowAlert(isAlert, content, noticeClick);
        }
    }

    @Override
    public void onInvalidInput() {
        // Shakes only the focused box.
        if (transferView.isCursorShown()) {
            transferView.shakeInput();
        } else if (receiveView.isCursorShown()) {
            receiveView.shakeInput();
        }
    }

    /**
     * Non-EUR currencies go through the unsupported, risk-control and transfer checks directly.
     * EUR first shows a chooser whose education option opens an info page and whose transfer
     * option runs the same checks.
     */
    public void checkBeforeTransfer(boolean requestAuth, boolean payAuth) {
        if (!TextUtils.equals(transferView.getSymbol(), "EUR")) {
            if (noSupportExplorer) {
                showNoActivateDialog();
            } else if (riskControlEscalation) {
                showRiskControlDialog();
            } else {
                // The loading overlay stays up until a status callback or an error hides it.
                loadingLayout.setVisibility(VISIBLE);
                requestTransfer(requestAuth, payAuth);
            }
            return;
        }
        if (xremitPopup != null) {
            xremitPopup.dismiss();
            xremitPopup = null;
        }
        // Replaces any open chooser. The host is told about show and dismiss so it can react to
        // the overlay.
        xremitPopup = new BottomChoosePopup(activity);
        xremitPopup.setOnDismissListener(() -> {
            if (callback != null) {
                callback.onPopupDismissed();
            }
        });
        xremitPopup.setEduClickListener(v -> {
            xremitPopup.dismiss();
            Intent intent = new Intent(activity, ETransferActivity.class);
            intent.putExtra("KEY_NO_TITLE_BAR", true);
            intent.putExtra("KEY_IS_DELAY_LOAD_WEB", true);
            activity.startActivity(intent);
        });
        xremitPopup.setXTransferClickListener(v -> {
            xremitPopup.dismiss();
            if (noSupportExplorer) {
                showNoActivateDialog();
            } else if (riskControlEscalation) {
                showRiskControlDialog();
            } else {
                loadingLayout.setVisibility(VISIBLE);
                requestTransfer(requestAuth, payAuth);
            }
        });
        if (callback != null) {
            callback.onPopupShow();
        }
        xremitPopup.showAsDropDown(this);
    }

    public void onCouponRuleNoSelected(String couponRuleNo) {
        // If the presenter's rule check returns true, the flow cancels. Otherwise the full coupon
        // list is requested with a toast.
        if (presenter.checkCouponRule(
                transferView.getSymbol(), receiveView.getSymbol(), couponRuleNo)) {
            onTransferCancel();
            return;
        }
        requestCoupons(true);
    }

    public void showNotice(boolean isAlert, CharSequence[] content, View.OnClickListener noCouponListener) {
        showAlert(isAlert, content, noCouponListener);
    }

    @Override
    public void onKeyLongClick(int index) {
        presenter.longPressKey(keyboardView.getCurrentNumberList()[index]);
    }

    /**
     * Proceeds only for curfex or after privacy consent for the send currency. The amount uses the
     * hint when the send number is 0 and drops commas, so "1,000" becomes "1000".
     */
    public void openAccount(boolean showPromotions) {
        accountMode = showPromotions;
        if (TextUtils.equals(getChannel(), "curfex")
                || RemittanceHelper.isServicePrivacyShown(getContext(), transferView.getSymbol())) {
            String inputAmount;
            if (transferView.getInputNumber() == 0) {
                inputAmount = FeeCalculator.formatAmount(
                        transferView.getSymbol(), transferView.getInputHintNumber(),
                        !transferView.isCursorShown());
            } else {
                inputAmount = FeeCalculator.formatAmount(
                        transferView.getSymbol(), transferView.getInputNumber(),
                        !transferView.isCursorShown());
            }
            AccountNavigator.openAccount(activity, channel, outChannel, transferView.getSymbol(),
                    receiveView.getSymbol(), inputAmount.replace(",", ""));
        }
    }

    @Override
    public void onAuthResult(boolean success) {
        // The deep link is processed on every auth result, before the success check.
        handleDeepLink();
        if (success) {
            return;
        }
        // Maps the status to a host action: -3 gives -1, -2 gives 0, -1 gives 3, and 2 gives 1. A
        // status of 1 opens the account, 3 shows the retransfer dialog, and 0 does nothing.
        // Without a pending request, -1, 2 and 3 show the rate status.
        switch (explorerStatus) {
            case -3:
                if (waitingResult) {
                    waitingResult = false;
                    if (callback != null) {
                        callback.onTransferAction(transferView.getSymbol(),
                                receiveView.getSymbol(), -1);
                    }
                }
                break;
            case -2:
                if (waitingResult) {
                    waitingResult = false;
                    if (callback != null) {
                        callback.onTransferAction(transferView.getSymbol(),
                                receiveView.getSymbol(), 0);
                    }
                }
                break;
            case -1:
                if (waitingResult) {
                    waitingResult = false;
                    if (callback != null) {
                        callback.onTransferAction(transferView.getSymbol(),
                                receiveView.getSymbol(), 3);
                    }
                } else {
                    showRateStatus();
                }
                break;
            case 1:
                if (waitingResult) {
                    waitingResult = false;
                    openAccount(false);
                }
                break;
            case 2:
            case 3:
                if (waitingResult) {
                    waitingResult = false;
                    if (explorerStatus == 2) {
                        if (callback != null) {
                            callback.onTransferAction(transferView.getSymbol(),
                                    receiveView.getSymbol(), 1);
                        }
                    } else if (explorerStatus == 3) {
                        showRetransferDialog();
                    }
                } else {
                    showRateStatus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilt each time, with a single OK button that only dismisses.
     */
    private void showNoticeDialog(String title, String message) {
        if (infoDialog != null) {
            infoDialog.clearListenerAndDismiss();
        }
        infoDialog = new TextDialog(getContext(),
                title, message,
                getResources().getString(R.string.base_i_know), "");
        infoDialog.setOkTextColor(ContextCompat.getColor(getContext(), R.color.light_blue_normal));
        infoDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                infoDialog.dismiss();
            }

            @Override
            public void onCancel() {
                infoDialog.dismiss();
            }
        });

        infoDialog.show();
    }

    @Override
    public void openKyc(String type, String term) {

        // Continues when either network source reports online, and otherwise only toasts.
        if (AppManager.Companion.get().getConfig().getNetworkState().isOnline() || NetworkUtil.INSTANCE.isNetworkAvailable(getContext())) {
            String couple = "" + transferView.getSymbol() + "/" + receiveView.getSymbol();
            XTransferH5Plugin.RemitUserState.setCurrencyPair(couple);

            Intent intent = new Intent(getContext(), KycActivity.class);
            // An empty type builds the full URL from the pair and channels, and any other type
            // builds the sell URL. The path is the given term, and the result uses request code
            // 10.
            if (TextUtils.isEmpty(type)) {
                Bundle bundle = H5UrlBuilder.INSTANCE.createWebOptions(H5UrlBuilder.INSTANCE
                        .buildFullUrl(getContext(), LoginSession.getUserId(getContext()),
                                transferView.getSymbol(), receiveView.getSymbol(), channel, outChannel));
                bundle.putString("path", term);
                intent.putExtras(bundle);
            } else {
                Bundle bundle = H5UrlBuilder.INSTANCE.createWebOptions(
                        H5UrlBuilder.INSTANCE.buildSellUrl(
                                getContext(), LoginSession.getUserId(getContext()), type));
                bundle.putString("path", term);
                intent.putExtras(bundle);
            }
            activity.startActivityForResult(intent, 10);
        } else {
            ToastManager.Companion.showToast(getContext().getString(R.string.base_network_error));
        }
    }

    @Override
    public void openKycHome(String type) {
        // Same as openKyc, but the path is fixed to "/kyc/home", the request code is 9 and the
        // entrance is tracked.
        if (AppManager.Companion.get().getConfig().getNetworkState().isOnline() || NetworkUtil.INSTANCE.isNetworkAvailable(getContext())) {
            String sign = "" + transferView.getSymbol() + "/" + receiveView.getSymbol();
            XTransferH5Plugin.RemitUserState.setCurrencyPair(sign);
            Intent intent = new Intent(getContext(), KycActivity.class);
            if (TextUtils.isEmpty(type)) {
                Bundle bundle = H5UrlBuilder.INSTANCE.createWebOptions(
                        H5UrlBuilder.INSTANCE.buildFullUrl(
                                getContext(), LoginSession.getUserId(getContext()),
                                transferView.getSymbol(), receiveView.getSymbol(), channel, outChannel));
                bundle.putString("path", "/kyc/home");
                intent.putExtras(bundle);
            } else {
                Bundle bundle = H5UrlBuilder.INSTANCE.createWebOptions(
                        H5UrlBuilder.INSTANCE.buildSellUrl(getContext(),
                                LoginSession.getUserId(getContext()), type));
                bundle.putString("path", "/kyc/home");
                intent.putExtras(bundle);
            }
            activity.startActivityForResult(intent, 9);

            EventTracker2.trackKycTypeSelectEntrance(2, transferView.getSymbol(), receiveView.getSymbol());
        } else {
            ToastManager.Companion.showToast(getContext().getString(R.string.base_network_error));
        }
    }

    @Override
    public void onCouponsAvailable(int couponCount) {
        // Coupons exist but none is applied. The bubble shows the "to use" text.
        couponMoneyValue = "unusecoupon";
        applyCoupon((Coupon) null);
        receiveView.setCouponPopText(getToUseCouponText(couponCount), true, true);
        updateReceiveTitle("");
    }

    public void onCouponRuleSelected(String couponRuleNo, boolean toast) {
        // Refreshes without the rate flag only when the presenter accepted the switch.
        if (presenter.switchCouponRule(
                transferView.getSymbol(), receiveView.getSymbol(), couponRuleNo, toast)) {
            refreshCoupons(false, false);
        }
    }

    @Override
    public void onTransferCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Writes the shared rate first, even when it is null. A null price or a price with no rate
     * goes to the error path and keeps input locked.
     */
    public void onPriceLoaded(OnePriceData price, boolean refreshPrice) {
        ActivityState.updateRate(price);
        if (price == null || price.getRate() == null) {
            showPriceError(refreshPrice);
            return;
        }
        // Reattaches the key listener that showFeeSkeleton removed.
        keyboardView.setListener(this);
        this.priceData = price;
        this.refreshFlag = refreshPrice;
        if (shareFeePending) {
            ToastManager.Companion.showWarning(getResources().getString(R.string.xtransfer_share_success_prompt));
            shareFeePending = false;
        }

        updateReceiveTitle("");
        // The loading UI is finished here when no activity is on or the user is logged out.
        // Otherwise canStartTransfer has requested the activity status, and onActivityStatus
        // finishes the work.
        if (!ActivityState.isActivityOn || !canStartTransfer()) {
            hideTransferSkeleton();
            hideReceiveSkeleton();
            hideFeeSkeleton();
            loadingLayout.setVisibility(View.GONE);
            showRefreshFailToast(refreshPrice, false);
            applyCoupon((Coupon) null);
            updateRateState(price);
            // A skipped result means this load came from requestTransfer(true, …), so the user
            // status is asked for again.
            if (skipNextResult) {
                requestUserStatus(false);
            }

            // Logged in with a reload flagged, this requests the full list. Otherwise a logged-in
            // user gets an update. The reload flag is then set for the next load.
            if (needRefreshPrice && LoginSession.isXTransferLogin(getContext())) {
                requestCoupons(false);
            } else {
                if (LoginSession.isXTransferLogin(getContext())) {
                    refreshCoupons(true, rateRequested);
                    rateRequested = true;
                }
                if (!needRefreshPrice) {
                    needRefreshPrice = true;
                }
            }
        }
    }

    /**
     * The up argument tells the shared state which side the number came from: true for send, false
     * for receive.
     */
    private boolean isActivityAmount(double transferNumber, boolean up) {
        return ActivityState.isRateMatch(transferNumber, up);
    }

    @Override
    public void onExplorerError() {
        // Resets to the neutral status and drops the pending request, so no later callback
        // navigates for it.
        explorerStatus = 0;
        loadingLayout.setVisibility(GONE);
        waitingResult = false;
        ToastManager.Companion.showToast(getResources().getString(R.string.base_error_network_tips));
    }

    /**
     * Stores the account. Unless the account-only mode is on, it opens the order screen with the
     * current snapshot and request code 0.
     */
    public void onAccountSelected(Account account) {
        this.account = account;
        if (!accountMode) {
            ConfirmOrderRequestData requestData = getCurrentConfirmOrderRequestData();
            requestData.account = this.account;
            requestData.isFromKyc = false;
            Intent intent = new Intent(activity, OrderActivity.class);
            intent.putExtra("CONFIRM_ORDER_REQUEST_DATA", requestData);
            intent.putExtra("IS_XTRANSFER_CURSOR", transferView.isCursorShown());
            activity.startActivityForResult(intent, 0);
        }
    }

    public void onOptionSelected(CategoryOption option) {
        // Applies the picked option to the side recorded when the picker opened.
        if (transferSideSelected) {
            transferView.setSelectedCategory(option);
        } else {
            receiveView.setSelectedCategory(option);
        }
    }

    @Override
    public void onFeeCouponSelected(Coupon coupon, boolean isAuto) {
        String moneyText = "" + transferFee.getOldMoney();
        // A fee-free coupon is labeled "selectnofee". Otherwise the label uses the amount with no
        // decimals, so 300 becomes "fee_300".
        if (coupon.isFeeFree) {
            couponMoneyValue = "selectnofee";
        } else {
            couponMoneyValue = "fee_" + NumberFormatter.format(coupon.amount, 0);
        }
        applyCoupon(coupon);
        receiveView.setCouponPopText(getSelectedCouponText(isAuto), false, true);
        updateReceiveTitle(getResources().getString(R.string.xt_remit_receive_using_coupon));
    }

    /**
     * Recomputes the derived box and the rows with the given coupon. It mirrors setInputValue's
     * activity-pair handling, then validates against the send text.
     */
    private void applyCoupon(Coupon coupon) {
        if (transferView.isCursorShown()) {
            updateProcessViews(priceData, !TextUtils.isEmpty(transferView.getInputText()), coupon);
            if (isActivityAmount(transferView.getInputNumber(), true)) {
                receiveView.setInputTextValue(ActivityState.rateDenominatorText);
            } else {
                receiveView.setInputTextValue(presenter.buildSummary(transferView.getInputNumber(),
                        referenceRate.getMoney(), priceData, transferView.getSymbol(), receiveView.getSymbol(), coupon));
            }
        } else if (receiveView.isCursorShown()) {
            if (isActivityAmount(receiveView.getInputNumber(), false)) {
                transferView.setInputTextValue(ActivityState.rateNumeratorText);
            } else {
                transferView.setInputTextValue(presenter.buildReceiveSummary(receiveView.getInputNumber(),
                        priceData, transferView.getSymbol(), receiveView.getSymbol(), coupon));
            }
            updateProcessViews(priceData, !TextUtils.isEmpty(receiveView.getInputText()), coupon);
        }
        checkInputAmount(transferView.getInputText(), coupon);
    }

    /**
     * Uses the send text, or the send hint when the box is empty. It builds the fee (1), money (2)
     * and rate (3) rows from the same inputs.
     */
    public void updateProcessViews(OnePriceData data, boolean hasInput, Coupon coupon) {
        String inputText;
        if (TextUtils.isEmpty(transferView.getInputText())) {
            inputText = transferView.getInputHintText();
        } else {
            inputText = transferView.getInputText();
        }
        boolean activityAmount;
        // The transfer amount counts as the activity amount only in the "logged in, not yet
        // participating" state and only when the entered number exactly equals
        // ActivityState.rateNumeratorText. The string is parsed with Double.valueOf, so a null or
        // non-numeric transferAmount throws here.
        if (TextUtils.equals(ActivityState.getActivityStatus(), "ACTIVITYON_LOGIN_NOT_PARTICIPATE_STATUS")
                && transferView.getInputNumber() == Double.valueOf(ActivityState.rateNumeratorText).doubleValue()) {
            activityAmount = true;
        } else {
            activityAmount = false;
        }
        transferFee.setMoneyTexts(presenter.buildProcessData(data, 1, inputText, transferView.getSymbol(),
                receiveView.getSymbol(), hasInput, activityAmount, coupon));
        // The share image is loaded only for non-activity amounts and only when price data exists.
        if (!activityAmount) {
            if (data != null) {
                transferFee.loadShareImage(data.getActivityFeeShareLogo());
            }
        } else {
            transferFee.hideShareImage();
        }
        transferMoney.setMoneyTexts(presenter.buildProcessData(data, 2, inputText, transferView.getSymbol(),
                receiveView.getSymbol(), hasInput, activityAmount, coupon));
        referenceRate.setMoneyTexts(presenter.buildProcessData(data, 3, inputText, transferView.getSymbol(),
                receiveView.getSymbol(), hasInput, activityAmount, coupon));
    }

    @Override
    public void onNoAccount(boolean value, boolean isBindDeposit) {
        // Logs step 1. Deposit binding sets -3 and the host code -1, and no binding sets -2 and
        // the host code 0.
        trackFunnel(1);
        explorerStatus = isBindDeposit ? -3 : -2;
        startTransferText.setText(R.string.xtransfer_start_account_transfer);
        if (!skipNextResult && waitingResult) {
            waitingResult = false;
            if (callback != null) {
                callback.onTransferAction(transferView.getSymbol(),
                        receiveView.getSymbol(), isBindDeposit ? -1 : 0);
            }
        }
        skipNextResult = false;
    }

    // KYC 审核中
    @Override
    public void onKycReviewing(boolean needKyc, boolean needBinding, boolean shouldAlert) {
        // Logs step 2. needBinding picks status 3 (retransfer dialog), and otherwise status 2
        // (host action 1).
        trackFunnel(2);
        kycStatus = "0";

        if (needBinding) {
            explorerStatus = 3;
        } else {
            explorerStatus = 2;
        }

        if (shouldAlert) {
            boolean isFirstTime;
            // The notice shows once per channel. While paused, the channel is still recorded and
            // kycReviewShown set, but no message appears.
            if (!kycReviewedChannels.contains(channel)) {
                kycReviewedChannels.add(channel);
                isFirstTime = true;
            } else {
                isFirstTime = false;
            }
            if (isFirstTime) {
                kycReviewShown = true;
                if (!activityPaused) {
                    String message = String.format(
                            getContext().getString(R.string.xtransfer_kyc_reviewing),
                            CurrencyRegionHelper.getRegionName(getContext(), transferView.getSymbol()));
                    alertEnabled = true;
                    showNotice(true, new CharSequence[]{message, null}, null);
                }
            }
        }

        startTransferText.setText(R.string.xtransfer_start_transfer);
        // If the result is not skipped, a pending request acts on it, and otherwise the rate
        // status is shown.
        if (!skipNextResult) {
            if (waitingResult) {
                waitingResult = false;
                if (explorerStatus == 2) {
                    if (callback != null) {
                        callback.onTransferAction(transferView.getSymbol(),
                                receiveView.getSymbol(), 1);
                    }
                } else if (explorerStatus == 3) {
                    showRetransferDialog();
                }
            } else {
                showRateStatus();
            }
        }
        skipNextResult = false;
    }

    // KYC 未通过
    @Override
    public void onKycRejected(boolean riskControl) {
        // Logs step 3. The notice is shown unless this is a risk-control rejection. A pending
        // request gets host code 3.
        trackFunnel(3);
        kycStatus = "-1";
        explorerStatus = -1;
        if (!riskControl) {
            showNotice(true, new CharSequence[]{String.format(
                    getContext().getString(R.string.xt_remit_kyc_review_fail),
                    CurrencyRegionHelper.getRegionName(getContext(), transferView.getSymbol())), null}, null);
        }
        startTransferText.setText(R.string.xtransfer_start_account_transfer);
        if (!skipNextResult) {
            if (waitingResult) {
                waitingResult = false;
                if (callback != null) {
                    callback.onTransferAction(transferView.getSymbol(),
                            receiveView.getSymbol(), 3);
                }
            } else {
                showRateStatus();
            }
        }
        skipNextResult = false;
    }

    @Override
    public void showKycDialog(CharSequence title, CharSequence message, CharSequence okText,
                              CharSequence cancelText, final int type) {
        // Tracks the result by type: OK as 1, cancel as 0, and other dismissals as 2. Type 4
        // reports as 2 to the popup tracker. OK opens KYC only when both button texts are present.
        String couple = "" + transferView.getSymbol() + "/" + receiveView.getSymbol();

        dialogClosed = false;
        if (confirmDialog != null) {
            confirmDialog.clearListenerAndDismiss();
            confirmDialog = null;
        }
        confirmDialog = new TextDialog(getContext(), title, message, okText, cancelText);
        if (!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(okText)) {
            confirmDialog.setOkTextColor(ContextCompat.getColor(getContext(), R.color.light_blue_normal));
        }
        confirmDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                dialogClosed = true;
                confirmDialog.dismiss();
                if (!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(okText)) {
                    if (callback != null) {
                        callback.openKycWithTerm("");
                    }
                }
                switch (type) {
                    case 1:
                        EventTracker2.trackKycPopup(getContext(), couple, 1, 1);
                        EventTracker2.trackPopupOne(getContext(), 1);
                        break;
                    case 2:
                        EventTracker2.trackKycPopup(getContext(), couple, 2, 1);
                        EventTracker2.trackPopupTwo(getContext(), 1);
                        break;
                    case 3:
                        EventTracker2.trackKycPopup(getContext(), couple, 3, 1);
                        EventTracker2.trackPopupThree(getContext(), 1);
                        break;
                    case 4:
                        EventTracker2.trackKycPopup(getContext(), couple, 2, 1);
                        EventTracker2.trackPopupFour(getContext(), 1);
                        break;
                    default:
                }
            }

            @Override
            public void onCancel() {
                dialogClosed = true;
                confirmDialog.dismiss();
                switch (type) {
                    case 1:
                        EventTracker2.trackKycPopup(getContext(), couple, 1, 0);
                        EventTracker2.trackPopupTwo(getContext(), 0);
                        break;
                    case 2:
                        EventTracker2.trackKycPopup(getContext(), couple, 2, 0);
                        EventTracker2.trackPopupOne(getContext(), 0);
                        break;
                    case 3:
                        EventTracker2.trackKycPopup(getContext(), couple, 3, 0);
                        break;
                    case 4:
                        EventTracker2.trackKycPopup(getContext(), couple, 2, 0);
                        EventTracker2.trackPopupFour(getContext(), 0);
                        break;
                    default:
                }
            }
        });
        // dialogClosed is false only when the dialog closed without either button.
        confirmDialog.setOnDismissListener(dialog -> {
            if (!dialogClosed) {
                switch (type) {
                    case 1:
                        EventTracker2.trackKycPopup(getContext(), couple, 1, 2);
                        EventTracker2.trackPopupTwo(getContext(), 3);
                        break;
                    case 2:
                        EventTracker2.trackKycPopup(getContext(), couple, 2, 2);
                        EventTracker2.trackPopupOne(getContext(), 3);
                        break;
                    case 3:
                        EventTracker2.trackKycPopup(getContext(), couple, 3, 2);
                        EventTracker2.trackPopupThree(getContext(), 3);
                        break;
                    case 4:
                        EventTracker2.trackKycPopup(getContext(), couple, 2, 2);
                        EventTracker2.trackPopupFour(getContext(), 3);
                        break;
                    default:
                }
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showNews(CharSequence[] news) {
        showNotice(true, news, null);
    }

    /**
     * 校验汇款金额并更新标题和按钮状态
     *
     * @param send 输入的金额
     */
    private void checkInputAmount(String send, Coupon coupon) {
        // receiveValue holds the send box number and paymentValue holds the receive box number.
        // Empty boxes fall back to their hints before the checks.
        double minAmount = presenter.getMinAmount(transferView.getSymbol());
        double maxAmount = presenter.getMaxAmount(transferView.getSymbol());

        String transferInput = transferView.getInputText();
        String receiveInput = receiveView.getInputText();

        double receiveValue = this.transferView.getInputNumber();
        double paymentValue = this.receiveView.getInputNumber();

        String minAmountString = String.format(getContext().getResources().getString(R.string.xtransfer_min_transfer_remittance), (" " + NumberFormatter.format(minAmount, 0))) + " " + transferView.getSymbol();
        String maxAmountString = String.format(getContext().getResources().getString(R.string.xtransfer_max_transfer_remittance), (" " + NumberFormatter.format(maxAmount, 0))) + " " + transferView.getSymbol();

        String inputTip = getContext().getResources().getString(R.string.xc_01047);
        String receiveTitleString = receiveView.getTitleText();

        updateInputHint();

        // Hints are refreshed before the empty-box fallback below, so the fallback reads current
        // values.
        updateHintValues(coupon);

        if (TextUtils.isEmpty(transferInput)) {
            transferInput = transferView.getInputHintText();
            receiveValue = this.transferView.getInputHintNumber();
        }

        if (TextUtils.isEmpty(receiveInput)) {
            receiveInput = receiveView.getInputHintText();
            paymentValue = this.receiveView.getInputHintNumber();
        }

        // With a focused box, emptiness is judged on the send text after the hint fallback. With
        // no focused box, it is judged on the send argument.
        boolean emptySendInput = transferView.isCursorShown() || receiveView.isCursorShown() ?
                TextUtils.isEmpty(transferInput) : TextUtils.isEmpty(send);

        // An empty amount disables the button. The old-user activity amount also disables it. The
        // not-participating activity amount enables it without limit checks. All other cases go
        // through checkAmountLimit.
        if (emptySendInput) {
            transferView.setTitleColor(ContextCompat.getColor(getContext(),
                    R.color.light_info_tertiary));
            transferView.setTitleText(false, inputTip);
            receiveView.setTitleText(false, receiveTitleString);
            setTransferEnable(false);
        } else if (TextUtils.equals(ActivityState.getActivityStatus(), "ACTIVITYON_OLDUSER_PARTICIPATE_STATUS") && transferView.getInputNumber() == Double.valueOf(ActivityState.rateNumeratorText)) {
            // btn disable
            setTransferEnable(false);
        } else if (TextUtils.equals(ActivityState.getActivityStatus(), "ACTIVITYON_LOGIN_NOT_PARTICIPATE_STATUS") && transferView.getInputNumber() == Double.valueOf(ActivityState.rateNumeratorText)) {
            setTransferEnable(true);
            transferView.setTitleColor(ContextCompat.getColor(getContext(),
                    R.color.light_info_tertiary));
            transferView.setTitleText(false, inputTip);
            receiveView.setTitleText(false, receiveTitleString);
        } else if (TextUtils.equals(ActivityState.getActivityStatus(), "LOGIN_ALREADY_PARTICIPATE_STATUS") && transferView.getInputNumber() == Double.valueOf(ActivityState.rateNumeratorText)) {
            checkAmountLimit(receiveValue, paymentValue, minAmount, maxAmount, transferInput, minAmountString, receiveTitleString, maxAmountString, inputTip, true, coupon);
        } else {
            checkAmountLimit(receiveValue, paymentValue, minAmount, maxAmount, transferInput, minAmountString, receiveTitleString, maxAmountString, inputTip, false, coupon);
        }

    }

    /**
     * For example, with a minimum of 1000 and a maximum of 500000, sending 500 shows the red
     * minimum error and disables the button. An amount within the limits enables the button only
     * if the presenter builds a non-empty summary.
     */
    private void checkAmountLimit(double transferInputWithoutComma, double receiveInputWithoutComma, double minAmount, double maxAmount, String transferInput, String minAmountString, String receiveTitleString, String maxAmountString, String inputTip, boolean status, Coupon coupon) {
        if (transferInputWithoutComma < minAmount) {
            transferView.setErrorStatus(true);
            EventTracker2.trackAmountLimit(transferView.getSymbol(), receiveView.getSymbol(), transferInput, 2);
            String error = minAmountString;
            transferView.setTitleColor(ContextCompat.getColor(getContext(), R.color.light_red_normal));
            transferView.setTitleText(true, error);
            receiveView.setTitleText(false, receiveTitleString);
            setTransferEnable(false);
        } else if (transferInputWithoutComma > maxAmount) {
            transferView.setErrorStatus(true);
            EventTracker2.trackAmountLimit(transferView.getSymbol(), receiveView.getSymbol(), transferInput, 1);
            String error = maxAmountString;
            transferView.setTitleColor(ContextCompat.getColor(getContext(),
                    R.color.light_red_normal));
            transferView.setTitleText(true, error);
            receiveView.setTitleText(false, receiveTitleString);
            setTransferEnable(false);
        } else {
            transferView.setErrorStatus(false);

            transferView.setTitleColor(ContextCompat.getColor(getContext(),
                    R.color.light_info_tertiary));
            transferView.setTitleText(false, inputTip);
            receiveView.setTitleText(false, receiveTitleString);

            // build summary
            String summary = transferView.isCursorShown() ?
                    presenter.buildSummary(transferInputWithoutComma, referenceRate.getMoney(),
                            priceData, transferView.getSymbol(), receiveView.getSymbol(), coupon)
                    : presenter.buildReceiveSummary(receiveInputWithoutComma,
                    priceData, transferView.getSymbol(), receiveView.getSymbol(), coupon);

            if (TextUtils.isEmpty(summary)) {
                setTransferEnable(false);
            } else {
                setTransferEnable(true);
            }
        }
    }

    @Override
    public void onActivityStatus(XTransferActivityStatusResponse event) {

        // Records participation and old-user flags in shared state before prefilling.
        ActivityState.isLoginParticipated = event.already;
        ActivityState.isOldUser = event.oldUser;

        fillActivityInput();

        // A skipped result (from a refresh before transfer) with the activity amount shows the
        // closed, old-user or already-joined dialog, each reset by retryListener. Otherwise the
        // coupon is cleared and status requested.
        if (skipNextResult) {
            if (ActivityState.matchesCurrentRate(ActivityState.currentActName, transferView.getInputNumber(), receiveView.getInputNumber())) {
                if (!ActivityState.isActivityOn) {
                    ActivityState.showKnowDialog(getContext(), getContext().getResources().getString(R.string.xtransfer_activity_close_title), getDialogContentForActivityOn(), retryListener);
                    hideFeeSkeleton();
                } else if (ActivityState.isOldUser) {
                    ActivityState.showKnowDialog(getContext(), "", getContext().getResources().getString(R.string.xtransfer_only_new_user_participation), retryListener);
                    hideFeeSkeleton();
                } else if (ActivityState.isLoginParticipated) {
                    ActivityState.showKnowDialog(getContext(), String.format(getContext().getResources().getString(R.string.xtransfer_activity_already_participate), ActivityState.rateNumeratorText, ActivityState.rateDenominatorText), String.format(getContext().getResources().getString(R.string.xtransfer_activity_already_participate), ActivityState.rateNumeratorText, ActivityState.rateDenominatorText), retryListener);
                    hideFeeSkeleton();
                } else {
                    hideFeeSkeleton();
                    applyCoupon((Coupon) null);
                    requestUserStatus(false);
                }
            } else {
                hideFeeSkeleton();
                applyCoupon((Coupon) null);
                requestUserStatus(false);
            }
        } else {
            // Without the skip flag, this finishes the price-loading UI that onPriceLoaded left
            // open.
            applyCoupon((Coupon) null);
            hideReceiveSkeleton();
            hideTransferSkeleton();
            hideFeeSkeleton();
            loadingLayout.setVisibility(View.GONE);
            showRefreshFailToast(refreshFlag, false);
            updateRateState(priceData);
        }

        // Same coupon rule as onPriceLoaded, but the reload flag is left unchanged.
        if (needRefreshPrice && LoginSession.isXTransferLogin(getContext())) {
            requestCoupons(false);
        } else {
            if (LoginSession.isXTransferLogin(getContext())) {
                refreshCoupons(true, rateRequested);
                rateRequested = true;
            }
        }
    }

    /**
     * Takes effect only after the transfer has started. A dynamic rate runs the countdown click,
     * and a fixed rate shows the locked state.
     */
    private void updateRateState(OnePriceData price) {
        if (transferStarted) {
            if (FeeCalculator.isDynamicRate(price)) {
                referenceRate.onCountdownClick();
            } else {
                referenceRate.showLockedState();
            }
        }
    }

    @Override
    public void setPredictTime(int type, int predictTime, int kycTime) {
        // Stored for the order request and for getKycProcessingTime.
        this.predictTransferringTime = predictTime;
        this.kycProcessingTime = kycTime;
    }


    @Override
    public void onMoreCouponSelected(Coupon coupon, boolean isAuto) {
        String moneyText = "" + transferFee.getOldMoney();
        // Labels the extra-amount coupon as "selectmore_" plus the amount with no decimals, for
        // example "selectmore_50".
        couponMoneyValue = "selectmore_" + NumberFormatter.format(coupon.amount, 0);
        applyCoupon(coupon);

        receiveView.setCouponPopText(getSelectedAddCouponText(coupon.amount, isAuto), false, true);
        updateReceiveTitle(getResources().getString(R.string.xt_remit_receive_using_coupon));
    }

    @Override
    public void onCouponAmountSelected(Coupon coupon, double money, boolean isAuto) {
        String moneyText = "" + transferFee.getOldMoney();
        // Same labeling and display as onMoreCouponSelected.
        couponMoneyValue = "selectmore_" + NumberFormatter.format(coupon.amount, 0);

        applyCoupon(coupon);

        receiveView.setCouponPopText(getSelectedAddCouponText(coupon.amount, isAuto), false, true);
        updateReceiveTitle(getResources().getString(R.string.xt_remit_receive_using_coupon));
    }

    /**
     * Formats the amount with no decimals into the auto or manual text, as one red clickable span.
     */
    private SpannableStringBuilder getSelectedAddCouponText(double amount, boolean autoSelected) {
        String msg = "" + String.format(
                autoSelected ? getResources().getString(R.string.xt_remit_bubble_selected_add_auto) : getResources().getString(R.string.xt_remit_bubble_selected_add),
                NumberFormatter.format(amount, 0));
        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan c = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                onCouponTipClicked();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.light_red_normal));
                ds.bgColor = Color.TRANSPARENT;
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(c, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(spannableString);
    }

    /**
     * Called after the receive box gains focus, before onPriceUpdated.
     */
    public abstract void onReceiveInputFocused();

    /**
     * Called after the send box gains focus, before onPriceUpdated.
     */
    public abstract void onTransferInputFocused();

    /**
     * Hook called after focus changes and showTransferView. Empty by default.
     */
    public void onPriceUpdated() {
    }

    /**
     * Called by the KYC callbacks when no transfer is pending.
     */
    public abstract void showRateStatus();

    /**
     * Called at the end of init, after the rate and fee listeners are set.
     */
    public abstract void initPopupViews();

    /**
     * Hook called by resetInputs, whose result is not used there.
     */
    public boolean shouldRefresh() {
        return false;
    }

    @Override
    public void showRetry() {
    }

    /**
     * Host side of this view: picker, KYC, alerts, navigation and popup visibility. Every call
     * except resetState checks for null first.
     */
    public interface Callback {
        void onSelectCurrency(List<CategoryOption> data, String hint, boolean transfer,
                              String currentSymbol);

        void openKycWithTerm(String utmTerm);

        void onShowAlert(boolean isAlert, CharSequence[] content,
                         View.OnClickListener noticeClick);

        void onCanTransfer(boolean canTransfer);

        void onReferenceRateClick(String sellCur, String buyCur, String channel);

        void onErrorRetry(String sellCur, String buyCur, String channel);

        void onTransferAction(String sell, String buy, int explorerType);

        void onKycCertified(boolean certified);

        void onCancel();

        void onDelayedRefresh();

        void onPopupShow();

        void onPopupDismissed();

        void onReset();

        void onClearCoupon();

        void onCouponListOpen();

        void onRetry();

        void onOpenDetail();

        void onOpenPromotions();
    }
}
