/*
 * Declares a callback pair: a boolean query canSubmit, and onSubmit, which receives two name
 * strings, an Account and five boolean flags.
 */
package com.velreria.xtransfer.feature.remittance.account.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.RegexUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;

/**
 * Also acts as the touch listener for its own image and input in dropdown mode, turning a finger
 * lift into a call to the stored click listener.
 */
public class AccountItemView extends ConstraintLayout implements View.OnTouchListener {
    private static int MODE_SEARCH = 0;
    private static int MODE_SELECT = 1;
    private static int MODE_TEXT = 2;

    /**
     * Holds one of the three MODE_ values once a setup method has run; -1 means no setup method
     * has been called yet.
     */
    private int mode = -1;
    private EditText inputView;
    private View lineView;
    private ImageView flagImage;
    private TextView flagText;
    private TextView titleView;
    private TextView errorView;
    private TextView exTextView;
    private ImageView imageView;
    private FocusListener focusListener;
    /**
     * Pattern used by isInputInvalid; null or empty means no pattern check.
     */
    private String regular;
    /**
     * Values 1, 2 and 3 turn on space grouping in needsSeparator and space stripping in
     * getInputStr; any other value leaves the text as typed.
     */
    private int inputContentType = -1;
    /**
     * When true, an empty input never counts as invalid.
     */
    private boolean canBeEmpty = false;
    /**
     * Set through the setOnClickListener override and called from onTouch on ACTION_UP.
     */
    private OnClickListener clickListener;

    public AccountItemView(Context context) {
        this(context, null);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Installs nothing in select mode, where input focus is turned off and clicks arrive through
     * onTouch instead. In the other modes this also passes through the setOnClickListener
     * override, so clickListener becomes focusInputClickListener.
     */
    private void bindListeners() {
        if (mode != MODE_SELECT) {
            setOnClickListener(focusInputClickListener);
            inputView.setOnFocusChangeListener(inputFocusListener);
        }
    }

    /**
     * Must run before any other method touches the child fields; a missing id leaves the matching
     * field null.
     */
    private void bindViews() {
        titleView = findViewById(R.id.title);
        exTextView = findViewById(R.id.exText);
        imageView = findViewById(R.id.img);
        inputView = findViewById(R.id.input);
        flagImage = findViewById(R.id.img_flag);
        flagText = findViewById(R.id.txt_flag);
        lineView = findViewById(R.id.line);
        errorView = findViewById(R.id.error);

        titleView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        inputView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        flagText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        errorView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    private void applyTypeface() {
        titleView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        exTextView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        inputView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        flagText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        errorView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    /**
     * Lets a tap anywhere on the row focus the input and open the soft keyboard; nothing happens
     * if the input already has focus.
     */
    private OnClickListener focusInputClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isInputFocused()) {
                inputView.requestFocus();
                KeyboardUtils.showSoftInput(inputView);
            }
        }
    };

    /**
     * When focused, the underline thickens to 1 dp and both lines use the neutral colour. When
     * focus is lost, the line drops to 0.5 dp and uses a separate colour if isInputInvalid is
     * true. Validation therefore shows only after the user leaves the field.
     */
    private OnFocusChangeListener inputFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (isInputFocused()) {
                titleView.setTextColor(Color.parseColor("#a1a7ab"));
                lineView.setBackgroundColor(Color.parseColor("#a1a7ab"));
                lineView.getLayoutParams().height = DensityUtils.dp2px(getContext(), 1);
                // In text-flag mode the flag text is visible, so the image is left alone here.
                if (flagText.getVisibility() != VISIBLE) {
                    if (TextUtils.isEmpty(getInputStr())) {
                        flagImage.setVisibility(GONE);
                    } else {
                        flagImage.setVisibility(VISIBLE);
                    }
                }
            } else {
                if (isInputInvalid()) {
                    titleView.setTextColor(Color.parseColor("#db4437"));
                    lineView.setBackgroundColor(Color.parseColor("#db4437"));
                } else {
                    titleView.setTextColor(Color.parseColor("#a1a7ab"));
                    lineView.setBackgroundColor(Color.parseColor("#a1a7ab"));
                }
                lineView.getLayoutParams().height = DensityUtils.dp2px(getContext(), 0.5f);
                flagImage.setVisibility(GONE);
            }

            // Reports the current focus state rather than the hasFocus argument.
            if (focusListener != null) {
                focusListener.onFocusChanged(isInputFocused());
            }
        }
    };

    /**
     * The watcher is detached while the text is cleared, so the clear neither regroups nor shows
     * the icon again; the icon is hidden by hand instead.
     */
    private OnClickListener clearClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            inputView.removeTextChangedListener(inputWatcher);
            flagImage.setVisibility(GONE);
            setInputStr("");
            inputView.addTextChangedListener(inputWatcher);
        }
    };

    /**
     * Attached only by setupSearch. onTextChanged saves the change range, because afterTextChanged
     * receives no range but needs it to regroup the text and place the cursor.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon follows the text only while the field has focus, matching the focus
            // listener.
            if (isInputFocused()) {
                if (TextUtils.isEmpty(getInputStr())) {
                    flagImage.setVisibility(GONE);
                } else {
                    flagImage.setVisibility(VISIBLE);
                }
            }
            textStart = start;
            textBefore = before;
            textCount = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            if (inputContentType == 1 || inputContentType == 2 || inputContentType == 3) {
                // True when the changed range ends before the end of the text, meaning the edit
                // happened in the middle.
                boolean isAdd = textStart + textCount < s.length();
                // A tail edit needs regrouping only when the new length lands on a separator slot.
                // Example, type 3: with "abcd" typed, adding 'e' gives length 5, needsSeparator(5)
                // is true, and the text becomes "abcd e".
                boolean isChangePosition = (!isAdd && needsSeparator(s.length()));
                if (isAdd || isChangePosition || textCount > 1) {
                    // Re-insert the group separators and restore the cursor position
                    String str = s.toString().replace(" ", "");
                    StringBuilder builder = new StringBuilder();
                    int count = 0;
                    for (int i = 0; i < str.length(); i++) {
                        builder.append(str.substring(i, i+1));
                        // i+1+count is the builder's current length, so i+2+count is the position
                        // the next character would take. A space is inserted when that position is
                        // a separator slot, which can leave a trailing space after a full group.
                        if (needsSeparator(i+2+count)) {
                            builder.append(" ");
                            count++;
                        }
                    }

                    // The watcher is detached during replace and setSelection, because replace
                    // would otherwise fire the watcher again on its own output.
                    inputView.removeTextChangedListener(inputWatcher);
                    s.replace(0, s.length(), builder);
                    // For pastes or other multi-character inserts the cursor simply goes to the
                    // end.
                    if (textCount > 1) {
                        inputView.setSelection(s.length());
                    } else {
                        // For a pure deletion the cursor goes to textStart - textBefore, clamped
                        // at 0, when the next position is a separator slot. Otherwise it goes one
                        // character later, clamped to the length.
                        if (textCount == 0) {
                            if (needsSeparator(textStart - textBefore + 1)) {
                                inputView.setSelection(
                                        textStart - textBefore > 0 ? textStart - textBefore : 0);
                            } else {
                                inputView.setSelection(
                                        textStart - textBefore + 1 > s.length() ? s.length() : textStart - textBefore + 1);
                            }
                        } else {
                            // For a one-character insert the cursor goes just past the new
                            // character and skips a separator that now follows it. Example, type
                            // 3: inserting 'x' at 2 in "abcd efgh" gives "abxc defg h", and
                            // needsSeparator(3) is false, so the cursor lands at 3, right after
                            // 'x'.
                            if (needsSeparator(textStart - textBefore + textCount)) {
                                inputView.setSelection(
                                        textStart + textCount - textBefore + 1 < s.length() ? textStart + textCount - textBefore + 1
                                                : s.length());
                            } else {
                                inputView.setSelection(textStart + textCount - textBefore);
                            }
                        }
                    }
                    inputView.addTextChangedListener(inputWatcher);
                }
            }
        }
    };

    /**
     * Takes a 1-based position in the spaced text and says whether a space belongs there. Lengths
     * are counted with separators included.
     */
    private boolean needsSeparator(int length) {
        switch (inputContentType) {
            case 1:
                return isCardSpacing(length);
            case 3:
                return isGroupBoundary(length);
            case 2:
                return isPhoneSpacing(length);
            default:
                return false;
        }
    }

    /**
     * Type 3: slots 5, 10, 15…, so spaces follow every 4th character, as in "abcd efgh".
     */
    private boolean isGroupBoundary(int length) {
        return length % 5 == 0;
    }

    /**
     * Type 2: slots 7, 12, 17…, so spaces follow the 6th, 10th, 14th… character.
     */
    private boolean isPhoneSpacing(int length) {
        if (length <= 6) {
            return false;
        }
        return length == 7 || (length - 2) % 5 == 0;
    }

    /**
     * Type 1: slots 4, 9, 14…, so spaces follow the 3rd, 7th, 11th… character.
     */
    private boolean isCardSpacing(int length) {
        if (length < 4) {
            return false;
        }
        return length == 4 || (length + 1) % 5 == 0;
    }

    /**
     * Written by onTextChanged and read in the following afterTextChanged.
     */
    private int textStart, textCount, textBefore;

    public void clearText() {
        inputView.setText("");
    }

    /**
     * Detaches the watcher and drops both listener references; grouping and the clear icon stop
     * after this call.
     */
    public void release() {
        inputView.removeTextChangedListener(inputWatcher);
        focusListener = null;
        clickListener = null;
    }

    /**
     * With canBeEmpty set, only a non-empty input that fails a non-empty regex is invalid.
     * Otherwise an empty regex makes only empty input invalid, and a set regex is checked even
     * against "". Example: canBeEmpty false, no regex, input "" gives true.
     */
    public boolean isInputInvalid() {
        if (canBeEmpty) {
            return !TextUtils.isEmpty(getInputStr()) && !TextUtils.isEmpty(regular) && !RegexUtils.matchesRegex(regular, getInputStr());
        }
        return TextUtils.isEmpty(regular) ? TextUtils.isEmpty(getInputStr()) : !RegexUtils.matchesRegex(regular, getInputStr());
    }

    public boolean isInputFocused() {
        return inputView.hasFocus();
    }

    public EditText getInput() {
        return inputView;
    }

    public String getRegular() {
        return regular;
    }

    public String getInputHint() {
        return inputView.getHint().toString();
    }

    /**
     * Grouped types return the text with every space removed. Other types return the raw text
     * untrimmed, or "" when it is only whitespace.
     */
    public String getInputStr() {
        if (inputContentType == 1
                || inputContentType == 2
                || inputContentType == 3) {
            return inputView.getText().toString().replace(" ", "");
        }
        return !TextUtils.isEmpty(inputView.getText().toString().trim()) ? inputView.getText().toString() : "";
    }

    /**
     * Child lookup happens here because the children exist only once inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();

        applyTypeface();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
        }
        // Returning false lets the touched view's own handling continue after the press state and
        // click forwarding.
        return false;
    }

    public void setCanBeEmpty(boolean canBeEmpty) {
        this.canBeEmpty = canBeEmpty;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputView.setEnabled(enabled);
    }

    /**
     * Replaces every existing filter. In grouped modes the inserted spaces count toward max.
     */
    public void setFilters(int max) {
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        inputView.setFocusable(focusable);
    }

    public void setImgFlagVisible(boolean visible) {
        flagImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Set this before text arrives, since the watcher and getInputStr both read it on every call.
     */
    public void setInputContentType(int inputContentType) {
        this.inputContentType = inputContentType;
    }

    public void setInputHint(String hint) {
        inputView.setHint(hint);
    }

    public void setInputHintColor(@ColorInt int hintColor) {
        inputView.setHintTextColor(hintColor);
    }

    public void setInputNumberAndLetter(String acceptedChars) {
        inputView.setKeyListener(new CustomKeyListener(acceptedChars));
    }

    /**
     * A null argument is ignored and leaves the current text in place.
     */
    public void setInputStr(String inputStr) {
        if (inputStr == null) {
            return;
        }
        inputView.setText(inputStr);
    }

    public void setInputType(int type) {
        inputView.setInputType(type);
    }

    public void setKeyListener(String str) {
        inputView.setKeyListener(DigitsKeyListener.getInstance(str));
    }

    /**
     * Both branches hide the flag image. Loading also drops focus and disables the row and its
     * input through setEnabled.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            inputView.clearFocus();
            inputView.setSelected(false);
            flagImage.setVisibility(GONE);
        } else {
            flagImage.setVisibility(GONE);
        }

        setEnabled(!loading);
    }

    /**
     * The listener is kept for onTouch as well as registered on the row itself.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(l);
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public void setTipsStr(String tipsStr) {
        errorView.setText(tipsStr);
    }

    public void setTipsStrColor(@ColorInt int tipsStrColor) {
        errorView.setTextColor(tipsStrColor);
    }

    public void setTipsVisible(boolean tipsVisible) {
        errorView.setVisibility(tipsVisible ? VISIBLE : GONE);
    }

    public void setTitleStr(String titleStr) {
        titleView.setText(titleStr);
    }

    public void setTxtFlagClickListener(OnClickListener clickListener) {
        flagText.setOnClickListener(clickListener);
    }

    public void setTxtFlagClickable(boolean clickable) {
        flagText.setClickable(clickable);
    }

    public void setTxtFlagColor(@ColorInt int txtFlagColor) {
        flagText.setTextColor(txtFlagColor);
    }

    public void setTxtFlagStr(String flagStr) {
        flagText.setText(flagStr);
    }

    /**
     * Switches to search mode: the flag image becomes a clear button, and grouping applies through
     * the watcher when the content type is 1 to 3.
     */
    public void setupSearch(String title) {
        mode = MODE_SEARCH;

        flagImage.setImageResource(R.drawable.xtransfer_component_search_clear);
        flagImage.setOnClickListener(clearClickListener);
        inputView.addTextChangedListener(inputWatcher);
        showTitle(title);

        bindListeners();
    }

    public void setFilters(InputFilter... filters) {
        inputView.setFilters(filters);
    }

    /**
     * A null text returns before the image view is shown or changed.
     */
    public void setInputStr(Drawable background, String inputStr) {
        if (inputStr == null) {
            return;
        }
        inputView.setText(inputStr);
        imageView.setVisibility(VISIBLE);
        imageView.setImageDrawable(background);
    }

    /**
     * Switches to select mode: the input shows the text but can no longer take focus or a cursor,
     * and the tinted arrow appears only when showDown is true.
     */
    public void setupDropdown(String title, String input, boolean showDown) {
        mode = MODE_SELECT;

        setBackgroundResource(R.drawable.base_ripple_rounded_rectangle_bg);

        VectorDrawableCompat drawable = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_arrow_dropdown);
        drawable.setTint(Color.parseColor("#2b3038"));
        flagImage.setImageDrawable(drawable);
        if (showDown) {
            flagImage.setVisibility(VISIBLE);
        } else {
            flagImage.setVisibility(GONE);
        }

        setInputStr(input);
        inputView.setClickable(false);
        inputView.setFocusable(false);
        inputView.setFocusableInTouchMode(false);
        inputView.setCursorVisible(false);
        showTitle(title);

        bindListeners();

        // Touches on the arrow and the non-focusable input reach clickListener only through
        // onTouch.
        flagImage.setOnTouchListener(this);
        inputView.setOnTouchListener(this);
    }

    /**
     * Switches to text-flag mode: the flag text replaces the flag image, and the focus listener
     * stops toggling the image.
     */
    public void setupTextFlag(String title, String flag) {
        mode = MODE_TEXT;

        ((MarginLayoutParams)flagImage.getLayoutParams()).topMargin = DensityUtils.dp2px(getContext(), 6);
        flagImage.setVisibility(GONE);
        flagText.setVisibility(VISIBLE);
        flagText.setText(flag);
        showTitle(title);

        bindListeners();
    }

    /**
     * Empty hides the title and frees its space. The literal string "null" hides it but keeps its
     * space. Any other text is shown.
     */
    private void showTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else if (TextUtils.equals("null", title)) {
            titleView.setVisibility(INVISIBLE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
    }

    public void removeTextWatcher(TextWatcher watcher) {
        inputView.removeTextChangedListener(watcher);
    }

    public void addTextWatcher(TextWatcher watcher) {
        inputView.addTextChangedListener(watcher);
    }

    /**
     * Setting a listener also makes the extra text visible; there is no call that hides it again.
     */
    public void setExTextClickListener(OnClickListener clickListener) {
        exTextView.setVisibility(VISIBLE);
        exTextView.setOnClickListener(clickListener);
    }

    public void setErrorFlagVisible(boolean visible) {

    }

    public interface FocusListener {

        void onFocusChanged(boolean hasFocus);
    }

    /**
     * Limits typed characters to exactly those in the given string.
     */
    private class CustomKeyListener extends DigitsKeyListener {

        private String acceptedChars = "";

        public CustomKeyListener(String acceptedChars) {
            this.acceptedChars = acceptedChars;
        }

        @Override
        protected char[] getAcceptedChars() {
            return acceptedChars.toCharArray();
        }

        /**
         * Returns a fixed input-type value instead of the one DigitsKeyListener would compute.
         */
        @Override
        public int getInputType() {
            return 32;
        }
    }
}
