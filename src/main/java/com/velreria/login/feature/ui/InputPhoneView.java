/*
 * Builds the login entry screen, where a user types a phone number or an email address, or
 * confirms a saved account, and then a Geetest captcha runs before the listener is asked to
 * verify. A numeric login state chosen through setLoginState decides which widgets show, the
 * field's input type, and which saved value getAccount reports. The account-switch link and the
 * method toggle move between these states. As text changes, inputWatcher checks its email form, or
 * its length against the displayed area code, and enables the send button, trimming entries that
 * are too long. Tapping send, with the agreement box ticked whenever it is shown, notifies the
 * listener and starts the captcha, whose result goes back to the listener together with the
 * account and area code. The saved phone and email are loaded in bindViews, so states that display
 * them show empty text if set before it, and initCaptcha must run before any other captcha method
 * because they all use the objects it creates.
 */
package com.velreria.login.feature.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.velreria.account.entity.login.Platform;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.KeyboardUtils;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.RegexUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.login.feature.R;
import com.velreria.login.feature.R2;
import com.velreria.login.feature.account.AreaCodes;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.ui.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import velreria.base.feature.span.LinkSpan;
import velreria.base.feature.ui.toolbar.CommonToolBar;
import velreria.base.feature.util.AccountFormatter;
import velreria.base.feature.util.EditTextUtils;
import velreria.base.feature.util.ShapeDrawables;
import velreria.base.feature.util.ToastManager;

/**
 * A BaseView whose bound children are driven by loginState. It is also the click listener for
 * every clickable child wired in bindListeners, and onClick dispatches by comparing the clicked
 * view with each field.
 */
public class InputPhoneView extends BaseView implements View.OnClickListener {

    /**
     * Only the end index of a one-character cut at index 11, so a 12-digit entry for the China,
     * Japan or Korea code loses its last digit.
     */
    private static int maxInputLengthLong = 12;
    /**
     * Exactly 11 digits is accepted for the China and Korea codes; the Japan code accepts one
     * fewer, ten.
     */
    private static int phoneLength = 11;
    /**
     * Australian numbers are accepted at shortPhoneLength (9) or altPhoneLength (10) digits, and
     * these two values also bound the cut that removes the character at index 9.
     */
    private static int altPhoneLength =10;
    private static int shortPhoneLength = 9;
    /**
     * Exact length accepted for the Hong Kong code.
     */
    private static int fixedLength = 8;

    @BindView(R2.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R2.id.input_ll)
    LinearLayout inputLl;
    @BindView(R2.id.userAccount)
    TextView userAccount;
    @BindView(R2.id.changeAccount)
    TextView changeAccount;
    @BindView(R2.id.clean_all_login)
    ImageView cleanAllLogin;
    @BindView(R2.id.login_title)
    TextView loginTitle;
    @BindView(R2.id.login_title_tip)
    TextView loginTitleTip;
    @BindView(R2.id.input_edit)
    EditText inputEdit;
    @BindView(R2.id.errorText)
    TextView errorText;
    @BindView(R2.id.send_code)
    TextView sendCode;
    @BindView(R2.id.loading_image)
    ProgressBar loadingImage;
    @BindView(R2.id.other_login_sign_layout)
    LinearLayout otherLoginSignLayout;
    @BindView(R2.id.agreement)
    AppCompatCheckBox agreement;
    @BindView(R2.id.area_num)
    TextView areaNum;
    @BindView(R2.id.other_login_method)
    RelativeLayout otherLoginMethodLayout;
    @BindView(R2.id.one_type_login_method)
    TextView oneLoginMethod;
    @BindView(R2.id.two_type_login_method)
    TextView twoLoginMethod;

    /**
     * Receiver of the user actions; set through setListener and cleared in release, after which
     * the null-checked callbacks are skipped.
     */
    private PhoneViewListener listener;
    /**
     * Saved accounts read from LoginSession in bindViews; each stays empty when no platform is
     * stored. The saved-account states display them, getAccount returns them, and an empty one
     * makes the account-switch link ask the listener to bind instead of switching.
     */
    private String savedEmail = "";
    private String savedPhoneAreaCode = "";
    private String savedPhone = "";

    /**
     * Current mode, set by setLoginState. 0 and any unlisted value take the default phone layout,
     * 1101 and 13 take email entry, 12, 15, 1402 and 1403 take other phone-entry layouts, and 14,
     * 16, 1401 and 1601 show a saved account in place of the input field.
     */
    private int loginState = 0;

    /**
     * Watches the saved-account label. Non-empty text set there by a saved-account state enables
     * the send button, which bindListeners starts disabled and inputWatcher only enables from
     * typed input; empty text leaves the button as it is.
     */
    private TextWatcher userAccountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable.toString())) {
                sendCode.setEnabled(true);
            }
        }
    };

    /**
     * Validates the typed account after each edit: it hides any error, restyles the field border,
     * then applies the rule for the current mode. Deleting from the Editable inside
     * afterTextChanged calls this watcher again, so an overlong paste is cut one character per
     * pass until a rule accepts the length.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any edit clears a message shown by setErrorText.
            errorText.setVisibility(View.GONE);
            // A non-empty field gets a transparent fill with a 1dp primary-colour outline and 6dp
            // corners and shows the clear button; an empty one returns to the filled, stroke-less
            // background that bindViews first sets.
            if (editable.length() > 0) {
                inputLl.setBackground(ShapeDrawables.INSTANCE.createShape(Color.TRANSPARENT, ContextCompat.getColor(getContext(), R.color.light_info_primary),
                        DensityUtils.dp2px(getContext(), 1.0F), DensityUtils.dp2px(getContext(), 6.0F)));
                cleanAllLogin.setVisibility(VISIBLE);
            } else if (editable.length() == 0) {
                inputLl.setBackground(ShapeDrawables.INSTANCE.createShape(ContextCompat.getColor(getContext(), R.color.light_floated_bg_normal),
                        ContextCompat.getColor(getContext(), R.color.light_floated_bg_normal),
                        0, DensityUtils.dp2px(getContext(), 6.0F)));
                cleanAllLogin.setVisibility(INVISIBLE);
                // An empty field can never be sent, and returning here skips the email and
                // area-code checks below.
                sendCode.setEnabled(false);
                return;
            }

            // setLoginState hides the area-code view only in the email states 1101 and 13, so its
            // visibility selects the email check.
            if (areaNum.getVisibility() == GONE) {
                if (RegexUtils.matchesRegex("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", editable.toString())) {
                    sendCode.setEnabled(true);
                } else {
                    sendCode.setEnabled(false);
                }
            } else if (TextUtils.equals(areaNum.getText(), AreaCodes.chinaCode)) {
                // Exactly 11 digits enables sending. At 12 the field shakes and delete(11, 12)
                // removes the last digit; that removal runs this watcher again, which then sees 11
                // and enables.
                if (editable.length() == phoneLength) {
                    sendCode.setEnabled(true);
                } else if (editable.length() > phoneLength) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.base_shake);
                    inputEdit.startAnimation(shake);
                    inputEdit.getText().delete(phoneLength, maxInputLengthLong);
                } else {
                    sendCode.setEnabled(false);
                }
            } else if (TextUtils.equals(areaNum.getText(), AreaCodes.japanCode)) {
                // Ten digits enables sending and fewer disables it; trimming starts only above 11,
                // so a 12-digit entry is cut back to 11.
                if (editable.length() == phoneLength - 1) {
                    sendCode.setEnabled(true);
                } else if (editable.length() > phoneLength) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.base_shake);
                    inputEdit.startAnimation(shake);
                    inputEdit.getText().delete(phoneLength, maxInputLengthLong);
                } else if (editable.length() < phoneLength - 1) {
                    sendCode.setEnabled(false);
                }
            } else if (TextUtils.equals(areaNum.getText(), AreaCodes.hongKongCode)) {
                // Exactly 8 digits are accepted. Above that, the character at index 8 is cut, so a
                // 9-digit entry drops back to 8.
                if (editable.length() == fixedLength) {
                    sendCode.setEnabled(true);
                } else if (editable.length() > fixedLength) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.base_shake);
                    inputEdit.startAnimation(shake);
                    inputEdit.getText().delete(fixedLength, fixedLength + 1);
                } else if (editable.length() < fixedLength) {
                    sendCode.setEnabled(false);
                }
            } else if (TextUtils.equals(areaNum.getText(), AreaCodes.koreaCode)) {
                // Same rule as the China code: exactly 11 digits, with anything longer trimmed
                // from index 11.
                if (editable.length() == phoneLength) {
                    sendCode.setEnabled(true);
                } else if (editable.length() > phoneLength) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.base_shake);
                    inputEdit.startAnimation(shake);
                    inputEdit.getText().delete(phoneLength, maxInputLengthLong);
                } else {
                    sendCode.setEnabled(false);
                }
            } else if (TextUtils.equals(areaNum.getText(), AreaCodes.australiaCode)) {
                // Nine or ten digits enable sending. An 11-digit entry has the character at index
                // 9 removed by delete(9, 10), so 12345678901 becomes 1234567891 and is then
                // accepted at length 10.
                if (editable.length() < shortPhoneLength) {
                    sendCode.setEnabled(false);
                } else if (editable.length() == shortPhoneLength || editable.length() == altPhoneLength) {
                    sendCode.setEnabled(true);
                } else {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.base_shake);
                    inputEdit.startAnimation(shake);
                    inputEdit.getText().delete(shortPhoneLength, altPhoneLength);
                }
            } else {
                // Any other area code accepts 4 to 14 digits; a 15th character is cut at index 14,
                // and 3 or fewer disable sending.
                if (editable.length() > 14) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.base_shake);
                    inputEdit.startAnimation(shake);
                    inputEdit.getText().delete(14, 15);
                } else if (editable.length() > 3) {
                    sendCode.setEnabled(true);
                } else {
                    sendCode.setEnabled(false);
                }

            }
            if (editable.length() < 1) {
                sendCode.setEnabled(false);
                sendCode.setVisibility(VISIBLE);
                loadingImage.setVisibility(INVISIBLE);
            }
        }
    };

    /**
     * Created by initCaptcha and used by every later captcha call; captchaConfig also receives the
     * API1 parameters through setGt3ConfigBeanApi1Params.
     */
    private GT3GeetestUtils captchaUtils;
    private GT3ConfigBean captchaConfig;

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public InputPhoneView(Context context) {
        this(context, null);
    }

    public InputPhoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Setting the text runs inputWatcher, so the value is validated, and possibly trimmed or made
     * sendable, as if typed.
     */
    public void setPhoneText(String phoneText) {
        inputEdit.setText(phoneText);
    }

    /**
     * The message stays until the next edit, because inputWatcher hides errorText on every change.
     */
    public void setErrorText(String errorText) {
        this.errorText.setVisibility(View.VISIBLE);
        this.errorText.setText(errorText);
    }

    /**
     * Creates the captcha helper and config that the other captcha methods use, registers the
     * callbacks below, and hands the config to init; it must run before startCaptchaFlow or
     * setGt3ConfigBeanApi1Params.
     */
    public void initCaptcha() {
        captchaUtils = new GT3GeetestUtils(getContext());

        // 配置bean文件
        captchaConfig = new GT3ConfigBean();
        // 设置验证模式
        captchaConfig.setPattern(3);
        // 设置点击灰色区域是否消失
        captchaConfig.setCanceledOnTouchOutside(false);
        // 设置语言
        captchaConfig.setLang(LanguageUtil.getCurrentLanguage(getContext()));
        // 设置加载webview超时时间，单位毫秒
        captchaConfig.setTimeout(40000);
        // 设置webview请求超时，单位毫秒
        captchaConfig.setWebviewTimeout(40000);

        // 设置回调监听
        captchaConfig.setListener(new GT3Listener() {

            @Override
            public void onReceiveCaptchaCode(int result) {
            }

            /**
             * 向上滑动等验证行为结束回调
             * @param result
             * {
             * "geetest_challenge": "",
             * "geetest_validate": "",
             * "geetest_seccode": ""
             * }
             */
            @Override
            public void onDialogResult(String result) {
                super.onDialogResult(result);

                // optString yields an empty string for a missing key, so a partial result still
                // reaches onCaptchaVerified; only text that is not valid JSON is dropped after its
                // stack trace is printed, and then the listener hears nothing.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String geetest_challenge = jsonObject.optString("geetest_challenge");
                    String geetest_seccode = jsonObject.optString("geetest_seccode");
                    String geetest_validate = jsonObject.optString("geetest_validate");
                    onCaptchaVerified(geetest_challenge, geetest_seccode, geetest_validate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onButtonClick() {
                // Forwards the SDK's button press to the listener.
                listener.onCaptchaButtonClicked();
                captchaButtonClicked = true;
            }

            @Override
            public void onSuccess(String s) {
            }

            /**
             * 验证框被关闭回调
             */
            @Override
            public void onClosed(final int errorCode) {
                // The loading reset is posted through runOnUiThread so the views are changed on
                // the UI thread; with a context that is not an Activity it is skipped and the send
                // button keeps its loading look.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(false);
                        }
                    });
                }
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                // A failure dismisses the dialog and restores the send button directly, without
                // posting to the UI thread.
                captchaUtils.dismissGeetestDialog();
                setLoading(false);
            }

            @Override
            public void onStatistics(String s) {

            }

        });
        captchaUtils.init(captchaConfig);
    }

    private boolean captchaButtonClicked;

    /**
     * getAccount and getAreaCode are read when verification finishes, so they reflect the mode and
     * text at that moment rather than when send was tapped.
     */
    private void onCaptchaVerified(String challenge, String seccode, String validate) {
        if (listener != null) {
            listener.onVerifyRequested(getAccount(), getAreaCode(), challenge, seccode, validate);
        }

    }


    /**
     * Stores the API1 parameters in the shared config, then asks the helper to carry on with
     * getGeetest.
     */
    public void setGt3ConfigBeanApi1Params(JSONObject params) {
        captchaConfig.setApi1Json(params);
        captchaUtils.getGeetest();
    }

    public void showCaptchaSuccess() {
        captchaUtils.showSuccessDialog();
    }

    public void dismissCaptcha() {
        captchaUtils.dismissGeetestDialog();
    }

    /**
     * Puts the send button into its loading state before the custom captcha flow starts; onClosed,
     * onFailed, show2 or an explicit setLoading(false) restores it.
     */
    public void startCaptchaFlow() {
        setLoading(true);
        captchaUtils.startCustomFlow();
    }

    public void setListener(PhoneViewListener listener) {
        this.listener = listener;
    }

    /**
     * Which account is reported depends on the mode. An editable field returns its raw text. The
     * saved-account states 1401 and 1601 return savedEmail, and the other saved-account
     * states return savedPhone.
     */
    public String getAccount() {
        String account;
        if (userAccount.getVisibility() == VISIBLE) {
            if (loginState == 1401 || loginState == 1601) {
                account = savedEmail;
            } else {
                account = savedPhone;
            }
        } else {
            account = inputEdit.getText().toString();
        }
        return account;
    }

    /**
     * Returns the displayed code even in the email states, where areaNum is hidden but keeps its
     * text.
     */
    public String getAreaCode() {
        return areaNum.getText().toString();
    }


    /**
     * Does not run inputWatcher; the current text is checked against the new code only on the next
     * edit.
     */
    public void setAreaCode(String text) {
        areaNum.setText(text);
    }

    /**
     * 设置登陆状态
     *
     * @param loginState 登陆状态，默认为0
     */
    public void setLoginState(int loginState) {
        // Stored first because getAccount and onClick read it. The input states clear the field,
        // which runs inputWatcher's empty branch and disables sending; the saved-account states
        // leave the field and area-code view untouched and rely on userAccountWatcher to enable
        // sending.
        this.loginState = loginState;
        switch (this.loginState) {
            // Email entry with the method toggle, other-methods row and agreement shown; the
            // toggle is relabelled and given the phone icon so the next tap returns to phone
            // entry.
            case 1101:
                areaNum.setVisibility(View.GONE);
                inputEdit.setText("");
                inputEdit.setHint(String.format(getResources().getString(R.string.xc_00653), getResources().getString(R.string.xc_00506)));
                inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                loginTitle.setText(getResources().getString(R.string.xc_00635));
                loginTitleTip.setText(String.format(getResources().getString(R.string.xc_00641), getResources().getString(R.string.xc_00506)));
                oneLoginMethod.setText(getResources().getString(R.string.xc_00605));
                oneLoginMethod.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.login_ic_phone, 0, 0);
                inputLl.setVisibility(VISIBLE);
                userAccount.setVisibility(GONE);
                changeAccount.setVisibility(GONE);
                otherLoginSignLayout.setVisibility(VISIBLE);
                otherLoginMethodLayout.setVisibility(VISIBLE);
                agreement.setVisibility(View.VISIBLE);
                break;
            // Saved email shown with a link to switch to the phone account; pairs with 16.
            case 1601:
                loginTitle.setText(getResources().getString(R.string.xc_00644));
                loginTitleTip.setText(String.format(getResources().getString(R.string.xc_00645), getResources().getString(R.string.xc_00506)));
                userAccount.setText(AccountFormatter.Companion.format(savedEmail));
                changeAccount.setText(String.format(getResources().getString(R.string.xc_00648), getResources().getString(R.string.xc_00605)));
                inputLl.setVisibility(GONE);
                userAccount.setVisibility(VISIBLE);
                changeAccount.setVisibility(VISIBLE);
                otherLoginSignLayout.setVisibility(GONE);
                otherLoginMethodLayout.setVisibility(GONE);
                agreement.setVisibility(View.GONE);
                break;
            // Phone entry without the toggle, other-methods row or agreement. Installing the
            // digits-only key listener after setInputType is what limits typing to 0 to 9.
            case 12:
                areaNum.setVisibility(View.VISIBLE);
                inputEdit.setText("");
                inputEdit.setHint(String.format(getResources().getString(R.string.xc_00653), getResources().getString(R.string.xc_00605)));
                inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                inputEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                loginTitle.setText(String.format(getResources().getString(R.string.xc_00642), getResources().getString(R.string.xc_00605)));
                loginTitleTip.setText(String.format(getResources().getString(R.string.xc_00643), getResources().getString(R.string.xc_00605)));
                inputLl.setVisibility(VISIBLE);
                userAccount.setVisibility(GONE);
                changeAccount.setVisibility(GONE);
                otherLoginSignLayout.setVisibility(GONE);
                otherLoginMethodLayout.setVisibility(GONE);
                agreement.setVisibility(View.GONE);
                break;
            // Email entry without the toggle, other-methods row or agreement.
            case 13:
                areaNum.setVisibility(View.GONE);
                inputEdit.setText("");
                inputEdit.setHint(String.format(getResources().getString(R.string.xc_00653), getResources().getString(R.string.xc_00506)));
                inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                loginTitle.setText(String.format(getResources().getString(R.string.xc_00642), getResources().getString(R.string.xc_00506)));
                loginTitleTip.setText(String.format(getResources().getString(R.string.xc_00643), getResources().getString(R.string.xc_00506)));
                inputLl.setVisibility(VISIBLE);
                userAccount.setVisibility(GONE);
                changeAccount.setVisibility(GONE);
                otherLoginSignLayout.setVisibility(GONE);
                otherLoginMethodLayout.setVisibility(GONE);
                agreement.setVisibility(View.GONE);
                break;
            // Shows the saved phone account, in the form savedPhoneAreaCode plus formatted number.
            case 14:
                loginTitle.setText(String.format(getResources().getString(R.string.xc_00646), getResources().getString(R.string.xc_00605)));
                loginTitleTip.setText(String.format(getResources().getString(R.string.xc_00645), getResources().getString(R.string.xc_00605)));
                userAccount.setText(savedPhoneAreaCode + " " + AccountFormatter.Companion.format(savedPhone));
                changeAccount.setText(String.format(getResources().getString(R.string.xc_00648), getResources().getString(R.string.xc_00506)));
                inputLl.setVisibility(GONE);
                userAccount.setVisibility(VISIBLE);
                changeAccount.setVisibility(VISIBLE);
                otherLoginSignLayout.setVisibility(GONE);
                otherLoginMethodLayout.setVisibility(GONE);
                agreement.setVisibility(View.GONE);
                break;
            // Phone entry like 12, but with a fixed tip string instead of a formatted one.
            case 15:
                areaNum.setVisibility(View.VISIBLE);
                inputEdit.setText("");
                inputEdit.setHint(String.format(getResources().getString(R.string.xc_00653), getResources().getString(R.string.xc_00605)));
                inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                inputEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                loginTitle.setText(String.format(getResources().getString(R.string.xc_00642), getResources().getString(R.string.xc_00605)));
                loginTitleTip.setText(getResources().getString(R.string.xc_00998));
                inputLl.setVisibility(VISIBLE);
                userAccount.setVisibility(GONE);
                changeAccount.setVisibility(GONE);
                otherLoginSignLayout.setVisibility(GONE);
                otherLoginMethodLayout.setVisibility(GONE);
                agreement.setVisibility(View.GONE);
                break;
            // Saved phone shown with a link to switch to the email account; pairs with 1601.
            case 16:
                loginTitle.setText(getResources().getString(R.string.xc_00644));
                loginTitleTip.setText(String.format(getResources().getString(R.string.xc_00645), getResources().getString(R.string.xc_00605)));
                userAccount.setText(savedPhoneAreaCode + " " + AccountFormatter.Companion.format(savedPhone));
                changeAccount.setText(String.format(getResources().getString(R.string.xc_00648), getResources().getString(R.string.xc_00506)));
                inputLl.setVisibility(GONE);
                userAccount.setVisibility(VISIBLE);
                changeAccount.setVisibility(VISIBLE);
                otherLoginSignLayout.setVisibility(GONE);
                otherLoginMethodLayout.setVisibility(GONE);
                agreement.setVisibility(View.GONE);
                break;
            // Saved email shown with a link to switch to the phone account; pairs with 14.
            case 1401:
                loginTitle.setText(String.format(getResources().getString(R.string.xc_00646), getResources().getString(R.string.xc_00605)));
                loginTitleTip.setText(String.format(getResources().getString(R.string.xc_00645), getResources().getString(R.string.xc_00506)));
                userAccount.setText(AccountFormatter.Companion.format(savedEmail));
                changeAccount.setText(String.format(getResources().getString(R.string.xc_00648), getResources().getString(R.string.xc_00605)));
                inputLl.setVisibility(GONE);
                userAccount.setVisibility(VISIBLE);
                changeAccount.setVisibility(VISIBLE);
                otherLoginSignLayout.setVisibility(GONE);
                otherLoginMethodLayout.setVisibility(GONE);
                agreement.setVisibility(View.GONE);
                break;
            // Phone entry whose tip embeds the saved area code and formatted phone, so it shows
            // the values loaded in bindViews.
            case 1402:
            case 1403:
                areaNum.setVisibility(View.VISIBLE);
                inputEdit.setText("");
                inputEdit.setHint(String.format(getResources().getString(R.string.xc_00653), getResources().getString(R.string.xc_00605)));
                inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                inputEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                loginTitle.setText(String.format(getResources().getString(R.string.xc_00647), getResources().getString(R.string.xc_00605)));
                loginTitleTip.setText(String.format(getResources().getString(R.string.xc_00996), savedPhoneAreaCode + " " + AccountFormatter.Companion.format(savedPhone)));
                inputLl.setVisibility(VISIBLE);
                userAccount.setVisibility(GONE);
                changeAccount.setVisibility(GONE);
                otherLoginSignLayout.setVisibility(GONE);
                otherLoginMethodLayout.setVisibility(GONE);
                agreement.setVisibility(View.GONE);
                break;
            // Phone entry with the email toggle, other-methods row and agreement; also reached for
            // 0 and any unlisted value.
            default:
                areaNum.setVisibility(View.VISIBLE);
                inputEdit.setHint(String.format(getResources().getString(R.string.xc_00653), getResources().getString(R.string.xc_00605)));
                inputEdit.setText("");
                inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                inputEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                loginTitle.setText(getResources().getString(R.string.xc_00634));
                loginTitleTip.setText(String.format(getResources().getString(R.string.xc_00641), getResources().getString(R.string.xc_00605)));
                oneLoginMethod.setText(getResources().getString(R.string.xc_00506));
                oneLoginMethod.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.login_ic_email, 0, 0);
                inputLl.setVisibility(VISIBLE);
                userAccount.setVisibility(GONE);
                changeAccount.setVisibility(GONE);
                otherLoginSignLayout.setVisibility(VISIBLE);
                otherLoginMethodLayout.setVisibility(VISIBLE);
                agreement.setVisibility(View.VISIBLE);
                break;
        }

        // The listener hears every call, including one that repeats the current state.
        if (listener != null) {
            listener.onStateChanged(this.loginState);
        }

    }

    /**
     * While loading, the spinner replaces the button label and the button is disabled. Leaving
     * loading re-enables the button whatever the field holds.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            sendCode.setText("");
            sendCode.setEnabled(false);
            loadingImage.setVisibility(VISIBLE);
        } else {
            loadingImage.setVisibility(INVISIBLE);
            sendCode.setText(getContext().getResources().getString(R.string.xc_00509));
            sendCode.setEnabled(true);
        }
    }

    /**
     * Replaces the agreement label with clickable user-agreement and privacy links, which respond
     * because bindViews set LinkMovementMethod on the checkbox.
     */
    public void setAppName(String appName) {
        this.agreement.setText(buildAgreementText(appName));
    }

    @Override
    public void release() {
        // Dropping the listener stops the null-checked callbacks from reaching the host after
        // release.
        super.release();
        listener = null;
    }

    @Override
    public void hide() {
        // Resets the send button and takes the spinner out of layout with GONE, where setLoading
        // uses INVISIBLE.
        super.hide();
        sendCode.setVisibility(VISIBLE);
        loadingImage.setVisibility(GONE);
    }

    @Override
    public void bindViews() {
        // bindListeners runs first, so the send button starts disabled and the watchers are
        // attached before any text is set; setting areaNum does not trigger inputWatcher, which
        // watches only inputEdit.
        super.bindViews();
        bindListeners();
        // The default area code from AreaCodes also selects inputWatcher's rule until the user
        // picks another code.
        areaNum.setText(AreaCodes.getDefaultAreaCode(getContext()));
        areaNum.setCompoundDrawablesWithIntrinsicBounds(null, null
                , VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_picker), null);
        // LinkMovementMethod lets the agreement spans receive taps, and the transparent highlight
        // hides the press tint.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setHighlightColor(Color.TRANSPARENT);
        loginTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        loginTitleTip.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        errorText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        oneLoginMethod.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        twoLoginMethod.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        areaNum.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        sendCode.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        userAccount.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        changeAccount.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        inputEdit.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // The hint set here is replaced whenever setLoginState enters an input state, since each
        // of those calls setHint.
        EditTextUtils.Companion.setupEditText(getContext(), inputEdit);
        EditTextUtils.Companion.setHint(inputEdit, getContext().getResources().getString(R.string.base_input_number), 16);
        areaNum.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left);
        vectorDrawableCompat.setTint(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        toolbar.setBackDrawable(vectorDrawableCompat);
        toolbar.setBtnBackgroundRes(R.drawable.base_ripple_rounded_oval_bg);
        // Back is tracked only when a listener is present.
        toolbar.setOnBackClickListener(v -> {
            if (listener != null) {
                listener.onBackClicked();
                EventTracker2.trackLoginPhoneClickClose();
            }
        });
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_bg_base));
        // The cast requires the view's context to be an Activity.
        toolbar.setStatusBarFontDark((Activity) getContext(), R.color.light_bg_base);
        toolbar.applyStyle();
        // Same filled, stroke-less background that inputWatcher restores for an empty field.
        inputLl.setBackground(ShapeDrawables.INSTANCE.createShape(ContextCompat.getColor(getContext(), R.color.light_floated_bg_normal),
                ContextCompat.getColor(getContext(), R.color.light_floated_bg_normal),
                0, DensityUtils.dp2px(getContext(), 6.0F)));

        // Send button fills by state: pressed, enabled and, through the negated attribute,
        // disabled; only the colour differs between the three.
        List<ShapeDrawables.ShapeBean> shapeList = new ArrayList<>();
        shapeList.add(new ShapeDrawables.ShapeBean(ContextCompat.getColor(getContext(), R.color.light_black_pressed),
                        0, 0, DensityUtils.dp2px(getContext(), 6.0F), new int[]{android.R.attr.state_pressed}));
        shapeList.add(new ShapeDrawables.ShapeBean(ContextCompat.getColor(getContext(), R.color.light_black_normal),
                        0, 0, DensityUtils.dp2px(getContext(), 6.0F), new int[]{android.R.attr.state_enabled}));
        shapeList.add(new ShapeDrawables.ShapeBean(ContextCompat.getColor(getContext(), R.color.light_black_base),
                        0, 0, DensityUtils.dp2px(getContext(), 6.0F), new int[]{-android.R.attr.state_enabled}));
        sendCode.setBackground(ShapeDrawables.INSTANCE.createStateDrawable(shapeList));
        // Saved accounts are loaded last; a missing platform leaves the matching field at its
        // empty default.
        Platform platform = LoginSession.getPhonePlatform(getContext());
        if (platform != null) {
            savedPhoneAreaCode = platform.iddCode;
            savedPhone = platform.name;
        }
        platform = LoginSession.getEmailPlatform(getContext());
        if (platform != null) {
            savedEmail = platform.name;
        }
    }

    @Override
    public void show2() {
        // Showing the view clears any earlier loading state on the send button.
        super.show2();
        setLoading(false);
    }

    /**
     * Wires every clickable child to onClick and starts the send button disabled until a watcher
     * enables it.
     */
    private void bindListeners() {
        inputEdit.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        areaNum.setOnClickListener(this);
        cleanAllLogin.setOnClickListener(this);
        sendCode.setEnabled(false);
        inputEdit.addTextChangedListener(inputWatcher);
        oneLoginMethod.setOnClickListener(this);
        twoLoginMethod.setOnClickListener(this);
        userAccount.addTextChangedListener(userAccountWatcher);
        changeAccount.setOnClickListener(this);
    }

    /**
     * Formats the full sentence, then swaps each link text for a copy carrying a click span and a
     * colour span. Each copy has the length of the text it replaces, so the second index, taken
     * from fullText, still lines up after the first replace. The format string must contain both
     * texts, since indexOf returns -1 otherwise, and only the first occurrence of each, which
     * could fall inside appName, becomes a link.
     */
    private SpannableStringBuilder buildAgreementText(String appName) {
        String userAgreementText = getContext().getResources().getString(R.string.xc_00638);
        String privacyPolicyText = getContext().getResources().getString(R.string.xc_00466);
        String fullText = String.format(getContext().getResources().getString(R.string.xc_01880), appName, userAgreementText, privacyPolicyText);

        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);

        SpannableStringBuilder userAgreementSpan = new SpannableStringBuilder();
        userAgreementSpan.append(userAgreementText);
        // Both spans cover the whole copy, so they travel with it when replace inserts it into
        // ssb.
        userAgreementSpan.setSpan(new UserAgreementSpan(), 0, userAgreementSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_blue_elevated)), 0, userAgreementSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder privacyPolicySpan = new SpannableStringBuilder();
        privacyPolicySpan.append(privacyPolicyText);
        privacyPolicySpan.setSpan(new PrivacyPolicySpan(), 0, privacyPolicySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicySpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_blue_elevated)), 0, privacyPolicySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        int startIndex = fullText.indexOf(userAgreementText);
        ssb.replace(startIndex, startIndex + userAgreementText.length(), userAgreementSpan);

        int startIndex2 = fullText.indexOf(privacyPolicyText);
        ssb.replace(startIndex2, startIndex2 + privacyPolicyText.length(), privacyPolicySpan);

        return ssb;
    }


    /**
     * Privacy link; its drawing only turns off underlining, with the colour coming from the
     * ForegroundColorSpan added in buildAgreementText.
     */
    private class PrivacyPolicySpan extends LinkSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Tracking runs only when a listener is present.
            if (listener != null) {
                listener.onPrivacyClicked();
                EventTracker2.trackLoginPhoneClickProtocol();
            }
        }
    }

    /**
     * User-agreement link, drawn the same way as PrivacyPolicySpan.
     */
    private class UserAgreementSpan extends LinkSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onUserAgreementClicked();
                EventTracker2.trackLoginPhoneClickProtocol();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == areaNum) {
            // Hides the keyboard before the host opens its area-code picker; the cast needs an
            // Activity context.
            KeyboardUtils.hideSoftInput(((Activity) getContext()), areaNum);
            if (listener != null) {
                listener.onAreaCodeClicked();
                EventTracker2.trackLoginPhoneClickArea();
            }
        } else if (v == sendCode) {
            // The agreement gates sending only while the checkbox is shown, which setLoginState
            // does for 1101 and the default state.
            if (agreement.getVisibility() == VISIBLE) {
                if (agreement.isChecked()) {
                    // The listener is told first, then the captcha flow starts and the button
                    // enters its loading state.
                    listener.onSendCodeRequested(false);
                    startCaptchaFlow();
                    EventTracker2.trackLoginPhoneClickGetMessage();
                } else {
                    ToastManager.Companion.showToast(getContext().getResources().getString(R.string.login_not_check_agreement_error));
                }
            } else {
                listener.onSendCodeRequested(false);
                startCaptchaFlow();
                EventTracker2.trackLoginPhoneClickGetMessage();
            }
        } else if (v == cleanAllLogin) {
            // Clearing runs inputWatcher's empty branch, which hides this button and disables
            // sending.
            inputEdit.setText("");
            EventTracker2.trackLoginPhoneClickEmpty();
        } else if (v == oneLoginMethod) {
            // The label set by setLoginState picks the next state: the email label leads to 1101,
            // which relabels the toggle for phone, and the phone label leads back to state 0.
            if (TextUtils.equals(oneLoginMethod.getText(), getResources().getString(R.string.xc_00506))) {
                setLoginState(1101);
            } else if (TextUtils.equals(oneLoginMethod.getText(), getResources().getString(R.string.xc_00605))) {
                setLoginState(0);
            }
        } else if (v == twoLoginMethod) {
            // Other login methods require the agreement box to be ticked.
            if (agreement.isChecked()) {
                if (listener != null) {
                    listener.onOtherLoginClicked();
                }
            } else {
                ToastManager.Companion.showToast(getContext().getResources().getString(R.string.login_not_check_agreement_error));
            }
        } else if (v == changeAccount) {
            // The account-switch link swaps 14 with 1401 and 16 with 1601, phone and email each
            // way. When the target account was never saved, the listener is asked to bind it and
            // the state stays as it is; other states ignore the tap.
            if (loginState == 14) {
                if (TextUtils.isEmpty(savedEmail)) {
                    if (listener != null) {
                        listener.onEmailBindRequested();
                    }
                } else {
                    setLoginState(1401);
                }
            } else if (loginState == 1401) {
                if (TextUtils.isEmpty(savedPhone)) {
                    if (listener != null) {
                        listener.onPhoneBindRequested();
                    }
                } else {
                    setLoginState(14);
                }
            } else if (loginState == 16) {
                if (TextUtils.isEmpty(savedEmail)) {
                    if (listener != null) {
                        listener.onEmailBindRequested();
                    }
                } else {
                    setLoginState(1601);
                }
            } else if (loginState == 1601) {
                if (TextUtils.isEmpty(savedPhone)) {
                    if (listener != null) {
                        listener.onPhoneBindRequested();
                    }
                } else {
                    setLoginState(16);
                }
            }
        }

    }

    /**
     * Callbacks through which the host handles navigation, sending, captcha results, links and
     * mode changes; this view calls them on user actions, captcha results and state changes.
     */
    public interface PhoneViewListener {
        /**
         * back listener.
         */
        void onBackClicked();

        /**
         * click area code listener.
         */
        void onAreaCodeClicked();

        /**
         * send code listener.
         */
        void onSendCodeRequested(boolean isVoiceVerify);

        /**
         * click user agreement listener.
         */
        void onUserAgreementClicked();

        /**
         * captcha button clicked
         */
        void onCaptchaButtonClicked();

        /**
         * verify code.
         */
        void onVerifyRequested(String accountName, String region, String challenge, String seccode, String validate);

        /**
         * Called from the account-switch link when no phone account is saved.
         */
        void onPhoneBindRequested();

        /**
         * Called from the account-switch link when no email account is saved.
         */
        void onEmailBindRequested();

        /**
         * click privacy policy listener.
         */
        void onPrivacyClicked();

        /**
         * Called only when the agreement box is ticked.
         */
        void onOtherLoginClicked();

        /**
         * Called at the end of every setLoginState with the new state.
         */
        void onStateChanged(int loginState);
    }


}
