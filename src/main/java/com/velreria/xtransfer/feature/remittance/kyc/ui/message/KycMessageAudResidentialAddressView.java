/*
 * Collects an Australian residential address (detailed address, city, state, postcode) and hands
 * it to a ResidentialAddressListener. Edits in the text fields and a pick from the state popup
 * both run onTextChanged, which enables confirm only when none of the four validated fields
 * reports invalid input. The view opens in one of two modes: resetAndShow sets standalone mode,
 * where confirm reports a new ResidentialAddress, while showWithInfo stores a pending KycRecord
 * plus arguments, and confirm writes the address into that record and returns both. The standalone
 * flag also decides whether handleBack consumes the back press.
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
import android.view.WindowManager;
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
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.popup.CategoryPopup;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;
import com.velreria.xtransfer.feature.remittance.kyc.entity.ResidentialAddress;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.util.ArrayList;
import java.util.List;

public class KycMessageAudResidentialAddressView extends BaseView implements View.OnClickListener, TextWatcher {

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

    @BindView(R2.id.detailed_address)
    AccountItemView detailedAddress;

    @BindView(R2.id.city)
    AccountItemView city;

    @BindView(R2.id.state)
    AccountItemView state;

    @BindView(R2.id.postcode)
    AccountItemView postcode;

    @BindView(R2.id.country)
    AccountItemView country;

    @BindView(R2.id.confirm_layout)
    RelativeLayout confirmLayout;

    @BindView(R2.id.confirm)
    TextView confirm;

    @BindView(R2.id.loading)
    RotateImage loading;

    /**
     * Record and extra arguments saved by showWithInfo; in non-standalone mode confirm writes the
     * address into this record and passes both back. resetAndShow does not touch them.
     */
    private KycRecord pendingInfo;
    private String[] pendingArgs;

    /**
     * True after resetAndShow and false after showWithInfo; it picks onAddressSubmitted or
     * onAddressUpdated on confirm, and makes handleBack return false in standalone mode.
     */
    private boolean standalone = false;

    /**
     * Rebuilt on every tap on the state field; the previous instance is released first.
     */
    private CategoryPopup statePopup;

    /**
     * May be null: back and confirm both check it, and with no listener confirm still swaps the
     * button text for the spinner but reports nothing.
     */
    private ResidentialAddressListener listener;

    public KycMessageAudResidentialAddressView(Context context) {
        this(context, null);
    }

    public KycMessageAudResidentialAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KycMessageAudResidentialAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Casts the context to Activity, so this view must be created with an Activity context or
        // the constructor throws ClassCastException.
        ActivityViewBinder.bind((Activity) getContext(), this);
    }

    /**
     * The state field gets a click listener rather than a text watcher: its value comes only from
     * the popup, whose selection calls onTextChanged directly.
     */
    private void bindListeners() {
        state.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        // Clicks on the two background containers reach onClick only to hide the keyboard, since
        // they match neither state nor confirm.
        kycMessageCl.setOnClickListener(this);
        kycMessageRoot.setOnClickListener(this);

        // Each edit in these four fields re-runs onTextChanged, which re-evaluates whether confirm
        // is enabled.
        detailedAddress.addTextWatcher((TextWatcher) this);
        city.addTextWatcher((TextWatcher) this);
        postcode.addTextWatcher((TextWatcher) this);
        country.addTextWatcher((TextWatcher) this);

        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                // The keyboard is hidden before the back action is handed to the listener, which
                // may be null.
                KeyboardUtils.hideSoftInputFromView(titleView);
                if (listener != null) listener.onBack();
            }
        });
    }

    /**
     * Runs once from onFinishInflate; listeners are bound only after every field is configured and
     * confirm has been disabled.
     */
    private void initViews() {
        topTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        confirm.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // Both tip strings are format templates filled with the same region string resource.
        topTips.setText(String.format(getResources().getString(R.string.xtransfer_input_residential_address_title), getResources().getString(R.string.xtransfer_au)));
        subTips.setText(String.format(getResources().getString(R.string.xtransfer_input_residential_address_subtitle), getResources().getString(R.string.xtransfer_au)));

        // Detailed address.
        detailedAddress.setupSearch(getResources().getString(R.string.xtransfer_au_residential_address_detailed));
        detailedAddress.setInputHint(getResources().getString(R.string.xtransfer_please_input_ep) + " " + getResources().getString(R.string.xtransfer_au_residential_address_detailed_hint));
        detailedAddress.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        // Accepts 1 to 300 characters from ASCII letters, digits, whitespace and all 32 ASCII
        // punctuation marks; for example "Unit 3/12 George St, #5" matches, while a name with an
        // accented letter such as "Zürich" fails.
        detailedAddress.setRegular("[a-zA-Z\\s0-9\\`\\~ \\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\_\\+\\-\\=\\[\\]\\{\\}\\\\\\|\\;\\'\\'\\:\\\"\\\"\\,\\.\\/\\<\\>\\?]{1,300}");

        city.setupSearch(getResources().getString(R.string.xtransfer_au_residential_address_city));
        city.setInputHint(getResources().getString(R.string.xtransfer_please_input_ep) + " " + getResources().getString(R.string.xtransfer_au_residential_address_city_hint));
        city.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        // City: 1 to 100 letters or whitespace, so names with a hyphen, apostrophe or digit fail
        // the pattern.
        city.setRegular("[a-zA-Z\\s]{1,100}");

        state.setupDropdown(getResources().getString(R.string.xtransfer_au_residential_address_state), "", true);
        state.setInputHint(getResources().getString(R.string.xtransfer_please_select));
        state.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

        postcode.setupSearch(getResources().getString(R.string.xtransfer_au_residential_address_postcode));
        postcode.setInputHint(getResources().getString(R.string.xtransfer_please_input_ep) + " " + "1234");
        postcode.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        // Exactly four digits: "2000" matches, while "200" or "20000" fail; setFilters gets the
        // same 4.
        postcode.setRegular("[0-9]{4,4}");  // 4 digits
        postcode.setFilters(4);

        country.setupSearch(getResources().getString(R.string.xtransfer_au_residential_address_country));
        country.setInputHint(getResources().getString(R.string.xtransfer_au_residential_address_country_hint));
        country.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        // Country is never edited here, and confirm always sends the fixed code "AU" rather than
        // this field's text.
        country.setEnabled(false);  // Disabled.

        // Confirm starts disabled until onTextChanged finds all four validated fields acceptable.
        confirmLayout.setEnabled(false);
        bindListeners();
    }

    /**
     * Builds and sizes a new popup on each call but does not show it; onClick shows it right after
     * this returns.
     */
    private void showStatePopup() {
        if (statePopup != null) {
            statePopup.release();
            statePopup = null;
        }

        statePopup = new CategoryPopup(getContext(), getStateList());
        statePopup.setWidth(DensityUtils.dpToPx(getContext(), 200.0F));
        // With more than 6 options the height is capped at 30% of the screen, e.g. a 2400 px tall
        // screen gives (int)(2400 * 0.3) = 720 px; otherwise the popup wraps its content.
        if (statePopup.getCategoryCount() > 6) {
            double height = (double) getResources().getDisplayMetrics().heightPixels;
            statePopup.setHeight((int) (height * 0.3));
        } else {
            statePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        statePopup.setListener(new CategoryPopup.CategoryPopupListener() {
            @Override
            public void onItemSelected(CategoryOption categoryOption) {
                // The chosen name is written into the field, then onTextChanged is called directly
                // because the state field has no text watcher; its position arguments are ignored.
                state.setInputStr(categoryOption.getName());
                KycMessageAudResidentialAddressView.this.onTextChanged(categoryOption.getName(), 0, 0, 0);
            }
        });
    }

    /**
     * Eight fixed options built from string resources in this order; the selected option's name is
     * what confirm later submits as the state.
     */
    private List<CategoryOption> getStateList() {
        List<CategoryOption> list = new ArrayList<>();
        CategoryOption st0 = new CategoryOption();
        st0.setName(getResources().getString(R.string.xtransfer_au_residential_address_state_western_australia));
        list.add(st0);
        CategoryOption st1 = new CategoryOption();
        st1.setName(getResources().getString(R.string.xtransfer_au_residential_address_state_queensland));
        list.add(st1);
        CategoryOption st2 = new CategoryOption();
        st2.setName(getResources().getString(R.string.xtransfer_au_residential_address_state_northern_territory));
        list.add(st2);
        CategoryOption st3 = new CategoryOption();
        st3.setName(getResources().getString(R.string.xtransfer_au_residential_address_state_wales));
        list.add(st3);
        CategoryOption st4 = new CategoryOption();
        st4.setName(getResources().getString(R.string.xtransfer_au_residential_address_state_south_australia));
        list.add(st4);
        CategoryOption st5 = new CategoryOption();
        st5.setName(getResources().getString(R.string.xtransfer_au_residential_address_state_victoria));
        list.add(st5);
        CategoryOption st6 = new CategoryOption();
        st6.setName(getResources().getString(R.string.xtransfer_au_residential_address_state_tasmania));
        list.add(st6);
        CategoryOption st7 = new CategoryOption();
        st7.setName(getResources().getString(R.string.xtransfer_au_residential_address_state_territory));
        list.add(st7);
        return list;
    }

    @Override
    public void hide() {
        // Stops taking clicks at once, while the view becomes GONE only when the slide-out
        // animation ends.
        setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            @SuppressLint("RestrictedApi")
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
        // The scroll back to the top is posted to the view's message queue, so the form opens at
        // its top the next time it is shown.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Undoes confirm's swap of the button text for the spinner; nothing in this view calls it.
     */
    public void hideLoading() {
        loading.setVisibility(GONE);
        confirm.setVisibility(VISIBLE);
    }

    /**
     * Standalone mode: clears the four input fields, leaves country as it is, and disables confirm
     * with its default background before sliding in.
     */
    public void resetAndShow() {
        super.show2();

        this.standalone = true;

        detailedAddress.setInputStr("");
        city.setInputStr("");
        state.setInputStr("");
        postcode.setInputStr("");

        confirmLayout.setEnabled(false);
        confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 200L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is first handed to TouchUtils with the host Activity, then dispatched
        // normally; the dispatch result is returned unchanged.
        TouchUtils.clearFocusOnOutsideTouch(ev, (Activity) getContext());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns whether the back press was consumed: false in standalone mode or when the view is
     * not visible. When visible it is consumed, but the view hides only if the spinner is gone, so
     * a pending submit keeps it on screen.
     */
    public boolean handleBack() {
        if (standalone) return false;
        if (getVisibility() == VISIBLE) {
            if (loading.getVisibility() == GONE) {
                hide();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any click on a view that is not an EditText hides the keyboard first.
        if (!(v instanceof EditText)) KeyboardUtils.hideSoftInputFromView(v);
        if (v == state) {
            // showStatePopup replaces statePopup, so show runs on the fresh instance, anchored to
            // the state field.
            showStatePopup();
            statePopup.show(state);
        }

        if (v == confirmLayout) {
            // The spinner replaces the button text; INVISIBLE keeps the text's space in the
            // layout. This lasts until hideLoading, and meanwhile handleBack will not hide the
            // view.
            loading.setVisibility(VISIBLE);
            confirm.setVisibility(INVISIBLE);

            if (listener != null) {
                // Country is always "AU" and the fifth argument is an empty string; city, detailed
                // address, state and postcode are read from their fields.
                ResidentialAddress residentialAddress = new ResidentialAddress(
                        "AU",
                        city.getInputStr(),
                        detailedAddress.getInputStr(),
                        state.getInputStr(),
                        "",
                        postcode.getInputStr()
                );
                if (standalone) {
                    listener.onAddressSubmitted(residentialAddress);
                } else {
                    // Non-standalone mode relies on showWithInfo having set pendingInfo, which is
                    // changed in place and returned with the same arguments; a null record here
                    // throws NullPointerException.
                    pendingInfo.setResidentialAddress(residentialAddress);
                    listener.onAddressUpdated(pendingInfo, pendingArgs);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Confirm is enabled only when none of detailed address, city, state and postcode reports
        // invalid input; country is not checked. The arguments are ignored, so the popup can call
        // this with any text.
        if (detailedAddress.isInputInvalid()
                || city.isInputInvalid()
                || state.isInputInvalid()
                || postcode.isInputInvalid()) {
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
            confirmLayout.setEnabled(false);
        } else {
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_light);
            confirmLayout.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setListener(ResidentialAddressListener listener) {
        this.listener = listener;
    }

    /**
     * Non-standalone mode: keeps the record and the varargs for confirm (an empty array when no
     * extra arguments are given), then clears the fields and disables confirm as resetAndShow
     * does.
     */
    public void showWithInfo(KycRecord pendingInfo, String... pendingArgs) {
        super.show2();

        this.standalone = false;
        this.pendingInfo = pendingInfo;
        this.pendingArgs = pendingArgs;

        detailedAddress.setInputStr("");
        city.setInputStr("");
        state.setInputStr("");
        postcode.setInputStr("");

        confirmLayout.setEnabled(false);
        confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 200L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    /**
     * Callbacks to the host: onBack from the title bar, onAddressSubmitted in standalone mode, and
     * onAddressUpdated with the updated record and the saved arguments otherwise.
     */
    public interface ResidentialAddressListener {

        void onBack();

        void onAddressSubmitted(ResidentialAddress result);

        void onAddressUpdated(KycRecord info, String... otherArgs);
    }
}
