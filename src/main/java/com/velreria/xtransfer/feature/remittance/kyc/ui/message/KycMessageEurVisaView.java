/*
 * Full-screen form that collects a residential country, city and address, a visa number, a visa
 * validity date and a visa photo, then submits them as part of a KycRecord. Views are bound in the
 * constructor and configured in onFinishInflate. bindData must then supply the record, the
 * country-list key and the upload key before the form is used. Each field edit, country choice,
 * accepted date or photo choice re-runs updateConfirmButton, which enables confirm only when every
 * input is valid and a photo exists. Confirm uploads the photo through KycEurVisaPresenter, and
 * onUploadSuccess writes Visa and ResidentialAddress into the record and calls onSubmit.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.PhotoHelper;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.image_browse.ImageBrowseActivity;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.base.feature.ui.dialog.CameraAndAlbumDialog;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.CountryHelper;
import com.velreria.xtransfer.feature.fee.DateUtils;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;
import com.velreria.xtransfer.feature.remittance.kyc.entity.ResidentialAddress;
import com.velreria.xtransfer.feature.remittance.kyc.entity.Visa;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.CountryItem;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.SelectCountryView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.datepick.DatePickDialog;

import java.util.ArrayList;
import java.util.List;

public class KycMessageEurVisaView extends BaseView implements View.OnClickListener, TextWatcher,
        SelectCountryView.CountryListener, KycEurVisaViewContract {

    /**
     * Host callbacks. onSubmit fires only from onUploadSuccess, after the record has been filled
     * in.
     */
    public interface VisaActionListener {
        void onBack();

        void onSubmit(KycRecord kycInfo);
    }

    /**
     * ****************************** binding views ******************************
     */

    @BindView(R.id.kyc_message_cl)
    View kycMessageCl;// block touch-events.
    @BindView(R.id.kyc_message_root)
    View kycMessageRoot;// block touch-events.

    @BindView(R.id.title_bar)
    StandardTitleView titleView;
    @BindView(R.id.scroll)
    ScrollView scrollView;

    //visa information
    @BindView(R.id.top_tips)
    TextView topTips;
    @BindView(R.id.sub_tips)
    TextView subTips;
    @BindView(R.id.liveCountry)
    AccountItemView liveCountry;
    @BindView(R.id.liveCity)
    AccountItemView liveCity;
    @BindView(R.id.liveAddress)
    AccountItemView liveAddress;
    @BindView(R.id.visaNumber)
    AccountItemView visaNumber;
    @BindView(R.id.validity)
    AccountItemView validity;
    @BindView(R.id.visaImg)
    ImageView visaImg;
    @BindView(R.id.addVisaImg)
    ImageView addVisaImg;
    @BindView(R.id.reUpload)
    TextView reUpload;

    //buttons.
    @BindView(R.id.confirm_layout)
    RelativeLayout confirmLayout;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.loading)
    RotateImage loading;
    /**
     * Country picker overlay. bindData gives it its items and registers this view as its listener;
     * clicks on liveCountry show it.
     */
    @BindView(R.id.view_select_country)
    SelectCountryView selectCountryView;

    /*****************************************************************************/
    private VisaActionListener listener;

    /**
     * Created in initViews with this view as its contract. The confirm click hands it the upload
     * key and a one-item image list.
     */
    private KycEurVisaPresenter uploadPresenter;

    /**
     * Code of the chosen residential country. bindData sets it to CountryHelper's default,
     * onCountryChosen replaces it, and it is written into ResidentialAddress on success.
     */
    private String countryCode;

    /**
     * Supplied by bindData and passed unchanged to the presenter's upload call; it is null until
     * bindData runs.
     */
    private String uploadKey;

    private DatePickDialog dateDialog;

    /**
     * Record passed in by bindData and completed in onUploadSuccess. It must be set before an
     * upload succeeds, or that method dereferences null.
     */
    private KycRecord kycInfo;
    /**
     * File path from PhotoHelper.newImageFilePath, created once in initViews and handed to
     * resolveImagePath whenever a photo comes back.
     */
    String tempPath;
    CameraAndAlbumDialog photoDialog;
    /**
     * Path of the chosen visa photo. While it is null or empty, confirm stays disabled; it is the
     * only image that gets uploaded.
     */
    private String visaImagePath;


    public KycMessageEurVisaView(Context context) {
        this(context, null);
    }


    public KycMessageEurVisaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public KycMessageEurVisaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fills the @BindView fields here, before onFinishInflate runs initViews, which reads
        // them. getContext() must be an Activity, or the cast throws ClassCastException.
        com.velreria.ui.util.ActivityViewBinder.bind((Activity) getContext(), this);
    }


    /**
     * Called at the end of initViews, after photoDialog is created, because the last line
     * registers a listener on it.
     */
    private void bindListeners() {
        validity.setOnClickListener(this);
        liveCountry.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        kycMessageCl.setOnClickListener(this);
        kycMessageRoot.setOnClickListener(this);
        addVisaImg.setOnClickListener(this);
        reUpload.setOnClickListener(this);

        // City, address and number are typed fields, so they report through the TextWatcher
        // callbacks; country and validity are driven by clicks instead.
        liveCity.addTextWatcher(this);
        liveAddress.addTextWatcher(this);
        visaNumber.addTextWatcher(this);

        // Back hides the keyboard before notifying the host, so the keyboard does not linger after
        // the host reacts.
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                KeyboardUtils.hideSoftInputFromView(titleView);
                if (listener != null) listener.onBack();
            }
        });

        photoDialog.setListener(new KycEurVisaDialogListener(this));
    }

    /**
     * Any invalid item or a missing photo greys out and disables confirm. For example, with every
     * field filled but visaImagePath null, TextUtils.isEmpty is true and the button stays
     * disabled.
     */
    private void updateConfirmButton() {
        if (liveCountry.isInputInvalid() || liveCity.isInputInvalid() || liveAddress.isInputInvalid() ||
                validity.isInputInvalid() || visaNumber.isInputInvalid() || TextUtils.isEmpty(visaImagePath)) {
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
            confirmLayout.setEnabled(false);
        } else {
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_light);
            confirmLayout.setEnabled(true);
        }
    }

    /**
     * Runs from onFinishInflate. It sets fonts, texts and hints, then builds the date dialog,
     * presenter and photo dialog, and wires listeners last because bindListeners needs
     * photoDialog.
     */
    private void initViews() {
        topTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        confirm.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        topTips.setText(getResources().getString(R.string.xtransfer_upload_eur_visa_title));
        subTips.setText(getResources().getString(R.string.xtransfer_upload_eur_visa_subtitle));

        // Residential country
        liveCountry.setupDropdown(getResources().getString(R.string.xtransfer_residential_country), "",
                true);
        liveCountry.setInputHint(getResources().getString(R.string.xtransfer_please_select));
        liveCountry.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

        // Residential city
        liveCity.setupSearch(getResources().getString(R.string.xtransfer_residential_city));
        liveCity.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        liveCity.setInputHint(getResources().getString(R.string.xtransfer_example) + getResources().getString(R.string.xtransfer_residential_city_hint));

        // Residential address
        liveAddress.setupSearch(getResources().getString((R.string.xtransfer_residential_address)));
        liveAddress.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        liveAddress.setInputHint(getResources().getString(R.string.xtransfer_example) + getResources().getString(R.string.xtransfer_residential_address_hint));

        // Visa number
        visaNumber.setupSearch(getResources().getString(R.string.xtransfer_visa_number));
        visaNumber.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        visaNumber.setInputHint(getResources().getString(R.string.xtransfer_example) + "123456");
        visaNumber.setFilters(new InputFilter.LengthFilter(16), new InputFilter.AllCaps());
        // Tapping the number field's extra text opens ImageBrowseActivity with an empty image list
        // and index 0.
        visaNumber.setExTextClickListener(v -> {
            Intent intent = new Intent(getContext(), ImageBrowseActivity.class);
            intent.putStringArrayListExtra("extra_images", new ArrayList<>());
            intent.putExtra("extra_index", 0);
            getContext().startActivity(intent);
        });

        // Visa validity
        validity.setupDropdown(getResources().getString(R.string.xtransfer_certificates_visa)
                + getResources().getString(R.string.xtransfer_valid_term), "", true);
        validity.setInputHint(getResources().getString(R.string.xtransfer_please_select));
        validity.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

        // button
        confirmLayout.setEnabled(false);

        // Picked dates go through isExpiryValid. A date at least 90 days ahead is written to
        // validity as formatted text, the dialog closes and the button state is rechecked. Any
        // earlier date keeps the dialog open and shows a tip formatted with 90; a date 60 days
        // out, for example, only shows the tip.
        dateDialog = new DatePickDialog(getContext(), getResources().getString(R.string.xtransfer_certificates_visa)
                + getResources().getString(R.string.xtransfer_valid_term), System.currentTimeMillis(), 100, l -> {
            if (isExpiryValid(l)) {
                validity.setInputStr(DateUtils.formatTimestamp(l, false));
                dateDialog.close();
                updateConfirmButton();
            } else {
                dateDialog.showTip(String.format(getResources().getString(R.string.xtransfer_certificate_valid_tip), 90));
            }
        });
        tempPath = PhotoHelper.newImageFilePath();
        uploadPresenter = new KycEurVisaPresenter(getContext(), this);
        photoDialog = new CameraAndAlbumDialog(getContext());
        bindListeners();
    }

    /**
     * True when timestamp is 90 or more days after now as counted by DateUtils.daysBetween, so
     * exactly 90 days passes and 89 fails.
     */
    private boolean isExpiryValid(long timestamp) {
        return DateUtils.daysBetween(System.currentTimeMillis(), timestamp) >= 90;
    }

    /**
     * Shows the form, reloads the picker's countries using apiKey, and resets the country to
     * CountryHelper's default code. It also clears city and address, and forces confirm disabled
     * until the next updateConfirmButton call.
     */
    public void bindData(KycRecord kycInfo, String apiKey, String uploadKey) {
        super.show2();
        countryCode = CountryHelper.getDefaultCountryCode(getContext(), false);
        selectCountryView.setData(CountryHelper.getCountryItems(getContext(), apiKey, false), countryCode);
        selectCountryView.setListener(this);
        this.uploadKey = uploadKey;
        this.kycInfo = kycInfo;
        liveCountry.setInputStr(CountryHelper.getCurrencyName(getContext(), countryCode));
        liveCity.setInputStr("");
        liveAddress.setInputStr("");
        confirmLayout.setEnabled(false);
        confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
        // Slides the view in from the right, once per bindData call.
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
                }, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    @Override
    public void hide() {
        // Clicks are turned off at once so the view ignores taps while sliding out; it becomes
        // GONE only when the animation ends.
        setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            @SuppressLint("RestrictedApi")
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
        // Scrolling back to the top is posted to the ScrollView, so the next time the form is
        // shown it starts at the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }


    /**
     * Restores the confirm label and hides the spinner set by the confirm click, without
     * submitting anything.
     */
    public void showUploadResult() {
        loading.setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lets TouchUtils clear focus when a touch lands outside the focused field, then
        // dispatches the event as usual.
        TouchUtils.clearFocusOnOutsideTouch(ev, (Activity) getContext());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for any clicked view that is not an EditText.
        if (!(view instanceof EditText)) {
            KeyboardUtils.hideSoftInputFromView(view);
        }
        if (view == liveCountry) {
            selectCountryView.show2();
        } else if (view == validity) {
            dateDialog.show(validity.getInputStr());
        } else if (view == addVisaImg || view == reUpload) {
            photoDialog.show();
        } else if (view == confirmLayout) {
            // INVISIBLE rather than GONE keeps the label's space in the layout while the spinner
            // shows.
            loading.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.INVISIBLE);
            // The list holds only visaImagePath. It is non-empty here because confirm is enabled
            // only after a photo has been set.
            List<String> images = new ArrayList<>();
            images.add(visaImagePath);
            uploadPresenter.uploadImages(uploadKey, images);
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


    /**
     * Each keystroke in city, address or visa number re-evaluates the confirm button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateConfirmButton();
    }


    @Override
    public void afterTextChanged(Editable s) {
    }


    public void setListener(VisaActionListener callback) {
        this.listener = callback;
    }

    /**
     * Back pressed inside the country picker only closes the picker.
     */
    @Override
    public void onBackRequested() {
        selectCountryView.hide();
    }

    @Override
    public void onCountryChosen(CountryItem item) {
        // The chosen code replaces countryCode before the name is shown, so the submitted address
        // uses the country that was picked.
        countryCode = item.getCode();
        selectCountryView.hide();
        liveCountry.setInputStr(item.getName());
        updateConfirmButton();
    }

    @Override
    public void onCountryHidden() {
    }

    /**
     * The result Intent, which may be null, and tempPath both go to resolveImagePath. Glide then
     * previews the resolved path, the add button is swapped for re-upload, and confirm is
     * rechecked.
     */
    public void setVisaImage(@Nullable Intent data) {
        visaImagePath = PhotoHelper.resolveImagePath(data, getContext(), tempPath);
        Glide
                .with(getContext())
                .load(visaImagePath)
                .into(visaImg);
        addVisaImg.setVisibility(GONE);
        updateConfirmButton();
        reUpload.setVisibility(VISIBLE);
    }

    /**
     * Stops the spinner, then acts only if a listener is set. It builds the Visa from the validity
     * text, the visa number and keys.get(0), the key of the single uploaded image. It builds the
     * address from countryCode, city and address text, then calls onSubmit. An empty keys list
     * throws IndexOutOfBoundsException.
     */
    public void onUploadSuccess(List<String> keys) {
        loading.setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        if (listener != null) {
            kycInfo.setVisa(new Visa(validity.getInputStr(), visaNumber.getInputStr(), keys.get(0)));
            kycInfo.setResidentialAddress(new ResidentialAddress(countryCode, liveCity.getInputStr(), liveAddress.getInputStr()));
            listener.onSubmit(kycInfo);
        }
    }
}
