/*
 * A full-screen step that collects a residential country, city and street address and writes them
 * into a KycRecord. show resets the rows, takes the starting country code from the record's
 * getComplex value, loads the country picker and slides in. Tapping the country row opens
 * SelectCountryView, whose onCountryChosen callback replaces countryCode. Text watchers on city
 * and address turn the confirm button on only when all three rows report valid input. Confirm
 * builds a ResidentialAddress from countryCode and the two texts, stores it on the record, and
 * passes the record to the listener. Because addressInfo and countryCode are set in show, show
 * must run before confirm can be tapped.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.CountryHelper;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;
import com.velreria.xtransfer.feature.remittance.kyc.entity.ResidentialAddress;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.CountryItem;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.SelectCountryView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class KycMessageResidentialAddressView extends BaseView implements View.OnClickListener, TextWatcher, SelectCountryView.CountryListener {

    /**
     * Receives confirm and back events. It is set to null in release, so the null checks below
     * silently skip any later events.
     */
    private ResidentialAddressListener listener;

    @BindView(R2.id.kyc_message_cl)
    View kycMessageCl;
    @BindView(R2.id.kyc_message_root)
    View kycMessageRoot;
    @BindView(R2.id.title_bar)
    StandardTitleView titleView;
    @BindView(R2.id.scroll)
    ScrollView scrollView;
    @BindView(R2.id.top_tips)
    TextView topTips;
    @BindView(R2.id.sub_tips)
    TextView subTips;
    @BindView(R2.id.liveCountry)
    AccountItemView liveCountry;
    @BindView(R2.id.liveCity)
    AccountItemView liveCity;
    @BindView(R2.id.liveAddress)
    AccountItemView liveAddress;
    @BindView(R2.id.confirm_layout)
    RelativeLayout confirmLayout;
    @BindView(R2.id.confirm)
    TextView confirm;
    @BindView(R2.id.loading)
    RotateImage loading;
    @BindView(R2.id.view_select_country)
    SelectCountryView selectCountryView;

    /**
     * The record given to show. Confirm changes this object directly instead of building a new
     * one.
     */
    private KycRecord addressInfo;

    /**
     * The code of the selected country. It starts from the record's getComplex value and changes
     * only through onCountryChosen.
     */
    private String countryCode;

    public KycMessageResidentialAddressView(Context context) {
        this(context, null);
    }

    public KycMessageResidentialAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KycMessageResidentialAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding assumes the view's context is an Activity; any other context makes this cast
        // throw ClassCastException.
        ActivityViewBinder.bind((Activity) this.getContext(), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after super.onFinishInflate, when the child views the bound fields refer to
        // exist.
        initViews();
    }

    private void initViews() {
        topTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        confirm.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        topTips.setText(getResources().getString(R.string.xtransfer_please_offer_residential_address));
        subTips.setText(getResources().getString(R.string.xtransfer_offer_residential_address_tips));
        liveCountry.setupDropdown(getResources().getString(R.string.xtransfer_residential_country), "", true);
        liveCountry.setInputHint(getResources().getString(R.string.xtransfer_please_select));
        liveCountry.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        liveCity.setupSearch(getResources().getString(R.string.xtransfer_residential_city));
        liveCity.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        liveCity.setInputHint(getResources().getString(R.string.xtransfer_example) + getResources().getString(R.string.xtransfer_residential_city_hint));
        liveAddress.setupSearch(getResources().getString(R.string.xtransfer_residential_address));
        liveAddress.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        liveAddress.setInputHint(getResources().getString(R.string.xtransfer_example) + getResources().getString(R.string.xtransfer_residential_address_hint));

        // Confirm starts disabled and is turned on only by onTextChanged once every row is valid.
        confirmLayout.setEnabled(false);

        initListeners();
    }

    private void initListeners() {
        liveCountry.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        kycMessageCl.setOnClickListener(this);
        kycMessageRoot.setOnClickListener(this);
        // Only edits to the city and address rows trigger the confirm check in onTextChanged.
        liveCity.addTextWatcher(this);
        liveAddress.addTextWatcher(this);
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                KeyboardUtils.hideSoftInputFromView(titleView);
                if (listener != null) {
                    listener.onBackPressed();
                }
            }
        });
    }

    @Override
    public void release() {
        // Releases the child rows and the title bar, then drops the listener. The null checks
        // cover fields already cleared by the binding's unbind.
        super.release();
        if (liveCountry != null) {
            liveCountry.release();
        }
        if (liveCity != null) {
            liveCity.release();
        }
        if (liveAddress != null) {
            liveAddress.release();
        }
        if (titleView != null) {
            titleView.release();
        }
        listener = null;
    }

    @Override
    public void hide() {
        // Blocks clicks on this view while it slides out.
        this.setClickable(false);
        Animation slideOutRight = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        slideOutRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE at the end of the animation keeps the view from showing again in
                // its old place once the animation finishes.
                KycMessageResidentialAddressView.this.setVisibility(View.GONE);
            }
        });
        this.startAnimation(slideOutRight);
        // Scrolling back to the top is posted to run after the current layout pass, so the next
        // show starts at the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * addressInfo must not be null, since its getComplex value is read at once. defaultCountryCode
     * shapes the picker's list, and countryCode marks the preselected entry.
     */
    public void show(KycRecord addressInfo, String defaultCountryCode) {
        super.show2();
        countryCode = addressInfo.getComplex();
        selectCountryView.setData(CountryHelper.getCountryItems(getContext(), defaultCountryCode, false), countryCode);
        selectCountryView.setListener(this);
        this.addressInfo = addressInfo;
        // The country row shows the name CountryHelper returns for the code, while city and
        // address are cleared and confirm returns to its disabled look.
        liveCountry.setInputStr(CountryHelper.getCurrencyName(getContext(), countryCode));
        liveCity.setInputStr("");
        liveAddress.setInputStr("");
        confirmLayout.setEnabled(false);
        confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);

        Animation slideInRight = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        slideInRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(slideInRight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears focus when a touch lands outside the focused input, before normal dispatch so
        // child views still get the event.
        TouchUtils.clearFocusOnOutsideTouch(ev, (Activity) getContext());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackRequested() {
        // A back request only closes the country picker and leaves this step on screen.
        selectCountryView.hide();
    }

    /**
     * Returns true whenever this view is visible, so the caller treats back as handled. It hides
     * only when the loading spinner is GONE, so while a confirm is in progress the view stays. It
     * returns false when the view is not visible.
     */
    public boolean dismissIfIdle() {
        if (this.getVisibility() == View.VISIBLE) {
            if (loading.getVisibility() == View.GONE) {
                hide();
                return true;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCountryHidden() {

    }

    @Override
    public void onCountryChosen(CountryItem country) {
        // Keeps the code for ResidentialAddress, closes the picker and shows the country's display
        // name.
        countryCode = country.getCode();
        selectCountryView.hide();
        liveCountry.setInputStr(country.getName());
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for taps on anything but an EditText, so tapping an input keeps
        // it open.
        if (!(v instanceof EditText)) {
            KeyboardUtils.hideSoftInputFromView(v);
        }
        if (v == liveCountry) {
            selectCountryView.show2();
        } else if (v == confirmLayout) {
            // Swaps the button label for the spinner. The record is only updated and sent when a
            // listener is set.
            loading.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.INVISIBLE);
            if (listener != null) {
                addressInfo.setResidentialAddress(new ResidentialAddress(countryCode, liveCity.getInputStr(), liveAddress.getInputStr()));
                listener.onAddressConfirmed(addressInfo);
            }
            // After 200 ms the spinner and label switch back, whether or not a listener was set.
            postDelayed(() -> {
                loading.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);
            }, 200);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables confirm only when none of the three rows reports invalid input. For example, an
        // empty city keeps the default background and the disabled state.
        if (!liveCountry.isInputInvalid() && !liveCity.isInputInvalid() && !liveAddress.isInputInvalid()) {
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_light);
            confirmLayout.setEnabled(true);
        } else {
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
            confirmLayout.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setListener(ResidentialAddressListener listener) {
        this.listener = listener;
    }

    public interface ResidentialAddressListener {
        void onAddressConfirmed(KycRecord data);

        void onBackPressed();
    }
}
