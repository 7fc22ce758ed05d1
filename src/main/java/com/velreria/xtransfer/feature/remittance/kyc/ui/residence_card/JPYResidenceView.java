/*
 * A form panel that collects residence-card details: name, card number, a free-text place field, a
 * residence status and an expiry date. The status is picked elsewhere, through the listener, and
 * comes back via setQualificationViewValue; the date comes from a DatePickDialog. Every text
 * change in any of the five fields rechecks all five with isInputInvalid, and Next is enabled only
 * when none is invalid. Next builds a JapanVisaStatus from the five current strings and passes it
 * to onNextClicked. show empties the form, slides in and then opens a note dialog; hide slides out
 * and scrolls back to the top.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.DateUtils;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.datepick.DatePickDialog;

public class JPYResidenceView extends BaseView implements View.OnClickListener, TextWatcher {

    public interface ResidenceViewListener {

        void onBack();

        /**
         * Receives the status text currently shown, so the picker can mark it.
         */
        void onQualificationSelected(String selectedName);

        void onNextClicked(JapanVisaStatus jpEResidenceStatus);
    }

    /**
     * When null, back, status selection and Next taps do nothing beyond hiding the keyboard.
     */
    private ResidenceViewListener listener;


    @BindView(R.id.residence_root)
    View residenceRoot;
    @BindView(R.id.residence_cl)
    View residenceCl;

    @BindView(R.id.title_bar)
    StandardTitleView titleView;
    @BindView(R.id.top_tips)
    TextView topTops;
    @BindView(R.id.sub_tips)
    TextView subTops;

    @BindView(R.id.scroll)
    ScrollView scrollView;

    @BindView(R.id.name)
    AccountItemView nameView;
    @BindView(R.id.card_id)
    AccountItemView cardIdView;
    @BindView(R.id.place)
    AccountItemView placeView;
    @BindView(R.id.qualification)
    AccountItemView qualificationView;
    @BindView(R.id.valid_term)
    AccountItemView validTermView;

    @BindView(R.id.next_step)
    TextView nextStep;

    /**
     * Created in onFinishInflate; a valid-term tap relies on it existing.
     */
    private DatePickDialog datePicker;

    /**
     * Built lazily on first show by getNoteDialog and reused afterwards.
     */
    private TextDialog noteDialog;


    public JPYResidenceView(Context context) {
        this(context, null);
    }

    public JPYResidenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JPYResidenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Casts the context to Activity, so this view needs an Activity context.
        // dispatchTouchEvent makes the same cast.
        ActivityViewBinder.bind((Activity) getContext(), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All three steps use the bound child views, so they can only run once binding in the
        // constructor has filled them.
        bindTexts();
        initDatePicker();
        bindClickListeners();
    }

    private void bindClickListeners() {
        qualificationView.setOnClickListener(this);
        validTermView.setOnClickListener(this);
        nextStep.setOnClickListener(this);
        // The root and container match no branch in onClick; registering them only makes a tap on
        // the background hide the soft keyboard.
        residenceRoot.setOnClickListener(this);
        residenceCl.setOnClickListener(this);

        // One watcher on all five fields means a change in any field re-runs the full check in
        // onTextChanged.
        nameView.addTextWatcher(this);
        cardIdView.addTextWatcher(this);
        placeView.addTextWatcher(this);
        qualificationView.addTextWatcher(this);
        validTermView.addTextWatcher(this);
        titleView.setListener(() -> {
            // The keyboard is dropped before leaving, so it does not stay open over the previous
            // screen.
            KeyboardUtils.hideSoftInputFromView(titleView);
            if (listener != null) {
                listener.onBack();
            }
        });
    }

    private void bindTexts() {
        topTops.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTops.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // The card's display name fills the placeholder in each tip template.
        topTops.setText(String.format(getResources().getString(R.string.xtransfer_write_certificate_info), getResources().getString(R.string.xtransfer_jp_residence_card)));
        subTops.setText(String.format(getResources().getString(R.string.xtransfer_same_of_certificate_and_bankInfo), getResources().getString(R.string.xtransfer_jp_residence_card)));

        nameView.setupSearch(getResources().getString(R.string.xtransfer_jp_residence_card_name));
        nameView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        nameView.setInputHint(getResources().getString(R.string.xtransfer_jp_residence_card_name_hint));
        // Name: 1 to 100 letters or whitespace. The filters cap typing at 100 characters and
        // uppercase it, so typing "taro yamada" shows "TARO YAMADA".
        nameView.setRegular("[a-zA-Z\\s]{1,100}");
        nameView.setFilters(new InputFilter.LengthFilter(100), new InputFilter.AllCaps());
        cardIdView.setupSearch(getResources().getString(R.string.xtransfer_jp_residence_card_mash));
        cardIdView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        cardIdView.setInputHint(getResources().getString(R.string.xtransfer_please_input_hint));
        // Card number: exactly 12 letters or digits. LengthFilter(12) stops a 13th character, and
        // AllCaps uppercases letters.
        cardIdView.setRegular("[a-zA-Z0-9]{12,12}");
        cardIdView.setFilters(new InputFilter.LengthFilter(12), new InputFilter.AllCaps());
        placeView.setupSearch(getResources().getString(R.string.xtransfer_jp_residence_card_purpose));
        placeView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_quaternary));
        placeView.setInputHint(getResources().getString(R.string.xtransfer_jp_residence_card_purpose_hint));
        // Place: 1 to 200 characters drawn from the listed classes. The length filter below
        // enforces the same upper bound of 200.
        placeView.setRegular("[\u3040-\u309f\u30a0-\u30ff\u4e00-\u9fff0-9\\\u00b7\\~\\\uff01\\@\\#\\\uffe5\\%\\\u2026\u2026\\&\\*\\\uff08\\\uff09\\\u2014\u2014\\\u2013\\+\\=\\\u3010\\\u3011\\{\\}\\\u3001\\| \\\uff1b\\\u2018\\\u2019\\\uff1a\\\u201c\\\u201d\\\u300a\\\u300b\\\uff1f\\\uff0c\\\u3002\\\u3001\\`\\~ \\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\_\\+\\-\\=\\[\\]\\{\\}\\\\\\|\\;\\'\\'\\:\\\"\\\"\\,\\.\\/\\<\\>\\?a-zA-Z]{1,200}");

        placeView.setFilters(200);
        // Both dropdowns start with an empty value and use a different hint colour from the typed
        // fields.
        qualificationView.setupDropdown(getResources().getString(R.string.xtransfer_jp_residence_card_immigration), "", true);
        qualificationView.setInputHint(getResources().getString(R.string.xtransfer_please_select_hint));
        qualificationView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        validTermView.setupDropdown(getResources().getString(R.string.xtransfer_jp_residence_card_period), "", true);
        validTermView.setInputHint(getResources().getString(R.string.xtransfer_please_select_hint));
        validTermView.setInputHintColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

        // Next starts disabled and is enabled only by onTextChanged, after a change leaves every
        // field valid.
        nextStep.setEnabled(false);
        nextStep.setTypeface(FontUtils.getDinRegularTypeface(getContext()));


    }

    private void initDatePicker() {
        // The picker opens at the current time. A picked date is written into the field and the
        // dialog closed only if it passes isValidTermLongEnough. Otherwise the tip is shown with
        // 90 filled in, and the dialog stays open for another pick.
        datePicker = new DatePickDialog(getContext(),
                getContext().getString(R.string.xtransfer_jp_residence_card_period),
                System.currentTimeMillis(),
                100, timeInMillis -> {
                    if (isValidTermLongEnough(timeInMillis)) {
                        validTermView.setInputStr(DateUtils.formatTimestamp(timeInMillis, false));
                        datePicker.close();
                    } else {
                        datePicker.showTip(
                                String.format(
                                        getResources().getString(R.string.xtransfer_certificate_valid_tip),
                                        90));
                    }
                });
    }

    // The valid term must end at least 90 days from now.
    private boolean isValidTermLongEnough(long time) {
        // For example, if daysBetween gives 89 for the picked date, the result is false and the
        // tip appears; at 90 or more the date is accepted.
        int days = DateUtils.daysBetween(System.currentTimeMillis(), time);
        return days >= 90;
    }

    @Override
    public void release() {
        super.release();
        // The null checks let release run even after unbind has nulled the bound fields. The note
        // dialog is dismissed with its listener cleared, and the listener is dropped last.
        if (nameView != null) nameView.release();
        if (cardIdView != null) cardIdView.release();
        if (placeView != null) placeView.release();
        if (qualificationView != null) qualificationView.release();
        if (validTermView != null) validTermView.release();
        if (datePicker != null) datePicker.release();
        if (titleView != null) titleView.release();
        if (noteDialog != null)
            noteDialog.clearListenerAndDismiss();
        listener = null;
    }

    /**
     * Each has* method returns 1 or 0 rather than a boolean. Only an exact empty string gives 0; a
     * null input string counts as 1, since TextUtils.equals(null, "") is false.
     */
    public int hasName() {
        if (!TextUtils.equals(nameView.getInputStr(), "")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Same 1/0 rule as hasName, applied to the card number field.
     */
    public int hasCardId() {
        if (!TextUtils.equals(cardIdView.getInputStr(), "")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Same 1/0 rule, applied to the place field.
     */
    public int hasPlace() {
        if (!TextUtils.equals(placeView.getInputStr(), "")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Same 1/0 rule, applied to the status field, which is set only through
     * setQualificationViewValue or cleared by show.
     */
    public int hasQualification() {
        if (!TextUtils.equals(qualificationView.getInputStr(), "")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Same 1/0 rule, applied to the date field, filled only by an accepted pick from the date
     * dialog.
     */
    public int hasValidTerm() {
        if (!TextUtils.equals(validTermView.getInputStr(), "")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Clears input focus when a touch lands outside the focused field, then dispatches
        // normally, so children still receive the event.
        TouchUtils.clearFocusOnOutsideTouch(event, (Activity) getContext());
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void hide() {
        setClickable(false);
        // As in the status panel, the view stays VISIBLE until the slide-out ends, so
        // hideIfVisible can start a second hide during the animation.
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
        // Posting defers the scroll to after the current frame. The next show then starts at the
        // top of the form.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });


    }

    public void show() {
        // Every show starts from an empty form with Next disabled, whatever was entered before.
        super.show2();
        nameView.clearText();
        cardIdView.clearText();
        placeView.clearText();
        qualificationView.clearText();
        validTermView.clearText();
        nextStep.setEnabled(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The note dialog opens only after the slide-in finishes, and it opens again on
                // every show, reusing the same instance.
                getNoteDialog().show();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    private TextDialog getNoteDialog() {
        // Built once with the card name and country filling the message template. Only onCancel
        // dismisses it explicitly; onOk does nothing here.
        if (noteDialog == null) {
            String messageNote = String.format(getResources().getString(R.string.xtransfer_input_country_note_message), getResources().getString(R.string.xtransfer_jp_residence_card), getResources().getString(R.string.xtransfer_jp));
            noteDialog = new TextDialog(getContext(),
                    getResources().getString(R.string.xtransfer_input_note_title),
                    messageNote, "",
                    getResources().getString(R.string.base_i_know));
            noteDialog.setListener(new TextDialog.TextDialogListener() {
                @Override
                public void onOk() {
                }

                @Override
                public void onCancel() {
                    noteDialog.dismiss();
                }
            });
        }

        return noteDialog;
    }

    public boolean hideIfVisible() {
        if (getVisibility() == View.VISIBLE) {
            hide();
            return true;
        } else
            return false;
    }

    @Override
    public void onClick(View view) {
        // Any click that is not on an EditText hides the keyboard first, including the root and
        // container clicks that reach no branch below.
        if (!(view instanceof EditText))
            KeyboardUtils.hideSoftInputFromView(view);
        if (view == qualificationView) {
            if (listener != null) {
                // Only asks the listener to open the picker. The chosen value comes back through
                // setQualificationViewValue.
                listener.onQualificationSelected(qualificationView.getInputStr());
            }
        } else if (view == validTermView) {
            // The current date text is passed so the picker can open on it. An empty field is
            // passed as an empty string.
            datePicker.show(validTermView.getInputStr());
        } else if (view == nextStep) {
            if (listener != null) {
                // The five strings are read at click time. Next can only be tapped while enabled,
                // which the last onTextChanged decided.
                JapanVisaStatus jpEResidenceStatus = new JapanVisaStatus(
                        getContext(),
                        nameView.getInputStr(),
                        cardIdView.getInputStr(),
                        placeView.getInputStr(),
                        qualificationView.getInputStr(),
                        validTermView.getInputStr());

                listener.onNextClicked(jpEResidenceStatus);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Rechecks every field on each keystroke in any one of them. A single invalid field, such
        // as an 11-character card number, keeps Next disabled.
        if (nameView.isInputInvalid() || cardIdView.isInputInvalid() || placeView.isInputInvalid()
                || qualificationView.isInputInvalid() || validTermView.isInputInvalid()) {
            nextStep.setEnabled(false);
        } else {
            nextStep.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setListener(ResidenceViewListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the status returned by the picker into the field; the text watcher on this field
     * drives the enable check.
     */
    public void setQualificationViewValue(String status) {
        qualificationView.setInputStr(status);
    }

}
