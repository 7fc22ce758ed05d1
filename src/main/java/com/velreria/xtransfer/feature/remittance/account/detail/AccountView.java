package com.velreria.xtransfer.feature.remittance.account.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.account.bank.CardInfo;
import com.velreria.account.region.RegionManager;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.ui.dialog.ImageTextDialog;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.popup.CategoryPopup;
import com.velreria.currency.Currency;
import com.velreria.currency.CurrencyManager;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.RemittanceHelper;
import com.velreria.xtransfer.feature.fee.StringFormatUtils;
import com.velreria.xtransfer.feature.remittance.account.AccountActivity;
import com.velreria.xtransfer.feature.remittance.account.AccountNavigator;
import com.velreria.xtransfer.feature.remittance.account.PaymentTypeManager;
import com.velreria.xtransfer.feature.remittance.account.first.SupportBankView;
import com.velreria.xtransfer.feature.remittance.account.list.AccountListViewContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import velreria.base.feature.ui.DataRefreshLayout;

/**
 * Registers itself as a layout-change listener in bindInputWatchers so that onLayoutChange can
 * react when the soft keyboard opens or closes.
 */
public class AccountView extends BaseView implements AccountDetailListener, View.OnLayoutChangeListener {
    @BindView(R.id.content_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.tool_bar_view)
    ConstraintLayout toolBarView;
    @BindView(R.id.tool_bar_exit)
    ImageView toolBarExit;
    @BindView(R.id.tool_bar_save)
    TextView toolBarSave;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.top_tips_layout)
    SupportBankView topTipsLayout;
    /**
     * Set by casting the constructor's Context, so a Context that is not an AccountActivity makes
     * construction throw ClassCastException; release sets it back to null.
     */
    private AccountActivity activity;
    private LayoutInflater inflater;
    /**
     * Set once by init and compared against PaymentTypeManager.cnyIndex, invalidIndex and jpyIndex
     * to choose the layout, the title and the tips bar.
     */
    private int accountType;
    /**
     * Reset to ID_CARD_TYPE by clearFormFields; buildAccount replaces it with getIdTypeCode of
     * idTypeItem's text when that row exists, and an empty result selects the Account constructor
     * without an ID type.
     */
    private String idType = PaymentTypeManager.ID_CARD_TYPE;
    private String channelCode = "";
    /**
     * True once applyAccount receives a non-null Account; it decides the title, whether a delete
     * button appears, the exit dialog wording and how hasInputChanges detects edits.
     */
    private boolean isEditing;
    private boolean isRefund;
    private String refundId;
    /**
     * Row views for the current layout. A row that the active setup helper or refreshItemViews did
     * not create stays null, which is why readers such as buildAccount and restoreCachedInputs
     * check each one.
     */
    private AccountItemView currencyItem;
    private AccountItemView remitWayItem;
    private AccountItemView lastNameItem;
    private AccountItemView firstNameItem;
    private AccountItemView lastNamePinyinItem;
    private AccountItemView firstNamePinyinItem;
    private AccountItemView idTypeItem;
    private AccountItemView idCardItem;
    private AccountItemView accountNumberItem;
    private AccountItemView bankNameItem;
    private AccountItemView bankProvinceItem;
    private AccountItemView bankCityItem;
    private AccountItemView phoneItem;
    private AccountItemView depositTypeItem;
    private AccountItemView subbranchItem;
    /**
     * Set by setChannel; it chooses the tutorial page, the tips text and whether the alipay
     * tutorial banner is added.
     */
    private String channelName = "";
    private AccountItemView phoneNumberItem;
    private AccountItemView areaCodeItem;
    private AccountItemView addressProvinceItem;
    private AccountItemView addressCityItem;
    private AccountItemView addressDetailItem;
    /**
     * Address values copied from the address rows by buildAccount and reset by clearFormFields.
     */
    private String addressProvince = "";
    private String addressCity = "";
    private String addressDetail = "";
    private AccountItemView postalCodeItem;
    private String postalCode = "";
    private CategoryPopup currencyPopup;
    private CategoryPopup remitWayPopup;
    private TextView labelView;
    private TextDialog exitDialog;
    private PaymentTypeManager paymentTypeManager;
    /**
     * Compared against "bank" and "alipay" throughout; it comes from loadRemittanceOptions,
     * applyAccount or setAccountTypeStr.
     */
    private String remitCategory = "";
    private boolean showDeleteOption;
    private TextDialog deleteDialog;
    /**
     * Taken from onSubmit's bottomStyle: it replaces the toolbar save action with a bottom
     * next-step button and makes a successful save hand the account to the activity instead of
     * hiding the view.
     */
    private boolean usesBottomButton;
    private RelativeLayout bottomButtonLayout;
    private TextView bottomButton;
    /**
     * These four flags come from onSubmit and are stored before applyAccount runs, because
     * refreshItemViews, buildDisplayList, setupInputRules and updateSaveButtonState read them
     * during the rebuild.
     */
    private boolean isPersonal = false;
    private boolean showAddressFields = false;
    private boolean hasPinyinNames = false;
    private boolean showProvinceCity = false;

    /**
     * Reloaded after a successful save or delete, when this view hides itself.
     */
    private AccountListViewContract listController;
    /**
     * Created in init; shown while a bank-card lookup runs and dismissed by onCardInfoSelected or
     * onBankCheckFailed. A back press on it cancels the request.
     */
    private CommitLoadingDialog loadingDialog;
    /**
     * Attached to the account-number row. Gaining focus clears bankCheckPending, so the next loss
     * of focus starts a lookup; checkBankNumber sets the flag again when it sends a request, so
     * one focus session leads to at most one lookup from this listener.
     */
    private AccountItemView.FocusListener focusListener = new AccountItemView.FocusListener() {
        @Override
        public void onFocusChanged(boolean hasFocus) {
            if (!hasFocus) {
                if (!bankCheckPending) {
                    checkBankNumber(false);
                }
            } else {
                bankCheckPending = false;
            }
        }
    };
    /**
     * Starts true so no lookup runs before the user has focused the account-number row;
     * onLayoutChange gates its own lookup on the same flag.
     */
    protected boolean bankCheckPending = true;
    private AccountPresenterImpl presenter;
    /**
     * Currency code of the form, compared against "CNY", "JPY", "HKD" and "KRW"; set by
     * loadRemittanceOptions, applyAccount or setCurrencyFromDrawable.
     */
    private String currency = "";
    private RegionManager regionManager;
    /**
     * Number sent in the last lookup; checkBankNumber skips a repeat of it. clearCachedSelections
     * empties it, so an edited or failed number is looked up again.
     */
    private String lastCheckedBankNo;
    /**
     * Measured in onFinishInflate; long popups are capped at 40 percent of it, and hasEnoughSpace
     * measures against it.
     */
    private int screenHeight;
    /**
     * Supplied by init; its loading state covers the form during save and delete requests.
     */
    private DataRefreshLayout refreshLayout;
    /**
     * 分组【币种/汇款方式】 参数
     */
    private List<AccountItemView> groupItems;
    /**
     * 输入相关
     */
    private List<AccountItemView> inputItems;
    /**
     * 所有的View
     */
    private List<AccountItemView> allItems;
    /**
     * Empty for a new account; applyAccount copies the edited account's id, which buildAccount
     * sends and showDeleteDialog deletes.
     */
    private String accountId = "";
    private TextView addressLabel;


    /**
     * Working copies of the account values. buildAccount overwrites each one from its row when
     * that row exists; otherwise the value from applyAccount, clearFormFields or the last lookup
     * is sent.
     */
    private String accountNumber = "";
    private String lastName = "";
    private String lastNamePinyin = "";
    private String firstName = "";
    private String firstNamePinyin = "";
    private String bankBranchName = "";
    private String subbranchName = "";
    private String cardType = "";
    /**
     * bankCode, cardAttribute, cardType, province and city also hold the bank-card lookup result
     * from onCardInfoSelected; submit treats an empty bankCode, cardAttribute or cardType as a
     * lookup still to be done.
     */
    private String bankCode = "";
    private String cardAttribute = "";
    private String province = "";
    private String city = "";
    private String idCardNo = "";
    private String phone = "";
    private String contactIdd = "";
    private String contactPhone = "";

    /**
     * Remit-way option for the current currency and channel; its name seeds the remit-way row
     * after a currency change.
     */
    private CategoryOption selectedOption;
    /**
     * Default currency option from PaymentTypeManager; loadRemittanceOptions copies its code into
     * currency.
     */
    private CategoryOption baseOption;

    /**
     * 省市列表
     */
    private CategoryPopup bankProvincePopup;
    /**
     * Region popups are rebuilt on each tap so the current value is passed in as the selection;
     * release frees whichever of them exist.
     */
    private CategoryPopup bankCityPopup;
    private CategoryPopup addressProvincePopup;
    private CategoryPopup addressCityPopup;
    private CategoryPopup depositTypePopup;

    /**
     * Tapping the tips bar opens a help page chosen by channelName: "easypay", "omipay" and
     * "easyeuro" each have their own page, and any other value opens the supported-bank list.
     * updateTipsView removes this listener for refund forms.
     */
    private View.OnClickListener tutorialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.equals(channelName, "easypay")) {
                AccountNavigator.openReceiveBankTipsPage(getContext());
            } else if (TextUtils.equals(channelName, "omipay")) {
                AccountNavigator.openReceiveBankPage(getContext());
            } else if (TextUtils.equals(channelName, "easyeuro")) {
                AccountNavigator.openReceiveBankHelpPage(getContext());
            } else {
                AccountNavigator.openSupportBankListPage(getContext());
            }

        }
    };

    /**
     * confirmExit returns true when it has shown an unsaved-changes dialog, and that dialog then
     * owns the exit; otherwise the page leaves at once and is tracked as a plain return.
     */
    private View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean showDialog = confirmExit();
            if (!showDialog) {
                exitPage(false);
            }
        }
    };

    /**
     * The toolbar save action and the bottom next-step button both go through onSubmitClicked, so
     * the alipay confirmation applies to either one.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSubmitClicked();
        }
    };

    /**
     * Writes the chosen city name; unlike the address city listener, it does not re-evaluate the
     * save state here.
     */
    private CategoryPopup.CategoryPopupListener bankCitySelectListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption parent) {
            bankCityItem.setInputStr(parent.getName());
        }
    };

    /**
     * When regionManager.isLeaf reports the chosen province as a leaf, the city row takes the
     * province's own name and is locked; otherwise the city is cleared and re-enabled with a
     * select hint in the hint colour.
     */
    private CategoryPopup.CategoryPopupListener bankProvinceSelectListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption parent) {
            String provinceName = parent.getName();
            if (regionManager.isLeaf(provinceName)) {
                bankCityItem.setInputStr(provinceName);
                bankCityItem.setEnabled(false);
            } else {
                bankCityItem.setEnabled(true);
                bankCityItem.setInputStr("");
                bankCityItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
                bankCityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
            }
            bankProvinceItem.setInputStr(provinceName);
        }
    };

    /**
     * Also re-evaluates the save state at once, because setupInputRules makes the address city a
     * required field for personal forms.
     */
    private CategoryPopup.CategoryPopupListener addressCitySelectListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption parent) {
            addressCityItem.setInputStr(parent.getName());
            updateSaveButtonState();
        }
    };

    /**
     * Uses the same leaf handling as the bank province listener, applied to the address rows. A
     * new province also clears the postal code and address detail, so values typed for the old
     * province are not sent with the new one.
     */
    private CategoryPopup.CategoryPopupListener addressProvinceSelectListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption parent) {
            String provinceName = parent.getName();
            if (regionManager.isLeaf(provinceName)) {
                addressCityItem.setInputStr(provinceName);
                addressCityItem.setEnabled(false);
            } else {
                addressCityItem.setEnabled(true);
                addressCityItem.setInputStr("");
                addressCityItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
                addressCityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
            }
            addressProvinceItem.setInputStr(provinceName);
            if (postalCodeItem != null) {
                // The postal code row is hidden for provinces that AccountNavigator reports as
                // special regions; a hidden row is also left out of the personal save check, which
                // looks only at visible rows.
                if (AccountNavigator.isSpecialAdminRegion(provinceName) || AccountNavigator.isSpecialRegionName(provinceName)) {
                    postalCodeItem.setVisibility(View.GONE);
                } else {
                    postalCodeItem.setVisibility(View.VISIBLE);
                }
                postalCodeItem.setInputStr("");
            }
            addressDetailItem.setInputStr("");
        }
    };

    private CategoryPopup.CategoryPopupListener depositTypeSelectListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption parent) {
            depositTypeItem.setInputStr(parent.getName());
        }
    };

    /**
     * 选择国家代码的流程
     */
    private CategoryPopup.CategoryPopupListener categorySelectListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption parent) {
            // An option whose name contains "+86" limits the phone row to 11 characters, and any
            // other option allows 50. Only the first space-separated token of the option name is
            // written to the area-code row.
            if (parent.getName().contains("+86")) {
                phoneNumberItem.setFilters(11);
            } else {
                phoneNumberItem.setFilters(50);
            }
            String[] infos = parent.getName().split(" ");
            areaCodeItem.setInputStr(infos[0]);
        }
    };

    /**
     * Changing the remit way rebuilds the input rows: clearFormFields resets the values and
     * reloads the default remit way, clearItemReferences drops the old rows, and setAccountTypeStr
     * then sets remitCategory from the label before setupByChannel builds the new rows.
     */
    private CategoryPopup.CategoryPopupListener accountTypeSelectListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption parent) {
            KeyboardUtils.hideSoftInputFromView(AccountView.this);
            clearFormFields();
            clearItemReferences();
            setAccountTypeStr(parent.getName());
            setupByChannel();
            setPhoneInputType();
        }
    };

    /**
     * clearFormFields reloads the default options first; setCurrencyFromDrawable then sets the new
     * currency and selectedOption, and the remit-way row and popup are rebuilt for it. Running
     * setCurrencyFromDrawable before clearFormFields would let the reset put the default currency
     * back.
     */
    private CategoryPopup.CategoryPopupListener currencySelectListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption parent) {
            KeyboardUtils.hideSoftInputFromView(AccountView.this);
            clearFormFields();
            clearItemReferences();
            setCurrencyFromDrawable(parent.getIcon(), parent.getName());
            setAccountTypeStr(selectedOption.getName());
            showBankPopup(currency);
            // CNY keeps the remit way selectable and builds bank or alipay rows; JPY, HKD and KRW
            // lock the remit way and build their own fixed rows. A code outside these four builds
            // no input rows.
            if (TextUtils.equals("CNY", parent.getCode())) {
                setupTopItems(true, true);
                setupByChannel();
            } else if (TextUtils.equals("JPY", parent.getCode())) {
                setupTopItems(true, false);
                setupJpyFields(null);
            } else if (TextUtils.equals("HKD", parent.getCode())) {
                setupTopItems(true, false);
                setupHkdFields();
            } else if (TextUtils.equals("KRW", parent.getCode())) {
                setupTopItems(true, false);
                setupKrwFields();
            }
            // Runs last because the phone row exists only after the setup helpers have run.
            setPhoneInputType();
        }
    };

    private View.OnClickListener nextStepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSubmitClicked();
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDeleteDialog();
        }
    };

    public AccountView(@NonNull Context context) {
        this(context, null);
    }

    public AccountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the presenter with this view as its callback target and caches the region and
     * payment-type singletons that the popups and labels use.
     */
    public AccountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (AccountActivity) context;
        presenter = new AccountPresenterImpl(context, this);
        regionManager = RegionManager.getInstance();
        paymentTypeManager = PaymentTypeManager.getInstance();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields through the activity before any toolbar view is touched;
        // until this runs, every @BindView field is null.
        ActivityViewBinder.bind(activity, this);

        screenHeight = ActivityViewBinder.getScreenHeight(getContext());
        inflater = LayoutInflater.from(getContext());
        // The lists start empty here; release later sets them to null, so no row-building method
        // may run after release.
        groupItems = new ArrayList<>();
        inputItems = new ArrayList<>();
        allItems = new ArrayList<>();


        toolBarSave.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        toolBarSave.setPadding(DensityUtils.dp2px(getContext(), 8),
                DensityUtils.dp2px(getContext(), 4),
                DensityUtils.dp2px(getContext(), 8),
                DensityUtils.dp2px(getContext(), 4));

        toolBarTitle.setTypeface(FontUtils.getDinMediumTypeface(getContext()));

        // The back arrow is a vector drawable, tinted black before it is set.
        VectorDrawableCompat drawableCompat = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left);
        drawableCompat.setTint(Color.BLACK);
        toolBarExit.setImageDrawable(drawableCompat);
        toolBarExit.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);


        bindToolbarListeners();
    }

    /**
     * Wires the three toolbar-area controls once; the form rows get their listeners later, when
     * each layout is built.
     */
    private void bindToolbarListeners() {
        toolBarExit.setOnClickListener(exitClickListener);
        toolBarSave.setOnClickListener(saveClickListener);
        topTipsLayout.setOnClickListener(tutorialClickListener);
    }

    /**
     * Attaches inputTextWatcher to every row in allItems, so it must run after refreshItemViews
     * has filled that list; rows created later get no watcher. It also registers the layout
     * listener and, when a deposit-type row exists, its popup trigger.
     */
    private void bindInputWatchers() {
        for (AccountItemView itemView : allItems) {
            itemView.addTextWatcher(inputTextWatcher);
        }
        addOnLayoutChangeListener(this);
        if (depositTypeItem != null) {
            depositTypeItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositTypePopup.show(depositTypeItem);
                }
            });
        }
    }

    /**
     * Runs on each text change of any row: over-length flags are updated first, then the save
     * controls.
     */
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateErrorFlags();
            updateSaveButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * allItems always starts with the group items, so scanning begins right after them. When
     * isPersonal is set, every visible invalid item disables saving. Otherwise the
     * address province, address city and phone-number items never block saving, and any other
     * invalid item does. Saving is enabled only after a non-skipped last item passes, or after a
     * personal item is reached with nothing invalid before it.
     */
    private void updateSaveButtonState() {
        // 分组项（汇款币种、汇款方式）之后才是输入项
        for (int n = groupItems.size(); n < allItems.size(); n++) {
            AccountItemView itemView = allItems.get(n);
            // Example for a non-personal CNY alipay form with allItems = [currency, way, last,
            // last pinyin, first, first pinyin, account, phone]: the scan starts at index 2, an
            // invalid account row disables saving and stops the scan, and when all rows pass,
            // reaching the phone row at index 7 (the last) enables saving.
            if (isPersonal || (itemView == addressProvinceItem || itemView == addressCityItem || itemView == phoneNumberItem)) {
                // For personal forms, a hidden row such as a postal code hidden for a special
                // region never blocks saving. Each passing row enables saving, so the final state
                // is enabled only if no visible row is invalid.
                if (isPersonal && itemView.getVisibility() == View.VISIBLE && itemView.isInputInvalid()) {
                    setToolBarSave(false);
                    if (usesBottomButton) {
                        bottomButton.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_default);
                        bottomButton.setEnabled(false);
                    }
                    return;
                }
                setToolBarSave(true);
                if (usesBottomButton) {
                    bottomButton.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_light);
                    bottomButton.setEnabled(true);
                }
            } else if (itemView.isInputInvalid()) {
                setToolBarSave(false);
                if (usesBottomButton) {
                    bottomButton.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_default);
                    bottomButton.setEnabled(false);
                }
                return;
            } else if (n == allItems.size() - 1) {
                setToolBarSave(true);
                if (usesBottomButton) {
                    bottomButton.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_light);
                    bottomButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Flags any item whose text measures over 100 by StringFormatUtils.getLength, which matches
     * the "limit 100" tip set in createNamedItem. The group items are skipped.
     */
    private void updateErrorFlags() {
        for (int n = groupItems.size(); n < allItems.size(); n++) {
            AccountItemView itemView = allItems.get(n);
            // A value whose getByteLength is 101 shows the error flag, and one of 100 clears it;
            // the check reruns on each keystroke.
            if (StringFormatUtils.getByteLength(itemView.getInputStr()) > 100) {
                itemView.setErrorFlagVisible(true);
            } else {
                itemView.setErrorFlagVisible(false);
            }
        }
    }


    /**
     * Attached only to the account-number row, in setupBankFields.
     */
    private TextWatcher channelTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Spaces are stripped before comparing with the stored accountNumber, so only a real
            // change to the number discards the cached lookup result; clearing lastCheckedBankNo
            // lets the next focus loss look up the new number.
            if (accountNumberItem != null && !TextUtils.equals(accountNumber, s.toString().replace(" ", ""))) {
                clearCachedSelections();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs only for CNY bank forms and only while no lookup has been sent since the
        // account-number row last gained focus. The lookup waits 300 ms and is skipped if the
        // keyboard is still up, so closing the keyboard starts a lookup while opening it does not.
        if (!bankCheckPending && TextUtils.equals(currency, "CNY") && TextUtils.equals(remitCategory, "bank")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!KeyboardUtils.isSoftInputShown(activity)) {
                        checkBankNumber(false);
                    }
                }
            }, 300);
        }
        // The bottom button is hidden while the keyboard is shown and comes back when it closes;
        // the field is null when the layout has no bottom button.
        if (bottomButtonLayout == null) {
            return;
        }
        if (KeyboardUtils.isSoftInputShown(activity)) {
            bottomButtonLayout.setVisibility(GONE);
        } else {
            bottomButtonLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Strips both watchers before refreshItemViews rebuilds the list, so a row kept across
     * rebuilds, such as a group row, does not collect duplicate watchers. The account-number
     * watcher stays off until setupBankFields adds it again.
     */
    private void removeWatchers() {
        for (AccountItemView itemView : allItems) {
            itemView.removeTextWatcher(inputTextWatcher);
            itemView.removeTextWatcher(channelTextWatcher);
        }
    }


    /**
     * Undoes showLoading after 300 ms: the refresh layout goes back to its content and hides, and
     * the form accepts input again.
     */
    private void finishLoadingFailed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.showContent();
                refreshLayout.setVisibility(GONE);
                setEnabled(true);
            }
        }, 300);
    }

    /**
     * Disables this view and covers the form with the refresh layout's loading state; the
     * finishLoading methods reverse each of these steps.
     */
    private void showLoading() {
        setEnabled(false);
        refreshLayout.showLoading();
        refreshLayout.setVisibility(VISIBLE);
    }

    /**
     * Same 300 ms reversal as finishLoadingFailed, used after a successful save or delete.
     */
    private void finishLoadingSucceeded() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.showContent();
                refreshLayout.setVisibility(GONE);
                setEnabled(true);
            }
        }, 300);
    }

    private void removeLayoutListener() {
        removeOnLayoutChangeListener(this);
    }

    /**
     * Chooses the layout for the given currency and category, or for the account being edited. A
     * non-null account turns on editing, and its own currency and category replace the arguments;
     * it also seeds cached values that no row overwrites, such as bankCode, cardAttribute and the
     * contact phone.
     */
    private void applyAccount(String currency, String remitCategory, Account account) {
        if (account != null) {
            isEditing = true;
            accountId = account.getId();
            currency = account.getBaseCurrency();
            remitCategory = account.getCategory();
            accountNumber = account.getAccount();
            bankCode = account.getCode();
            cardAttribute = account.getCardAttribute();
            cardType = account.getCardType();
            phone = account.getPhone();
            lastNamePinyin = account.getLastNamePinyin();
            firstNamePinyin = account.getFirstNamePinyin();
            if (account.getContact() != null) {
                contactIdd = account.getContact().idd;
                contactPhone = account.getContact().phone;
            }
        } else {
            isEditing = false;
        }

        // Null or empty arguments become "", so the four-way test below can compare with "" alone.
        // A non-empty value replaces the field; an empty one keeps the currency or category
        // already loaded by loadRemittanceOptions.
        if (currency != null && !TextUtils.isEmpty(currency)) {
            this.currency = currency;
        } else {
            currency = "";
        }

        if (remitCategory != null && !TextUtils.isEmpty(remitCategory)) {
            this.remitCategory = remitCategory;
        } else {
            remitCategory = "";
        }

        if (accountType == PaymentTypeManager.cnyIndex || accountType == PaymentTypeManager.invalidIndex) {
            // A known value is locked and an unknown one is left selectable. Example: adding with
            // no preset currency or category gives setupTopItems(true, true), while editing a CNY
            // bank account passes both values and gives (false, false).
            if (TextUtils.equals("", currency) && TextUtils.equals("", remitCategory)) {
                setupTopItems(true, true);
            } else if (TextUtils.equals("", currency) && !TextUtils.equals("", remitCategory)) {
                setupTopItems(true, false);
            } else if (!TextUtils.equals("", currency) && TextUtils.equals("", remitCategory)) {
                setupTopItems(false, true);
            } else {
                setupTopItems(false, false);
            }

            // Rows are chosen by this.currency, which may still hold the default from
            // loadRemittanceOptions when the argument was empty.
            if (TextUtils.equals(this.currency, "CNY")) {
                setupByChannel();
            } else if (TextUtils.equals(this.currency, "JPY")) {
                setupJpyFields(account);
            } else if (TextUtils.equals(this.currency, "HKD")) {
                setupHkdFields();
            } else if (TextUtils.equals(this.currency, "KRW")) {
                setupKrwFields();
            }
            // Only an edited account fills the rows; the display list has to match the row order
            // the setup call just produced.
            if (account != null) {
                fillItems(buildDisplayList(account));
            }
        } else if (accountType == PaymentTypeManager.jpyIndex) {
            if (account != null) {
                setupTopItems(false, false);
                setupBankFields();
                fillItems(buildDisplayList(account));
            } else {
                addRemitWayItem();
                setupSimpleFields();
            }
        }
    }

    /**
     * The account is used only for the deposit-type popup options; it is null when the currency
     * comes from the currency popup.
     */
    private void setupJpyFields(Account account) {
        bankNameItem = createNamedItem(getContext().getString(R.string.xc_00526));
        subbranchItem = createNamedItem(getContext().getString(R.string.xtransfer_jpy_subbranch));

        firstNameItem = createNamedItem(getContext().getString(R.string.xtransfer_name));

        accountNumberItem = createNamedItem(getContext().getString(R.string.xtransfer_bank_account_no));

        // The deposit-type row starts filled with the normal-deposit label, which hasInputChanges
        // allows for by ignoring text in the last JPY row.
        depositTypeItem = createLabeledItem(getContext().getString(R.string.xtransfer_deposit_type),
                getContext().getString(R.string.xtransfer_normal_deposit),
                true);
        inputItems.clear();
        inputItems.addAll(new ArrayList(toItemList(bankNameItem, subbranchItem, firstNameItem, accountNumberItem, depositTypeItem)));

        // refreshItemViews must come first: updateBottomButton measures allItems, and
        // bindInputWatchers attaches to the rows it lists.
        refreshItemViews();
        updateBottomButton();
        setupDepositPopup(account);
        bindInputWatchers();

    }

    /**
     * Adds a bottom button only for the bottom-button style or when editing. The old button is
     * removed from this view first; a copy inside contentLayout was already dropped when
     * refreshItemViews cleared that layout.
     */
    private void updateBottomButton() {
        if (usesBottomButton || isEditing) {

            if (bottomButtonLayout != null) {
                removeView(bottomButtonLayout);
            }
            bottomButtonLayout = createBottomButton();

            // When hasEnoughSpace returns true, the button goes at the end of the scrolling
            // content, 24 dp below the last row; when it returns false, the button is pinned to
            // the bottom of this view through bottomToBottom.
            if (hasEnoughSpace()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(getContext(), 56));
                params.topMargin = DensityUtils.dp2px(getContext(), 24);
                contentLayout.addView(bottomButtonLayout, params);
            } else {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(getContext(), 56));
                params.bottomToBottom = R.id.account_view;
                addView(bottomButtonLayout, params);
            }
        }
    }

    /**
     * The bottom-button style gets a 36 dp next-step button, disabled until updateSaveButtonState
     * enables it. Otherwise, which happens only when editing, the button is a centred delete
     * action that opens the confirmation dialog.
     */
    private RelativeLayout createBottomButton() {
        RelativeLayout layout = new RelativeLayout(getContext());
        bottomButton = new TextView(getContext());
        RelativeLayout.LayoutParams params;
        if (usesBottomButton) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(getContext(), 36));
            params.rightMargin = DensityUtils.dp2px(getContext(), 16);
            // Margin end and ALIGN_PARENT_END need API 17; older versions keep only the right
            // margin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginEnd(DensityUtils.dp2px(getContext(), 16));
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
            bottomButton.setText(R.string.xtransfer_next_step);
            bottomButton.setTextSize(14);
            bottomButton.setTextColor(Color.WHITE);
            bottomButton.setBackgroundResource(R.drawable.xtransfer_explorer_button_round_default);
            bottomButton.setPadding(DensityUtils.dp2px(getContext(), 16),
                    DensityUtils.dp2px(getContext(), 8),
                    DensityUtils.dp2px(getContext(), 16),
                    DensityUtils.dp2px(getContext(), 8));
            bottomButton.setEnabled(false);
            bottomButton.setOnClickListener(nextStepClickListener);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            bottomButton.setText(R.string.xtransfer_delete_account);
            bottomButton.setTextSize(16);
            bottomButton.setTextColor(Color.parseColor("#db4437"));

            bottomButton.setOnClickListener(deleteClickListener);
        }
        layout.addView(bottomButton, params);
        return layout;
    }

    /**
     * Sums a 48 dp toolbar, a 12 dp margin, 68 dp per row in allItems and the status bar, and
     * returns true when less than 72 dp of screen height is left. At 3 px per dp on a 2400 px
     * screen with a 75 px status bar, 10 rows give 144 + 36 + 2040 + 75 = 2295, leaving 105 < 216,
     * so true; 6 rows leave 921, so false.
     */
    private boolean hasEnoughSpace() {
        int toolBarHeight = DensityUtils.dp2px(getContext(), 48);
        int marginTop = DensityUtils.dp2px(getContext(), 12);
        int contentHeight = DensityUtils.dp2px(getContext(), 68) * allItems.size();
        int systemStatusBarHeight = ActivityViewBinder.getStatusBarHeight(getContext());
        return screenHeight - (contentHeight + marginTop + systemStatusBarHeight + toolBarHeight) <
                DensityUtils.dp2px(getContext(), 72);
    }

    /**
     * Released and rebuilt on each layout so its options match the account passed in; the deposit
     * row's click listener from bindInputWatchers opens it.
     */
    private void setupDepositPopup(Account account) {
        if (depositTypePopup != null) {
            depositTypePopup.release();
            depositTypePopup = null;
        }
        depositTypePopup = new CategoryPopup(getContext(), paymentTypeManager.getDepositTypeOptions(account));
        depositTypePopup.setWidth(DensityUtils.dp2px(getContext(), 128));
        depositTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        depositTypePopup.setListener(depositTypeSelectListener);
    }

    /**
     * Builds the bank province list from all region names with the current value marked, capped at
     * 40 percent of the screen height; a 2000 px screen gives an 800 px popup.
     */
    private void showBankProvincePopup(String currentProvince) {
        if (bankProvincePopup != null) {
            bankProvincePopup.release();
            bankProvincePopup = null;
        }
        bankProvincePopup = new CategoryPopup(getContext(), paymentTypeManager.getRegionOptions(regionManager.getAllNames(), currentProvince));
        bankProvincePopup.setWidth(DensityUtils.dp2px(getContext(), 128));
        double height = 0.4 * screenHeight;
        bankProvincePopup.setHeight((int) height);
        bankProvincePopup.setListener(bankProvinceSelectListener);
    }

    /**
     * City options come from regionManager.getChildren of the chosen province. More than six
     * options cap the popup at 40 percent of the screen height; six or fewer let it wrap its
     * content.
     */
    private void showAddressCityPopup(String province, final String currentCity) {
        if (addressCityPopup != null) {
            addressCityPopup.release();
            addressCityPopup = null;
        }
        addressCityPopup = new CategoryPopup(getContext(), paymentTypeManager.getRegionOptions(regionManager.getChildren(province), currentCity));
        addressCityPopup.setWidth(DensityUtils.dp2px(getContext(), 128));
        if (addressCityPopup.getCategoryCount() > 6) {
            double height = 0.4 * screenHeight;
            addressCityPopup.setHeight((int) height);
        } else {
            addressCityPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addressCityPopup.setListener(addressCitySelectListener);
    }


    /**
     * Same construction as showBankProvincePopup, for the address province row.
     */
    private void showProvincePopup(String currentProvince) {
        if (addressProvincePopup != null) {
            addressProvincePopup.release();
            addressProvincePopup = null;
        }
        addressProvincePopup = new CategoryPopup(getContext(), paymentTypeManager.getRegionOptions(regionManager.getAllNames(), currentProvince));
        addressProvincePopup.setWidth(DensityUtils.dp2px(getContext(), 128));
        double height = 0.4 * screenHeight;
        addressProvincePopup.setHeight((int) height);
        addressProvincePopup.setListener(addressProvinceSelectListener);
    }

    /**
     * Builds rows only for the "alipay" and "bank" categories; any other category leaves the form
     * with just the group rows.
     */
    private void setupByChannel() {
        if (TextUtils.equals(remitCategory, "alipay")) {
            setupAlipayFields();
        } else if (TextUtils.equals(remitCategory, "bank")) {
            setupBankFields();
        }
    }

    /**
     * The currency and remit-way rows are created and added to contentLayout only while groupItems
     * is empty. Later calls only toggle whether each row shows its dropdown flag and accepts taps.
     */
    private void setupTopItems(boolean needBindCurrency, boolean needBindRemitWay) {
        if (groupItems.isEmpty()) {
            currencyItem = createLabeledItem(getContext().getString(R.string.xc_00595),
                    paymentTypeManager.getCurrencyText(currency),
                    true);
            currencyItem.setInputStr(paymentTypeManager.getCurrencyIcon(getContext(), currency), paymentTypeManager.getCurrencyText(currency));
            remitWayItem = createLabeledItem(getContext().getString(R.string.xc_00592),
                    paymentTypeManager.getRemitWayName(currency, remitCategory),
                    true);

            groupItems.clear();
            groupItems.addAll(new ArrayList(toItemList(currencyItem, remitWayItem)));
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtils.dp2px(getContext(), 8);
            contentLayout.addView(currencyItem, params);
            contentLayout.addView(remitWayItem);
            setupCurrencyPopup();
        }
        if (needBindCurrency) {
            currencyItem.setImgFlagVisible(true);
            bindCurrencyClick();
        } else {
            currencyItem.setImgFlagVisible(false);
            currencyItem.setOnClickListener(null);
        }

        if (needBindRemitWay) {
            remitWayItem.setImgFlagVisible(true);
            bindRemitWayClick();
        } else {
            remitWayItem.setImgFlagVisible(false);
            remitWayItem.setOnClickListener(null);
        }
    }

    /**
     * Also rebuilds the remit-way popup for the current currency, so both dropdowns exist once the
     * group rows do.
     */
    private void setupCurrencyPopup() {
        if (currencyPopup != null) {
            currencyPopup.release();
            currencyPopup = null;
        }
        currencyPopup = new CategoryPopup(getContext(), paymentTypeManager.getCurrencyOptions());
        currencyPopup.setWidth(DensityUtils.dp2px(getContext(), 200));
        currencyPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        currencyPopup.setListener(currencySelectListener);
        showBankPopup(currency);
    }


    /**
     * Full teardown before each new form: rows lose their watcher and are released, the lists are
     * emptied, contentLayout is cleared and the bottom button is removed, so the next
     * setupTopItems call creates fresh group rows.
     */
    private void clearViews() {
        for (AccountItemView itemView : allItems) {
            itemView.removeTextWatcher(inputTextWatcher);
            itemView.release();
        }
        allItems.clear();
        groupItems.clear();
        inputItems.clear();
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        if (bottomButtonLayout != null) {
            removeView(bottomButtonLayout);
        }

        remitWayItem = null;
        currencyItem = null;
        lastNameItem = null;
        firstNameItem = null;
        accountNumberItem = null;
        bankNameItem = null;
        idCardItem = null;
        bankProvinceItem = null;
        bankCityItem = null;
        if (phoneItem != null) {
            phoneItem.release();
            phoneItem = null;
        }
        subbranchItem = null;
        depositTypeItem = null;
        addressProvinceItem = null;
        addressCityItem = null;
        addressDetailItem = null;
        postalCodeItem = null;
    }

    /**
     * Must run before onSubmit and before any lookup or save, because it creates the loading
     * dialog and stores the refresh layout that checkBankNumber and showLoading use.
     * loadRemittanceOptions and updateTipsView read channelCode and channelName, so setChannel has
     * to be called first for those values to take effect.
     */
    public void init(int accountType, String refundId, AccountListViewContract listController, DataRefreshLayout refreshLayout, boolean showDeleteOption, boolean isRefund) {
        this.accountType = accountType;
        this.showDeleteOption = showDeleteOption;
        this.refundId = refundId;
        this.isRefund = isRefund;
        this.listController = listController;
        this.refreshLayout = refreshLayout;
        // Backing out of the loading dialog cancels the presenter's request and drops any cached
        // lookup, so the same number can be checked again.
        loadingDialog = new CommitLoadingDialog(getContext(), new CommitLoadingDialog.BackPressListener() {
            @Override
            public void onBack() {
                presenter.cancel();
                if (accountNumberItem != null) {
                    clearCachedSelections();
                    accountNumberItem.setLoading(false);
                }
            }
        });
        // Province data is requested here, before any region popup or restoreCachedInputs reads
        // regionManager.
        regionManager.loadProvinces();
        loadRemittanceOptions();
        updateTipsView();
    }

    /**
     * Writes cached lookup results back into the bank rows and re-enables them. Switching the
     * province hint away from the please-input-bank-account text lets the province and city rows
     * open their popups instead of starting another lookup.
     */
    private void restoreCachedInputs() {
        if (bankNameItem != null) {
            bankNameItem.setEnabled(true);
            // A branch name equal to the current text, or an empty one, leaves the row's text
            // alone and only resets its hint.
            if (!TextUtils.isEmpty(bankBranchName) && !TextUtils.equals(bankBranchName, bankNameItem.getInputStr())) {
                bankNameItem.setInputStr(bankBranchName);
            } else {
                bankNameItem.setInputHint(getContext().getString(R.string.xtransfer_please_input));
            }
        }
        if (bankProvinceItem != null) {
            bankProvinceItem.setEnabled(true);
            // The province is accepted only if it is non-empty, is not the text "null" and is a
            // name regionManager knows, so the city popup can later find its children.
            if (!TextUtils.isEmpty(province) && !TextUtils.equals("null", province) && !TextUtils.equals(province, bankProvinceItem.getInputStr()) && regionManager.getAllNames().contains(province)) {
                bankProvinceItem.setInputStr(province);
            }
            bankProvinceItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
            bankProvinceItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        }
        if (bankCityItem != null) {
            bankCityItem.setEnabled(true);
            if (!TextUtils.isEmpty(city) && !TextUtils.equals("null", city) && !TextUtils.equals(city, bankCityItem.getInputStr())) {
                bankCityItem.setInputStr(city);
            }
            bankCityItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
            bankCityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        }
    }

    /**
     * Single fixed remit-way row for a new jpyIndex account; with only one group row, the save and
     * error scans start at index 1.
     */
    private void addRemitWayItem() {
        remitWayItem = createLabeledItem(getContext().getString(R.string.xtransfer_remittance_way),
                getContext().getString(R.string.xtransfer_bank_card_remittance),
                false);
        groupItems.clear();
        groupItems.addAll(new ArrayList(toItemList(remitWayItem)));
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dp2px(getContext(), 8);
        contentLayout.addView(remitWayItem, params);
    }

    /**
     * Simpler field set for a new jpyIndex account. setupAccountNumberFocus attaches the lookup
     * focus listener and needs both accountNumberItem and bankNameItem already created.
     */
    private void setupSimpleFields() {
        lastNameItem = createNamedItem(getContext().getString(R.string.xc_00596));

        firstNameItem = createNamedItem(getContext().getString(R.string.xtransfer_name));

        idCardItem = createNamedItem(getContext().getString(R.string.xtransfer_id_card) + getContext().getString(R.string.xtransfer_chinese_mainland));

        accountNumberItem = createNamedItem(getContext().getString(R.string.xtransfer_bank_account));

        bankNameItem = createNamedItem(getContext().getString(R.string.xc_00526));

        phoneItem = createNamedItem(getContext().getString(R.string.xtransfer_bank_phone));
        setupAccountNumberFocus();
        phoneItem.setTipsStr(getContext().getString(R.string.xtransfer_phone_for_bank_tips));
        phoneItem.setTipsStrColor(Color.parseColor("#cbcfd3"));
        phoneItem.setTipsVisible(true);
        inputItems.clear();
        inputItems.addAll(new ArrayList(toItemList(lastNameItem, firstNameItem, idCardItem, bankNameItem, accountNumberItem)));
        refreshItemViews();
        updateBottomButton();
        bindInputWatchers();
    }

    /**
     * CNY bank-card layout, also used when editing a jpyIndex account. The section label goes in
     * at index 0 of contentLayout, the one child that refreshItemViews keeps.
     */
    private void setupBankFields() {
        labelView = (TextView) inflater.inflate(R.layout.xtransfer_account_label, null);
        labelView.setText(R.string.xtransfer_account_message);
        labelView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelView.setLayoutParams(lp);
        contentLayout.addView(labelView, 0);

        lastNameItem = createNamedItem(getContext().getString(R.string.xc_00596) + getContext().getString(R.string.xc_00598));
        if (hasPinyinNames) {
            lastNamePinyinItem = createNamedItem(getContext().getString(R.string.xc_00596) + getContext().getString(R.string.xc_00599));
            lastNamePinyinItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_lastname_pinyin));
            lastNamePinyinItem.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        firstNameItem = createNamedItem(getContext().getString(R.string.xc_00597) + getContext().getString(R.string.xc_00598));
        if (hasPinyinNames) {
            firstNamePinyinItem = createNamedItem(getContext().getString(R.string.xc_00597) + getContext().getString(R.string.xc_00599));
            firstNamePinyinItem.setInputType(InputType.TYPE_CLASS_TEXT);
            firstNamePinyinItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_fitstname_pinyin));
        }

        firstNameItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_fitstname));
        lastNameItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_lastname));

        // The ID type row shows a fixed value and stays disabled; fillItems also keeps it
        // disabled.
        idTypeItem = createNamedItem(getContext().getString(R.string.xc_00086));
        idTypeItem.setInputStr(getContext().getString(R.string.xc_01133));
        idTypeItem.setEnabled(false);

        idCardItem = createNamedItem(getContext().getString(R.string.xc_00604));
        accountNumberItem = createNamedItem(getContext().getString(R.string.xtransfer_bank_account));
        bankNameItem = createNamedItem(getContext().getString(R.string.xc_00526));
        phoneItem = createNamedItem(getContext().getString(R.string.xtransfer_bank_phone));
        subbranchItem = createNamedItem(getContext().getString(R.string.xtransfer_cny_subbranch));
        setupAccountNumberFocus();

        // Resets the group list to the currency and remit-way rows made by setupTopItems, so this
        // method must run after setupTopItems.
        groupItems.clear();
        groupItems.addAll(new ArrayList(toItemList(currencyItem, remitWayItem)));
        inputItems.clear();

        // This order becomes the order of allItems, which buildDisplayList and fillItems rely on;
        // each pinyin row sits right after its name row.
        if (hasPinyinNames) {
            inputItems.addAll(new ArrayList(toItemList(lastNameItem, lastNamePinyinItem, firstNameItem, firstNamePinyinItem, idTypeItem, idCardItem, accountNumberItem, bankNameItem, phoneItem)));
        } else {
            inputItems.addAll(new ArrayList(toItemList(lastNameItem, firstNameItem, idTypeItem, idCardItem, accountNumberItem, bankNameItem, phoneItem)));
        }
        refreshItemViews();
        updateBottomButton();
        bindInputWatchers();
        // Added after bindInputWatchers, and dropped again by removeWatchers on the next rebuild.
        accountNumberItem.addTextWatcher(channelTextWatcher);

        // Runs last because refreshItemViews creates the address and postal-code rows that the
        // rules configure.
        setupInputRules(true);
    }

    /**
     * Attaches the lookup focus listener to the account row and gives the bank row a hint asking
     * for the account number first, since restoreCachedInputs fills the bank name from the lookup.
     */
    private void setupAccountNumberFocus() {
        accountNumberItem.setFocusListener(focusListener);
        bankNameItem.setInputHint(getContext().getString(R.string.xtransfer_please_input_bank_account));
    }

    /**
     * HKD rows are bank, name and account, matching the default order in buildDisplayList. No
     * input rules and no lookup are attached.
     */
    private void setupHkdFields() {
        bankNameItem = createNamedItem(getContext().getString(R.string.xc_00526));
        firstNameItem = createNamedItem(getContext().getString(R.string.xtransfer_name));
        accountNumberItem = createNamedItem(getContext().getString(R.string.xtransfer_bank_account));
        inputItems.clear();
        inputItems.addAll(new ArrayList(toItemList(bankNameItem, firstNameItem, accountNumberItem)));

        refreshItemViews();
        updateBottomButton();
        bindInputWatchers();
    }

    /**
     * KRW uses the same three-row layout as HKD, with a different label on the account row.
     */
    private void setupKrwFields() {
        bankNameItem = createNamedItem(getContext().getString(R.string.xc_00526));

        firstNameItem = createNamedItem(getContext().getString(R.string.xtransfer_name));

        accountNumberItem = createNamedItem(getContext().getString(R.string.xtransfer_krw_bank_name));

        inputItems.clear();
        inputItems.addAll(new ArrayList(toItemList(bankNameItem, firstNameItem, accountNumberItem)));

        refreshItemViews();
        updateBottomButton();
        bindInputWatchers();
    }

    /**
     * Alipay rows include both pinyin rows regardless of hasPinyinNames, and the account row
     * accepts free text under setupInputRules(false).
     */
    private void setupAlipayFields() {
        lastNameItem = createNamedItem(getContext().getString(R.string.xc_00596) + getContext().getString(R.string.xc_00598));
        lastNamePinyinItem = createNamedItem(getContext().getString(R.string.xc_00596) + getContext().getString(R.string.xc_00599));
        lastNamePinyinItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_lastname_pinyin));
        lastNamePinyinItem.setInputType(InputType.TYPE_CLASS_TEXT);

        firstNameItem = createNamedItem(getContext().getString(R.string.xc_00597) + getContext().getString(R.string.xc_00598));

        firstNamePinyinItem = createNamedItem(getContext().getString(R.string.xc_00597) + getContext().getString(R.string.xc_00599));
        firstNamePinyinItem.setInputType(InputType.TYPE_CLASS_TEXT);

        firstNamePinyinItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_fitstname_pinyin));
        firstNameItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_fitstname));
        lastNameItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_example_lastname));

        accountNumberItem = createNamedItem(getContext().getString(R.string.xtransfer_alipay_account));

        phoneItem = createNamedItem(getContext().getString(R.string.xc_00605));
        inputItems.clear();
        inputItems.addAll(new ArrayList(toItemList(lastNameItem, lastNamePinyinItem, firstNameItem, firstNamePinyinItem, accountNumberItem, phoneItem)));

        refreshItemViews();
        updateBottomButton();
        bindInputWatchers();
        setupInputRules(false);
    }

    /**
     * Rebuilds the on-screen rows and allItems in one pass. allItems follows display order: group
     * rows, input rows, then bank province, city and subbranch, then address province, city,
     * postal code and detail.
     */
    private void refreshItemViews() {
        removeWatchers();
        allItems.clear();
        allItems.addAll(groupItems);
        allItems.addAll(inputItems);
        // Keeps child 0 of contentLayout: the section label when setupBankFields inserted one,
        // otherwise the first group row, which the loops below detach and re-add anyway.
        contentLayout.removeViews(1, contentLayout.getChildCount() - 1);
        for (AccountItemView itemView : groupItems) {
            // Rows are detached from any old parent first, because addView throws when the view
            // already has a parent.
            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
        }
        for (AccountItemView itemView : inputItems) {
            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
        }

        for (AccountItemView itemView : groupItems) {
            contentLayout.addView(itemView);
        }
        for (AccountItemView itemView : inputItems) {
            contentLayout.addView(itemView);
        }
        // Bank location rows appear only for CNY bank forms with showProvinceCity set;
        // createBankLocationLayout appends province and city to allItems, and the subbranch row
        // follows them.
        if (showProvinceCity && TextUtils.equals(currency, "CNY") && TextUtils.equals(remitCategory, "bank")) {
            contentLayout.addView(createBankLocationLayout());
            contentLayout.addView(subbranchItem);
            allItems.add(subbranchItem);
        }
        if (showAddressFields) {
            // The address label and rows appear only for CNY or the bottom-button style, even when
            // showAddressFields is set.
            if (TextUtils.equals(currency, "CNY") || usesBottomButton) {
                addressLabel = (TextView) inflater.inflate(R.layout.xtransfer_account_label, null);
                addressLabel.setText(R.string.xtransfer_account_personal_address_message);
                addressLabel.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = DensityUtils.dp2px(getContext(), 32);
                lp.bottomMargin = DensityUtils.dp2px(getContext(), 8);
                addressLabel.setLayoutParams(lp);
                contentLayout.addView(addressLabel);
                LinearLayout addressLayout = createAddressLayout();
                contentLayout.addView(addressLayout);
            }
            // The postal code row is created only for personal omipay accounts. setupInputRules
            // configures postalCodeItem only when it exists.
            if (isPersonal && TextUtils.equals(channelCode, "omipay")) {
                postalCodeItem = createNamedItem(getContext().getString(R.string.xt_remit_receive_postal_code));
                contentLayout.addView(postalCodeItem);
                allItems.add(postalCodeItem);
            }
            if (TextUtils.equals(currency, "CNY") || usesBottomButton) {
                addressDetailItem = createNamedItem(isPersonal ? getContext().getString(R.string.xtransfer_address_input_tag) :
                        getContext().getString(R.string.xtransfer_address_input_tag_optional));
                contentLayout.addView(addressDetailItem);
                allItems.add(addressDetailItem);
            }

        }
        // The tutorial banner appears for easyeuro channel codes, alipay channel names or the
        // alipay category, followed by an 80 dp spacer.
        if ((!TextUtils.isEmpty(channelCode) && channelCode.contains("easyeuro"))
                || (!TextUtils.isEmpty(channelName) && channelName.contains("alipay"))
                || TextUtils.equals(remitCategory, "alipay")) {
            ImageView imageView = new ImageView(getContext());
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The height keeps a 1029:405 width-to-height ratio over the width less 48 dp; a 1080
            // px screen at 3 px per dp gives (1080 - 144) * 405 / 1029 = 368 px with integer
            // division.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (screenWidth - DensityUtils.dp2px(getContext(), 48)) * 405 / 1029);
            lp.topMargin = DensityUtils.dp2px(getContext(), 22);
            imageView.setImageResource(R.drawable.xtransfer_alipay_tutorial_light);

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(RemittanceHelper.buildAdIntent(getContext()));
                }
            });
            contentLayout.addView(imageView, lp);
            View spaceView = new View(getContext());
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(getContext(), 80));
            contentLayout.addView(spaceView, lp1);
        }
    }

    /**
     * Province and city rows start with a hint asking for the bank account. While that hint
     * remains, tapping either row starts a lookup instead of opening a popup.
     */
    @NonNull
    private LinearLayout createBankLocationLayout() {
        bankProvinceItem = createLabeledItem(getContext().getString(R.string.xtransfer_province),
                "",
                true);
        bankCityItem = createLabeledItem(getContext().getString(R.string.xtransfer_city),
                "",
                true);
        bankProvinceItem.setInputHint(getContext().getString(R.string.xtransfer_please_input_bank_account));
        bankCityItem.setInputHint(getContext().getString(R.string.xtransfer_please_input_bank_account));
        bankProvinceItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(bankProvinceItem.getInputHint(), getContext().getString(R.string.xtransfer_please_input_bank_account))) {
                    checkBankNumber(false);
                } else {
                    showBankProvincePopup(bankProvinceItem.getInputStr());
                    bankProvincePopup.show(bankProvinceItem);
                }
            }
        });
        bankCityItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(bankProvinceItem.getInputHint(), getContext().getString(R.string.xtransfer_please_input_bank_account))) {
                    checkBankNumber(false);
                } else if (!TextUtils.equals("", bankProvinceItem.getInputStr())) {
                    showBankCityPopup(bankProvinceItem.getInputStr(), bankCityItem.getInputStr());
                    bankCityPopup.show(bankCityItem);
                } else {
                    Toast.makeText(activity, R.string.xtransfer_select_province, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Appended to allItems here, before the subbranch row that refreshItemViews adds next.
        allItems.add(bankProvinceItem);
        allItems.add(bankCityItem);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; weight 1 on both rows splits the line into
        // two equal halves.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2, 1);
        layout.addView(bankProvinceItem, lp);
        layout.addView(bankCityItem, lp);
        return layout;
    }

    /**
     * Same sizing rule as showAddressCityPopup: more than six cities cap the height at 40 percent
     * of the screen.
     */
    private void showBankCityPopup(String currentProvince, final String currentCity) {
        if (bankCityPopup != null) {
            bankCityPopup.release();
            bankCityPopup = null;
        }
        bankCityPopup = new CategoryPopup(getContext(), paymentTypeManager.getRegionOptions(regionManager.getChildren(currentProvince), currentCity));
        bankCityPopup.setWidth(DensityUtils.dp2px(getContext(), 128));
        if (bankCityPopup.getCategoryCount() > 6) {
            double height = 0.4 * screenHeight;
            bankCityPopup.setHeight((int) height);
        } else {
            bankCityPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bankCityPopup.setListener(bankCitySelectListener);
    }

    @NonNull
    private LinearLayout createAddressLayout() {
        // Labels say optional unless the form is personal, matching setupInputRules, which makes
        // these rows required only for personal forms.
        addressProvinceItem = createLabeledItem(
                isPersonal ? getContext().getString(R.string.xtransfer_address_province_tag)
                        : getContext().getString(R.string.xtransfer_address_province_tag_optional),
                "",
                true);
        addressCityItem = createLabeledItem(isPersonal ? getContext().getString(R.string.xtransfer_address_city_tag)
                : getContext().getString(R.string.xtransfer_address_city_tag_optional),
                "",
                true);
        addressProvinceItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
        addressCityItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
        addressProvinceItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvincePopup(addressProvinceItem.getInputStr());
                addressProvincePopup.show(addressProvinceItem);
            }
        });
        addressCityItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.equals("", addressProvinceItem.getInputStr())) {
                    showAddressCityPopup(addressProvinceItem.getInputStr(), addressCityItem.getInputStr());
                    addressCityPopup.show(addressCityItem);
                } else {
                    Toast.makeText(activity, R.string.xtransfer_select_province, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Added to allItems after any bank location rows and before the postal code and detail
        // rows.
        allItems.add(addressProvinceItem);
        allItems.add(addressCityItem);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(addressProvinceItem, lp);
        layout.addView(addressCityItem, lp);
        return layout;
    }

    /**
     * While editing, unsaved changes are inferred from the save button colour: #347cff is set only
     * by setToolBarSave(true), which the text watcher triggers after a field changes. For a new
     * account, any non-empty input item counts. For JPY, text in the last item alone does not
     * count, because that is the deposit type, which starts pre-filled. If all input items are
     * empty and the address items exist, an empty address or an invalid visible postal code
     * counts as no change.
     */
    private Boolean hasInputChanges() {
        if (isEditing) {
            if (toolBarSave.getCurrentTextColor() == Color.parseColor("#347cff")) {
                return true;
            } else {
                return false;
            }
        } else {
            // Example for a new JPY account: when only the pre-filled deposit row at the last
            // index holds text, the loop reaches index 4 and returns false; typing a bank name at
            // index 0 returns true at once.
            for (int n = 0; n < inputItems.size(); n++) {
                if (!TextUtils.isEmpty(inputItems.get(n).getInputStr())) {
                    if (TextUtils.equals(currency, "JPY")) {
                        if (n == (inputItems.size() - 1)) {
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else if (n == (inputItems.size() - 1) && addressProvinceItem != null && addressCityItem != null && addressDetailItem != null) {
                    if (TextUtils.isEmpty(addressProvinceItem.getInputStr())
                            && TextUtils.isEmpty(addressCityItem.getInputStr())
                            && TextUtils.isEmpty(addressDetailItem.getInputStr())) {
                        return false;
                    } else if (postalCodeItem != null
                            && postalCodeItem.getVisibility() == View.VISIBLE
                            && postalCodeItem.isInputInvalid()) {
                        return false;
                    } else {
                        return true;
                    }
                } else if (n == (inputItems.size() - 1)) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Drops references to the input rows before a rebuild. Unlike clearViews, it neither releases
     * them nor touches the group rows, which the currency and remit-way listeners keep.
     */
    private void clearItemReferences() {
        lastNameItem = null;
        firstNameItem = null;
        lastNamePinyinItem = null;
        firstNamePinyinItem = null;
        idTypeItem = null;
        idCardItem = null;
        accountNumberItem = null;
        bankNameItem = null;
        bankProvinceItem = null;
        bankCityItem = null;
        phoneItem = null;
        depositTypeItem = null;
        subbranchItem = null;
        addressProvinceItem = null;
        addressCityItem = null;
        addressDetailItem = null;
        postalCodeItem = null;
    }

    /**
     * Forgets the bank-card lookup result; emptying lastCheckedBankNo also lets checkBankNumber
     * send the same number again.
     */
    private void clearCachedSelections() {
        bankCode = "";
        bankBranchName = "";
        cardAttribute = "";
        province = "";
        city = "";
        cardType = "";
        lastCheckedBankNo = "";
    }

    /**
     * Any previous dialog is dismissed with its listener cleared first. Confirming shows the
     * loading cover and asks the presenter to delete accountId; the success and failure callbacks
     * both end the loading state.
     */
    private void showDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.clearListenerAndDismiss();
        }

        deleteDialog = new TextDialog(getContext(),
                "",
                getContext().getString(R.string.xtransfer_dialog_account_delete_msg),
                getContext().getString(R.string.xtransfer_continue_delete),
                getContext().getString(R.string.base_cancel));
        deleteDialog.setOkTextColor(Color.parseColor("#DB4437"));
        deleteDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                showLoading();
                presenter.deleteAccount(accountId);
                deleteDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Resets currency to the base option's code and remitCategory to the matching remit-way
     * option; a null option leaves the previous value in place.
     */
    private void loadRemittanceOptions() {
        baseOption = paymentTypeManager.getBaseOption();
        if (baseOption != null) {
            currency = baseOption.getCode();
        }
        selectedOption = paymentTypeManager.getRemitWayOption(currency, channelCode, channelName);
        if (selectedOption != null) {
            remitCategory = selectedOption.getCode();
        }
    }

    /**
     * currencyPopup is created in setupTopItems, before this listener can run.
     */
    private void bindCurrencyClick() {
        currencyItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currencyPopup.show(currencyItem);
            }
        });
    }

    /**
     * remitWayPopup comes from showBankPopup, which setupCurrencyPopup calls.
     */
    private void bindRemitWayClick() {
        remitWayItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remitWayPopup.show(remitWayItem);
            }
        });
    }

    /**
     * Refund forms get fixed refund text with no arrow and no tap action. jpyIndex bank forms and
     * the easypay, omipay and easyeuro-bank channels advertise the supported-bank list; other bank
     * channels show a warning that cannot be tapped, and other categories hide the tips. An empty
     * channelName outside these cases leaves the tips as reset.
     */
    private void updateTipsView() {
        topTipsLayout.resetTopTips();
        if (isRefund) {
            topTipsLayout.setTopTips(getResources().getString(R.string.xtransfer_tips_refund), false);
            topTipsLayout.setTopTipsArrowVisible(false);
            topTipsLayout.setOnClickListener(null);
        } else if (accountType == PaymentTypeManager.jpyIndex && TextUtils.equals(remitCategory, "bank")) {
            topTipsLayout.setTopTips(getResources().getString(R.string.xtransfer_watch_support_bank_list), false);
            topTipsLayout.setTopTipsArrowVisible(true);
            topTipsLayout.setEnabled(true);
        } else if (!TextUtils.isEmpty(channelName)) {
            if (TextUtils.equals(channelName, "easypay") ||
                    TextUtils.equals(channelName, "omipay") ||
                    (TextUtils.equals(channelName, "easyeuro") &&
                            TextUtils.equals(remitCategory, "bank"))) {
                topTipsLayout.setTopTips(getResources().getString(R.string.xtransfer_watch_support_bank_list), false);
                topTipsLayout.setTopTipsArrowVisible(true);
                topTipsLayout.setEnabled(true);
            } else if (TextUtils.equals(remitCategory, "bank")) {
                topTipsLayout.setTopTips("*" + getResources().getString(R.string.xtransfer_no_support_credit_card_prompt), false);
                topTipsLayout.setTopTipsArrowVisible(false);
                topTipsLayout.setEnabled(false);
            } else {
                topTipsLayout.hideTopTips();
            }
        }
    }

    /**
     * Rebuilds the remit-way popup with the options for the given currency; a selection goes to
     * accountTypeSelectListener.
     */
    private void showBankPopup(String currency) {
        if (remitWayPopup != null) {
            remitWayPopup.release();
            remitWayPopup = null;
        }
        remitWayPopup = new CategoryPopup(getContext(), paymentTypeManager.getRemitWayOptions(currency));
        remitWayPopup.setWidth(DensityUtils.dp2px(getContext(), 128));
        remitWayPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        remitWayPopup.setListener(accountTypeSelectListener);
    }

    /**
     * Maps the chosen option's display name to a currency code by substring, checking CNY, JPY,
     * HKD and KRW in that order; a name containing none of them keeps the old currency.
     * selectedOption is then recomputed for the new currency. Does nothing before the currency row
     * exists.
     */
    private void setCurrencyFromDrawable(Drawable currency, String type) {
        if (currencyItem != null) {
            currencyItem.setInputStr(currency, type);
            if (type.contains("CNY")) {
                this.currency = "CNY";
            } else if (type.contains("JPY")) {
                this.currency = "JPY";
            } else if (type.contains("HKD")) {
                this.currency = "HKD";
            } else if (type.contains("KRW")) {
                this.currency = "KRW";
            }
            selectedOption = paymentTypeManager.getRemitWayOption(this.currency, channelCode, channelName);
        }
    }

    /**
     * Any label other than the localized alipay string sets the category to "bank".
     */
    private void setAccountTypeStr(String type) {
        if (remitWayItem != null) {
            remitWayItem.setInputStr(type);
            if (TextUtils.equals(type, getContext().getString(R.string.xtransfer_alipay))) {
                remitCategory = "alipay";
            } else {
                remitCategory = "bank";
            }
        }
    }

    /**
     * Resets the cached account values before a rebuild. Because it calls loadRemittanceOptions,
     * the default currency and category come back, so callers that want other values must set them
     * afterwards.
     */
    private void clearFormFields() {
        accountId = "";
        loadRemittanceOptions();
        accountNumber = "";
        lastName = "";
        lastNamePinyin = "";
        firstNamePinyin = "";
        firstName = "";
        bankBranchName = "";
        subbranchName = "";
        cardType = "";
        bankCode = "";
        cardAttribute = "";
        province = "";
        city = "";
        contactIdd = "";
        contactPhone = "";
        addressProvince = "";
        addressCity = "";
        addressDetail = "";
        postalCode = "";
        idType = PaymentTypeManager.ID_CARD_TYPE;
        idCardNo = "";
        phone = "";
        clearCachedSelections();
    }

    /**
     * Returns true when an unsaved-changes dialog was shown, telling callers not to leave yet; a
     * hidden view returns false. The dialog's continue button keeps the user on the form, and the
     * other button leaves through exitPage(true). With no changes, only the tracking event is
     * recorded.
     */
    private boolean confirmExit() {
        if (getVisibility() == VISIBLE) {
            if (hasInputChanges()) {
                if (exitDialog != null) {
                    exitDialog.clearListenerAndDismiss();
                }
                if (isEditing) {
                    exitDialog = new TextDialog(getContext(),
                            getContext().getString(R.string.xtransfer_dialog_account_edit_exit_title),
                            getContext().getString(R.string.xtransfer_dialog_account_exit_msg),
                            getContext().getString(R.string.xtransfer_continue_edit),
                            getContext().getString(R.string.xtransfer_not_save));
                } else {
                    exitDialog = new TextDialog(getContext(),
                            getContext().getString(R.string.xtransfer_dialog_account_add_exit_title),
                            getContext().getString(R.string.xtransfer_dialog_account_exit_msg),
                            getContext().getString(R.string.xtransfer_continue_add),
                            getContext().getString(R.string.xtransfer_give_up));
                }

                exitDialog.setListener(new TextDialog.TextDialogListener() {
                    @Override
                    public void onOk() {
                        exitDialog.dismiss();
                        EventTracker2.trackReceiptAccountAddContinue();
                    }

                    @Override
                    public void onCancel() {
                        exitDialog.dismiss();
                        exitPage(true);
                    }
                });
                exitDialog.show();
                return true;
            } else {
                EventTracker2.trackReceiptAccountAddInformation(getContext(), 0);
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears focus when a touch lands outside the focused field, which makes the
        // account-number row lose focus and so can start a bank lookup.
        TouchUtils.clearFocusOnOutsideTouch(ev, (Activity) getContext());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The order here mirrors allItems for each currency and category. For CNY bank it is:
     * currency, way, last name, [last pinyin], first name, [first pinyin], ID type (shown in
     * idTypeItem's slot), ID number, account, bank, phone, [bank province, city, subbranch], then
     * contact province, city and address. JPY follows setupJpyFields: bank, subbranch, name,
     * account, deposit type. The default follows the HKD/KRW layout of bank, name, account.
     */
    private List<String> buildDisplayList(Account account) {
        List<String> data = new ArrayList<>();
        String currency = account.getBaseCurrency();
        Currency c = CurrencyManager.getInstance().getCurrency(currency);
        // The currency entry is the localized currency name, a space and the code, or just the
        // code when CurrencyManager has no entry for it; fillItems puts this label into the
        // currency row.
        data.add((c != null ? c.getName(LanguageUtil.getLanguage(getContext())) + " " : "") + currency);
        switch (currency) {
            case "CNY":
                if (TextUtils.equals(account.getCategory(), "bank")) {
                    data.add(getContext().getString(R.string.xtransfer_bank_card));
                    data.add(account.getLastName());
                    if (hasPinyinNames) {
                        data.add(account.getLastNamePinyin());
                    }
                    data.add(account.getFirstName());
                    if (hasPinyinNames) {
                        data.add(account.getFirstNamePinyin());
                    }
                    data.add(paymentTypeManager.getIdTypeName(account.getIdType()));
                    data.add(account.getICNo());
                    data.add(account.getAccount());
                    data.add(account.getBank());
                    data.add(account.getPhone());
                    if (showProvinceCity) {
                        data.add(account.getProvince());
                        data.add(account.getCity());
                        data.add(account.getSubbranch());
                    }
                    if (account.getContact() != null) {
                        data.add(account.getContact().province);
                        data.add(account.getContact().city);
                        data.add(account.getContact().address);
                    }
                } else if (TextUtils.equals(account.getCategory(), "alipay")) {
                    data.add(getContext().getString(R.string.xtransfer_alipay));
                    data.add(account.getLastName());
                    data.add(account.getLastNamePinyin());
                    data.add(account.getFirstName());
                    data.add(account.getFirstNamePinyin());
                    data.add(account.getAccount());
                    data.add(account.getPhone());
                    if (account.getContact() != null) {
                        data.add(account.getContact().province);
                        data.add(account.getContact().city);
                        data.add(account.getContact().address);
                    }
                }
                break;
            case "JPY":
                data.add(getContext().getString(R.string.xtransfer_bank_card));
                data.add(account.getBank());
                data.add(account.getSubbranch());
                data.add(account.getName());
                data.add(account.getAccount());
                // Only "current", "fixed" and "normal" add a deposit label; any other card type
                // adds no entry for that row.
                switch (account.getCardType()) {
                    case "current":
                        data.add(getContext().getString(R.string.xtransfer_current_deposit));
                        break;
                    case "fixed":
                        data.add(getContext().getString(R.string.xtransfer_fixed_deposit));
                        break;
                    case "normal":
                        data.add(getContext().getString(R.string.xtransfer_normal_deposit));
                        break;
                }
                break;
            default:
                data.add(getContext().getString(R.string.xtransfer_bank_card));
                data.add(account.getBank());
                data.add(account.getName());
                data.add(account.getAccount());
        }
        return data;
    }

    /**
     * Fills items by position: entry n of data goes into allItems[n]. buildDisplayList must
     * therefore emit values in exactly the order refreshItemViews and the create helpers appended
     * items. Extra items beyond data.size() keep their text. idTypeItem is the only item left
     * disabled. Save is turned off afterwards so that loading an account does not itself count as
     * an edit.
     */
    private void fillItems(List<String> data) {
        for (int n = 0; n < allItems.size(); n++) {
            if (allItems.get(n) == idTypeItem) {
                allItems.get(n).setEnabled(false);
            } else {
                allItems.get(n).setEnabled(true);
            }
            if (n < data.size()) {
                allItems.get(n).setInputStr(data.get(n));
            }
        }
        setToolBarSave(false);
        // Replaces the input-bank-account hints with select hints, so taps on the province and
        // city rows open popups rather than starting a lookup.
        if (bankProvinceItem != null) {
            bankProvinceItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
            bankProvinceItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        }
        if (bankCityItem != null) {
            bankCityItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
            bankCityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        }

        if (addressProvinceItem != null) {
            addressProvinceItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
            addressProvinceItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        }

        if (addressCityItem != null) {
            addressCityItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
            addressCityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        }
    }

    /**
     * Starts a bank-card lookup for the account-number text. needSave is passed on to the
     * presenter, and onCardInfoSelected submits when its needSave is true.
     */
    private void checkBankNumber(boolean needSave) {
        // No lookup runs while the view is hidden or while the exit dialog is open, so a focus
        // loss caused by leaving does not send a request.
        if (getVisibility() == GONE) {
            return;
        }

        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }

        String bankNoStr = accountNumberItem.getInputStr();

        // A number that isValidBankNo accepts is sent unless it equals the last one checked; an
        // empty number does nothing, and any other text only shows a toast.
        if (paymentTypeManager.isValidBankNo(bankNoStr)) {
            if (TextUtils.equals(lastCheckedBankNo, bankNoStr)) {
                return;
            }
            lastCheckedBankNo = bankNoStr;
            // Marks a request in flight so the focus and layout triggers send no other request
            // until the row regains focus.
            bankCheckPending = true;
            presenter.checkBankCard(bankNoStr, needSave);
            accountNumberItem.setLoading(true);
            loadingDialog.show();
        } else if (TextUtils.isEmpty(bankNoStr)) {
            return;
        } else {
            Toast.makeText(activity, R.string.xtransfer_check_bank_number_is_correct, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * isSave only changes the tracking events: true means the user discarded changes from the exit
     * dialog. Refund forms close the activity; others hide this view.
     */
    private void exitPage(boolean isSave) {
        if (isSave) {
            EventTracker2.trackReceiptAccountAddReturnTwo();
            if (!isEditing) {
                EventTracker2.trackReceiptAccountAddInformation(getContext(), 1);
            }
        } else {
            EventTracker2.trackReceiptAccountAddReturn();
        }
        if (isRefund) {
            activity.finish();
        } else {
            hide();
        }
    }

    /**
     * Colour and enabled state change together; hasInputChanges reads this exact colour back to
     * tell whether an edited account has changes.
     */
    private void setToolBarSave(boolean canSave) {
        if (canSave) {
            toolBarSave.setTextColor(Color.parseColor("#347cff"));
            toolBarSave.setEnabled(true);
        } else {
            toolBarSave.setTextColor(Color.parseColor("#cbcfd3"));
            toolBarSave.setEnabled(false);
        }
    }

    /**
     * Alipay forms first show a confirmation dialog, where confirming submits and the other button
     * opens the tutorial page.
     */
    private void onSubmitClicked() {
        if (TextUtils.equals(remitCategory, "alipay")) {
            final ImageTextDialog dialog = RemittanceHelper.showAlipayAlert(getContext());
            dialog.setListener(new ImageTextDialog.ImageTextDialogListener() {
                @Override
                public void onOk() {
                    dialog.dismiss();
                    submit();
                }

                @Override
                public void onCancel() {
                    getContext().startActivity(RemittanceHelper.buildAdIntent(getContext()));
                }
            });
        } else {
            submit();
        }
    }

    private void submit() {
        // Personal forms are saved straight away, with no loading cover, bank lookup or ID length
        // check.
        if (isPersonal) {
            presenter.saveAccount(buildAccount());
        } else {
            switch (currency) {
                case "CNY":
                    if (TextUtils.equals(remitCategory, "bank")) {
                        // A non-personal CNY bank form without a complete lookup result starts a
                        // lookup with needSave true instead of saving; the save resumes from
                        // onCardInfoSelected.
                        if (TextUtils.isEmpty(bankCode)
                                || TextUtils.isEmpty(cardAttribute)
                                || TextUtils.equals(cardType, "")) {
                            checkBankNumber(true);
                            return;
                        }else {
                            // An ID number shorter than 18 characters stops the save with a toast;
                            // for example, 17 characters fail and 18 pass.
                            if(idCardItem != null && 18 > idCardItem.getInputStr().length()) {
                                Toast.makeText(activity,
                                        String.format(activity.getResources().getString(R.string.xtransfer_input_correct_ic__number),
                                                activity.getResources().getString(R.string.xtransfer_certificates_id)), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    break;
            }
            // Refund forms save through saveRefundAccount with the refund id; others save through
            // saveAccount.
            showLoading();
            if (isRefund) {
                EventTracker2.trackRefundAddAccountSubmit();
                presenter.saveRefundAccount(buildAccount(), refundId);
            } else {
                presenter.saveAccount(buildAccount());
            }
        }
    }

    /**
     * Collects the current row values into the cached fields and builds an Account from them. A
     * row that does not exist leaves its field at the value from applyAccount, clearFormFields or
     * the last lookup.
     */
    private Account buildAccount() {
        if (accountNumberItem != null) {
            accountNumber = accountNumberItem.getInputStr();
        }
        if (lastNameItem != null) {
            lastName = lastNameItem.getInputStr();
        }
        if (lastNamePinyinItem != null) {
            lastNamePinyin = lastNamePinyinItem.getInputStr();
        }
        if (firstNameItem != null) {
            firstName = firstNameItem.getInputStr();
        }
        if (firstNamePinyinItem != null) {
            firstNamePinyin = firstNamePinyinItem.getInputStr();
        }
        if (bankNameItem != null) {
            bankBranchName = bankNameItem.getInputStr();
        }
        if (subbranchItem != null) {
            subbranchName = subbranchItem.getInputStr();
        }
        // The deposit label is mapped back to its code; a label matching none of the three leaves
        // cardType unchanged.
        if (depositTypeItem != null) {
            String cardTypeStr = depositTypeItem.getInputStr();
            if (TextUtils.equals(cardTypeStr, getContext().getString(R.string.xtransfer_current_deposit))) {
                cardType = "current";
            } else if (TextUtils.equals(cardTypeStr, getContext().getString(R.string.xtransfer_fixed_deposit))) {
                cardType = "fixed";
            } else if (TextUtils.equals(cardTypeStr, getContext().getString(R.string.xtransfer_normal_deposit))) {
                cardType = "normal";
            }
        }
        if (bankProvinceItem != null) {
            province = bankProvinceItem.getInputStr();
        }
        if (bankCityItem != null) {
            city = bankCityItem.getInputStr();
        }
        if (idTypeItem != null) {
            idType = paymentTypeManager.getIdTypeCode(idTypeItem.getInputStr());
        }
        if (idCardItem != null) {
            // The ID number is upper-cased, matching the AllCaps filter on that row.
            idCardNo = idCardItem.getInputStr().toUpperCase();
        }
        if (addressProvinceItem != null) {
            addressProvince = addressProvinceItem.getInputStr();
        }

        if (addressCityItem != null) {
            addressCity = addressCityItem.getInputStr();
        }

        if (addressDetailItem != null) {
            addressDetail = addressDetailItem.getInputStr();
        }
        if (postalCodeItem != null) {
            postalCode = postalCodeItem.getInputStr();
        }

        if (phoneItem != null) {
            phone = phoneItem.getInputStr();
        }

        // The constructor depends on the name: with no last name, the short form carrying only
        // firstName is used. With a last name, the full name is sent as lastName + firstName
        // concatenated without a separator. The ID type is passed only when getIdTypeCode
        // returned something non-empty.
        Account account;
        if (TextUtils.isEmpty(lastName)) {
            account = new Account(
                    accountId,
                    accountNumber,
                    firstName,
                    remitCategory,
                    currency,
                    bankBranchName,
                    subbranchName,
                    cardType,
                    bankCode,
                    cardAttribute,
                    province,
                    city,
                    idCardNo,
                    phone);
        } else if (TextUtils.isEmpty(idType)) {
            account = new Account(
                    accountId,
                    accountNumber,
                    lastName,
                    firstName,
                    firstNamePinyin,
                    lastNamePinyin,
                    lastName + firstName,
                    remitCategory,
                    currency,
                    bankBranchName,
                    subbranchName,
                    cardType,
                    bankCode,
                    cardAttribute,
                    province,
                    city,
                    idCardNo,
                    phone,
                    contactIdd,
                    contactPhone,
                    addressProvince,
                    addressCity,
                    addressDetail,
                    postalCode);
        } else {
            account = new Account(
                    accountId,
                    accountNumber,
                    lastName,
                    firstName,
                    firstNamePinyin,
                    lastNamePinyin,
                    lastName + firstName,
                    remitCategory,
                    currency,
                    bankBranchName,
                    subbranchName,
                    cardType,
                    bankCode,
                    cardAttribute,
                    province,
                    city,
                    idCardNo,
                    phone,
                    contactIdd,
                    contactPhone,
                    addressProvince,
                    addressCity,
                    addressDetail,
                    postalCode,
                    idType,
                    "");
        }

        return account;
    }

    /**
     * Sets the phone row's keyboard class; it runs again after each rebuild because a new phone
     * row starts without it.
     */
    private void setPhoneInputType() {
        if (phoneItem != null) {
            phoneItem.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_CLASS_PHONE);
        }
    }

    /**
     * Anchors the scroll view below the tips bar when tips are shown and below the toolbar
     * otherwise. CNY forms hide the tips when there is no channel name or when the category is
     * alipay.
     */
    private void updateTopTips() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        if (isRefund) {
            topTipsLayout.setVisibility(VISIBLE);
            lp.topToBottom = R.id.top_tips_layout;
        } else if (accountType == PaymentTypeManager.cnyIndex || accountType == PaymentTypeManager.invalidIndex) {
            if (TextUtils.isEmpty(channelName) || TextUtils.equals(remitCategory, "alipay")) {
                topTipsLayout.setVisibility(GONE);
                lp.topToBottom = R.id.tool_bar_view;
            } else {
                topTipsLayout.setVisibility(VISIBLE);
                lp.topToBottom = R.id.top_tips_layout;
            }
        } else if (accountType == PaymentTypeManager.jpyIndex) {
            topTipsLayout.setVisibility(VISIBLE);
            lp.topToBottom = R.id.top_tips_layout;
        }
    }

    /**
     * Editing shows the edit title. A new account gets an add title chosen by accountType when the
     * delete option is on, or the refund or plain add title otherwise; the refund relabel of the
     * save action comes after setTitle, which would otherwise reset it.
     */
    private void updateTitle() {
        if (showDeleteOption) {
            if (isEditing) {
                setTitle(getContext().getString(R.string.xtransfer_edit_account));
            } else {
                if (accountType == PaymentTypeManager.cnyIndex || accountType == PaymentTypeManager.invalidIndex) {
                    setTitle(getContext().getString(R.string.xtransfer_add_gathering_account));
                } else if (accountType == PaymentTypeManager.jpyIndex) {
                    setTitle(getContext().getString(R.string.xtransfer_add_remittance_account));
                }
            }
        } else {
            if (isEditing) {
                setTitle(getContext().getString(R.string.xtransfer_edit_account));
            } else {
                if (isRefund) {
                    setTitle(getContext().getString(R.string.xtransfer_add_refund_account));
                    toolBarSave.setText(R.string.base_submit);
                } else {
                    setTitle(getContext().getString(R.string.xtransfer_add_account));
                }
            }
        }
    }

    /**
     * Also resets the save label, hides the toolbar save action for the bottom-button style and
     * disables it; updateSaveButtonState enables it later.
     */
    private void setTitle(String title) {
        toolBarTitle.setText(title);
        toolBarSave.setText(R.string.xtransfer_save);
        if (usesBottomButton) {
            toolBarSave.setVisibility(GONE);
        } else {
            toolBarSave.setVisibility(VISIBLE);
        }
        setToolBarSave(false);
    }

    /**
     * Applies validation patterns, length filters and input types to the rows the current layout
     * built. It needs lastNameItem, firstNameItem, phoneItem and accountNumberItem, plus
     * bankNameItem and subbranchItem when isBankCard is true, and the address rows when
     * showAddressFields is set.
     */
    private void setupInputRules(boolean isBankCard) {
        // 姓氏
        lastNameItem.setRegular("[\u4e00-\u9fff\\\u00b7\\.\\s]{1,10}");
        // Both name rows accept 1 to 10 characters of the same class, and the filter stops typing
        // at 10.
        lastNameItem.setFilters(10);
        // 名字
        firstNameItem.setRegular("[\u4e00-\u9fff\\\u00b7\\.\\s]{1,10}");
        firstNameItem.setFilters(10);
        if (hasPinyinNames) {
            // 名字拼音
            firstNamePinyinItem.setRegular("[a-zA-Z\\\u00b7\\.\\s]{1,20}");
            // Pinyin rows take 1 to 20 letters or the listed separators, upper-cased as typed.
            firstNamePinyinItem.setFilters(new InputFilter.LengthFilter(20), new InputFilter.AllCaps());
            //姓氏拼音
            lastNamePinyinItem.setRegular("[a-zA-Z\\\u00b7\\.\\s]{1,20}");
            lastNamePinyinItem.setFilters(new InputFilter.LengthFilter(20), new InputFilter.AllCaps());
        }
        //证件号
        if (idCardItem != null) {
            // The pattern demands exactly 18 digits or X, while the filter allows up to 21
            // characters; submit also rejects fewer than 18 for non-personal CNY bank forms.
            idCardItem.setRegular("[0-9xX]{18,18}");
            idCardItem.setFilters(new InputFilter.LengthFilter(21), new InputFilter.AllCaps());
            idCardItem.setInputContentType(EditorInfo.TYPE_CLASS_NUMBER);
        }
        //手机号
        phoneItem.setRegular("[0-9]{11,11}");
        // The phone pattern requires exactly 11 digits.
        phoneItem.setFilters(13);
        phoneItem.setInputContentType(1);

        //账号
        if (isBankCard) {
            // Bank accounts need 10 to 21 digits, while the filter allows 26 characters.
            accountNumberItem.setRegular("[0-9]{10,21}");
            accountNumberItem.setFilters(26);
            accountNumberItem.setInputContentType(3);
        } else {
            // Non-bank accounts accept 1 to 200 letters, digits, spaces and the listed ASCII
            // punctuation.
            accountNumberItem.setRegular("[A-Za-z0-9\\`\\~ \\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\_\\+\\-\\=\\[\\]\\{\\}\\\\\\|\\;\\'\\'\\:\\\"\\\"\\,\\.\\/\\<\\>\\?]{1,200}");
            accountNumberItem.setFilters(200);
            accountNumberItem.setInputContentType(-1);
        }

        if (isBankCard) {
            //银行名
            bankNameItem.setRegular("[\u4e00-\u9fff\\s]{4,20}");
            // Bank and subbranch names need 4 to 20 characters of the same class as the name rows.
            bankNameItem.setFilters(20);

            //支行
            subbranchItem.setRegular("[\u4e00-\u9fff\\s]{4,20}");
            subbranchItem.setFilters(20);
            subbranchItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_bank_branch_hint));
        }

        //地址
        if (showAddressFields) {
            // Address rows are optional by default, and the detail is capped at 200 characters.
            addressDetailItem.setFilters(200);
            addressProvinceItem.setCanBeEmpty(true);
            addressCityItem.setCanBeEmpty(true);
            addressDetailItem.setCanBeEmpty(true);
            addressDetailItem.setInputHint(getContext().getString(R.string.xtransfer_bank_address_hint));
            addressDetailItem.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PHONETIC);
        }
        //个人开户
        if (isPersonal && showAddressFields) {
            // Personal forms make the province, city and detail rows required.
            addressProvinceItem.setCanBeEmpty(false);
            addressCityItem.setCanBeEmpty(false);
            addressDetailItem.setCanBeEmpty(false);
        }
        // Personal postal codes are required and must be exactly six digits.
        if (isPersonal && postalCodeItem != null) {
            postalCodeItem.setCanBeEmpty(false);
            postalCodeItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
            postalCodeItem.setRegular("[0-9]{6,6}");
            postalCodeItem.setFilters(6);
        }
    }

    /**
     * Stores the channel that loadRemittanceOptions, the tips bar, the tutorial page and the
     * banner read.
     */
    public void setChannel(String currency, String remitWay, String channelCode, String channelName) {
        this.channelCode = channelCode;
        this.channelName = channelName;
    }


    /**
     * Fixed-size list view of the arguments in argument order; that order becomes display order
     * once copied into the item lists.
     */
    private List<AccountItemView> toItemList(AccountItemView... views) {
        return Arrays.asList(views);
    }

    /**
     * Inflated without a parent, so the row takes its layout params from the layout it is later
     * added to.
     */
    @NonNull
    private AccountItemView createItemView() {
        return (AccountItemView) inflater.inflate(R.layout.xtransfer_view_account_item, null);
    }

    /**
     * Text-entry row with a please-input hint and the length tip that updateErrorFlags backs with
     * its error flag.
     */
    @NonNull
    private AccountItemView createNamedItem(String title) {
        AccountItemView validItemView = createItemView();
        validItemView.setupSearch(title);
        validItemView.setInputHint(getContext().getString(R.string.xtransfer_please_input));
        validItemView.setTipsStr(getResources().getString(R.string.xtransfer_limit_100_input));
        return validItemView;
    }

    /**
     * Dropdown-style row showing a label and a value; isEditable is passed through to
     * AccountItemView.
     */
    @NonNull
    private AccountItemView createLabeledItem(String label, String value, boolean isEditable) {
        AccountItemView accountItemView = createItemView();
        accountItemView.setupDropdown(label, value, isEditable);
        return accountItemView;
    }

    /**
     * Entry point for building the form. The flags are stored first because the rebuild reads
     * them; clearViews and clearFormFields then empty the old form, so applyAccount starts from
     * fresh group rows and reset values.
     */
    @Override
    public void onSubmit(String currency, String remitCategory, boolean bottomStyle, Account account, boolean showAddressFields, boolean isPersonal, boolean hasPinyinNames, boolean showProvinceCity) {
        this.usesBottomButton = bottomStyle;
        this.showAddressFields = showAddressFields;
        this.isPersonal = isPersonal;
        this.hasPinyinNames = hasPinyinNames;
        this.showProvinceCity = showProvinceCity;
        clearViews();
        clearFormFields();
        applyAccount(currency, remitCategory, account);
        updateTitle();
        updateTopTips();
        setPhoneInputType();
        show2();
    }

    /**
     * 银行卡 验证
     */
    public void onCardInfoSelected(CardInfo cardInfo, boolean needSave) {
        // Stores the lookup result, writes it into the bank rows and ends the loading state. With
        // needSave true, it then calls submit again, which gets past the lookup check once
        // bankCode, cardAttribute and cardType are all non-empty.
        bankCode = cardInfo.getCode();
        bankBranchName = cardInfo.getName();
        cardAttribute = cardInfo.getCardAttribute();
        province = cardInfo.getProvince();
        city = cardInfo.getCity();
        cardType = cardInfo.getCardType();
        restoreCachedInputs();
        if (this.accountNumberItem != null) {
            this.accountNumberItem.setLoading(false);
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

        if (needSave) {
            submit();
        }
    }

    /**
     * 编辑 存储返回
     */
    private void setResultAndFinish(final int result, Account account) {
        // Returns the account to the caller through the activity result under resultAccountKey,
        // then closes the activity.
        final Intent intent = new Intent();
        intent.putExtra(AccountActivity.resultAccountKey, account);
        activity.setResult(result, intent);
        activity.finish();
    }

    /**
     * Bottom-button forms pass the saved account on to the activity's next step; others confirm
     * with a toast, hide and reload the account list.
     */
    public void onAccountSaved(final Account account) {
        finishLoadingSucceeded();
        if (usesBottomButton) {
            activity.proceedWithAccount(account, activity.prepareAccount(account));
        } else {
            Toast.makeText(activity, R.string.xtransfer_save_succeed, Toast.LENGTH_SHORT).show();
            hide();
            listController.reload();
        }
    }

    /**
     * Both failure paths end the loading state; onRequestFailed below shows the message it
     * receives instead of a fixed text.
     */
    public void onSaveFailed() {
        finishLoadingFailed();
        Toast.makeText(activity, R.string.xtransfer_save_fail, Toast.LENGTH_SHORT).show();
    }

    public void onRequestFailed(String message) {
        finishLoadingFailed();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same exit as a normal save: toast, hide and reload the list.
     */
    public void onDeleteSucceeded() {
        finishLoadingSucceeded();
        Toast.makeText(activity, R.string.xtransfer_delete_succeed, Toast.LENGTH_SHORT).show();
        hide();
        listController.reload();
    }

    public void onDeleteFailed() {
        finishLoadingFailed();
        Toast.makeText(activity, R.string.xtransfer_delete_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the saved account back as the activity result with code 1002 and closes the activity.
     */
    public void onAddSucceeded(Account account) {
        finishLoadingSucceeded();
        Toast.makeText(activity, R.string.xtransfer_save_succeed, Toast.LENGTH_SHORT).show();
        setResultAndFinish(1002, account);
    }

    /**
     * Clears the cached result, including lastCheckedBankNo so the same number can be retried,
     * then restores the rows and ends the loading state.
     */
    public void onBankCheckFailed() {
        clearCachedSelections();
        restoreCachedInputs();
        if (this.accountNumberItem != null) {
            this.accountNumberItem.setLoading(false);
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        Toast.makeText(activity, R.string.xtransfer_check_bank_number_is_correct, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when this view handled the request, either by showing the exit dialog or by
     * leaving at once through exitPage(false); a hidden view returns false.
     */
    @Override
    public boolean canSubmit() {
        if (confirmExit()) {
            return true;
        } else if (getVisibility() == VISIBLE) {
            exitPage(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Frees the view for good: listeners, rows, popups and dialogs are released and the lists are
     * set to null, so no row-building method may run afterwards.
     */
    @Override
    public void release() {
        super.release();
        activity = null;
        inflater = null;
        removeLayoutListener();
        clearViews();
        allItems = null;
        groupItems = null;
        inputItems = null;
        if (currencyPopup != null) {
            currencyPopup.release();
        }
        if (remitWayPopup != null) {
            remitWayPopup.release();
        }
        if (depositTypePopup != null) {
            depositTypePopup.release();
        }
        if (bankProvincePopup != null) {
            bankProvincePopup.release();
        }
        if (bankCityPopup != null) {
            bankCityPopup.release();
        }
        if (addressProvincePopup != null) {
            addressProvincePopup.release();
        }
        if (addressCityPopup != null) {
            addressCityPopup.release();
        }
        if (exitDialog != null) {
            exitDialog.clearListenerAndDismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.clearListenerAndDismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Hiding closes the keyboard and the exit dialog and cancels the presenter's current request
     * before the base hide runs.
     */
    @Override
    public void hide() {
        KeyboardUtils.hideSoftInputFromView(this);
        if (exitDialog != null) {
            exitDialog.hide();
        }
        if (presenter != null) {
            presenter.cancel();
        }
        super.hide();
    }
}
