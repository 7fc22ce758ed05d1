/*
 * A custom view that collects a Japanese bank account: bank, branch, holder name, account number
 * and deposit type. It submits that account through BankInfoPresenter. After inflation it
 * configures the fields, creates and starts the presenter, builds the deposit-type popup and wires
 * itself as the click and text listener. startAccountFlow stores the request ids, clears the form
 * and slides the view in. The next button is enabled only while all five watched fields pass their
 * checks. Pressing it shows a loading overlay and submits; the presenter callbacks then hide the
 * overlay and either show a toast or call FlowListener.onComplete. Back press or the title action
 * opens a quit dialog whose cancel button calls FlowListener.onCancel.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.bankinfo;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.popup.CategoryPopup;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.xtransfer_explorer.CurrencyRegionHelper;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.util.ArrayList;
import java.util.List;

import velreria.base.feature.util.ToastManager;

public class SupplementJpyBankInfoView extends BaseView implements View.OnClickListener, CategoryPopup.CategoryPopupListener
        , TextWatcher, BankInfoCallback {

    @BindView(R.id.residence_root)
    View residenceRoot;
    @BindView(R.id.residence_cl)
    View residenceCl;
    @BindView(R.id.title_bar)
    StandardTitleView titleView;
    @BindView(R.id.scroll)
    ScrollView scrollView;
    @BindView(R.id.bankName)
    AccountItemView bankName;
    @BindView(R.id.bankBranchName)
    AccountItemView bankBranchName;
    @BindView(R.id.name)
    AccountItemView name;
    @BindView(R.id.unit)
    AccountItemView unit;
    @BindView(R.id.bankType)
    AccountItemView bankType;
    @BindView(R.id.countryName)
    AccountItemView countryName;
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.loading_layout)
    FrameLayout loadingLayout;
    @BindView(R.id.top_tips)
    TextView topTips;
    @BindView(R.id.sub_tips)
    TextView subTips;

    /**
     * Deposit-type popup, built once in onFinishInflate with three fixed options.
     */
    private CategoryPopup qualificationPicker;
    /**
     * Created lazily by getNoteDialog and reused after that.
     */
    private TextDialog noteDialog;
    /**
     * Receives onComplete after a successful submit and onCancel from the quit dialog; release
     * sets it to null so neither can fire afterwards.
     */
    private FlowListener listener;

    /**
     * Body text of the quit dialog; it is read only when the dialog is first built.
     */
    private String quitMessage;
    /**
     * This field and the four after it are set by startAccountFlow and forwarded unchanged to the
     * presenter on submit.
     */
    private String customerId;
    private String requestToken;
    private String appId;
    private String channel;
    private String languageCode;

    /**
     * Created and started in setupViews, so it exists before any click can reach onClick.
     */
    private BankInfoPresenter presenter;

    /**
     * Code-only construction chains to the three-argument form with null attrs and a 0 default
     * style.
     */
    public SupplementJpyBankInfoView(Context context) {
        this(context, null);
    }

    public SupplementJpyBankInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupplementJpyBankInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        setupQualificationPicker();
        bindListeners();
    }

    /**
     * The residence views are registered so that taps on the background reach onClick, which only
     * hides the keyboard for them. countryName is deliberately not watched.
     */
    private void bindListeners() {
        bankType.setOnClickListener(this);
        nextStep.setOnClickListener(this);
        residenceRoot.setOnClickListener(this);
        residenceCl.setOnClickListener(this);
        bankName.addTextWatcher(this);
        bankBranchName.addTextWatcher(this);
        name.addTextWatcher(this);
        unit.addTextWatcher(this);
        bankType.addTextWatcher(this);
        // The title action behaves like handleBackPress: it hides the keyboard, then shows the
        // quit dialog.
        titleView.setListener(() -> {
            KeyboardUtils.hideSoftInputFromView(titleView);
            getNoteDialog().show();
        });
    }

    private void setupViews() {
        topTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // The region name for "JPY" fills the placeholder in each tip string.
        topTips.setText(String.format(getResources().getString(R.string.xtransfer_please_provide_account), CurrencyRegionHelper.getRegionName(getContext(), "JPY")));
        subTips.setText(String.format(getResources().getString(R.string.xtransfer_provide_account_tips), CurrencyRegionHelper.getRegionName(getContext(), "JPY")));

        // Country is display-only: it is disabled, unfocusable and shows a fixed hint. The
        // submitted country is hard-coded to "JP" in onClick instead.
        countryName.setupSearch(getResources().getString(R.string.xtransfer_supplement_account_country));
        countryName.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        countryName.setEnabled(false);
        countryName.setFocusable(false);
        countryName.setInputHint(getResources().getString(R.string.xtransfer_jp));

        bankName.setupSearch(getResources().getString(R.string.xc_00238));
        bankName.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        // Each hint is the localized "example" prefix followed by a sample value.
        bankName.setInputHint(getResources().getString(R.string.xtransfer_example)
                + getResources().getString(R.string.xtransfer_suppply_jpy_bankinfo_bank_name));
        bankName.setFilters(100);

        bankBranchName.setupSearch(getResources().getString(R.string.xtransfer_jpy_subbranch));
        bankBranchName.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        bankBranchName.setInputHint(getResources().getString(R.string.xtransfer_example)
                + getResources().getString(R.string.xtransfer_suppply_jpy_bankinfo_name));
        bankBranchName.setFilters(100);

        name.setupSearch(getResources().getString(R.string.xtransfer_name));
        name.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        name.setInputHint(getResources().getString(R.string.xtransfer_supplement_jp_account_name_hint));
        // Input is forced to upper case and capped at 100 characters. The setRegular pattern
        // accepts 1 to 100 ASCII letters or whitespace, so "TARO YAMADA" matches while a name
        // containing digits or non-Latin script does not.
        name.setFilters(new InputFilter.LengthFilter(100), new InputFilter.AllCaps());
        name.setRegular("[a-zA-Z\\s]{1,100}");

        unit.setupSearch(getResources().getString(R.string.xtransfer_bank_account_no));
        unit.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        unit.setInputHint(getResources().getString(R.string.xtransfer_example) + "4123456");
        unit.setFilters(100);

        bankType.setupDropdown(getResources().getString(R.string.xtransfer_deposit_type), "", true);
        bankType.setInputHint(getResources().getString(R.string.xtransfer_please_select));
        bankType.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

        // Starts disabled; only onTextChanged turns it on.
        nextStep.setEnabled(false);
        nextStep.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // Presenter
        presenter = new BankInfoPresenter(this);
        // Builds the service client now, because a submit depends on it.
        presenter.start();
    }

    private void setupQualificationPicker() {
        qualificationPicker = new CategoryPopup(getContext(), getQualificationList());
        // 136dp is converted to pixels for the current screen density; the height wraps the three
        // options.
        qualificationPicker.setWidth(DensityUtils.dp2px(getContext(), 136f));
        qualificationPicker.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        qualificationPicker.setListener(this);
    }

    private TextDialog getNoteDialog() {
        if (noteDialog == null) {
            // quitMessage is captured here on first creation, so a later startAccountFlow with a
            // different message does not change an existing dialog.
            noteDialog = new TextDialog(getContext(), "", quitMessage,
                    getResources().getString(R.string.xtransfer_supplement_account_quit_ok),
                    getResources().getString(R.string.xtransfer_supplement_account_quit_cancel));
            noteDialog.setListener(new TextDialog.TextDialogListener() {
                @Override
                public void onOk() {
                    // OK only closes the dialog and leaves the form open.
                    noteDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    // Cancel notifies the flow listener before dismissing, so the host can leave
                    // the flow.
                    if (listener != null) {
                        listener.onCancel();
                    }
                    noteDialog.dismiss();
                }
            });
        }
        return noteDialog;
    }

    /**
     * Order shown: normal, current, fixed deposit. Each option carries only a name, and that name
     * becomes the bankType text and later the Account card type.
     */
    private List<CategoryOption> getQualificationList() {
        List<CategoryOption> result = new ArrayList<>();
        CategoryOption normalDeposit = new CategoryOption();
        normalDeposit.setName(getResources().getString(R.string.xtransfer_normal_deposit));
        CategoryOption currentDeposit = new CategoryOption();
        currentDeposit.setName(getResources().getString(R.string.xtransfer_current_deposit));
        CategoryOption workingCapital = new CategoryOption();
        workingCapital.setName(getResources().getString(R.string.xtransfer_fixed_deposit));
        result.add(normalDeposit);
        result.add(currentDeposit);
        result.add(workingCapital);
        return result;
    }

    @Override
    public void release() {
        super.release();
        // Fields are emptied before their own release calls run.
        bankName.setInputStr("");
        bankBranchName.setInputStr("");
        name.setInputStr("");
        unit.setInputStr("");
        bankType.setInputStr("");
        if (bankName != null) {
            bankName.release();
        }
        if (bankBranchName != null) {
            bankBranchName.release();
        }
        if (name != null) {
            name.release();
        }
        if (unit != null) {
            unit.release();
        }
        if (bankType != null) {
            bankType.release();
        }
        if (qualificationPicker != null) {
            qualificationPicker.release();
        }
        if (titleView != null) {
            titleView.release();
        }
        if (noteDialog != null) {
            // Dismisses without triggering the dialog's OK or cancel callbacks.
            noteDialog.clearListenerAndDismiss();
        }
        // Releases the presenter's service client.
        presenter.stop();
        listener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears focus when the touch lands outside the focused field, then dispatches normally.
        // The cast requires this view's context to be an Activity.
        TouchUtils.clearFocusOnOutsideTouch(ev, (Activity) getContext());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestFailed() {
        // The form keeps its contents, so the user can press next again to retry.
        loadingLayout.setVisibility(GONE);
        ToastManager.Companion.showToast(getResources().getString(R.string.xtransfer_network_error_login));
    }

    public boolean handleBackPress() {
        // Returns true to consume the back press only while this view is visible; otherwise the
        // host handles it.
        if (getVisibility() == VISIBLE) {
            getNoteDialog().show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping any non-EditText view, including the background roots, hides the keyboard first.
        if (!(v instanceof EditText)) {
            KeyboardUtils.hideSoftInputFromView(v);
        }
        if (v == bankType) {
            qualificationPicker.showBelow(bankType);
        } else if (v == nextStep) {
            // The overlay stays up until onRequestFailed or onAccountSubmitted hides it.
            loadingLayout.setVisibility(VISIBLE);
            // Built from the five watched inputs plus a fixed category, country "JP" and base
            // currency "JPY".
            Account jpAccount = new Account();
            jpAccount.setBank(bankName.getInputStr());
            jpAccount.setSubbranch(bankBranchName.getInputStr());
            jpAccount.setName(name.getInputStr());
            jpAccount.setAccount(unit.getInputStr());
            jpAccount.setCardType(bankType.getInputStr());
            jpAccount.setCategory("bank");
            jpAccount.setCountry("JP");
            jpAccount.setBaseCurrency("JPY");
            presenter.submitAccount(jpAccount, customerId, requestToken, appId, channel, languageCode);
        }
    }

    @Override
    public void onItemSelected(CategoryOption option) {
        // The option's name is stored as text; it is later submitted as the card type.
        bankType.setInputStr(option.getName());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change in any watched field re-checks all five, which is why the arguments are
        // ignored. One invalid field, for example an empty deposit type, disables the button and
        // restores the default background.
        if (bankName.isInputInvalid() || bankBranchName.isInputInvalid() || name.isInputInvalid()
                || unit.isInputInvalid() || bankType.isInputInvalid()) {
            nextStep.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
            nextStep.setEnabled(false);
        } else {
            nextStep.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_light);
            nextStep.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setListener(FlowListener listener) {
        this.listener = listener;
    }

    public void startAccountFlow(String customerId, String requestToken, String appId, String channel, String languageCode, String quitMessage) {
        // show2 is BaseView's display step; the stored values below are used by the next submit.
        super.show2();
        this.customerId = customerId;
        this.requestToken = requestToken;
        this.appId = appId;
        this.channel = channel;
        this.languageCode = languageCode;
        this.quitMessage = quitMessage;
        bankName.setInputStr("");
        bankBranchName.setInputStr("");
        name.setInputStr("");
        unit.setInputStr("");
        bankType.setInputStr("");
        // The button state is reset explicitly, so a new flow always starts disabled whatever the
        // previous flow left.
        nextStep.setEnabled(false);
        nextStep.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
        // Slides in from the right; the listener's callbacks do nothing.
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(in);
    }

    @Override
    public void onAccountSubmitted(Account account) {
        // Hides the overlay and hands control to the host; the account itself is not used here.
        loadingLayout.setVisibility(GONE);
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Host hooks: onComplete after a successful submit, onCancel when the user confirms leaving
     * through the quit dialog's cancel button.
     */
    public interface FlowListener {
        void onComplete();
        void onCancel();
    }
}
