/*
 * Form for a first HKD payee account with payee name, bank and account number rows and a submit
 * button. After inflation the rows get their labels and hints, and this view registers as the
 * title, text, click and layout listener. Every text change re-checks whether submit may be
 * enabled. A submit click puts the button into loading, builds an Account from the rows and passes
 * it to the presenter's saveAccount. The reply arrives through notifyAccountCreated or
 * notifyAccountUpdated, which restore the button text before the listener is told. While the soft
 * keyboard is shown, the submit button is hidden.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.TimeFormatUtils;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.SubmitButton;

public class FirstHkdAccountView extends FirstAccountView implements StandardTitleView.StandardTitleViewListener, TextWatcher, View.OnClickListener,
        View.OnLayoutChangeListener {

    @BindView(R2.id.standard_title_view)
    StandardTitleView titleView;

    @BindView(R2.id.text1)
    TextView title;

    @BindView(R2.id.text2)
    TextView subTitle;

    @BindView(R2.id.item2)
    AccountItemView nameItem;

    @BindView(R2.id.item3)
    AccountItemView bankItem;

    @BindView(R2.id.item4)
    AccountItemView accountNumItem;

    @BindView(R2.id.submit_button)
    SubmitButton submit;

    /**
     * Always passed as the currency of the built Account, next to the fixed bank type "bank".
     */
    protected String currency = "HKD";

    private String bankType = "bank";
    /**
     * Refilled from the rows on each getAccount call and not read anywhere else.
     */
    private String accountNumber = "";
    private String payeeName = "";
    private String bankName = "";

    public FirstHkdAccountView(Context context) {
        this(context, null);
    }

    public FirstHkdAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstHkdAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindListeners() {
        titleView.setListener(this);

        nameItem.addTextWatcher(this);
        bankItem.addTextWatcher(this);
        accountNumItem.addTextWatcher(this);

        submit.setOnClickListener(this);

        addOnLayoutChangeListener(this);
    }

    /**
     * Enabled only when all three rows have text. Example: name "A", bank empty and account "1"
     * leave it disabled until a bank is typed.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(nameItem.getInputStr()) || TextUtils.isEmpty(accountNumItem.getInputStr())
                || TextUtils.isEmpty(bankItem.getInputStr())) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    /**
     * The null checks let release run when the rows were never bound or were already unbound.
     */
    private void clearInputs() {
        if (nameItem != null) {
            nameItem.release();
        }

        if (bankItem != null) {
            bankItem.release();
        }

        if (accountNumItem != null) {
            accountNumItem.release();
        }
    }

    private void setupViews() {
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // The currency name is put into the shared add-account title format.
        title.setText(String.format(getResources().getString(R.string.xtransfer_add_some_remittance_account), getResources().getString(R.string.xtransfer_hkd)));

        submit.setSubmitText(getResources().getString(R.string.base_submit));

        nameItem.setupSearch(getResources().getString(R.string.xtransfer_payee_name));
        bankItem.setupSearch(getResources().getString(R.string.xtransfer_receive_account));
        accountNumItem.setupSearch(getResources().getString(R.string.xtransfer_payee_bank_no));

        nameItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        bankItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        accountNumItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));

        nameItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        bankItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        accountNumItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));

        nameItem.setVisibility(VISIBLE);
        bankItem.setVisibility(VISIBLE);
        accountNumItem.setVisibility(VISIBLE);
    }

    @Override
    public void release() {
        // The base clears the listener first; after that, each row is released.
        super.release();

        clearInputs();
    }

    @Override
    public void onBack() {
        // Exits only when the press is not consumed: when the view is hidden, every row is empty,
        // or exit was just confirmed.
        if (!handleBackPressed() && listener != null) {
            listener.onExit();
        }
    }

    @Override
    public void resetState() {
        // Restores the submit text before the listener hears of the reset, so a button left
        // loading by a failed save becomes usable again.
        submit.showSubmitText();
        super.resetState();
    }

    @Override
    protected boolean isInputEmpty() {
        // Empty only when all three rows are blank. A single typed character in any row makes back
        // open the exit dialog.
        if (TextUtils.isEmpty(nameItem.getInputStr()) && TextUtils.isEmpty(bankItem.getInputStr())
                && TextUtils.isEmpty(accountNumItem.getInputStr())) {
            return true;
        }

        return false;
    }

    @Override
    public void updateState(int preOrderId, boolean transferThird, boolean identity, boolean needSave) {
        super.updateState(preOrderId, transferThird, identity, needSave);

        // The day count from calcDays is turned into a string and placed in the subtitle format.
        subTitle.setText(String.format(getResources().getString(R.string.xtransfer_add_first_account_subtitle), "" + TimeFormatUtils.calcDays(preOrderId)));
        show2();
    }

    @Override
    public void notifyAccountUpdated(Account order) {
        // Restoring the submit text here ends the loading state started in onClick.
        submit.showSubmitText();
        super.notifyAccountUpdated(order);
    }

    @Override
    public void notifyAccountCreated(Account order) {
        submit.showSubmitText();
        super.notifyAccountCreated(order);
    }

    @Override
    protected Account getAccount() {
        payeeName = nameItem.getInputStr();
        bankName = bankItem.getInputStr();
        accountNumber = accountNumItem.getInputStr();

        // Passes the account number, payee name, bank type, currency and bank name in that order,
        // with every other argument an empty string.
        return new Account("",  accountNumber, payeeName, bankType, currency, bankName, "", "",
                "", "", "", "",
                "", "");
    }

    @Override
    public void onClick(View v) {
        if (v == submit) {
            // The button stays loading until notifyAccountCreated, notifyAccountUpdated or
            // resetState calls showSubmitText.
            submit.showLoading();

            controller.saveAccount(getAccount());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both steps read the bound fields, so these must already be set when inflation finishes.
        // Listeners are bound last, after the rows are configured.
        setupViews();
        bindListeners();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout changes can arrive after unbinding has nulled the button.
        if (submit == null) {
            return;
        }

        // Checked on each layout change of this view. The cast needs the context to be an
        // Activity.
        if (KeyboardUtils.isSoftInputShown((Activity) getContext())) {
            submit.setVisibility(GONE);
        } else {
            submit.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onCreditCardDetected() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every edit in any of the three rows, because this view is their shared text
        // watcher.
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
