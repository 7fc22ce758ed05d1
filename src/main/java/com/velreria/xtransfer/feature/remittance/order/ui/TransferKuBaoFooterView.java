/*
 * A form footer with a bank-phone input, a verification-code input whose side label acts as a send
 * button, and a tips line with tappable links. onFinishInflate fills labels, hints and tips once
 * the AccountItemView fields are bound. The host then attaches text watchers and a click listener
 * for the label, and drives that label through updateVerificationColor and updateCountdown. The
 * getters hand back the inputs and their current strings, so the host reads the phone number and
 * the code from here.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.LinkSpanHelper;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;

public class TransferKuBaoFooterView extends BaseView {

    @BindView(R2.id.bank_phone)
    AccountItemView bankPhone;
    @BindView(R2.id.kubao_tips)
    TextView kubaoTips;
    @BindView(R2.id.phone_verification)
    AccountItemView phoneVerification;

    public TransferKuBaoFooterView(Context context) {
        this(context, null);
    }

    private void initViews() {
        bankPhone.setupSearch(getContext().getResources().getString(R.string.xtransfer_bank_phone));
        bankPhone.setInputHint(getContext().getResources().getString(R.string.xtransfer_phone_consistent));
        phoneVerification.setupTextFlag(
                getContext().getResources().getString(R.string.xtransfer_verification),
                getContext().getResources().getString(R.string.xtransfer_send_verification));
        // LinkSpanHelper builds the tips text from the resource string. The LinkMovementMethod set
        // next is what lets spans in it receive taps, and a highlight color of 0, which is
        // transparent in Android color ints, keeps a tapped link from showing a highlight.
        kubaoTips.setText(LinkSpanHelper.buildQuotaNotice(getContext(),
                getContext().getResources().getString(R.string.xtransfer_kubaopay_tips)));
        kubaoTips.setMovementMethod(LinkMovementMethod.getInstance());
        kubaoTips.setHighlightColor(0);
    }

    public void updateVerificationColor() {
        // The label color follows whether a phone number is typed: empty or null input gets the
        // color the countdown uses while running, and any text gets the color used when sending is
        // allowed. Only the color changes here, never whether the label is clickable.
        if (TextUtils.isEmpty(bankPhone.getInputStr())) {
            phoneVerification.setTxtFlagColor(Color.parseColor("#a1a7ab"));
        } else {
            phoneVerification.setTxtFlagColor(Color.parseColor("#347cff"));
        }
    }

    public void addBankPhoneWatcher(TextWatcher watcher){
        bankPhone.addTextWatcher(watcher);
    }

    public void addPhoneVerificationWatcher(TextWatcher watcher){
        phoneVerification.addTextWatcher(watcher);
    }

    /**
     * A countdown of 0 restores the clickable send label. Any other value, negative included,
     * disables the label and shows the number with an s appended, so 45 reads as "45s". A later
     * updateVerificationColor can still recolor the label without touching its clickability.
     */
    public void updateCountdown(int countdown) {
        if (countdown == 0) {
            phoneVerification.setTxtFlagClickable(true);
            phoneVerification.setTxtFlagColor(Color.parseColor("#347cff"));
            phoneVerification.setTxtFlagStr(getContext().getResources().getString(R.string.xtransfer_send_verification));
            return;
        }
        phoneVerification.setTxtFlagClickable(false);
        phoneVerification.setTxtFlagColor(Color.parseColor("#a1a7ab"));
        phoneVerification.setTxtFlagStr(countdown + "s");
    }

    public AccountItemView getBankPhone() {
        return bankPhone;
    }

    /**
     * The Et getters expose the raw EditTexts for focus or input handling, while the String
     * getters return the text as AccountItemView reports it.
     */
    public EditText getBankPhoneEt() {
        return bankPhone.getInput();
    }

    public String getBankPhoneNumber() {
        return bankPhone.getInputStr();
    }

    public EditText getPhoneVerificaionEt() {
        return phoneVerification.getInput();
    }

    public AccountItemView getPhoneVerification() {
        return phoneVerification;
    }

    public String getPhoneVerificationCode() {
        return phoneVerification.getInputStr();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setCodeClickListener(OnClickListener listener) {
        phoneVerification.setTxtFlagClickListener(listener);
    }

    public TransferKuBaoFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferKuBaoFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
