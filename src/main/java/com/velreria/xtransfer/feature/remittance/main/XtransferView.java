/*
 * Drives a two-sided remittance screen made of a send-amount input, a receive-amount input, a
 * custom number keyboard and three summary rows for fee, amount and rate. Key presses go to the
 * pricing presenter, and setInputValue writes the result into whichever input has the cursor and
 * fills the other side with the presenter's summary. It then re-checks the send amount against the
 * currency's minimum and maximum to enable or disable the start button. Tapping start checks login
 * and a per-currency consent flag, sets awaitingResult and asks the presenter for KYC status. The
 * KYC callbacks record transferStatus and, only while a request is pending, hand off to the host
 * Listener or open the account page with an order built from the current fields.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.velreria.base.feature.BasePresenter;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.ColorUtils;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.xtransfer_explorer.CurrencyRegionHelper;
import com.velreria.currency.Currency;
import com.velreria.keyboard.KeyboardAdapter;
import com.velreria.keyboard.KeyboardPresets;
import com.velreria.keyboard.KeyboardView;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.fee.FeeCalculator;
import com.velreria.xtransfer.feature.fee.RemittanceHelper;
import com.velreria.xtransfer.feature.remittance.account.AccountNavigator;
import com.velreria.xtransfer.feature.remittance.entity.ConfirmOrderRequestData;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.main.entity.Coupon;
import com.velreria.xtransfer.feature.remittance.main.entity.XTransferActivityStatusResponse;
import com.velreria.xtransfer.feature.remittance.order.HistoryOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen state shared by the input, keyboard and KYC callbacks, and implements the
 * presenter's view interface; many of those interface methods are left empty here.
 */
public class XtransferView extends BaseView implements TransferView, KeyboardAdapter.KeyActionListener {

    @BindView(R2.id.keyboard_view)
    KeyboardView keyboardView;

    @BindView(R2.id.receive_view)
    InputMoneyView receiveView;

    @BindView(R2.id.transfer_view)
    InputMoneyView transferView;

    @BindView(R2.id.start_transfer_layout)
    RelativeLayout startTransferLayout;

    @BindView(R2.id.start_transfer_text)
    TextView startTransferText;

    @BindView(R2.id.refresh_image)
    RotateImage refreshImage;

    @BindView(R2.id.transfer_fee)
    MoneyProcessView transferFee;

    @BindView(R2.id.transfer_money)
    MoneyProcessView transferMoney;

    @BindView(R2.id.reference_rate)
    MoneyProcessView referenceRate;

    @BindView(R2.id.loading_layout)
    FrameLayout loadingLayout;

    @BindView(R2.id.xtransfer_top)
    ConstraintLayout xtransferTop;

    /**
     * While true, the KYC-reviewing toast is not shown.
     */
    private boolean activityPaused = false;
    /**
     * One-shot gate for the tip window: showTipWindow acts only while it is true and clears it
     * after every call, onSymbolChanged sets it again, and startRefresh sets it to its argument.
     */
    private boolean shouldShowTip = true;
    private TransferPricing pricingPresenter;
    private OnePriceData onePriceData;
    /**
     * KYC outcome for the current pair: -1 for no account or rejected, 0 after an explorer error,
     * 1 for passed, 2 for under review, 3 for under review with the dialog flag.
     */
    private int transferStatus = -1;
    /**
     * Set by startRefresh and cleared by whichever KYC or error callback answers first, so only a
     * status request started from the button triggers navigation; refreshes caused by a currency
     * switch leave it false.
     */
    private boolean awaitingResult = false;
    /**
     * Replaced from app config by reloadChannelAndPrice each time the currency pair is reloaded;
     * it is the channel sent with the order and the key for kycShownChannels.
     */
    private String channel = "normal";
    private String channelCode = "";
    /**
     * Set from the middle argument of setPredictTime and copied into the order request and the
     * account page call.
     */
    private int predictTransferringTime;

    private TipPopWindow tipPopWindow;
    private TextDialog retransferDialog;
    /**
     * True when the send side opened the currency picker, false when the receive side did.
     */
    private boolean isTransferSideEdited;

    /**
     * Channels whose under-review toast has already been handled, so that toast appears at most
     * once per channel for this view instance.
     */
    private ArrayList<String> kycShownChannels = new ArrayList<>();
    private Listener listener;

    /**
     * Rebuilt on every showCrossBorderDialog call; the previous one is dismissed first.
     */
    private TextDialog crossBorderDialog;

    public interface Listener {
        /**
         * Action codes sent from this view: 0 when there is no account, 1 when KYC is under
         * review, 3 when KYC was rejected.
         */
        void onTransferAction(String sellCur, String buyCur, int action);

        /**
         * isSell is true when the send input had the cursor at the time of the click; the amounts
         * fall back to the input hints when the typed text is empty.
         */
        void onHelpClicked(String sellCur, String buyCur, String fromAmountStr, String toAmountStr, double amount, double cost, double fee, double rate, OnePriceData onePriceData, boolean isSell);

        void onSelectCurrency(List<CategoryOption> options, String title, boolean isSell, String curr);

        /**
         * Called from reloadChannelAndPrice only while this view is VISIBLE.
         */
        void onLimitChecked(boolean isJpyToCny);

        void onDelayedRefresh();
    }

    public XtransferView(Context context) {
        this(context, null);
    }

    public XtransferView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because the cast below throws otherwise; the presenter is
     * created here, so it exists before any listener or callback can use it.
     */
    public XtransferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Activity activity = (Activity) context;
        pricingPresenter = new RemittancePresenter(this);

    }

    /**
     * Listeners are attached only after the layout's children are inflated, because they are
     * registered on the bound input and button views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initListeners();
    }

    public void setActivityPause(boolean v) {
        this.activityPaused = v;
    }

    private void initListeners() {
        initTransferListeners();
        initReceiveListeners();
        initStartListener();
    }

    private void initReceiveListeners() {
        // Currency changes on the receive side run onSymbolChanged(false), which reloads the pair
        // without telling the presenter that the send symbol changed.
        receiveView.setListener(new InputMoneyView.OnInputListener() {
            @Override
            public void onSymbolSelected(String currency) {
                EventTracker2.trackReceivingCurrencySwitch(receiveView.getOldSymbol(), currency);
                XtransferView.this.onSymbolChanged(false);
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onCategoriesClick(List<CategoryOption> options) {
                isTransferSideEdited = false;
                if (listener != null) {
                    listener.onSelectCurrency(options, getResources().getString(R.string.xtransfer_select_receive_currency), false, receiveView.getSymbol());
                }
            }

            @Override
            public void onSymbolChanged(String val) {
            }
        });

        // Tapping the receive amount moves the cursor to that side and gives the presenter its
        // current text with commas removed, so that later key presses edit this value; hints and
        // limits are then recomputed for the new side.
        receiveView.setOnclickListenerForInputView(new OnClickListener() {
            @Override
            public void onClick(View v) {
                transferView.setCursorShowStatus(false);
                receiveView.setCursorShowStatus(true);
                pricingPresenter.setInputValue(FeeCalculator.removeCommas(receiveView.getInputText()));
                refreshInputHint();
                refreshAmountHints();
                checkAmountLimits(receiveView.getInputText());
            }
        });
    }

    private void initStartListener() {
        // Debounces the start button: it is disabled for 500 ms before startTransfer runs, so a
        // second tap inside that window finds it disabled and is ignored.
        startTransferLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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

    private void initTransferListeners() {
        transferView.setListener(new InputMoneyView.OnInputListener() {
            @Override
            public void onSymbolSelected(String currency) {
                EventTracker2.trackRemittanceCurrencySwitch(transferView.getOldSymbol(), currency);
                XtransferView.this.onSymbolChanged(true);
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onCategoriesClick(List<CategoryOption> options) {
                isTransferSideEdited = true;
                if (listener != null) {
                    listener.onSelectCurrency(options, getResources().getString(R.string.xtransfer_select_transfer_currency), true, transferView.getSymbol());
                }

            }

            @Override
            public void onSymbolChanged(String val) {
            }
        });

        // Mirror of the receive-side click: the cursor moves to the send input, and the presenter
        // continues from that input's comma-free text.
        transferView.setOnclickListenerForInputView(new OnClickListener() {
            @Override
            public void onClick(View v) {
                transferView.setCursorShowStatus(true);
                receiveView.setCursorShowStatus(false);
                pricingPresenter.setInputValue(FeeCalculator.removeCommas(transferView.getInputText()));
                refreshInputHint();
                refreshAmountHints();
                checkAmountLimits(transferView.getInputText());
            }
        });
    }

    @Override
    public void setKeyboardValue(Drawable[] keysDrawables) {
        // Lays out the keys in 3 columns; the pressed color is the given grey at 0.29 alpha, and
        // this view receives the key events.
        keyboardView.setNumColumns(3);
        keyboardView.loadKeys(KeyboardPresets.threeAndFourLabels, keysDrawables);
        keyboardView.setKeyCodePressedColor(ColorUtils.withAlpha(Color.parseColor("#cccccc"), 0.29f));
        keyboardView.setListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public void setProcessMoney(int type, double money, double originalMoney) {
        switch (type) {
            case 1:
                transferFee.setMoney(money, originalMoney);
                break;

            case 2:
                transferMoney.setMoney(money, originalMoney);
                break;

            case 3:
                referenceRate.setMoney(money, originalMoney);
                break;
        }
    }

    @Override
    public void setProcessTag(int index, String tag) {
        switch (index) {
            case 3:
                referenceRate.setTagValue(tag);
                break;
        }
    }

    @Override
    public void showKycDialog(CharSequence s, CharSequence f, CharSequence a, CharSequence m, int e) {
    }

    /**
     * Runs after either side picks a new currency and re-arms the tip gate first. Only a send-side
     * change is reported to the presenter with the new and old symbols. The pair's channel and KYC
     * status are then reloaded and the rate row's countdown is triggered. If the stored locate
     * timestamp has expired, the host gets onDelayedRefresh 400 ms later.
     */
    private void onSymbolChanged(boolean isSell) {
        shouldShowTip = true;
        // Sends a long press of "del" to the presenter before the new pair is reloaded.
        pricingPresenter.longPressKey("del");
        if (isSell) {
            pricingPresenter.onTransferSymbolChanged(transferView.getSymbol(), transferView.getOldSymbol());
        }
        reloadChannelAndPrice();
        referenceRate.onCountdownClick();
        if (RemittanceHelper.isLocateTimestampExpired(getContext())) {
            postDelayed(() -> {
                if (listener != null) {
                    listener.onDelayedRefresh();
                }
            }, 400);
        }
    }

    /**
     * Exact match on both symbols; for example, sending JPY and receiving CNY gives true, and any
     * other pair gives false.
     */
    private boolean isJpyToCny() {
        return TextUtils.equals(transferView.getSymbol(), "JPY") && TextUtils.equals(receiveView.getSymbol(), "CNY");
    }

    /**
     * No XTransfer account for the channel: status becomes -1 and the button reads as the account
     * transfer label. When start is false, the tip window is hidden if the gate is open. A pending
     * start request is answered with action 0 to the host.
     */
    @Override
    public void onNoAccount(boolean start, boolean dialog) {
        EventTracker2.trackRemittanceClick(getContext(), transferView.getSymbol(), receiveView.getSymbol(), 1, "");
        transferStatus = -1;
        if (!start) {
            showTip(false, null);
        }
        startTransferText.setText(R.string.xtransfer_start_account_transfer);
        if (awaitingResult) {
            awaitingResult = false;
            if (listener != null) {
                listener.onTransferAction(transferView.getSymbol(), receiveView.getSymbol(), 0);
            }
        }
    }

    @Override
    public void hideRetry() {
        loadingLayout.setVisibility(GONE);
    }

    /**
     * Hides the loading layer and also hides the tip window, subject to the shouldShowTip gate.
     */
    @Override
    public void onCancelLoading() {
        loadingLayout.setVisibility(GONE);
        showTipWindow(false, null);
    }

    /**
     * KYC passed: status 1 and the normal start label. A pending start request goes straight to
     * the account page, but only when the cross-border consent flag for the send currency is
     * already saved; otherwise the request is consumed and nothing opens.
     */
    @Override
    public void onKycPass(boolean alwaysRefresh) {
        EventTracker2.trackRemittanceClick(getContext(), transferView.getSymbol(), receiveView.getSymbol(), 4, "");
        transferStatus = 1;
        if (!alwaysRefresh) {
            showTip(false, null);
        }
        startTransferText.setText(R.string.xtransfer_start_transfer);

        if (awaitingResult) {
            awaitingResult = false;
            if (RemittanceHelper.isServicePrivacyShown(getContext(), transferView.getSymbol())) {
                startAccountTransfer(false);
            }
        }
    }

    /**
     * KYC under review: the dialog flag picks status 3 over 2. The toast uses the send currency's
     * region name and is recorded per channel even when the activity is paused, so a paused first
     * result means no toast for that channel later. A pending request is sent to the host as
     * action 1 for status 2, or shows the no-retransfer dialog for status 3.
     */
    @Override
    public void onKycReviewing(boolean refresh, boolean dialog, boolean start) {
        EventTracker2.trackRemittanceClick(getContext(), transferView.getSymbol(), receiveView.getSymbol(), 2, "");
        if (dialog) {
            transferStatus = 3;
        } else {
            transferStatus = 2;
        }
        if (!refresh) {
            showTip(false, null);
        }
        boolean showToast = !kycShownChannels.contains(channel);
        if (showToast) {
            kycShownChannels.add(channel);
        }
        if (showToast && !activityPaused) {
            String msg = String.format(getContext().getString(R.string.xtransfer_kyc_reviewing),
                    CurrencyRegionHelper.getRegionName(getContext(), transferView.getSymbol()));
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
        startTransferText.setText(R.string.xtransfer_start_transfer);
        if (awaitingResult) {
            awaitingResult = false;
            if (transferStatus == 2) {
                if (listener != null) {
                    listener.onTransferAction(transferView.getSymbol(), receiveView.getSymbol(), 1);
                }
            } else if (transferStatus == 3) {
                showRetransferDialog();
            }
        }
    }

    /**
     * KYC rejected: status -1 and the account transfer label. Unless rate is true, the tip window
     * shows the failure message with the send currency's region name and a null second entry. A
     * pending request is sent to the host as action 3.
     */
    @Override
    public void onKycRejected(boolean rate) {
        EventTracker2.trackRemittanceClick(getContext(), transferView.getSymbol(), receiveView.getSymbol(), 3, "");
        transferStatus = -1;
        if (!rate) {
            CharSequence msg = String.format(getContext().getString(R.string.xt_remit_kyc_review_fail),
                    CurrencyRegionHelper.getRegionName(getContext(), transferView.getSymbol()));
            showTip(true, new CharSequence[]{msg, null});
        }
        startTransferText.setText(R.string.xtransfer_start_account_transfer);
        if (awaitingResult) {
            awaitingResult = false;
            if (listener != null) {
                listener.onTransferAction(transferView.getSymbol(), receiveView.getSymbol(), 3);
            }
        }
    }

    @Override
    public void showNews(CharSequence[] options) {
        showTip(true, options);
    }

    /**
     * Only the middle argument is kept; the other two are ignored.
     */
    @Override
    public void setPredictTime(int am, int xtransferTime, int au) {
        predictTransferringTime = xtransferTime;
    }

    @Override
    public void openKycHome(String txt) {
    }

    /**
     * Writes the new amount into the side that has the cursor and derives the other side through
     * the presenter. For example, with the cursor on the send side and title "100", the send input
     * shows 100 and the receive input shows buildSummary(100, current rate, ...). Typing on the
     * receive side uses buildReceiveSummary instead. If neither side has the cursor, no input
     * changes, but hints, zero fill and limits still run.
     */
    @Override
    public void setInputValue(String title) {
        if (transferView.isCursorShown()) {
            transferView.setInputTextValue(title);
            updatePriceHint(onePriceData, !TextUtils.isEmpty(title), null);
            receiveView.setInputTextValue(pricingPresenter.buildSummary(transferView.getInputNumber(), referenceRate.getMoney(), onePriceData, transferView.getSymbol(), receiveView.getSymbol(), null));
        } else if (receiveView.isCursorShown()) {
            receiveView.setInputTextValue(title);
            transferView.setInputTextValue(pricingPresenter.buildReceiveSummary(receiveView.getInputNumber(), onePriceData, transferView.getSymbol(), receiveView.getSymbol(), null));
            updatePriceHint(onePriceData, !TextUtils.isEmpty(title), null);
        }
        refreshAmountHints();
        fillEmptyAmountWithZero();
        checkAmountLimits(title);
    }

    /**
     * Keeps the two inputs consistent: if only one side has text, the other gets "0". For example,
     * send "250" with an empty receive side sets receive to "0". When both are empty or both are
     * filled, nothing changes.
     */
    private void fillEmptyAmountWithZero() {
        if (!TextUtils.isEmpty(transferView.getInputText()) && TextUtils.isEmpty(receiveView.getInputText())) {
            receiveView.setInputTextValue("0");
        } else if (!TextUtils.isEmpty(receiveView.getInputText()) && TextUtils.isEmpty(transferView.getInputText())) {
            transferView.setInputTextValue("0");
        }
    }

    @Override
    public void setSymbolDataForReceive(List<CategoryOption> options, Currency currency) {
        receiveView.setSymbolData(options, currency);
    }

    @Override
    public void setSymbolDataForTransfer(List<CategoryOption> options, Currency currency) {
        transferView.setSymbolData(options, currency);
        refreshInputHint();
    }

    @Override
    public void hideLoading() {
    }

    public void updatePriceHint(OnePriceData priceData, boolean isSell, Coupon coupon) {
        // Reads the shown amount, typed or hinted; nothing is updated from it here.
        if (TextUtils.isEmpty(transferView.getInputText())) {
            transferView.getInputHintText();
        } else {
            transferView.getInputText();
        }
    }

    /**
     * Marks the next KYC callback as the answer to a start request, then reloads the pair, which
     * asks the presenter for KYC status when logged in. Passing false closes the tip gate, so the
     * answering callback leaves the tip window unchanged.
     */
    public void startRefresh(boolean transfer) {
        awaitingResult = true;
        shouldShowTip = transfer;
        reloadChannelAndPrice();
    }

    @Override
    public void hideRedPoint() {
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public void resetState() {
    }

    @Override
    public void openKyc(String errorMessage, String error) {
    }

    /**
     * Status 0 and awaitingResult cleared, so a KYC callback arriving later does not navigate; the
     * loading layer is hidden and a network toast is shown.
     */
    @Override
    public void onExplorerError() {
        transferStatus = 0;
        loadingLayout.setVisibility(GONE);
        awaitingResult = false;
        Toast.makeText(getContext(), R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareFeeSynced() {
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showRetry() {
    }

    @Override
    public Context getOwnContext() {
        return getContext();
    }

    /**
     * The layout and its text are enabled together, so the label's enabled styling always matches
     * whether the button accepts taps.
     */
    private void setTransferEnable(boolean enable) {
        startTransferLayout.setEnabled(enable);
        startTransferText.setEnabled(enable);
    }

    @Override
    public void onInvalidInput() {
    }

    @Override
    public int getKycProcessingTime() {
        return 0;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onAuthResult(boolean loading) {
    }

    @Override
    public void onCouponsAvailable(int index) {
    }

    @Override
    public void onUserStatusChanged(boolean agreed) {
    }

    @Override
    public void onCouponAmountSelected(Coupon item, double price, boolean disabled) {
    }

    @Override
    public void setExitOtherKycForCurfexChannel(boolean other) {
    }

    @Override
    public void setNoSupportExplorer(boolean noSupport) {
    }

    @Override
    public void setRiskControlEscalation(boolean esc) {
    }

    @Override
    public void setUpdateKycValue(boolean init, boolean esc, String update) {
    }

    /**
     * primaryCode is a position in the keyboard's current number list; the value at that position,
     * not the code, is what the presenter receives.
     */
    @Override
    public void onKeyClick(int primaryCode) {
        pricingPresenter.pressKey(keyboardView.getCurrentNumberList()[primaryCode]);
    }

    @Override
    public void onKeyLongClick(int primaryCode) {
        // Same lookup as onKeyClick, but sent as a long press.
        pricingPresenter.longPressKey(keyboardView.getCurrentNumberList()[primaryCode]);
    }

    @Override
    public void showExplorer() {
    }

    @Override
    public void onTransferCancel() {
    }

    @Override
    public void hideExplorer() {
    }

    @Override
    public void onFeeCouponSelected(Coupon item, boolean use) {

    }

    @Override
    public void onMoreCouponSelected(Coupon item, boolean use) {

    }

    @Override
    public void onActivityStatus(XTransferActivityStatusResponse response) {

    }

    /**
     * Builds the order snapshot passed to the account page from what is on screen. When an input
     * number is 0, for example when it is empty, the hint number is used instead. JPY and KRW
     * amounts are truncated with an int cast and formatted with 0 decimals; other currencies keep
     * their value and get 2 decimals. For example, a JPY send of 12345.6 becomes 12345 with
     * amountStr formatted with 0 decimals.
     */
    private ConfirmOrderRequestData getCurrentConfirmOrderRequestData() {
        ConfirmOrderRequestData data = new ConfirmOrderRequestData();

        Order order = new Order();
        order.sellCur = transferView.getSymbol();
        order.buyCur = receiveView.getSymbol();
        boolean isSellAmountInteger = TextUtils.equals("JPY", order.sellCur) || TextUtils.equals("KRW", order.sellCur);
        if (transferView.getInputNumber() == 0) {
            order.amount = isSellAmountInteger ? (int) transferView.getInputHintNumber() : transferView.getInputHintNumber();
        } else {
            order.amount = isSellAmountInteger ? (int) transferView.getInputNumber() : transferView.getInputNumber();
        }
        order.amountStr = isSellAmountInteger ? common.util.format.NumberFormatter.format(order.amount, 0) : common.util.format.NumberFormatter.format(order.amount, 2);
        // The amount row's value is truncated in the same way when the send currency is JPY or
        // KRW.
        order.price = isSellAmountInteger ? (int) transferMoney.getMoney() : transferMoney.getMoney();
        boolean isBuySellAmountInteger = TextUtils.equals("JPY", order.buyCur) || TextUtils.equals("KRW", order.buyCur);
        if (receiveView.getInputNumber() == 0) {
            order.cost = isBuySellAmountInteger ? (int) receiveView.getInputHintNumber() : receiveView.getInputHintNumber();
        } else {
            order.cost = isBuySellAmountInteger ? (int) receiveView.getInputNumber() : receiveView.getInputNumber();
        }
        order.costStr = isBuySellAmountInteger ? common.util.format.NumberFormatter.format(order.cost, 0) : common.util.format.NumberFormatter.format(order.cost, 2);

        order.fee = transferFee.getMoney();
        // Fee decimals come from FeeCalculator for the fee value and the send currency, not from
        // the fixed 0 or 2 used for amounts.
        order.feeStr = common.util.format.NumberFormatter.format(transferFee.getMoney(), FeeCalculator.getDecimalDigits(transferFee.getMoney(), transferView.getSymbol()));

        order.rate = referenceRate.getMoney();
        order.rateStr = FeeCalculator.formatUnitAmount(referenceRate.getMoney(), order.sellCur);

        // Tags are copied only when non-empty; otherwise the Order keeps whatever defaults it has.
        if (!TextUtils.isEmpty(transferFee.getTagValue())) {
            order.feeTag = transferFee.getTagValue();
        }
        if (!TextUtils.isEmpty(referenceRate.getTagValue())) {
            order.rateTag = referenceRate.getTagValue();
        }

        data.order = order;
        data.channel = channel;
        data.actName = FeeCalculator.getRateActName(onePriceData);
        data.predictTransferringTime = predictTransferringTime;

        return data;
    }

    /**
     * Validates the send amount, falling back to the hint when nothing is typed, against the send
     * currency's limits from the presenter. With the cursor on either side, the value checked for
     * emptiness is the send-side string; the amount argument is used only when neither side has
     * the cursor. A valid amount clears the error state and puts a clickable help line under the
     * other side. The button is enabled only when the presenter's summary for the cursor side is
     * non-empty.
     */
    private void checkAmountLimits(String amount) {
        double limitMin = pricingPresenter.getMinAmount(transferView.getSymbol());
        double limitMax = pricingPresenter.getMaxAmount(transferView.getSymbol());
        String sellAmountStr = transferView.getInputText();
        String buyAmountStr = receiveView.getInputText();
        double sellAmount = transferView.getInputNumber();
        double buyAmount = receiveView.getInputNumber();
        // The minimum and maximum are shown with 0 decimals followed by the send symbol.
        String minAmountStr = String.format(getContext().getResources().getString(R.string.xtransfer_min_transfer_remittance),
                " " + common.util.format.NumberFormatter.format(limitMin, 0)) + " " + transferView.getSymbol();
        String maxAmountStr = String.format(getContext().getResources().getString(R.string.xtransfer_max_transfer_remittance),
                " " + common.util.format.NumberFormatter.format(limitMax, 0)) + " " + transferView.getSymbol();
        String title = getContext().getResources().getString(R.string.xtransfer_transfer_money_no);
        String buyTitle = getContext().getResources().getString(R.string.xtransfer_receive_money);

        if (TextUtils.isEmpty(sellAmountStr)) {
            sellAmountStr = transferView.getInputHintText();
            sellAmount = transferView.getInputHintNumber();
        }
        if (TextUtils.isEmpty(buyAmountStr)) {
            buyAmountStr = receiveView.getInputHintText();
            buyAmount = receiveView.getInputHintNumber();
        }

        String checkedAmount;
        if (transferView.isCursorShown()) {
            refreshInputHint();
            checkedAmount = sellAmountStr;
        } else if (receiveView.isCursorShown()) {
            checkedAmount = sellAmountStr;
        } else {
            checkedAmount = amount;
        }
        // Nothing to check: default titles and a disabled button.
        if (TextUtils.isEmpty(checkedAmount)) {
            transferView.setTitleText(false, title);
            receiveView.setTitleText(false, buyTitle);
            setTransferEnable(false);
        } else if (sellAmount < limitMin) {
            transferView.setErrorStatus(true);
            EventTracker2.trackAmountLimit(transferView.getSymbol(), receiveView.getSymbol(), sellAmountStr, 2);
            transferView.setTitleText(true, minAmountStr);
            receiveView.setTitleText(false, buyTitle);
            setTransferEnable(false);
        } else if (sellAmount > limitMax) {
            transferView.setErrorStatus(true);
            EventTracker2.trackAmountLimit(transferView.getSymbol(), receiveView.getSymbol(), sellAmountStr, 1);
            transferView.setTitleText(true, maxAmountStr);
            receiveView.setTitleText(false, buyTitle);
            setTransferEnable(false);
        } else {
            transferView.setErrorStatus(false);
            String tip = null;
            // The summary comes from the side with the cursor: the send amount through
            // buildSummary, otherwise the receive amount through buildReceiveSummary.
            if (transferView.isCursorShown()) {
                tip = pricingPresenter.buildSummary(sellAmount, referenceRate.getMoney(), onePriceData, transferView.getSymbol(), receiveView.getSymbol(), null);
            } else {
                tip = pricingPresenter.buildReceiveSummary(buyAmount, onePriceData, transferView.getSymbol(), receiveView.getSymbol(), null);
            }
            // The help line goes under the side without the cursor: the send cursor puts a
            // remainder in the receive currency under the receive input, and the receive cursor
            // puts one in the send currency under the send input.
            if (transferView.isCursorShown()) {
                transferView.setTitleText(false, title);
                SpannableStringBuilder txt = buildHelpSpan((Activity) getContext(), FeeCalculator.formatSendRemainder(sellAmount, referenceRate.getMoney(), buyAmount,
                        transferView.getSymbol(), receiveView.getSymbol()) + receiveView.getSymbol(), transferView.getSymbol(), receiveView.getSymbol());
                receiveView.setTitleText(false, txt);
            } else if (receiveView.isCursorShown()) {
                receiveView.setTitleText(false, buyTitle);
                SpannableStringBuilder txt = buildHelpSpan((Activity) getContext(), FeeCalculator.formatReceiveRemainder(buyAmount, referenceRate.getMoney(), sellAmount,
                        transferView.getSymbol(), receiveView.getSymbol()) + transferView.getSymbol(), transferView.getSymbol(), receiveView.getSymbol());
                transferView.setTitleText(false, txt);
            }

            if (TextUtils.isEmpty(tip)) {
                setTransferEnable(false);
            } else {
                setTransferEnable(true);
            }
        }
    }

    /**
     * Wraps the formatted remainder in a save or have-more template depending on which side has
     * the cursor. The whole string is one clickable span in a fixed grey with no underline. On
     * click, it collects both amounts, using the hint when a side's text is empty, and sends them
     * with the fee, rate and price data to the host.
     */
    private SpannableStringBuilder buildHelpSpan(Activity context, String price, String symbol, String buySymbol) {
        String help = null;
        if (receiveView.isCursorShown()) {
            help = String.format(context.getString(R.string.xtransfer_help_save), price);
        } else {
            help = String.format(context.getString(R.string.xtransfer_help_have_more), price);
        }
        SpannableString styledText = new SpannableString(help);
        ClickableSpan clickableHelpSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EventTracker2.trackBankComparisonClick();

                String sellAmount = transferView.getInputText();
                double amount = transferView.getInputNumber();
                String costAmountStr = receiveView.getInputText();
                double costAmount = receiveView.getInputNumber();
                if (TextUtils.isEmpty(sellAmount)) {
                    sellAmount = transferView.getInputHintText();
                    amount = transferView.getInputHintNumber();
                }
                if (TextUtils.isEmpty(costAmountStr)) {
                    costAmountStr = receiveView.getInputHintText();
                    costAmount = receiveView.getInputHintNumber();
                }

                listener.onHelpClicked(symbol, buySymbol, sellAmount, costAmountStr, amount, costAmount,
                        transferFee.getMoney(), referenceRate.getMoney(), onePriceData, transferView.isCursorShown());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Both spans cover the full text, so any tap on the line counts as a click.
        styledText.setSpan(clickableHelpSpan, 0, help.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFA1A7AB"));
        styledText.setSpan(colorSpan, 0, help.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder(styledText);
        return ssb;
    }

    /**
     * Shows the cursor side's currency unit label as that input's hint; nothing happens when
     * neither side has the cursor.
     */
    private void refreshInputHint() {
        if (transferView.isCursorShown()) {
            transferView.setInputHintTextValue(FeeCalculator.getUnitLabel(transferView.getSymbol()));
        } else if (receiveView.isCursorShown()) {
            receiveView.setInputHintTextValue(FeeCalculator.getUnitLabel(receiveView.getSymbol()));
        }
    }

    /**
     * Only when the cursor side's input is empty, the other side's hint is derived from the cursor
     * side's hint number, through buildSummary from the send side or buildReceiveSummary from the
     * receive side. A typed value leaves hints alone, and the zero fill runs in every case.
     */
    private void refreshAmountHints() {
        if (transferView.isCursorShown() && TextUtils.isEmpty(transferView.getInputText())) {
            updatePriceHint(onePriceData, !TextUtils.isEmpty(transferView.getInputHintText()), null);
            receiveView.setInputHintTextValue(pricingPresenter.buildSummary(transferView.getInputHintNumber(),
                    referenceRate.getMoney(), onePriceData, transferView.getSymbol(), receiveView.getSymbol(), null));
        } else if (receiveView.isCursorShown() && TextUtils.isEmpty(receiveView.getInputText())) {
            transferView.setInputHintTextValue(pricingPresenter.buildReceiveSummary(receiveView.getInputHintNumber(), onePriceData,
                    transferView.getSymbol(), receiveView.getSymbol(), null));
            updatePriceHint(onePriceData, !TextUtils.isEmpty(receiveView.getInputHintText()), null);
        }
        fillEmptyAmountWithZero();
    }

    /**
     * Three paths: when not logged in to XTransfer, the login activity opens with the manager's
     * app credentials and tracking code 0 is sent. When logged in without saved consent for the
     * send currency, the cross-border dialog opens. Otherwise the loading layer shows and a KYC
     * status request starts; its answer arrives through the KYC callbacks above.
     */
    private void startTransfer() {
        if (LoginSession.isXTransferLogin(getContext())) {
            if (!RemittanceHelper.isServicePrivacyShown(getContext(), transferView.getSymbol())) {
                showCrossBorderDialog();
            } else {
                loadingLayout.setVisibility(VISIBLE);
                startRefresh(false);
            }
        } else {
            LoginSession.startLoginActivity((Activity) getContext(), XTransferManager.getInstance().getAppName(),
                    XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(),
                    4, "xtransfer", 7);
            EventTracker2.trackRemittanceClick(getContext(), transferView.getSymbol(), receiveView.getSymbol(), 0, "");
        }
    }

    /**
     * Built once and reused on later calls. OK opens the order history for a result with request
     * code 2, and cancel only dismisses.
     */
    private void showRetransferDialog() {
        if (retransferDialog == null) {
            retransferDialog = new TextDialog(getContext(), getContext().getResources().getString(R.string.xtransfer_not_allowed_retransfer),
                    getContext().getResources().getString(R.string.xtransfer_not_allowed_retransfer_prompt),
                    getContext().getResources().getString(R.string.xtransfer_view_order),
                    getContext().getResources().getString(R.string.base_cancel));
            retransferDialog.setListener(new TextDialog.TextDialogListener() {
                @Override
                public void onOk() {
                    retransferDialog.dismiss();
                    Intent intent = new Intent(getContext(), HistoryOrderActivity.class);
                    ((Activity) getContext()).startActivityForResult(intent, 2);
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
     * isSell true shows the tip anchored to this view, false hides it, and the popup is created on
     * first use. The gate is cleared after every call, whether or not it acted, so only the first
     * call after it is re-armed changes the window.
     */
    private void showTipWindow(boolean isSell, CharSequence[] tip) {
        if (shouldShowTip) {
            if (tipPopWindow == null) {
                tipPopWindow = new TipPopWindow(this.getContext());
            }
            if (isSell) {
                tipPopWindow.show(this, tip);
            } else {
                tipPopWindow.hide();
            }
        }
        shouldShowTip = false;
    }

    private void showTip(boolean sell, CharSequence[] tem) {
        showTipWindow(sell, tem);
    }

    /**
     * Looks up the channel and out-channel codes for the current pair from app config. When logged
     * in, it asks the presenter for KYC status, which answers through the KYC callbacks; otherwise
     * it hides the tip. The host is then told whether the pair is JPY to CNY, but only while this
     * view is visible.
     */
    public void reloadChannelAndPrice() {
        channel = AppConfigStore.getCurrencyPairChannel(getContext(), transferView.getSymbol(), receiveView.getSymbol());
        channelCode = AppConfigStore.getCurrencyPairOutChannel(getContext(), transferView.getSymbol(), receiveView.getSymbol());
        if (LoginSession.isXTransferLogin(getContext())) {
            pricingPresenter.requestKycStatus(transferView.getSymbol(), receiveView.getSymbol(), channel, false);
        } else {
            showTip(false, null);
        }
        boolean isJpyToCny = isJpyToCny();
        if (this.getVisibility() == VISIBLE) {
            if (this.listener != null) {
                this.listener.onLimitChecked(isJpyToCny);
            }
        }
    }

    /**
     * Any earlier dialog loses its listener and is dismissed first, so only one consent dialog is
     * live. Agreeing starts a KYC refresh and saves the consent flag for the send currency only,
     * so choosing a different send currency shows the dialog again; declining saves nothing.
     */
    private void showCrossBorderDialog() {
        if (crossBorderDialog != null) {
            crossBorderDialog.clearListenerAndDismiss();
        }
        crossBorderDialog = new TextDialog(getContext(), getResources().getString(R.string.xtransfer_cross_border_remittances_title),
                RemittanceHelper.buildCrossBorderNotice(getContext(), transferView.getSymbol()),
                getResources().getString(R.string.xtransfer_agreed), getResources().getString(R.string.xtransfer_not_agreed));
        crossBorderDialog.enableMessageLinks();
        crossBorderDialog.setMessageTextSize(12);
        crossBorderDialog.setOkTextColor(Color.parseColor("#4692ff"));
        crossBorderDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                crossBorderDialog.dismiss();
                startRefresh(false);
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
     * Opens the account page only when consent for the send currency is saved. It passes the
     * channel codes, the pair, a fresh order snapshot, whether the send side had the cursor,
     * inputSide and the predicted time.
     */
    public void startAccountTransfer(boolean inputSide) {
        if (RemittanceHelper.isServicePrivacyShown(getContext(), transferView.getSymbol())) {
            AccountNavigator.startAccountPageForOrder((Activity) getContext(), channel, channelCode, transferView.getSymbol(),
                    receiveView.getSymbol(), getCurrentConfirmOrderRequestData(),
                    transferView.isCursorShown(), inputSide, predictTransferringTime);
        }
    }
}
