/*
 * SearchView styled for the area picker, with its inner views bound through ButterKnife.
 * onFinishInflate binds the fields and then calls setupSearchView, which depends on them being
 * bound. The view tells an OnTextClearedListener whenever its text becomes empty, and show and
 * hide toggle visibility, clickability and the keyboard.
 */
package com.velreria.login.feature.choosearea.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.login.feature.R;
import com.velreria.ui.util.DensityUtils;

import java.lang.reflect.Field;

import velreria.base.feature.util.EditTextUtils;
import velreria.base.feature.util.ShapeDrawables;

public class ChooseAreaSearchView extends SearchView {

    @BindView(R.id.search_plate)
    View underline;
    @BindView(R.id.search_mag_icon)
    ImageView searchViewIcon;
    @BindView(R.id.search_src_text)
    EditText editText;
    @BindView(R.id.search_close_btn)
    ImageView closeButton;
    @BindView(R.id.search_voice_btn)
    ImageView mVoiceButton;

    private Unbinder unbinder;



    public ChooseAreaSearchView(Context context) {
        this(context, null);
    }


    /**
     * Callback fired from the text watcher each time the query text ends up empty.
     */
    public interface OnTextClearedListener {
        void onTextCleared();
    }

    private OnTextClearedListener listener;

    public ChooseAreaSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseAreaSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void clearText() {
        editText.setText("");
    }

    /**
     * Expands the view, keeps it non-iconified and disables submit, then styles it: a rounded
     * background with a 6 dp radius, a tinted search icon, text colours, a hint, 14 sp text, a
     * font and a custom cursor.
     */
    private void setupSearchView() {
        onActionViewExpanded();
        setIconifiedByDefault(false);
        setBackground(ShapeDrawables.INSTANCE.createShape(getContext().getResources().getColor(R.color.light_bg_elevated), 0, 0, DensityUtils.dpToPx(getContext(), 6.0F)));
        VectorDrawableCompat drawable = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.login_ic_search);
        VectorDrawableUtil.tintVectorDrawable(drawable, getContext().getResources().getColor(R.color.light_info_quaternary));
        searchViewIcon.setImageDrawable(drawable);
        setSubmitButtonEnabled(false);
        editText.setTextColor(getContext().getResources().getColor(R.color.light_info_primary));
        editText.setHint(R.string.login_search_area_hint);
        editText.setHintTextColor(getContext().getResources().getColor(R.color.light_info_quaternary));
        editText.setTextSize(14);
        editText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        EditTextUtils.INSTANCE.setup(getContext(), editText);
        // The cursor drawable has no public setter here, so it is set through reflection
        try {
            Field editorFiled;
            editorFiled = TextView.class.getDeclaredField("mCursorDrawableRes");
            editorFiled.setAccessible(true);
            editorFiled.set(editText, R.drawable.login_shape_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on any change that leaves the text empty, including setText("") from
                // clearText, so hide also notifies the listener.
                if (s.length() == 0) {
                    if (listener != null) {
                        listener.onTextCleared();
                    }
                }
            }
        });

        closeButton.setImageResource(R.drawable.login_search_ic_clear);
    }

    public void hideKeyboard() {
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException.
        KeyboardUtils.hideSoftInput((Activity)getContext(), editText);
    }

    public void hide() {
        // The keyboard goes first, then the view is hidden and its text cleared, which triggers
        // onTextCleared through the watcher.
        hideKeyboard();
        setVisibility(GONE);
        clearText();
        setClickable(false);
    }

    public void show() {
        setVisibility(VISIBLE);
        // setIconified(false) keeps the search field expanded once it is visible.
        setIconified(false);
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before setupSearchView, which reads the bound fields.
        unbinder = ButterKnife.bind(this, this);
        setupSearchView();
    }
    public void setListener(OnTextClearedListener listener) {
        this.listener = listener;
    }


    public void unbindViews() {
        // The null check covers calls made before inflation finished; after unbinding, the bound
        // fields are null and methods that use them will fail.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
