/*
 * A form where the user confirms or supplies the receiving bank's sub-branch, province and city.
 * showBankInfo fills it from a list holding the account number, bank name and, optionally,
 * province and city. It also switches between supply mode, where the sub-branch is required, and
 * confirm mode, where it is optional. Sub-branch typing and popup picks feed updateSubmitState,
 * which enables submit only when all four items report valid input. Submit passes the values to
 * the Listener. Province and city pickers are CategoryPopups rebuilt from RegionManager on each
 * tap, the city list depending on the chosen province.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.region.RegionManager;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.popup.CategoryPopup;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.PaymentTypeManager;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.SubmitButton;

import java.util.List;

public class FirstSupplyBankInfoView extends BaseView implements View.OnClickListener, StandardTitleView.StandardTitleViewListener, TextWatcher, View.OnLayoutChangeListener{
    /**
     * onSubmitWithExtra is used whenever extraMessages is visible, otherwise onSubmit.
     * onBankInfoCancel follows the title's back action.
     */
    public interface Listener {
        void onBankInfoCancel();
        void onSubmit(String subBank);
        void onSubmitWithExtra(String subBank, String province, String city);
    }

    private Listener listener;

    @BindView(R.id.standard_title_view)
    StandardTitleView titleView;

    @BindView(R.id.text1)
    TextView title;

    @BindView(R.id.text2)
    TextView subTitle;

    @BindView(R.id.item1)
    AccountItemView bankItem;

    @BindView(R.id.item2)
    AccountItemView subbranchItem;

    @BindView(R.id.extra_messages)
    LinearLayout extraMessages;

    @BindView(R.id.province)
    AccountItemView provinceItem;

    @BindView(R.id.city)
    AccountItemView cityItem;

    @BindView(R.id.tips_layout)
    LinearLayout tipsLayout;

    @BindView(R.id.tips)
    TextView tips;

    @BindView(R.id.submit_button)
    SubmitButton submit;

    private CategoryPopup provincePopup;
    private CategoryPopup cityPopup;

    /**
     * Cached once in initViews; both popups are capped at 40% of it.
     */
    private int screenHeight;

    private RegionManager regionManager;

    private PaymentTypeManager paymentTypeManager;

    /**
     * Popup picks do not pass through the TextWatcher, which is attached only to the sub-branch
     * item, so each pick re-checks the submit state here.
     */
    private CategoryPopup.CategoryPopupListener cityListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption option) {
            cityItem.setInputStr(option.getName());
            updateSubmitState();
        }
    };

    /**
     * A leaf region is its own city: city gets the same name and is locked. Otherwise the city is
     * cleared, unlocked and given a prompt hint, so a city left from another province cannot
     * remain.
     */
    private CategoryPopup.CategoryPopupListener provinceListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption option) {
            final String name = option.getName();
            if (regionManager.isLeaf(name)) {
                cityItem.setInputStr(name);
                cityItem.setEnabled(false);
            } else {
                cityItem.setEnabled(true);
                cityItem.setInputStr("");
                cityItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
                cityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
            }

            // The province is written after the city is handled, so the state check sees both.
            provinceItem.setInputStr(name);
            updateSubmitState();
        }
    };

    public FirstSupplyBankInfoView(Context context) {
        this(context, null);
    }

    public FirstSupplyBankInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstSupplyBankInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initViews runs before bindListeners, so the managers and screenHeight exist before any
        // click can build a popup.
        initViews();
        bindListeners();
    }

    @Override
    public void onBack() {
        if (listener != null) {
            listener.onBankInfoCancel();
        }
    }

    private void bindListeners() {
        titleView.setListener(this);

        submit.setOnClickListener(this);

        subbranchItem.addTextWatcher(this);

        // Layout changes on this view drive the keyboard check in onLayoutChange.
        addOnLayoutChangeListener(this);

        provinceItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on each tap with the current province passed for selection,
                // then anchored to the item.
                showProvincePopup(provinceItem.getInputStr());
                provincePopup.show(provinceItem);
            }
        });

        cityItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city cannot be chosen before a province; a toast asks for one.
                if (TextUtils.isEmpty(provinceItem.getInputStr())) {
                    Toast.makeText(getContext(), R.string.xtransfer_select_province, Toast.LENGTH_SHORT).show();
                    return;
                }

                showCityPopup(provinceItem.getInputStr(), cityItem.getInputStr());
                cityPopup.show(cityItem);
            }
        });
     }

    private void initViews() {
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        regionManager = RegionManager.getInstance();
        paymentTypeManager = PaymentTypeManager.getInstance();

        screenHeight = ActivityViewBinder.getScreenHeight(getContext());

        submit.setSubmitText(getResources().getString(R.string.base_submit));
        bankItem.setupSearch(getResources().getString(R.string.xtransfer_deposit_bank));
        bankItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        bankItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        subbranchItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));

        provinceItem.setupDropdown(getResources().getString(R.string.xtransfer_province), "", true);
        cityItem.setupDropdown(getResources().getString(R.string.xtransfer_city), "", true);
        provinceItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        cityItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        provinceItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        cityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));

        bankItem.setVisibility(VISIBLE);
        subbranchItem.setVisibility(VISIBLE);

        // Sub-branch input must be 4 to 20 characters from U+4E00–U+9FFF or whitespace. The 20
        // given to setFilters matches the pattern's upper bound.
        subbranchItem.setRegular("[\u4e00-\u9fff\\s]{4,20}");
        subbranchItem.setFilters(20);
        subbranchItem.setInputHint(getContext().getString(R.string.xtransfer_example) + getContext().getString(R.string.xtransfer_bank_branch_hint));
    }

    @Override
    public void onClick(View view) {
        if (view == submit) {
            // Loading starts before the listener check; with no listener the button stays loading
            // until resetSubmit or hide.
            submit.showLoading();

            if (listener != null) {
                // showBankInfo always makes extraMessages visible, so after it the extra variant
                // is the one sent.
                if (extraMessages.getVisibility() == VISIBLE) {
                    listener.onSubmitWithExtra(subbranchItem.getInputStr(), provinceItem.getInputStr(), cityItem.getInputStr());
                } else {
                    listener.onSubmit(subbranchItem.getInputStr());
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs for sub-branch edits only; the other items update through the popup listeners.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void updateSubmitState() {
        // Any one invalid item disables submit.
        if (bankItem.isInputInvalid() || subbranchItem.isInputInvalid() || provinceItem.isInputInvalid() || cityItem.isInputInvalid()) {
            setSubmitEnable(false);
        } else {
            setSubmitEnable(true);
        }
    }

    /**
     * bankList index 0 is the account number and index 1 the bank name. Indexes 2 and 3 are
     * province and city, used only when the size is exactly 4. At least two entries are required,
     * and the account number needs three or more characters for maskAccount.
     */
    public void showBankInfo(List<String> bankList, boolean isEdit, boolean supply) {
        if (isEdit) {
            submit.setSubmitText(getResources().getString(R.string.xtransfer_continue));
        } else {
            submit.setSubmitText(getResources().getString(R.string.base_submit));
        }

        if (supply) {
            title.setText(R.string.xtransfer_supply_gathering_bank_info);
            subTitle.setText(String.format(getResources().getString(R.string.xtransfer_subtitle_supply_cny), maskAccount(bankList.get(0))));
            subbranchItem.setupSearch(getResources().getString(R.string.xtransfer_cny_subbranch));
            subbranchItem.setCanBeEmpty(false);
        } else {
            title.setText(R.string.xtransfer_confirm_gathering_bank_info);
            subTitle.setText(String.format(getResources().getString(R.string.xtransfer_subtitle_confirm_cny), maskAccount(bankList.get(0))));
            subbranchItem.setupSearch(getResources().getString(R.string.xtransfer_cny_subbranch_optional));
            // In confirm mode the sub-branch may stay empty; supply mode makes it required again.
            subbranchItem.setCanBeEmpty(true);
        }

        bankItem.setInputStr(bankList.get(1));
        // Every field is cleared so values from an earlier showing do not carry over.
        subbranchItem.setInputStr("");
        provinceItem.setInputStr("");
        cityItem.setInputStr("");
        provinceItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        cityItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        provinceItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        cityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));

        // The bank is shown but cannot be edited.
        bankItem.setEnabled(false);
        tipsLayout.setVisibility(GONE);
        extraMessages.setVisibility(VISIBLE);

        // Starts disabled. The only direct re-enable is confirm mode with a prefilled region;
        // otherwise the user's input triggers the check.
        setSubmitEnable(false);

        // Example: a list of 3 entries leaves province and city empty; a list of 4 fills both.
        if (4 == bankList.size()) {
            provinceItem.setInputStr(bankList.get(2));
            cityItem.setInputStr(bankList.get(3));

            if (!supply) {
                setSubmitEnable(true);
            }
        }

        show2();
    }

    private void showProvincePopup(String province) {
        if (provincePopup != null) {
            provincePopup.release();
            provincePopup = null;
        }

        // Lists every region name, passing the current province so it can be marked.
        provincePopup = new CategoryPopup(getContext(), paymentTypeManager.toSelectableItems(regionManager.getAllNames(), province));
        provincePopup.setWidth(DensityUtils.dp2px(getContext(), 128.0F));
        // Example: screenHeight 2000 gives a popup height of 800 px.
        provincePopup.setHeight((int) (screenHeight * 0.4));
        provincePopup.setListener(provinceListener);
    }

    private void showCityPopup(String province, String city) {
        if (cityPopup != null) {
            cityPopup.release();
            cityPopup = null;
        }

        cityPopup = new CategoryPopup(getContext(), paymentTypeManager.toSelectableItems(regionManager.getChildren(province), city));
        cityPopup.setWidth(DensityUtils.dp2px(getContext(), 128.0F));
        // More than 6 cities caps the height at 40% of the screen; 6 or fewer wraps the content.
        if (cityPopup.getCategoryCount() > 6) {
            cityPopup.setHeight((int) (screenHeight * 0.4));
        } else {
            cityPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cityPopup.setListener(cityListener);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void hide() {
        super.hide();

        // Restores the submit text so a reopened form is not stuck in loading.
        resetSubmit();
    }

    public void resetSubmit() {
        submit.showSubmitText();
    }

    private void setSubmitEnable(boolean isAble) {
        if (isAble) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }

    /**
     * Keeps the first and last three characters. Example: "6222123456789012" becomes "622 ****
     * 012"; "12345" becomes "123 **** 345", overlapping. Fewer than 3 characters throws
     * StringIndexOutOfBoundsException.
     */
    private String maskAccount(String number) {
        return number.substring(0, 3) + " **** " + number.substring(number.length() - 3);
    }


    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (submit != null) {
            // The context is cast to Activity, so this view must be hosted with an Activity
            // context. Submit is hidden while the soft keyboard is shown.
            if (KeyboardUtils.isSoftInputShown(((Activity) getContext()))) {
                submit.setVisibility(GONE);
            } else {
                submit.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returns true when it consumed the back press by hiding a visible form.
     */
    public boolean dispatchBack() {
        if (getVisibility() == VISIBLE) {
            hide();

            return true;
        }

        return false;
    }
}
