/*
 * Drives the verification-code screen that comes after the phone step: it shows where the code was
 * sent, takes the code, and reports back, resend, voice-code and completed-code events to a
 * VerifyListener. A 60-second timer counts down before a resend link appears, and setVerifyHint
 * stores the login state that decides whether the voice-code link is offered when it ends. Setup
 * runs from bindViews, and hide and release stop the timer, hide the keyboard and clear the input.
 * Most listener calls are guarded by a null check, and release drops the listener.
 */
package com.velreria.login.feature.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.login.feature.R;
import com.velreria.login.feature.R2;

import velreria.base.feature.span.LinkSpan;
import velreria.base.feature.ui.VerificationCodeView;
import velreria.base.feature.ui.toolbar.CommonToolBar;
import velreria.base.feature.util.PhoneUtil;

/**
 * Implements View.OnClickListener and PasteListener, but both callbacks have empty bodies, so
 * neither does anything.
 */
public class VerifyCodeView extends BaseView implements VerifyEditText.PasteListener, View.OnClickListener {
    @BindView(R2.id.soundText)
    TextView soundText;
    /**
     * Receives every user outcome; stays null until setListener is called and is cleared again by
     * release.
     */
    private VerifyListener listener;
    @BindView(R2.id.verity_text)
    TextView verityText;
    @BindView(R2.id.timeText)
    TextView timeText;
    @BindView(R2.id.loadingLayout)
    RelativeLayout loadingLayout;
    @BindView(R2.id.loading)
    LottieAnimationView loading;
    @BindView(R2.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R2.id.inputCode)
    VerificationCodeView inputCode;
    @BindView(R2.id.error_text)
    TextView errorText;
    /**
     * Login state passed in through setVerifyHint; the email states 13, 1101, 1401 and 1601 hide the
     * voice entry and drop the area code from the hint.
     */
    private int loginState = 0;

    /**
     * 短信验证倒计时
     */
    public CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example 59400 ms gives 59400 / 1000 = 59, formatted as
            // "59s" inside the R.string.xc_00761 pattern.
            timeText.setText(String.format(getContext().getResources().getString(R.string.xc_00761), millisUntilFinished / 1000 + "s"));
            timeText.setTextColor(getContext().getResources().getColor(R.color.light_info_quaternary));

        }

        @Override
        public void onFinish() {
            // When the countdown ends the label becomes a clickable resend link in the primary
            // color.
            timeText.setText(R.string.login_again_send);
            timeText.setTextColor(getContext().getResources().getColor(R.color.light_info_primary));
            timeText.setEnabled(true);
            // A fresh click listener is attached each time the timer finishes, replacing the one
            // from the previous round.
            timeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResendCode();
                        soundText.setVisibility(GONE);
                        // Disables the label so it cannot be tapped again while the new countdown
                        // runs.
                        timeText.setEnabled(false);
                        EventTracker2.trackLoginVerificationGetAgain(getContext());
                    }
                    // Restarts the 60 s countdown even when no listener is set, so the label
                    // returns to the countdown text either way.
                    codeTimer.start();
                }
            });
            // 这些错误码下不显示语音验证码入口
            if (loginState == 13 || loginState == 1101 || loginState == 1401 || loginState == 1601) {
                soundText.setVisibility(GONE);
            } else {
                soundText.setVisibility(VISIBLE);
            }
        }
    };

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    /**
     * Connects the code input to the screen: any edit hides a shown error, and a complete code is
     * passed to the listener.
     */
    private void initCodeListener() {

        inputCode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                errorText.setVisibility(View.GONE);
            }

            @Override
            public void onComplete(View view, String content) {
                if (listener != null) {
                    listener.onSuccess(content);
                }
            }
        });
    }

    /**
     * 初始化内容
     */
    private void initViews() {
        verityText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // LinkMovementMethod is what lets the VoiceSendSpan inside soundText receive taps.
        soundText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the link area from flashing a colored box when pressed.
        soundText.setHighlightColor(Color.TRANSPARENT);
        soundText.setText(getSoundTextStr());
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left);
        vectorDrawableCompat.setTint(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        toolbar.setBackDrawable(vectorDrawableCompat);
        toolbar.setBtnBackgroundRes(R.drawable.base_ripple_rounded_oval_bg);
        // Back clears the entered code and loading state before telling the listener and logging
        // the two tracking events.
        toolbar.setOnBackClickListener(v -> {
            resetInput();
            listener.onBack();
            EventTracker2.trackLoginPhoneSource(getContext(), 5);
            EventTracker2.trackLoginVerificationReturn(getContext());
        });
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_bg_base));
        // Casts the context to Activity, so this view must be hosted directly by an Activity; any
        // other context throws ClassCastException here and in hide.
        toolbar.setStatusBarFontDark((Activity) getContext(), R.color.light_bg_base);
        toolbar.refresh();
    }

    /**
     * 弹出语音验证码提示对话框
     */
    private void showVoiceDialog() {
        // Asks the user to confirm a voice call before requesting it.
        TextDialog dialog = new TextDialog(getContext(),
                getContext().getResources().getString(R.string.login_voice_send),
                getContext().getResources().getString(R.string.login_voice_send_message),
                getContext().getResources().getString(R.string.login_voice_send_okbutton),
                getContext().getResources().getString(R.string.login_voice_send_cancelbutton));
        // Not cancelable, so only the two buttons can close the dialog and each path is tracked.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                if (listener != null) {
                    // Confirming requests the voice code and restarts the countdown, which hides
                    // the resend link until it finishes again.
                    listener.onVoiceSend();
                    codeTimer.start();
                    soundText.setVisibility(GONE);
                    EventTracker2.trackLoginVerificationVoiceConfirm(getContext());
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                EventTracker2.trackLoginVerificationVoiceCancel(getContext());
            }
        });

    }

    /**
     * Builds the voice-code link: the whole string carries both the click span and the quaternary
     * color, so the entire text is tappable.
     */
    private SpannableStringBuilder getSoundTextStr() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder();
        spannableStringBuilder1.append(getContext().getResources().getString(R.string.login_voice_sending1));
        spannableStringBuilder1.setSpan(new VoiceSendSpan(), 0, spannableStringBuilder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder1.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_info_quaternary)),
                0, spannableStringBuilder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableStringBuilder1);
        return spannableStringBuilder;
    }

    /**
     * hide already stops the timer and clears input; dropping the listener afterwards means later
     * callbacks have no one to notify.
     */
    @Override
    public void release() {
        super.release();
        hide();
        listener = null;
    }

    /**
     * Cancelling the timer keeps onTick and onFinish from touching the views after the screen is
     * hidden.
     */
    @Override
    public void hide() {
        super.hide();
        codeTimer.cancel();
        soundText.setVisibility(GONE);
        KeyboardUtils.hideSoftInput((Activity) getContext(), inputCode);
        resetInput();
    }

    /**
     * initCodeListener and initViews dereference the bound view fields, so they run only after
     * super.bindViews.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        initCodeListener();
        initViews();
    }

    @Override
    public void show2() {
        super.show2();
        // Gives the code input focus each time the screen is shown.
        inputCode.requestInputFocus();
    }

    public void hideLoading() {
        // Stops the infinite Lottie loop before hiding its container.
        loading.cancelAnimation();
        loadingLayout.setVisibility(GONE);
    }

    /**
     * 重置信息
     */
    public void resetInput() {
        // Clears the code and any loading overlay; used by back and by hide.
        inputCode.setEmpty();
        hideLoading();
    }

    public void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        // Plays the loading.json animation on an endless loop until hideLoading cancels it.
        loading.setAnimation("loading.json");
        loading.setRepeatCount(LottieDrawable.INFINITE);
        loading.playAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onPaste() {
    }

    /**
     * The message stays visible until the next text change in the code input hides it.
     */
    public void setErrorText(String reason) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(reason);
    }

    /**
     * Clickable span over the voice-code text that opens the confirmation dialog.
     */
    private class VoiceSendSpan extends LinkSpan {
        @Override
        public void onClick(View widget) {
            showVoiceDialog();
            EventTracker2.trackLoginVerificationVoice(getContext());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Removes the underline a link span would otherwise draw.
            ds.setUnderlineText(false);
        }
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    /**
     * Constructors chain one-argument to two-argument to three-argument with defStyle 0.
     */
    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The area code is left out of the hint for the same login states that hide the voice entry in
     * onFinish.
     */
    public void setVerifyHint(int loginState, String phone, String areaCode) {
        // Kept so that onFinish can later choose whether to show the voice entry.
        this.loginState = loginState;
        if (loginState == 13 || loginState == 1101 || loginState == 1401 || loginState == 1601) {
            verityText.setText(String.format(getContext().getResources().getString(R.string.xc_00760), PhoneUtil.Companion.format(phone)));
        } else {
            // For other states the area code is put before the formatted number, separated by one
            // space.
            verityText.setText(String.format(getContext().getResources().getString(R.string.xc_00760), areaCode + " " + PhoneUtil.Companion.format(phone)));
        }
    }

    /**
     * Callbacks from this screen to its owner; onSuccess receives the full code reported by the
     * input's onComplete.
     */
    public interface VerifyListener {

        void onBack();

        void onVoiceSend();


        void onResendCode();

        void onSuccess(String pastContent);

    }

    @Override
    public void onClick(View v) {

    }
}
