/*
 * Shows a nickname editing panel that slides in from the right on show2 and out to the right on
 * hide. The save button is enabled only while the input field holds text, and tapping it passes
 * the typed text to the host's NickNameListener. The host reports a rejected name back through
 * setErrorTextShow. While the panel is visible, onBackPressed hides it and consumes the back
 * press.
 */
package com.velreria.xtransfer.feature.personal_center.userinfo;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class ChangeNickNameView extends BaseView {

    @BindView(R.id.title_layout)
    StandardTitleView titleView;
    @BindView(R.id.nickname)
    TextView nickName;
    @BindView(R.id.input_name)
    TextView inputName;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.save)
    TextView save;

    public interface NickNameListener {
        void onBackClick();

        void onNameSubmit(String name);
    }

    /**
     * May be null; the back and save handlers check it before calling, and release clears it.
     */
    private NickNameListener listener;

    @Override
    public void hide() {
        super.hide();

        // The slide-out animation starts after the base hide has run.
        Animation slideOutLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        slideOutLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(slideOutLeftAnim);
    }

    public boolean onBackPressed() {
        // Returns true only when the panel was visible at the time of the call, after calling
        // hide; otherwise the host handles back.
        if (getVisibility() == VISIBLE) {
            hide();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void show2() {
        super.show2();

        // The slide-in animation plays after the base show2 has run.
        Animation slideOutLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        slideOutLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(slideOutLeftAnim);
    }

    public ChangeNickNameView(Context context) {
        this(context, null);
    }

    public ChangeNickNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeNickNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindListeners() {
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });

        // Save is enabled only while the field holds text.
        inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty checks only for null or zero length, so clearing the field to
                // "" disables save, while a single space counts as text and enables it.
                if (TextUtils.isEmpty(s)) {
                    // Selected drives the button's look, and enabled controls whether taps reach
                    // the click listener, so both are switched together.
                    save.setSelected(false);
                    save.setEnabled(false);
                } else {
                    save.setSelected(true);
                    save.setEnabled(true);
                }
            }
        });

        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is sent exactly as typed, without trimming, so " Bob " reaches the
                    // listener with its spaces.
                    listener.onNameSubmit(inputName.getText().toString());
                }
            }
        });

    }

    @Override
    public void release() {
        super.release();
        // After release, back and save taps still fire but reach no listener.
        listener = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nickName.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        inputName.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        save.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        titleView.setTitle(getResources().getString(R.string.xtransfer_nickname_title));
        bindListeners();
    }

    /**
     * Sets the message, gives it a fixed hex colour and makes it visible; nothing in this class
     * hides errorText again.
     */
    public void setErrorTextShow( String errorTextShow) {
        errorText.setText(errorTextShow);
        errorText.setTextColor(Color.parseColor("#db4437"));
        errorText.setVisibility(VISIBLE);
    }

    public void setListener(NickNameListener listener) {
        this.listener = listener;
    }


}
