/*
 * Form for entering an Australian dollar bank account: holder name, BSB code and account number,
 * with the country fixed to AU. Inflation configures the inputs and creates a BankInfoPresenter.
 * enterPage stores the caller's credentials and exit message, clears the fields and slides the
 * form in. Each text change re-checks the three inputs to enable or disable the next button.
 * Tapping next builds an Account and hands it to the presenter, which reports back through
 * onRequestFailed or onAccountSubmitted. A lazily built dialog asks before leaving, and
 * ExitDialogListener carries the outcome to the host.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.xtransfer_explorer.CurrencyRegionHelper;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import velreria.base.feature.util.ToastManager;

public class SupplementAudBankInfoView extends BaseView implements View.OnClickListener, TextWatcher, BankInfoCallback{
    @BindView(R2.id.residence_root)
    View residenceRoot;
    @BindView(R2.id.residence_cl)
    View residenceCl;
    @BindView(R2.id.title_bar)
    StandardTitleView titleView;
    @BindView(R2.id.scroll)
    ScrollView scrollView;
    @BindView(R2.id.accountName)
    AccountItemView accountName;
    @BindView(R2.id.bsbCode)
    AccountItemView bsbCode;
    @BindView(R2.id.accountNumber)
    AccountItemView accountNumber;
    @BindView(R2.id.countryName)
    AccountItemView countryName;
    @BindView(R2.id.next_step)
    TextView nextStep;
    @BindView(R2.id.loading_layout)
    FrameLayout loadingLayout;
    @BindView(R2.id.top_tips)
    TextView topTips;
    @BindView(R2.id.sub_tips)
    TextView subTips;
    /**
     * Created in setupInputs during inflation, so it exists before enterPage supplies credentials.
     */
    private BankInfoPresenter presenter;
    private ExitDialogListener listener;
    /**
     * These five credential fields and exitMessage are set only by enterPage and are read when
     * next is tapped or the dialog is built.
     */
    private String userId;
    private String sessionToken;
    private String countryCode;
    private String appId;
    private String channel;
    private String exitMessage;

    public SupplementAudBankInfoView(Context context) {
        this(context, null);
    }

    public SupplementAudBankInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupplementAudBankInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // setupInputs and bindListeners dereference the bound views, so they rely on binding
        // having happened by this point.
        super.onFinishInflate();
        setupInputs();
        bindListeners();
    }

    private void bindListeners() {
        nextStep.setOnClickListener(this);
        residenceRoot.setOnClickListener(this);
        residenceCl.setOnClickListener(this);
        // All three editable inputs feed onTextChanged; countryName is disabled and not watched.
        accountName.addTextWatcher(this);
        bsbCode.addTextWatcher(this);
        accountNumber.addTextWatcher(this);
        // The title action hides the keyboard and asks for confirmation instead of leaving
        // directly.
        titleView.setListener(() -> {
            KeyboardUtils.hideSoftInputFromView(titleView);
            getNoteDialog().show();
        });
    }

    private void setupInputs() {
        topTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // Both tip strings insert the region name resolved for AUD into their format.
        topTips.setText(String.format(getResources().getString(R.string.xtransfer_please_provide_account), CurrencyRegionHelper.getRegionName(getContext(), "AUD")));
        subTips.setText(String.format(getResources().getString(R.string.xtransfer_provide_account_tips), CurrencyRegionHelper.getRegionName(getContext(), "AUD")));

        countryName.setupSearch(getResources().getString(R.string.xtransfer_supplement_account_country));
        countryName.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        // Country is display-only: disabled and unfocusable, with AU shown as its hint.
        countryName.setEnabled(false);
        countryName.setFocusable(false);
        countryName.setInputHint(getResources().getString(R.string.xtransfer_au));

        accountName.setupSearch(getResources().getString(R.string.xtransfer_account_holder_name));
        accountName.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        accountName.setInputHint(getResources().getString(R.string.xtransfer_example)+"XIAOMING ZHANG");
        // Input is capped at 100 characters and upper-cased as typed; the pattern accepts 1 to 100
        // letters or whitespace, as in XIAOMING ZHANG.
        accountName.setFilters(new InputFilter.LengthFilter(100), new InputFilter.AllCaps());
        accountName.setRegular("[a-zA-Z\\s]{1,100}");

        bsbCode.setupSearch(getResources().getString(R.string.xtransfer_bsb_code));
        bsbCode.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        bsbCode.setInputHint(getResources().getString(R.string.xtransfer_example)+"062123");
        // BSB input stops at six characters and the pattern accepts one to six digits, so the
        // example 062123 uses the full length.
        bsbCode.setFilters(new InputFilter.LengthFilter(6));
        bsbCode.setRegular("[0-9]{1,6}");

        accountNumber.setupSearch(getResources().getString(R.string.xtransfer_account_number_aud));
        accountNumber.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        accountNumber.setInputHint(getResources().getString(R.string.xtransfer_example)+"10612345");
        accountNumber.setFilters(40);
        // The account number pattern accepts one to forty digits, as in 10612345.
        accountNumber.setRegular("[0-9]{1,40}");

        // Next starts disabled until onTextChanged finds all three inputs valid.
        nextStep.setEnabled(false);
        nextStep.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // The presenter starts as soon as the inputs are set up, independently of enterPage.
        presenter = new BankInfoPresenter(this);
        presenter.start();
    }

    private TextDialog exitDialog;

    /**
     * Built once and then reused. exitMessage is read only at that first build, so a later
     * enterPage call with a different message leaves the dialog text unchanged.
     */
    private TextDialog getNoteDialog() {
        if (exitDialog == null) {
            exitDialog = new TextDialog(getContext(), "", exitMessage,
                    getResources().getString(R.string.xtransfer_supplement_account_quit_ok),
                    getResources().getString(R.string.xtransfer_supplement_account_quit_cancel));
            exitDialog.setListener(new TextDialog.TextDialogListener() {
                @Override
                public void onOk() {
                    // OK only closes the dialog, keeping the user on the form.
                    exitDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    // Cancel is the leaving choice: the host is told through listener.onCancel
                    // before the dialog closes.
                    if (listener != null) {
                        listener.onCancel();
                    }
                    exitDialog.dismiss();
                }
            });
        }
        return exitDialog;
    }


    @Override
    public void release(){
        // Stops the presenter, releases each input and the title, and drops the dialog listener
        // and the host listener, so a later submit callback no longer reaches the host.
        super.release();
        if (presenter != null) presenter.stop();
        if (accountName != null) accountName.release();
        if (bsbCode != null) bsbCode.release();
        if (accountNumber != null) accountNumber.release();
        if (titleView != null) titleView.release();
        if (exitDialog != null) {
            exitDialog.clearListenerAndDismiss();
        }
        listener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Casts the context to Activity, so this view must be hosted with an Activity context.
        TouchUtils.clearFocusOnOutsideTouch(ev, (Activity) getContext());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestFailed() {
        // Both presenter callbacks hide the loading overlay shown by the next click.
        loadingLayout.setVisibility(GONE);
        ToastManager.Companion.showToast(getResources().getString(R.string.xtransfer_network_error_login));
    }

    @Override
    public void onAccountSubmitted(Account account) {
        loadingLayout.setVisibility(GONE);
        // A successful submission leaves the form through listener.onExit; the submitted account
        // itself is not used here.
        if (listener != null) {
            listener.onExit();
        }
    }

    /**
     * Shows the exit dialog only while this view is visible, and returns whether it did.
     */
    public boolean showExitDialogIfVisible(){
        if (getVisibility() == VISIBLE) {
            getNoteDialog().show();
            return true;
        }
        return false;
    }

    /**
     * Implemented by the host. onExit follows a successful submit, and onCancel follows the user
     * confirming departure in the dialog.
     */
    public interface ExitDialogListener {
        public void onExit();
        public void onCancel();
    }

    @Override
    public void onClick(View v) {
        // Any click except on an EditText hides the keyboard; clicks on the two residence views do
        // nothing else.
        if (!(v instanceof EditText)){
            KeyboardUtils.hideSoftInputFromView(v);
        }
        if (v == nextStep) {
            // The overlay stays up until the presenter calls onRequestFailed or
            // onAccountSubmitted.
            loadingLayout.setVisibility(VISIBLE);
            Account account = new Account();
            account.setName(accountName.getInputStr());
            account.setBsb(bsbCode.getInputStr());
            account.setAccount(accountNumber.getInputStr());
            // Category, country and base currency are fixed for this form; only name, BSB and
            // number come from input.
            account.setCategory("bank");
            account.setCountry("AU");
            account.setBaseCurrency("AUD");
            presenter.submitAccount(account, userId, sessionToken, countryCode, appId, channel);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Re-checks all three inputs after every change in any of them; one invalid field is
        // enough to disable next and show the default background.
        if (accountName.isInputInvalid() || bsbCode.isInputInvalid() || accountNumber.isInputInvalid()) {
            nextStep.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
            nextStep.setEnabled(false);
        } else {
            nextStep.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_light);
            nextStep.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public void setListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    public void enterPage(String userId, String sessionToken, String countryCode, String appId, String channel, String exitMessage) {
        super.show2();
        this.userId = userId;
        this.sessionToken = sessionToken;
        this.countryCode = countryCode;
        this.appId = appId;
        this.channel = channel;
        this.exitMessage = exitMessage;

        // The fields are cleared on every entry, and next is then disabled explicitly, so the form
        // always opens empty with next off.
        accountName.setInputStr("");
        bsbCode.setInputStr("");
        accountNumber.setInputStr("");
        nextStep.setEnabled(false);
        nextStep.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);

        // Slides the form in from the right; its listener methods do nothing.
        Animation rightInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        rightInAnim.setAnimationListener(new Animation.AnimationListener() {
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
        startAnimation(rightInAnim);
    }
}
