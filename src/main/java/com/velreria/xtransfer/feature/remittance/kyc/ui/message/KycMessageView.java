/*
 * Shows a slide-in form that collects a person's names, card number, birth date, expiry date and
 * address, and hands them to a Listener as a KycRecord. Subclasses call setupForm once to set
 * texts, hints, the note dialog and the two date pickers. Then show fits the name and card checks
 * to the country, clears every field and slides the view in, opening the note dialog afterwards.
 * Each text change re-runs the check that enables the confirm button. Confirm either builds the
 * record at once or, for passport forms in CN, first asks KycMessagePresenter and finishes in
 * submitKycResult or showNetworkError.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.DateUtils;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;
import com.velreria.xtransfer.feature.remittance.kyc.entity.response.GetKycResponse;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.datepick.DatePickDialog;

public abstract class KycMessageView extends BaseView implements View.OnClickListener, TextWatcher, KycMessageViewContract {
    @BindView(R2.id.kyc_message_cl)
    View kycMessageCl;
    @BindView(R2.id.kyc_message_root)
    View kycMessageRoot;
    //顶部条
    @BindView(R2.id.title_bar)
    StandardTitleView titleView;
    @BindView(R2.id.scroll)
    ScrollView scrollView;
    //顶部
    @BindView(R2.id.top_tips)
    TextView topTips;
    @BindView(R2.id.sub_tips)
    TextView subTips;
    //姓
    @BindView(R2.id.surname)
    AccountItemView surnameView;
    //姓拼音
    @BindView(R2.id.surnamePinyin)
    AccountItemView surnamePinyinView;
    //中间名
    @BindView(R2.id.mid_name)
    AccountItemView midNameView;
    //名
    @BindView(R2.id.name)
    AccountItemView nameView;
    //名拼音
    @BindView(R2.id.namePinyin)
    AccountItemView namePinyinView;
    //证件号
    @BindView(R2.id.card_id)
    AccountItemView cardIdView;
    //生日
    @BindView(R2.id.birth)
    AccountItemView birthView;
    //有效期
    @BindView(R2.id.valid_term)
    AccountItemView validTermView;
    //地址
    @BindView(R2.id.place)
    AccountItemView placeView;

    //确认按钮
    @BindView(R2.id.confirm_layout)
    RelativeLayout confirmLayout;
    @BindView(R2.id.confirm)
    TextView confirm;
    @BindView(R2.id.loading)
    RotateImage loading;

    /**
     * Built in the constructor with this view as its contract, and used only on the CN passport
     * confirm path in onClick.
     */
    KycMessagePresenter presenter;

    /**
     * Must run before show and before any click, because it creates noteDialog and both pickers,
     * which show and onClick use without null checks. place_length becomes the address hint,
     * string becomes the note text, and birthday and period go to the pickers. Listeners are
     * attached only after every field has been configured.
     */
    protected void setupForm(String topString, String subString,
                     String place_length, String string,
                     String birthday, String period) {
        topTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        confirm.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        topTips.setText(topString);
        subTips.setText(subString);
        surnameView.setupSearch(getResources().getString(R.string.xtransfer_foreign_first_name));
        surnameView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        surnameView.setInputHint(getResources().getString(R.string.xtransfer_foreign_first_name_hint));
        // Only the two pinyin fields and the middle name are given setCanBeEmpty(true); the other
        // fields keep the item's default.
        surnamePinyinView.setCanBeEmpty(true);
        namePinyinView.setCanBeEmpty(true);
        midNameView.setupSearch(getResources().getString(R.string.xtransfer_foreign_mid_name));
        midNameView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        midNameView.setInputHint(getResources().getString(R.string.xtransfer_foreign_mid_name_hint));
        midNameView.setCanBeEmpty(true);
        nameView.setupSearch(getResources().getString(R.string.xtransfer_foreign_last_name));
        nameView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        nameView.setInputHint(getResources().getString(R.string.xtransfer_foreign_last_name_hint));
        cardIdView.setupSearch(getResources().getString(R.string.xtransfer_foreign_no));
        cardIdView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        cardIdView.setInputHint(getResources().getString(R.string.xtransfer_please_input_hint));
        // Birth and expiry are dropdown items whose text is filled in by the date pickers that
        // onClick opens.
        birthView.setupDropdown(getResources().getString(R.string.xtransfer_foreign_birth), "", true);
        birthView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        birthView.setInputHint(getResources().getString(R.string.xtransfer_please_select_hint));
        validTermView.setupDropdown(getResources().getString(R.string.xtransfer_foreign_expiry), "", true);
        validTermView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        validTermView.setInputHint(getResources().getString(R.string.xtransfer_please_select_hint));
        placeView.setupSearch(getResources().getString(R.string.xtransfer_home_address));
        placeView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        placeView.setInputHint(place_length);
        // Starts disabled; only onTextChanged turns it on, once no watched field reports invalid
        // input.
        confirmLayout.setEnabled(false);
        showNoteDialog(string);
        initPickers(birthday, period);
        bindListeners();
    }

    private void bindListeners() {
        validTermView.setOnClickListener(this);
        birthView.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        kycMessageCl.setOnClickListener(this);
        kycMessageRoot.setOnClickListener(this);
        surnameView.addTextWatcher(this);
        surnamePinyinView.addTextWatcher(this);
        midNameView.addTextWatcher(this);
        nameView.addTextWatcher(this);
        namePinyinView.addTextWatcher(this);
        cardIdView.addTextWatcher(this);
        birthView.addTextWatcher(this);
        validTermView.addTextWatcher(this);
        placeView.addTextWatcher(this);
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                // The keyboard is hidden before the listener is told, and the null check covers
                // the time after release has cleared the listener.
                KeyboardUtils.hideSoftInputFromView(titleView);
                if (null != listener) {
                    listener.onBackClick();
                }
            }
        });
    }

    public KycMessageView(Context context) {
        this(context, null);
    }

    public KycMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, since both the binder here and dispatchTouchEvent cast it.
     * The layout is inflated into this view before binding so the bound ids can be found.
     */
    public KycMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.xtransfer_view_kyc_message, this);
        ActivityViewBinder.bind((Activity) getContext(), this);
        presenter = new KycMessagePresenter(this);
    }

    private DatePickDialog birthPicker;
    private DatePickDialog validTermPicker;

    private void initPickers(String birthday, String period) {
        // The callback gets a millisecond timestamp. A valid date is formatted into the field and
        // closes the picker; an invalid one keeps the picker open and shows a tip.
        birthPicker = new DatePickDialog(getContext(), birthday, System.currentTimeMillis(), 100, time -> {
            if (isValidBirth(time)) {
                birthView.setInputStr(DateUtils.formatTimestamp(time, false));
                birthPicker.close();
            } else {
                birthPicker.showTip(String.format(getResources().getString(R.string.xt_remit_birthday_valid_tip), "10"));
            }
        });
        // Example: an expiry 60 days ahead fails isValidExpiry and shows the 90-day tip, while one
        // 120 days ahead is written into the field and the picker closes.
        validTermPicker = new DatePickDialog(getContext(), period, System.currentTimeMillis(), 100, time -> {
            if (isValidExpiry(time)) {
                validTermView.setInputStr(DateUtils.formatTimestamp(time, false));
                validTermPicker.close();
            } else {
                validTermPicker.showTip(String.format(getResources().getString(R.string.xtransfer_certificate_valid_tip), 90));
            }
        });
    }

    //判断年龄是否满10岁
    private boolean isValidBirth(long birthTime) {
        // Example: a birth date nine years back gives 9, so the date is rejected and the age tip
        // shows.
        return DateUtils.yearsSince(birthTime) >= 10;
    }

    //判断距有效期是否不少于90天
    private boolean isValidExpiry(long expiresTime) {
        // Counts days from now to the expiry; a past date gives fewer than 90 days and fails.
        return DateUtils.daysBetween(System.currentTimeMillis(), expiresTime) >= 90;
    }

    private Listener listener;

    public interface Listener {

        void onBackClick();

        /**
         * needPhoto and the three photo strings come from the presenter response in
         * submitKycResult, or are true and empty strings in submitInfo.
         */
        void onSubmit(KycRecord record, boolean needPhoto,
                      String passportFrontPhoto, String passportBackPhoto,
                      String passportComplexPhoto);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    private TextDialog noteDialog;

    /**
     * Any earlier dialog is dismissed and dropped first, so repeated setupForm calls keep a single
     * instance. The dialog is only built here; show opens it after the slide-in, and both of its
     * buttons just dismiss it.
     */
    private void showNoteDialog(String note) {
        if (null != noteDialog) {
            noteDialog.clearListenerAndDismiss();
            noteDialog = null;
        }
        noteDialog = new TextDialog(getContext(),
                getResources().getString(R.string.xtransfer_input_note_title),
                note,
                "", getResources().getString(R.string.base_i_know));
        noteDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                noteDialog.dismiss();
            }

            @Override
            public void onCancel() {
                noteDialog.dismiss();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (null != surnameView) {
            surnameView.release();
        }
        if (null != midNameView) {
            midNameView.release();
        }
        if (null != nameView) {
            nameView.release();
        }
        if (null != cardIdView) {
            cardIdView.release();
        }
        if (null != placeView) {
            placeView.release();
        }
        if (null != birthView) {
            birthView.release();
        }
        if (null != validTermView) {
            validTermView.release();
        }
        if (null != birthPicker) {
            birthPicker.release();
        }
        if (null != validTermPicker) {
            validTermPicker.release();
        }
        if (null != titleView) {
            titleView.release();
        }
        if (null != noteDialog) {
            noteDialog.clearListenerAndDismiss();
        }
        // With the listener gone, later calls to submitInfo or submitKycResult build no record and
        // notify nobody.
        listener = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (surnameView.isInputInvalid()
                || surnamePinyinView.isInputInvalid()
                || nameView.isInputInvalid()
                || namePinyinView.isInputInvalid()
                || midNameView.isInputInvalid()
                || cardIdView.isInputInvalid()
                || placeView.isInputInvalid()
                || birthView.isInputInvalid()
                || validTermView.isInputInvalid()) {
            confirmLayout.setEnabled(false);
        } else {
            confirmLayout.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void hide() {
        // Clicks are turned off at once, and the view only becomes GONE when the slide-out
        // animation ends.
        setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
        // Posted to the scroll view's queue so the form is back at its top the next time it is
        // shown.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    public void showNetworkError() {
        // Undoes the loading state that onClick sets before calling the presenter.
        loading.setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        Toast.makeText(getContext(), getResources().getString(R.string.base_error_network_tips), Toast.LENGTH_SHORT).show();
    }

    public void submitInfo() {
        loading.setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        if (null != listener) {
            KycRecord kycRecord = new KycRecord(
                    surnameView.getInputStr(),
                    midNameView.getInputStr(),
                    nameView.getInputStr(),
                    surnameView.getInputStr() + nameView.getInputStr(),
                    cardIdView.getInputStr(),
                    placeView.getInputStr(),
                    birthView.getInputStr(),
                    validTermView.getInputStr());
            kycRecord.setCountry(surnamePinyinView.getInputStr());
            kycRecord.setFirstName(namePinyinView.getInputStr());
            // This path has no photo data, so it always sends true with empty paths.
            listener.onSubmit(kycRecord, true, "", "", "");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is cleared on a touch outside a field before normal dispatch, so the touch still
        // reaches its target.
        TouchUtils.clearFocusOnOutsideTouch(ev, (Activity) getContext());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stored by show and read by onClick to choose between the presenter path and direct submit.
     */
    private String countryCode;
    private String passportType;
    /** The name and card checks that the form's own setup gave, while the CN ones stand in for them. */
    private String[] ownRegulars;
    /**
     * Parallel to ownRegulars, in the same order: surname, name, card.
     */
    private InputFilter[][] ownFilters;

    public void show(String country, String type) {
        // Country and type must be stored before the confirm button can be used, because onClick
        // and the presenter call read them.
        super.show2();
        countryCode = country;
        passportType = type;
        // The CN branch sets the form's own checks aside, and a later show for another country puts
        // them back.
        if (TextUtils.equals(country, "CN")) {
            // The saved checks are taken only once. Example: CN, then CN, then US saves on the
            // first CN, skips on the second so the CN checks are never saved as the originals, and
            // restores on US.
            if (ownRegulars == null) {
                ownRegulars = new String[]{surnameView.getRegular(), nameView.getRegular(), cardIdView.getRegular()};
                ownFilters = new InputFilter[][]{surnameView.getInput().getFilters(), nameView.getInput().getFilters(), cardIdView.getInput().getFilters()};
            }
            midNameView.setVisibility(View.GONE);
            // The name pattern accepts one to ten characters from its set, and the filter caps
            // input at ten.
            String regular = "[\u4e00-\u9fff\\\u00b7\\.\\s]{1,10}";
            surnameView.setRegular(regular);
            surnameView.setFilters(10);
            nameView.setRegular(regular);
            nameView.setFilters(10);
            // The card number must be exactly nine letters or digits; LengthFilter stops typing at
            // nine and AllCaps turns letters to upper case.
            cardIdView.setRegular("[a-zA-Z0-9]{9,9}");
            cardIdView.setFilters(new InputFilter.LengthFilter(9), new InputFilter.AllCaps());
            placeView.setFilters(200);
        } else {
            midNameView.setVisibility(View.VISIBLE);
            // This restores only what an earlier CN show saved; if the form was never shown for
            // CN, the checks from setup are left as they are.
            if (ownRegulars != null) {
                surnameView.setRegular(ownRegulars[0]);
                nameView.setRegular(ownRegulars[1]);
                cardIdView.setRegular(ownRegulars[2]);
                surnameView.setFilters(ownFilters[0]);
                nameView.setFilters(ownFilters[1]);
                cardIdView.setFilters(ownFilters[2]);
                // Setting this back to null lets the next CN show save fresh values.
                ownRegulars = null;
            }
        }
        // Every field, the pinyin fields included, is cleared here so no values carry over between shows.
        surnameView.clearText();
        surnamePinyinView.clearText();
        namePinyinView.clearText();
        midNameView.clearText();
        nameView.clearText();
        cardIdView.clearText();
        placeView.clearText();
        birthView.clearText();
        validTermView.clearText();
        // Set after clearing, so the button starts off whatever the watchers did during the
        // clears.
        confirmLayout.setEnabled(false);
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
                        // Relies on setupForm having created noteDialog; it opens 200 ms after the
                        // slide-in ends.
                        noteDialog.show();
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
    public void onClick(View v) {
        // Taps on non-text views, including the two background views that bindListeners registers,
        // dismiss the keyboard.
        if (!(v instanceof EditText)) {
            KeyboardUtils.hideSoftInputFromView(v);
        }
        if (v == birthView) {
            // The field's current text is passed so the picker can open at the date already
            // chosen.
            birthPicker.show(birthView.getInputStr());
        } else if (v == validTermView) {
            validTermPicker.show(validTermView.getInputStr());
        } else if (v == confirmLayout) {
            // Only the two passport subclasses with country CN go through the presenter; every
            // other form submits directly.
            if ((this instanceof KycMessagePassportView
                    || this instanceof KycMessageEurPassportView)
                    && TextUtils.equals(countryCode, "CN")) {
                // The spinner replaces the button text until submitKycResult or showNetworkError
                // restores it.
                loading.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.INVISIBLE);
                presenter.fetchKycInfo(countryCode, passportType);
            } else {
                submitInfo();
            }
        }
    }

    /**
     * As in submitInfo, the surname and given name fill the same constructor slots, and the two
     * pinyin setters match. Photo requirements come from the response instead of being fixed to true
     * with empty paths.
     */
    public void submitKycResult(GetKycResponse response) {
        // Ends the loading state that onClick started before calling the presenter.
        loading.setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        if (null != listener) {
            KycRecord kycRecord = new KycRecord(
                    surnameView.getInputStr(),
                    midNameView.getInputStr(),
                    nameView.getInputStr(),
                    surnameView.getInputStr() + nameView.getInputStr(),
                    cardIdView.getInputStr(),
                    placeView.getInputStr(),
                    birthView.getInputStr(),
                    validTermView.getInputStr());
            kycRecord.setCountry(surnamePinyinView.getInputStr());
            kycRecord.setFirstName(namePinyinView.getInputStr());
            // The three photo strings are passed to the listener as the response gives them.
            listener.onSubmit(kycRecord, response.isNeedPhoto(), response.getFront(), response.getReverse(), response.getComplex());
        }
    }
}
