/*
 * Collects a payee's CNY remittance account and drives the submit flow that saves it. After
 * inflation, setupViews sets labels, filters and patterns and initListeners routes every input
 * edit to updateSubmitState, which enables or disables the submit button. updateState then picks
 * either bank-only address mode or a payee way taken from PaymentTypeManager, and applyPayeeWay
 * reconfigures the account-number and phone inputs for that way. For a bank payee, submit asks the
 * controller to verify the card. onCardInfoSelected then continues through the bank-info view, the
 * address view or a direct save, and those views report back through the onSubmit callbacks. Card
 * and contact values gathered across these steps sit in the string fields until getAccount
 * assembles the Account.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.account.Contact;
import com.velreria.account.entity.account.bank.CardInfo;
import com.velreria.account.region.RegionManager;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.LetterInputFilter;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.popup.CategoryPopup;
import com.velreria.base.feature.ui.dialog.ImageTextDialog;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.LinkSpanHelper;
import com.velreria.xtransfer.feature.fee.RemittanceHelper;
import com.velreria.xtransfer.feature.fee.TimeFormatUtils;
import com.velreria.xtransfer.feature.remittance.account.PaymentTypeManager;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.SubmitButton;

import java.util.ArrayList;
import java.util.List;

import velreria.base.feature.util.ToastManager;

/**
 * 人民币汇款账户
 */
public class FirstCnyAccountView extends FirstAccountView implements StandardTitleView.StandardTitleViewListener,
        View.OnClickListener, FirstSupplyBankInfoView.Listener, TextWatcher,
        View.OnLayoutChangeListener, FirstSupplyAddressInfoView.AddressListener {

    /**
     * Hidden by setAccount when an existing account is being edited.
     */
    @BindView(R2.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R2.id.titleView)
    StandardTitleView titleView;
    @BindView(R2.id.first_supply_bank_info_view)
    FirstSupplyBankInfoView firstSupplyBankInfoView;
    @BindView(R2.id.first_supply_address_view)
    FirstSupplyAddressInfoView firstSupplyAddressInfoView;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.surname_item)
    AccountItemView surnameItem;
    @BindView(R2.id.name_item)
    AccountItemView nameItem;
    @BindView(R2.id.namePinyin_item)
    AccountItemView namePinyinItem;
    @BindView(R2.id.surnamePinyin_item)
    AccountItemView surnamePinyinItem;
    @BindView(R2.id.icNo_item)
    AccountItemView icNoItem;
    @BindView(R2.id.AccountNumItem)
    AccountItemView accountNumItem;
    @BindView(R2.id.bankPhone_itemView)
    AccountItemView bankPhoneItemView;
    @BindView(R2.id.subTitle)
    TextView subTitle;
    @BindView(R2.id.submit)
    SubmitButton submit;
    @BindView(R2.id.payeeWayItem)
    AccountItemView payeeWayItem;
    @BindView(R2.id.supportBank)
    TextView supportBank;
    /**
     * Its visibility is used as a flag: submit and the address onSubmit show the confirmation
     * dialog only while this image is VISIBLE.
     */
    @BindView(R2.id.aliapyEx)
    ImageView aliapyEx;

    /**
     * Set only by setAccount. When non-null, getAccount returns it unchanged, the address onSubmit
     * writes into its Contact, and handleBackPressed returns false while the address view is
     * visible.
     */
    private Account account;
    /**
     * "bank" selects the bank branch in submit and refreshSubmitEnabled; any other value,
     * including the initial empty string, takes the non-bank path.
     */
    private String payeeWayType = "";

    /**
     * Values gathered across the steps and read by getAccount. The seven input-backed ones are
     * re-read from the inputs on every getAccount call; the bank and contact ones come only from
     * callbacks.
     */
    private String accountNumber = "";
    private String surname = "";
    private String surnamePinyin = "";
    private String name = "";
    private String namePinyin = "";
    /**
     * Filled by onCardInfoSelected (province and city may be overwritten by onSubmitWithExtra) and
     * emptied by clearBankInfo after an error or a back step, so a retry never reuses an earlier
     * card.
     */
    private String bankName = "";
    private String bankBranch = "";
    private String cardType = "";
    private String bankCode = "";
    private String cardAttribute = "";
    private String province = "";
    private String city = "";
    private String bankPhone = "";
    /**
     * Only used when addressMode is true and no existing account is set; the address onSubmit
     * writes them.
     */
    private String contactProvince = "";
    private String contactCity = "";
    private String contactAddress = "";
    private String contactPostCode = "";
    private String idNumber = "";

    /**
     * Built only by showPaymentPopup, which runs in updateState's non-address branch; it is shown
     * when payeeWayItem is clicked.
     */
    private CategoryPopup payeeWayPopup;
    /**
     * No method in this class assigns it. Inside updateState, the parameter of the same name is
     * what gets read.
     */
    public boolean addressMode = false;

    private String explorerChannel;
    private String explorerSubChannel;
    /**
     * False when PaymentTypeManager.isGeoOrShadowPay matches the sub-channel; passed to
     * firstSupplyBankInfoView.showBankInfo.
     */
    private boolean bankCardEnabled = true;

    public FirstCnyAccountView(Context context) {
        this(context, null);
    }

    public FirstCnyAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstCnyAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This view is the TextWatcher for all seven inputs, so any edit reruns updateSubmitState. The
     * two sub-views report back through the Listener and AddressListener callbacks below.
     */
    private void initListeners() {
        titleView.setListener(this);
        surnameItem.addTextWatcher(this);
        nameItem.addTextWatcher(this);
        namePinyinItem.addTextWatcher(this);
        surnamePinyinItem.addTextWatcher(this);
        icNoItem.addTextWatcher(this);
        accountNumItem.addTextWatcher(this);
        bankPhoneItemView.addTextWatcher(this);
        submit.setOnClickListener(this);
        payeeWayItem.setOnClickListener(this);
        supportBank.setOnClickListener(this);
        firstSupplyBankInfoView.setListener(this);
        firstSupplyAddressInfoView.setListener(this);
        addOnLayoutChangeListener(this);
    }

    /**
     * Resets whichever step is on screen: the address view takes priority over the bank-info view,
     * and only when neither is visible does the main button get its text back.
     */
    private void restoreSubmitButton() {
        if (firstSupplyAddressInfoView.getVisibility() == View.VISIBLE) {
            firstSupplyAddressInfoView.refreshSubmit();
        } else if (firstSupplyBankInfoView.getVisibility() == View.VISIBLE) {
            firstSupplyBankInfoView.resetSubmit();
        } else {
            submit.showSubmitText();
        }
    }

    /**
     * The checks run in order and stop at the first failure. For example, valid surname, name and
     * account but an invalid surname pinyin while the pinyin items are visible leaves the button
     * disabled. refreshSubmitEnabled is reached only when every shown name item passes.
     */
    private void updateSubmitState() {
        //姓、名或账号有一项校验不通过，则button disable
        if (surnameItem.isInputInvalid() || nameItem.isInputInvalid()
                || accountNumItem.isInputInvalid()) {
            submit.setEnabled(false);
            return;
        }

        //拼音可见时，拼音姓名也需校验通过
        if (namePinyinItem.getVisibility() == View.VISIBLE) {
            if (namePinyinItem.isInputInvalid() || surnamePinyinItem.isInputInvalid()) {
                submit.setEnabled(false);
            }else {
                //是否需要电话根据是否展示该项来决定
                refreshSubmitEnabled();
            }
        }else {
            //是否需要电话根据是否展示该项来决定
            refreshSubmitEnabled();
        }

    }

    /**
     * Only the bank type checks the ID number and, if its item is visible, the phone. Any other
     * type, including an empty payeeWayType, enables the button outright.
     */
    private void refreshSubmitEnabled() {
        if (TextUtils.equals(payeeWayType, "bank")) {
            if (icNoItem.isInputInvalid()) {
                submit.setEnabled(false);
            } else if (bankPhoneItemView.getVisibility() == View.VISIBLE) {
                if (bankPhoneItemView.isInputInvalid()) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            } else {
                submit.setEnabled(true);
            }
        } else {
            submit.setEnabled(true);
        }
    }

    private void clearContactInfo() {
        contactProvince = "";
        contactCity = "";
        contactAddress = "";
    }

    private void clearBankInfo() {
        bankCode = "";
        bankName = "";
        cardAttribute = "";
        province = "";
        city = "";
    }

    /**
     * Each item is null-checked before release; called from release after the superclass has
     * released its own state.
     */
    private void releaseView() {
        if (null != payeeWayItem) {
            payeeWayItem.release();
        }
        if (null != surnameItem) {
            surnameItem.release();
        }
        if (null != nameItem) {
            nameItem.release();
        }
        if (null != namePinyinItem) {
            namePinyinItem.release();
        }
        if (null != surnamePinyinItem) {
            surnamePinyinItem.release();
        }
        if (null != icNoItem) {
            icNoItem.release();
        }
        if (null != accountNumItem) {
            accountNumItem.release();
        }
    }

    /**
     * 提交，有可能是直接提交，也有可能是弹出选择银行或地址信息
     */
    private void submit() {
        // Catches ID numbers that are too short even if the button is enabled. For example, 17
        // characters shows the toast and returns without contacting the controller.
        if (TextUtils.equals(payeeWayType, "bank")) {
            if (18 > icNoItem.getInputStr().length()) {
                Toast.makeText(getContext(), String.format(getContext().getResources().
                        getString(R.string.xtransfer_input_correct_ic__number),
                        getContext().getResources().getString(R.string.xtransfer_certificates_id)), Toast.LENGTH_SHORT).show();
                return;
            }
            //银行卡有可能弹出下一层选银行卡信息界面
            controller.verifyBankCard(accountNumItem.getInputStr(), icNoItem.getInputStr()
                    , bankPhoneItemView.getInputStr()
                    , surnameItem.getInputStr() + nameItem.getInputStr(), explorerSubChannel);
        } else {
            if (addressMode) {
                submit.showSubmitText();
                //初始化地址数据
                firstSupplyAddressInfoView.fillAddress(nameItem.getInputStr(), "", "", "", "");
            } else {
                // A one-element array, because the anonymous listeners below can only capture
                // effectively final locals but still need to record that OK was pressed.
                final boolean[] isDialogOk = {false};
                if (aliapyEx != null && aliapyEx.getVisibility() == View.VISIBLE) {
                    ImageTextDialog dialog = RemittanceHelper.showAlipayAlert(getContext());
                    dialog.setListener(new ImageTextDialog.ImageTextDialogListener() {
                        @Override
                        public void onOk() {
                            isDialogOk[0] = true;
                            dialog.dismiss();

                            submit.showLoading();
                            controller.saveAccount(getAccount());
                        }

                        @Override
                        public void onCancel() {
                            // Opens the intent from RemittanceHelper.buildAdIntent without
                            // dismissing the dialog here.
                            getContext().startActivity(RemittanceHelper.buildAdIntent(getContext()));
                        }
                    });

                    // Any dismissal other than confirming puts the submit button back through
                    // restoreSubmitButton. After confirming, the loading state stays until the
                    // controller replies.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!isDialogOk[0]) {
                                restoreSubmitButton();
                            }
                        }
                    });

                } else {
                    // Without the banner, the account is saved at once and the button stays in its
                    // loading state until a notify callback calls restoreSubmitButton.
                    submit.showLoading();
                    controller.saveAccount(getAccount());
                }
            }
        }
    }

    /**
     * 创建收款方式选择框
     */
    private void showPaymentPopup() {
        // Any earlier popup is released first, so the new instance is the only one whose listener
        // can change payeeWayType.
        if (payeeWayPopup != null) {
            payeeWayPopup.release();
            payeeWayPopup = null;
        }

        // Options come from the "CNY" category list; width is fixed at 128dp and height wraps the
        // items.
        payeeWayPopup = new CategoryPopup(getContext(), PaymentTypeManager.getInstance().loadCategoryItems("CNY"));
        payeeWayPopup.setWidth(DensityUtils.dpToPx(getContext(), 128.0F));
        payeeWayPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        payeeWayPopup.setListener(new CategoryPopup.CategoryPopupListener() {
            @Override
            public void onItemSelected(CategoryOption categoryOption) {
                // Clears stored bank and contact values from the previous way before recording the
                // new type. Passing true to applyPayeeWay keeps the typed names and ID but clears
                // the account number and phone.
                resetAllFields();
                payeeWayType = categoryOption.getType();
                payeeWayItem.setInputStr(categoryOption.getTitle());

                applyPayeeWay(payeeWayType, true);
            }
        });
    }

    /**
     * Sets labels, hints, hint colours, filters and validation patterns once after inflation;
     * nothing here fires the text watchers, which are attached afterwards.
     */
    private void setupViews() {
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        PaymentTypeManager.getInstance();
        //设置标题
        ActivityViewBinder.bind(getContext());
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        supportBank.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        title.setText(String.format(getResources().getString(R.string.xtransfer_add_some_remittance_account), getResources().getString(R.string.xtransfer_cny)));

        // Each label joins two string resources.
        surnameItem.setupSearch(getResources().getString(R.string.xtransfer_payee_surname) + getContext().getString(R.string.xc_00598));
        nameItem.setupSearch(getResources().getString(R.string.xtransfer_payee_name) + getContext().getString(R.string.xc_00598));
        namePinyinItem.setupSearch(getResources().getString(R.string.xtransfer_payee_name) + getContext().getString(R.string.xc_00599));
        surnamePinyinItem.setupSearch(getResources().getString(R.string.xtransfer_payee_surname) + getContext().getString(R.string.xc_00599));
        icNoItem.setupSearch(getResources().getString(R.string.xtransfer_payee_ic_no) + getContext().getString(R.string.xtransfer_chinese_mainland));
        accountNumItem.setupSearch(getResources().getString(R.string.xtransfer_payee_bank_no));
        bankPhoneItemView.setupSearch(getResources().getString(R.string.xtransfer_bank_phone));

        nameItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_fitstname));
        namePinyinItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_fitstname_pinyin));
        surnameItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_lastname));
        surnamePinyinItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_lastname_pinyin));
        icNoItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        bankPhoneItemView.setInputHint(getResources().getString(R.string.xtransfer_please_input));

        //设置hintStr color
        surnameItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        nameItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        namePinyinItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        surnamePinyinItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        icNoItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        accountNumItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        bankPhoneItemView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));

        //过滤器都设置一下
        namePinyinItem.setFilters(LetterInputFilter.createLetterFilter(), new InputFilter.AllCaps());
        surnamePinyinItem.setFilters(LetterInputFilter.createLetterFilter(), new InputFilter.AllCaps());

        //可见性都设置一下
        surnameItem.setVisibility(VISIBLE);
        nameItem.setVisibility(VISIBLE);
        icNoItem.setVisibility(VISIBLE);
        accountNumItem.setVisibility(VISIBLE);
        bankPhoneItemView.setVisibility(VISIBLE);

        //设置正则
        surnameItem.setRegular("[\u4E00-\u9FFF\\\u00b7\\.\\s]{1,10}");
        surnameItem.setFilters(10);

        // Accepts 1 to 20 Latin letters, middle dots, periods or whitespace. LengthFilter(20)
        // matches the pattern's upper bound, and AllCaps upper-cases what is typed.
        surnamePinyinItem.setRegular("[a-zA-Z\\\u00b7\\.\\s]{1,20}");
        surnamePinyinItem.setFilters(new InputFilter.LengthFilter(20), new InputFilter.AllCaps());

        nameItem.setRegular("[\u4E00-\u9FFF\\\u00b7\\.\\s]{1,10}");
        nameItem.setFilters(10);

        namePinyinItem.setRegular("[a-zA-Z\\\u00b7\\.\\s]{1,20}");
        namePinyinItem.setFilters(new InputFilter.LengthFilter(20), new InputFilter.AllCaps());

        // Requires exactly 18 digits or x/X. The length filter lets up to 21 characters be typed,
        // so 19 to 21 characters fail the pattern rather than being cut off, and AllCaps turns x
        // into X.
        icNoItem.setRegular("[0-9xX]{18,18}");
        icNoItem.setFilters(new InputFilter.LengthFilter(21), new InputFilter.AllCaps());
        icNoItem.setInputContentType(2);


        // Bank phone must be exactly 11 digits.
        bankPhoneItemView.setRegular("[0-9]{11,11}");
        bankPhoneItemView.setFilters(13);
    }

    /**
     * getAccount re-reads the input-backed fields anyway, so what matters here is clearing bank
     * data tied to the old payee way: branch, card type, code, attribute, region and contact.
     */
    private void resetAllFields() {
        accountNumber = "";
        name = "";
        bankBranch = "";
        cardType = "";
        bankCode = "";
        cardAttribute = "";
        province = "";
        city = "";
        idNumber = "";
        bankPhone = "";

        clearBankInfo();
        clearContactInfo();
    }

    @Override
    public void release() {
        super.release();
        releaseView();
    }

    /**
     * The button is restored before the superclass resets its own state.
     */
    @Override
    public void resetState() {
        restoreSubmitButton();
        super.resetState();
    }

    /**
     * True only when all six name, pinyin, ID and account inputs are empty; the bank phone is not
     * considered. handleBackPressed uses this to decide whether to ask before leaving.
     */
    @Override
    protected boolean isInputEmpty() {
        return TextUtils.isEmpty(surnameItem.getInputStr())
                && TextUtils.isEmpty(nameItem.getInputStr())
                && TextUtils.isEmpty(namePinyinItem.getInputStr())
                && TextUtils.isEmpty(surnamePinyinItem.getInputStr())
                && TextUtils.isEmpty(icNoItem.getInputStr())
                && TextUtils.isEmpty(accountNumItem.getInputStr());
    }

    /**
     * Edit entry point for an existing account, which must be non-null. It hides the form and any
     * bank-info step, then pre-fills the address view from the contact, using empty strings when
     * the contact is null.
     */
    public void setAccount(Account account) {
        contentLayout.setVisibility(GONE);
        if (null != firstSupplyBankInfoView) {
            firstSupplyBankInfoView.hide();
        }
        this.account = account;
        //初始化地址信息
        Contact contact = account.getContact();
        firstSupplyAddressInfoView.fillAddress(account.getName(),
                contact != null ? contact.province : "",
                contact != null ? contact.city : "",
                contact != null ? contact.address : "",
                contact != null ? contact.postCode : "");
    }

    /**
     * The context is cast to Activity, so this view has to live directly in an Activity context.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TouchUtils.clearFocusOnOutsideTouch(ev, (Activity) getContext());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Bank data is cleared so the next submit starts a fresh card verification.
     */
    @Override
    public void onMessage(String message) {
        clearBankInfo();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        submit.showSubmitText();
    }

    @Override
    public void onBankInfoCancel() {
        if (null != listener) {
            listener.onExit();
        }

    }

    /**
     * A stored account wins and none of the inputs are read. Otherwise the full name is surname
     * plus name, currency is "CNY", and only address mode adds the four contact fields to the
     * constructor call.
     */
    @Override
    public Account getAccount() {
        if (null != account) {
            return account;
        }
        surname = surnameItem.getInputStr();
        name = nameItem.getInputStr();
        namePinyin = namePinyinItem.getInputStr();
        surnamePinyin = surnamePinyinItem.getInputStr();
        idNumber = icNoItem.getInputStr();
        accountNumber = accountNumItem.getInputStr();
        bankPhone = bankPhoneItemView.getInputStr();

        if (addressMode) {
            return new Account("", accountNumber, surname, name, namePinyin, surnamePinyin,
                    surname + name, payeeWayType, "CNY", bankName, bankBranch, cardType,
                    bankCode, cardAttribute, province, city, idNumber, bankPhone
                    , "", "", contactProvince, contactCity, contactAddress, contactPostCode);
        } else {
            return new Account("", accountNumber, surname, name, namePinyin, surnamePinyin,
                    surname + name, payeeWayType, "CNY", bankName, bankBranch, cardType,
                    bankCode, cardAttribute, province, city, idNumber, bankPhone);
        }

    }

    /**
     * Returns true when the back press is consumed. Unsaved input with no exit confirmation shows
     * the exit dialog. Otherwise the visible address step is closed and its contact data cleared,
     * or the bank-info step steps back, which clears bank data and cancels the pending request.
     * Failing both, a visible form cancels any request and returns false.
     */
    @Override
    public boolean handleBackPressed() {
        if (!isInputEmpty() && !exitConfirmed) {
            showExitDialog();
            return true;
        } else {
            if (firstSupplyAddressInfoView.getVisibility() == View.VISIBLE) {
                if (null != account) {
                    // When editing an existing account, the address step is the whole screen, so
                    // back is left to the caller.
                    return false;
                }
                if (firstSupplyAddressInfoView.dismissIfVisible()) {
                    clearContactInfo();
                    return true;
                }
            } else {
                if (firstSupplyBankInfoView.dispatchBack()) {
                    clearBankInfo();
                    controller.cancelRequest();
                    return true;
                } else {
                    if (getVisibility() == View.VISIBLE) {
                        controller.cancelRequest();
                    }
                }
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submit) {
            submit();
        } else if (v == payeeWayItem) {
            //收款方式
            KeyboardUtils.hideSoftInputFromView(this);
            // The popup only exists after updateState's non-address branch; in address mode
            // payeeWayItem is hidden and cannot be clicked.
            payeeWayPopup.show(payeeWayItem);
        }
    }

    /**
     * Inputs are configured before listeners are attached, so nothing in setupViews can trigger
     * updateSubmitState.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        initListeners();
    }

    /**
     * The button is hidden whenever the soft keyboard is reported shown at a layout change, and
     * shown again at the next layout after it closes.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (null != submit) {
            if (KeyboardUtils.isSoftInputShown((Activity) getContext())) {
                submit.setVisibility(GONE);
            } else {
                submit.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each keystroke in any of the seven watched inputs re-evaluates the submit button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();
    }

    /**
     * Both arguments must be non-null, because contains is called on them here and again in
     * applyPayeeWay. Call this before updateState, whose default option lookup and payee-way setup
     * read these channels.
     */
    public void setExplorerChannels(String explorerChannel, String explorerSubChannel) {
        this.explorerChannel = explorerChannel;
        this.explorerSubChannel = explorerSubChannel;

        bankCardEnabled = !PaymentTypeManager.isGeoOrShadowPay(explorerSubChannel);

        // The credit-card notice link is added only when the lower-cased channel equals one of the
        // three names; the banner check below uses case-sensitive contains instead.
        if (!TextUtils.isEmpty(explorerChannel) &&
                (TextUtils.equals(explorerChannel.toLowerCase(), "omipay")
                        || TextUtils.equals(explorerChannel.toLowerCase(), "easypay")
                        || TextUtils.equals(explorerChannel.toLowerCase(), "easyeuro"))) {
            supportBank.setText(LinkSpanHelper.buildCreditCardNotice(getContext(), explorerSubChannel));
            supportBank.setMovementMethod(LinkMovementMethod.getInstance());
            supportBank.setHighlightColor(0); // 设置点击后的颜色为透明

        }
        if (explorerChannel.contains("easyeuro")
                || explorerSubChannel.contains("alipay")) {
            aliapyEx.setVisibility(VISIBLE);

            ViewGroup.LayoutParams layoutParams = aliapyEx.getLayoutParams();
            // Height scales with screen width less 48dp. For example, a 1080px-wide screen where
            // 48dp is 144px gives (1080 - 144) * 405 / 1029 = 368 after integer division.
            layoutParams.height = (getResources().getDisplayMetrics().widthPixels -
                    DensityUtils.dpToPx(getContext(), 48.0F)) * 405 / 1029;

            aliapyEx.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(RemittanceHelper.buildAdIntent(getContext()));
                }
            });
        } else {
            aliapyEx.setVisibility(GONE);
        }
    }

    /**
     * Like onMessage, the card data is dropped, but the user sees a fixed message instead of the
     * controller's text.
     */
    @Override
    public void onCreditCardDetected() {
        clearBankInfo();
        ToastManager.Companion.showToast(getContext().getString(R.string.xtransfer_no_support_bank_collection));
        submit.showSubmitText();
    }

    /**
     * The button is restored before the superclass handles the result.
     */
    @Override
    public void notifyAccountUpdated(Account account) {
        restoreSubmitButton();
        super.notifyAccountUpdated(account);
    }

    @Override
    public void notifyAccountCreated(Account savedAcc) {
        restoreSubmitButton();
        super.notifyAccountCreated(savedAcc);
    }

    /**
     * 用户选择收款方式后，做相关界面处理
     *
     * @param payeeWay
     */
    private void applyPayeeWay(String payeeWay, boolean isClear) {
        if (!isClear) {
            surnameItem.setInputStr("");
            nameItem.setInputStr("");
            namePinyinItem.setInputStr("");
            surnamePinyinItem.setInputStr("");
            icNoItem.setInputStr("");
        }

        accountNumItem.setInputContentType(-1);
        accountNumItem.clearText();

        bankPhoneItemView.setInputContentType(-1);
        bankPhoneItemView.clearText();
        // Bank: shows the supported-bank notice, changes the button to "continue", accepts a 10 to
        // 21 digit account number, and hides the banner so submit skips the confirmation dialog.
        if (TextUtils.equals(payeeWay, "bank")) {
            supportBank.setVisibility(View.VISIBLE);
            bankPhoneItemView.setTitleStr(getResources().getString(R.string.xtransfer_bank_phone));
            bankPhoneItemView.setInputContentType(1);

            accountNumItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
            accountNumItem.setTitleStr(getResources().getString(R.string.xtransfer_payee_bank_no));
            submit.setSubmitText(getResources().getString(R.string.xtransfer_continue));
            accountNumItem.setRegular("[0-9]{10,21}");
            accountNumItem.setFilters(26);
            accountNumItem.setInputContentType(3);

            aliapyEx.setVisibility(GONE);
        } else {
            // The banner is only shown here, never hidden; if the channels do not match, it keeps
            // the state setExplorerChannels gave it.
            if (explorerChannel.contains("easyeuro")
                    || explorerSubChannel.contains("alipay")) {
                aliapyEx.setVisibility(VISIBLE);
            }
            supportBank.setVisibility(View.GONE);

            //初始化本页数据信息
            bankPhoneItemView.setTitleStr(getResources().getString(R.string.xc_00605));
            bankPhoneItemView.setInputContentType(1);

            accountNumItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));//请输入
            accountNumItem.setTitleStr(getResources().getString(R.string.xtransfer_alipay_account));//支付宝账号
            submit.setSubmitText(getResources().getString(R.string.base_submit));
            //只有支付宝没有最少多少位要求，最少一位可填；最多200位
            accountNumItem.setRegular("[A-Za-z0-9\\`\\~ \\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\_\\+\\-\\=\\[\\]\\{\\}\\\\\\|\\;\\'\\'\\:\\\"\\\"\\,\\.\\/\\<\\>\\?]{1,200}");
            accountNumItem.setFilters(200);
        }
    }

    @Override
    public void onCancel() {
        if (null != listener) {
            listener.onExit();
        }
    }

    /**
     * Reached from the bank-info step with the chosen branch. In address mode, the address step
     * comes next, pre-filled from the existing account's contact or just the typed name; otherwise
     * the account is saved straight away.
     */
    @Override
    public void onSubmit(String cardBranch) {
        bankBranch = cardBranch;
        if (addressMode) {
            restoreSubmitButton();
            if (null != account) {
                Contact contact = account.getContact();
                firstSupplyAddressInfoView.fillAddress(account.getName(),
                        contact != null ? contact.province : "",
                        contact != null ? contact.city : "",
                        contact != null ? contact.address : "",
                        contact != null ? contact.postCode : "");
            } else {
                firstSupplyAddressInfoView.fillAddress(nameItem.getInputStr(), "", "", "", "");
            }
        } else {
            controller.saveAccount(getAccount());
        }
    }

    /**
     * 设置拼音姓名项是否可见
     *
     * @param containPin true 带拼音  false 不带拼音
     */
    public void setPinyinVisible(boolean containPin) {
        if (containPin) {
            namePinyinItem.setVisibility(VISIBLE);
            surnamePinyinItem.setVisibility(VISIBLE);
        } else {
            namePinyinItem.setVisibility(GONE);
            surnamePinyinItem.setVisibility(GONE);
        }
    }

    /**
     * Sets the subtitle from TimeFormatUtils.calcDays(panelType). Address mode forces the bank
     * type, hides the payee picker, zeroes the four name items' margins and applies the bank
     * account-number rules. Otherwise the default CNY option for the current channels is applied
     * and the popup is built. show2 runs last, after every input is configured.
     */
    @Override
    public void updateState(int panelType, boolean addressMode, boolean switchChannelMode, boolean dialogMode) {
        super.updateState(panelType, addressMode, switchChannelMode, dialogMode);

        subTitle.setText(String.format(getResources().getString(R.string.xtransfer_add_first_account_subtitle), "" + TimeFormatUtils.calcDays(panelType)));

        if (addressMode) {
            payeeWayType = "bank";
            //直接设置标示，并隐藏收款方式
            payeeWayItem.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) surnameItem
                    .getLayoutParams();
            marginLayoutParams.setMargins(0,0,0,0);
            marginLayoutParams = (ViewGroup.MarginLayoutParams) nameItem
                    .getLayoutParams();
            marginLayoutParams.setMargins(0,0,0,0);
            marginLayoutParams = (ViewGroup.MarginLayoutParams) namePinyinItem
                    .getLayoutParams();
            marginLayoutParams.setMargins(0,0,0,0);
            marginLayoutParams = (ViewGroup.MarginLayoutParams) surnamePinyinItem
                    .getLayoutParams();
            marginLayoutParams.setMargins(0,0,0,0);

            supportBank.setVisibility(View.VISIBLE);

            //初始化本页数据信息
            submit.setSubmitText(getResources().getString(R.string.xtransfer_continue));

            accountNumItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));//请输入
            accountNumItem.setTitleStr(getResources().getString(R.string.xtransfer_payee_bank_no));//银行账号
            accountNumItem.setRegular("[0-9]{10,21}");
            accountNumItem.setFilters(26);
            accountNumItem.setInputContentType(3);

        } else {
            //设置默认收款方式选项
            CategoryOption categoryOption = PaymentTypeManager.getInstance().getDefaultCategoryItem("CNY",
                    explorerChannel, explorerSubChannel);
            payeeWayType = categoryOption.getType();
            payeeWayItem.setupDropdown(getResources().getString(R.string.xtransfer_way_of_gathering),
                    categoryOption.getTitle(), true);

            payeeWayItem.setVisibility(View.VISIBLE);
            applyPayeeWay(payeeWayType, false);
            showPaymentPopup();
        }

        show2();
    }

    /**
     * Province and city may be empty. Only a sub-channel exactly equal to "easypay" or "omipay"
     * goes through the bank-info step. Every other card goes to the address step in address mode,
     * or is saved directly.
     */
    @Override
    public void onCardInfoSelected(CardInfo cardInfo) {
        //获取银行名字，省市；其中省市可为空
        bankName = cardInfo.getName();
        province = cardInfo.getProvince();
        city = cardInfo.getCity();
        cardAttribute = cardInfo.getCardAttribute();
        cardType = cardInfo.getCardType();
        bankCode = cardInfo.getCode();

        if (TextUtils.equals(explorerSubChannel, "easypay") || TextUtils.equals(explorerSubChannel, "omipay")) {
            List<String> infoList = new ArrayList<>();

            infoList.add(accountNumItem.getInputStr());
            infoList.add(bankName);

            // A province is listed only if RegionManager knows its name and it is not the literal
            // "null". For example, province "" and a non-empty city give the list account number,
            // bank name, city.
            if (!TextUtils.isEmpty(province)
                    && !TextUtils.equals("null",province)
                    && RegionManager.getInstance().getAllNames().contains(province)) {
                infoList.add(province);
            }
            if (!TextUtils.isEmpty(city)
                    && !TextUtils.equals("null",city)) {
                infoList.add(city);
            }
            KeyboardUtils.hideSoftInputFromView(this);
            firstSupplyBankInfoView.showBankInfo(infoList, addressMode, bankCardEnabled);
            submit.showSubmitText();
        } else {
            if (addressMode) {
                submit.showSubmitText();
                //初始化地址数据
                firstSupplyAddressInfoView.fillAddress(nameItem.getInputStr(), "", "", "", "");
            } else {
                controller.saveAccount(getAccount());
            }
        }
    }

    @Override
    public void onBack() {
        if (!handleBackPressed() && null != listener) {
            listener.onExit();
        }
    }

    /**
     * Same as onSubmit(String), except the province and city picked in the bank-info step replace
     * those from the card lookup.
     */
    @Override
    public void onSubmitWithExtra(String cardBranch, String province, String city) {
        bankBranch = cardBranch;
        this.province = province;
        this.city = city;
        if (addressMode) {
            restoreSubmitButton();
            if (null != account) {
                Contact contact = account.getContact();
                firstSupplyAddressInfoView.fillAddress(account.getName(),
                        contact != null ? contact.province : "",
                        contact != null ? contact.city : "",
                        contact != null ? contact.address : "",
                        contact != null ? contact.postCode : "");
            } else {
                firstSupplyAddressInfoView.fillAddress(nameItem.getInputStr(), "", "", "", "");
            }
        } else {
            controller.saveAccount(getAccount());
        }
    }

    /**
     * With an existing account, the address goes into its Contact (created if missing), so
     * getAccount returns it with the new address. Otherwise it goes into the contact fields, which
     * getAccount uses only in address mode.
     */
    @Override
    public void onSubmit(String provinceStr, String cityStr, String detailStr, String postCode) {
        //拿到地址信息
        if (account != null) {
            if (account.getContact() == null) {
                account.setContact(new Contact());
            }
            account.getContact().province = provinceStr;
            account.getContact().city = cityStr;
            account.getContact().address = detailStr;
            account.getContact().postCode = postCode;
        } else {
            contactProvince = provinceStr;
            contactCity = cityStr;
            contactAddress = detailStr;
            contactPostCode = postCode;
        }


        // Same confirmation gate as submit, except no loading state is shown before saving.
        final boolean[] isDialogOk = {false};

        if (aliapyEx != null && aliapyEx.getVisibility() == View.VISIBLE) {
            ImageTextDialog dialog = RemittanceHelper.showAlipayAlert(getContext());
            dialog.setListener(new ImageTextDialog.ImageTextDialogListener() {
                @Override
                public void onOk() {
                    isDialogOk[0] = true;
                    dialog.dismiss();

                    controller.saveAccount(getAccount());
                }

                @Override
                public void onCancel() {
                    getContext().startActivity(RemittanceHelper.buildAdIntent(getContext()));
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isDialogOk[0]) {
                        restoreSubmitButton();
                    }
                }
            });
        } else {
            controller.saveAccount(getAccount());
        }
    }
}
