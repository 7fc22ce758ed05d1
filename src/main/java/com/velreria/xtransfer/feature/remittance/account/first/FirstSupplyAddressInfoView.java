/*
 * Collects a payee address as province, city, street address and postal code, with province and
 * city chosen from region popups. onFinishInflate runs setupViews, which fetches the region and
 * payment-type managers and the screen height, and then bindListeners, whose click handlers and
 * popups rely on those values. Typing in the address or postal code and picking a city each re-run
 * updateSubmitState, which decides whether submit is enabled. fillAddress prefills the form and
 * shows it; a submit click puts the button into loading and hands the four strings to the
 * AddressListener, and hide() restores the button text.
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
import com.velreria.xtransfer.feature.remittance.account.AccountNavigator;
import com.velreria.xtransfer.feature.remittance.account.PaymentTypeManager;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.SubmitButton;

/**
 * Acts as its own click listener for submit, title-bar back listener, text watcher for address and
 * postal code, and layout listener for keyboard detection.
 */
public class FirstSupplyAddressInfoView extends BaseView implements View.OnClickListener, StandardTitleView.StandardTitleViewListener, TextWatcher, View.OnLayoutChangeListener {

    @BindView(R.id.standard_title_view)
    StandardTitleView titleView;
    @BindView(R.id.text1)
    TextView title;
    @BindView(R.id.text2)
    TextView subTitle;
    /**
     * Present in the layout but hidden in setupViews.
     */
    @BindView(R.id.item1)
    AccountItemView item1;
    @BindView(R.id.item2)
    AccountItemView addressItem;
    /**
     * Holds the province, city and postal code rows; when hidden, updateSubmitState requires only
     * the address.
     */
    @BindView(R.id.extra_messages)
    LinearLayout extraMessages;
    @BindView(R.id.province)
    AccountItemView provinceItem;
    @BindView(R.id.city)
    AccountItemView cityItem;
    @BindView(R.id.postCode)
    AccountItemView postalCode;
    @BindView(R.id.tips_layout)
    LinearLayout tipsLayout;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.submit_button)
    SubmitButton submit;

    /**
     * Replaced with a new instance on each province click; the old one is dismissed first.
     */
    private CategoryPopup provincePopup;

    private CategoryPopup cityPopup;

    /**
     * May be null, in which case submit and back events are not forwarded.
     */
    private AddressListener listener;

    private PaymentTypeManager paymentTypeManager;

    private RegionManager regionManager;
    /**
     * Read once in setupViews and used to size the popups at 40% of this height.
     */
    private int screenHeight;

    public FirstSupplyAddressInfoView(Context context) {
        this(context, null);
    }

    public FirstSupplyAddressInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstSupplyAddressInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only address and postal code get text watchers; province and city changes come in through
     * the popup listeners instead.
     */
    private void bindListeners() {
        titleView.setListener(this);
        submit.setOnClickListener(this);
        addressItem.addTextWatcher(this);
        postalCode.addTextWatcher(this);

        // Every layout change re-checks the soft keyboard, which is how onLayoutChange learns that
        // it opened or closed.
        addOnLayoutChangeListener(this);

        provinceItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt from current data before being shown anchored to the
                // province row.
                showProvincePopup(provinceItem.getInputStr());
                provincePopup.show(provinceItem);
            }
        });
        cityItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cities depend on the province, so without one a toast asks for it and no popup
                // opens.
                if (!TextUtils.isEmpty(provinceItem.getInputStr())) {
                    showCityPopup(provinceItem.getInputStr(), cityItem.getInputStr());
                    cityPopup.show(cityItem);
                } else {
                    Toast.makeText(getContext(), R.string.xtransfer_select_province, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Setting the city can complete the form, so the submit state is recomputed right away.
     */
    private CategoryPopup.CategoryPopupListener cityPickListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption categoryOption) {
            cityItem.setInputStr(categoryOption.getName());
            updateSubmitState();
        }
    };

    /**
     * A new province invalidates the previous city, postal code and street address, so these are
     * reset here.
     */
    private CategoryPopup.CategoryPopupListener provincePickListener = new CategoryPopup.CategoryPopupListener() {
        @Override
        public void onItemSelected(CategoryOption categoryOption) {
            String provinceName = categoryOption.getName();
            // a region without child cities is used as its own city
            if (regionManager.isLeaf(provinceName)) {
                cityItem.setInputStr(provinceName);
                cityItem.setEnabled(false);
            } else {
                // A province with cities reopens the city row empty, showing the "please select"
                // hint in the primary hint colour.
                cityItem.setEnabled(true);
                cityItem.setInputStr("");
                cityItem.setInputHint(getContext().getString(R.string.xtransfer_please_select));
                cityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
            }
            provinceItem.setInputStr(provinceName);
            // For special administrative regions or special region names the postal row is hidden,
            // and updateSubmitState then skips its validity check.
            if (AccountNavigator.isSpecialAdminRegion(provinceName) || AccountNavigator.isSpecialRegionName(provinceName)) {
                postalCode.setVisibility(View.GONE);
            } else {
                postalCode.setVisibility(View.VISIBLE);
            }
            postalCode.setInputStr("");
            addressItem.setInputStr("");
        }
    };

    /**
     * The street address is always required. If the extra rows are visible, province and city must
     * also be non-empty, and a visible postal code must not report invalid input; for example,
     * address, province and city filled but a postal item reporting invalid leaves submit off.
     */
    private void updateSubmitState() {
        if (!TextUtils.isEmpty(addressItem.getInputStr())) {
            if (extraMessages.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(provinceItem.getInputStr()) || TextUtils.isEmpty(cityItem.getInputStr())) {
                    setSubmitEnable(false);
                } else {
                    setSubmitEnable(true);
                    if (postalCode.getVisibility() == View.VISIBLE && postalCode.isInputInvalid()) {
                        setSubmitEnable(false);
                    }
                }
            } else {
                setSubmitEnable(true);
            }
        } else {
            setSubmitEnable(false);
        }
    }

    /**
     * Must run before bindListeners and before any popup is built, since it assigns regionManager,
     * paymentTypeManager and screenHeight.
     */
    private void setupViews() {
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        regionManager = RegionManager.getInstance();
        paymentTypeManager = PaymentTypeManager.getInstance();
        screenHeight = ActivityViewBinder.getScreenHeight(getContext());

        item1.setVisibility(GONE);
        title.setText(R.string.xtransfer_supply_gathering_address_info);
        submit.setSubmitText(getResources().getString(R.string.xtransfer_confirm_and_submit));
        addressItem.setVisibility(View.VISIBLE);
        addressItem.setupSearch(getResources().getString(R.string.xtransfer_supply_address_input_tag));
        addressItem.setInputHint(getResources().getString(R.string.xtransfer_supply_address_input_hint));
        addressItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        postalCode.setVisibility(View.VISIBLE);
        postalCode.setupSearch(getResources().getString(R.string.xt_remit_receive_postal_code));
        postalCode.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        postalCode.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        // The pattern accepts exactly six digits: "100000" matches, "10000" and "1000000" do not.
        postalCode.setRegular("[0-9]{6,6}");
        postalCode.setFilters(6);
        provinceItem.setupDropdown(getResources().getString(R.string.xtransfer_province), "", true);
        cityItem.setupDropdown(getResources().getString(R.string.xtransfer_city), "", true);
        provinceItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        cityItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        provinceItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        cityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));

    }

    /**
     * Rebuilds the province popup.
     *
     * @param currentProvince the province currently entered
     */
    private void showProvincePopup(String currentProvince) {
        // Dismissing and dropping the previous popup keeps a single province popup alive at a
        // time.
        if (provincePopup != null) {
            provincePopup.dismiss();
            provincePopup = null;
        }
        // The list holds every region name, with the currently entered province passed along for
        // the selectable items.
        provincePopup = new CategoryPopup(getContext(), paymentTypeManager.toSelectableItems(regionManager.getAllNames(), currentProvince));
        provincePopup.setWidth(DensityUtils.dpToPx(getContext(), 128.0F));
        // The height is 40% of the screen height, truncated by the int cast: a 2000 px screen
        // gives 800 px.
        provincePopup.setHeight((int) (screenHeight * 0.4));
        provincePopup.setListener(provincePickListener);
    }

    /**
     * Rebuilds the city popup for the given province.
     *
     * @param currentProvince the province whose cities are listed
     * @param currentCity the city currently entered
     */
    private void showCityPopup(String currentProvince, String currentCity) {
        if (cityPopup != null) {
            cityPopup.dismiss();
            cityPopup = null;
        }
        // Only the children of the chosen province are listed.
        cityPopup = new CategoryPopup(getContext(), paymentTypeManager.toSelectableItems(regionManager.getChildren(currentProvince), currentCity));
        cityPopup.setWidth(DensityUtils.dpToPx(getContext(), 128.0F));
        // Long lists are capped: 7 cities give a 40%-of-screen popup, while 6 or fewer wrap their
        // content.
        if (cityPopup.getCategoryCount() > 6) {
            cityPopup.setHeight((int) (screenHeight * 0.4));
        } else {
            cityPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cityPopup.setListener(cityPickListener);
    }

    private void setSubmitEnable(boolean isEnable) {
        if (isEnable) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }

    /**
     * Also restores the submit text, undoing the loading state that onClick starts.
     */
    @Override
    public void hide() {
        super.hide();
        refreshSubmit();
    }

    public void refreshSubmit() {
        submit.showSubmitText();
    }

    /**
     * Returns true when it hid a visible form, so a caller can treat the event as consumed;
     * otherwise it returns false and does nothing.
     */
    public boolean dismissIfVisible() {
        if (getVisibility() == View.VISIBLE) {
            hide();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == submit) {
            // Loading is shown even when no listener is set, and it stays until hide() or
            // refreshSubmit() restores the text.
            submit.showLoading();
            if (listener != null) {
                listener.onSubmit(provinceItem.getInputStr(), cityItem.getInputStr(), addressItem.getInputStr(), postalCode.getInputStr());
            }
        }
    }

    @Override
    public void onBack() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        bindListeners();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared by the address and postal code watchers, so an edit in either field re-evaluates the
     * submit button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setListener(AddressListener listener) {
        this.listener = listener;
    }

    /**
     * The submit button is hidden while the soft keyboard is up; the context is cast to Activity,
     * so this view must sit in an Activity context.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The null check covers layout passes before binding or after unbind.
        if (submit != null) {
            if (KeyboardUtils.isSoftInputShown((Activity) getContext())) {
                submit.setVisibility(GONE);
            } else {
                submit.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Prefills all four fields and the subtitle with the given name, resets the province and city
     * hints, hides the tips, and shows the extra rows before recomputing the submit state, so the
     * full rules apply to the prefilled data.
     */
    public void fillAddress(String name, String province, String city, String address, String postalCode) {
        subTitle.setText(String.format(getResources().getString(R.string.xtransfer_supply_gathering_address_info_sub), name));
        provinceItem.setInputStr(province);
        cityItem.setInputStr(city);
        addressItem.setInputStr(address);
        // The parameter shadows the field, so the field must be reached through this.
        this.postalCode.setInputStr(postalCode);
        provinceItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        cityItem.setInputHint(getResources().getString(R.string.xtransfer_please_input));
        provinceItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        cityItem.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));

        tipsLayout.setVisibility(View.GONE);
        tips.setText("");
        extraMessages.setVisibility(View.VISIBLE);
        updateSubmitState();

        show2();
    }


    /**
     * Receives the form values in the order province, city, address, postal code, or a cancel when
     * the title bar's back is pressed.
     */
    public interface AddressListener {
        void onSubmit(String province, String city, String address, String postalCode);

        void onCancel();
    }
}
