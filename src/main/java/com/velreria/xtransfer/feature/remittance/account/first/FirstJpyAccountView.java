/*
 * Form for a first JPY payee account with name, bank, branch, account number and deposit-type rows
 * and a submit button. The deposit type is not typed in: a click on its row hides the keyboard and
 * opens a CategoryPopup. The chosen option's code is kept for the Account and its name is shown in
 * the row. Every text change re-checks whether all five rows are filled before submit is enabled.
 * A submit click builds an Account with currency "JPY" and passes it to the presenter. The result
 * returns through the notify methods, which restore the submit text. As in the other forms, the
 * submit button is hidden while the soft keyboard is shown.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.popup.CategoryPopup;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.TimeFormatUtils;
import com.velreria.xtransfer.feature.remittance.account.PaymentTypeManager;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.SubmitButton;

public class FirstJpyAccountView extends FirstAccountView implements View.OnClickListener, CategoryPopup.CategoryPopupListener,
        StandardTitleView.StandardTitleViewListener, TextWatcher, View.OnLayoutChangeListener {

    @BindView(R2.id.standard_title_view)
    StandardTitleView titleView;

    @BindView(R2.id.text1)
    TextView title;

    @BindView(R2.id.text2)
    TextView subTitle;

    @BindView(R2.id.item1)
    AccountItemView nameItem;

    @BindView(R2.id.item2)
    AccountItemView bankItem;

    @BindView(R2.id.item3)
    AccountItemView subbranchItem;

    @BindView(R2.id.item4)
    AccountItemView accountNumItem;

    @BindView(R2.id.item5)
    AccountItemView categoryItem;

    @BindView(R2.id.submit_button)
    SubmitButton submit;

    private String accountType = "bank";
    private String accountNumber = "";
    private String payeeName = "";
    private String bankName = "";
    private String branchName = "";
    /**
     * Stays empty until onItemSelected stores the chosen option's code; getAccount sends it as it
     * stands.
     */
    private String categoryCode = "";

    /**
     * Created in onFinishInflate; onClick uses it without a null check, so it must exist before
     * the row can be clicked.
     */
    private CategoryPopup categoryPopup;

    public FirstJpyAccountView(Context context) {
        this(context, null);
    }

    public FirstJpyAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstJpyAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindListeners() {
        titleView.setListener(this);

        nameItem.addTextWatcher(this);
        bankItem.addTextWatcher(this);
        subbranchItem.addTextWatcher(this);
        accountNumItem.addTextWatcher(this);
        categoryItem.addTextWatcher(this);

        submit.setOnClickListener(this);
        // Clicks on the deposit-type row open the popup instead of relying on typed input.
        categoryItem.setOnClickListener(this);

        addOnLayoutChangeListener(this);
    }

    private void updateSubmitState() {
        // All five rows must be filled. Example: four rows typed but no deposit type chosen keeps
        // submit disabled, because the category row's input string is still empty.
        if (TextUtils.isEmpty(nameItem.getInputStr()) || TextUtils.isEmpty(accountNumItem.getInputStr()) || TextUtils.isEmpty(bankItem.getInputStr()) ||
                TextUtils.isEmpty(subbranchItem.getInputStr()) || TextUtils.isEmpty(categoryItem.getInputStr())) {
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

        if (subbranchItem != null) {
            subbranchItem.release();
        }

        if (accountNumItem != null) {
            accountNumItem.release();
        }

        if (categoryItem != null) {
            categoryItem.release();
        }
    }

    private void setupCategoryPopup() {
        // An existing popup is released before it is replaced, so only one instance keeps this
        // view as its listener.
        if (categoryPopup != null) {
            categoryPopup.release();
            categoryPopup = null;
        }

        categoryPopup = new CategoryPopup(getContext(), PaymentTypeManager.getInstance().buildDepositTypeItems(null));
        // 128dp is converted to pixels for the current screen density; the height follows the
        // content.
        categoryPopup.setWidth(DensityUtils.dp2px(getContext(), 128.0F));
        categoryPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryPopup.setListener(this);
    }

    private void setupViews() {
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        title.setText(String.format(getResources().getString(R.string.xtransfer_add_some_remittance_account), getResources().getString(R.string.xtransfer_jp)));

        submit.setSubmitText(getResources().getString(R.string.base_submit));

        nameItem.setupSearch(getResources().getString(R.string.xtransfer_payee_name));
        bankItem.setupSearch(getResources().getString(R.string.xtransfer_receive_account));
        subbranchItem.setupSearch(getResources().getString(R.string.xtransfer_jpy_subbranch));
        // The account label has the currency name added in full-width parentheses.
        accountNumItem.setupSearch(getResources().getString(R.string.xtransfer_bank_account_no) + "（" + getResources().getString(R.string.xtransfer_jpy) + "）");
        // The deposit type row is a dropdown, and its hint gets a different color from the other
        // rows below.
        categoryItem.setupDropdown(getResources().getString(R.string.xtransfer_deposit_type), "", true);

        nameItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        bankItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        subbranchItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        accountNumItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        categoryItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));

        nameItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        bankItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        subbranchItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        accountNumItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        categoryItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

        // Restricts the account number row to a numeric keyboard.
        accountNumItem.setInputType(InputType.TYPE_CLASS_NUMBER);

        nameItem.setVisibility(VISIBLE);
        bankItem.setVisibility(VISIBLE);
        subbranchItem.setVisibility(VISIBLE);
        accountNumItem.setVisibility(VISIBLE);
        categoryItem.setVisibility(VISIBLE);

    }

    @Override
    public void release() {
        super.release();

        // The base clears the listener first; after that, all five rows are released.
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
        // Restores the submit text before the listener hears of the reset, so a loading button
        // becomes usable again.
        submit.showSubmitText();
        super.resetState();
    }

    @Override
    protected boolean isInputEmpty() {
        // Empty only when all five rows are blank. A chosen deposit type alone already counts as
        // input, and back then opens the exit dialog.
        if (TextUtils.isEmpty(nameItem.getInputStr()) && TextUtils.isEmpty(bankItem.getInputStr()) &&
                TextUtils.isEmpty(subbranchItem.getInputStr()) && TextUtils.isEmpty(accountNumItem.getInputStr())
                && TextUtils.isEmpty(categoryItem.getInputStr())) {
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
    public void notifyAccountUpdated(Account account) {
        // Restoring the submit text here ends the loading state started in onClick.
        submit.showSubmitText();
        super.notifyAccountUpdated(account);
    }

    @Override
    public void notifyAccountCreated(Account account) {
        submit.showSubmitText();
        super.notifyAccountCreated(account);
    }

    @Override
    protected Account getAccount() {
        payeeName = nameItem.getInputStr();
        bankName = bankItem.getInputStr();
        branchName = subbranchItem.getInputStr();
        accountNumber = accountNumItem.getInputStr();

        // Passes the account number, payee name, account type, "JPY", bank name, branch name and
        // deposit-type code in that order, with the rest empty strings.
        return new Account("", accountNumber, payeeName, accountType, "JPY", bankName, branchName, categoryCode,
                "", "", "", "",
                "", "");
    }

    @Override
    public void onClick(View v) {
        if (v == submit) {
            // The button stays loading until a notify method or resetState calls showSubmitText.
            submit.showLoading();

            controller.saveAccount(getAccount());
        } else if (v == categoryItem) {
            // The keyboard is hidden first. While it is shown, onLayoutChange keeps submit hidden,
            // and the keyboard would sit over the popup.
            KeyboardUtils.hideSoftInputFromView(this);

            categoryPopup.show(categoryItem);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupViews();
        // The popup is built before bindListeners adds the click listener, so a click on the
        // category row always finds it.
        setupCategoryPopup();
        bindListeners();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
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
    public void onItemSelected(CategoryOption option) {
        // The code goes to the Account and the name goes to the row. Because submit and empty
        // checks read the row's string, the name is what counts as filled.
        categoryCode = option.getCode();
        categoryItem.setInputStr(option.getName());
    }

    @Override
    public void onCreditCardDetected() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every edit in any of the five rows, because this view is their shared text
        // watcher.
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
