/*
 * Drives the sign-in screen as a state machine held in loginState. The three views report user
 * actions through their listener callbacks; each request is built with the shared headers and the
 * explorer URL, and OAuthManager replies to this activity or to an inline callback. Sending a code
 * moves from the phone view to the code view and records the account. Typing the code either
 * stores it for the two-step phone change or sends the request that matches the state. onDestroy
 * cancels pending calls and releases the views.
 */
package com.velreria.login.feature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.traveltao.wechat.WeChatManager;
import com.velreria.account.OAuthManager;
import com.velreria.account.area.CountryAreaManager;
import com.velreria.account.area.CountryInfo;
import com.velreria.account.entity.login.Platform;
import com.velreria.account.entity.login.User;
import com.velreria.account.entity.login.request.BindOAuthRequest;
import com.velreria.account.entity.login.request.ChangePhoneRequest;
import com.velreria.account.entity.login.request.GeetestA1Request;
import com.velreria.account.entity.login.request.LoginOAuthRequest;
import com.velreria.account.entity.login.request.SendCodeOAuthRequest;
import com.velreria.account.entity.login.request.ThirdBindRequest;
import com.velreria.account.entity.login.request.UnBindOAuthRequest;
import com.velreria.base.feature.BaseActivity;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.base.feature.analytics.LegalUrls;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.login.feature.choosearea.ChooseAreaView;
import com.velreria.login.feature.ui.InputPhoneView;
import com.velreria.login.feature.ui.VerifyCodeView;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;

import java.util.HashMap;

import org.json.JSONObject;

import velreria.base.feature.AppManager;
import velreria.base.feature.util.LoginStatusMessages;
import velreria.base.feature.web.BaseWebAnimationActivity;

/**
 * Login by phone (or email) and SMS code: the account is typed in InputPhoneView (the area code
 * picked in ChooseAreaView), the captcha passed, the code typed in VerifyCodeView and the result
 * sent through OAuthManager. KEY_LOGIN_STATE picks the job: 0 log in, 1101 log in by email, 12/13
 * bind a phone/email, 14/1401 change the phone (verify the saved phone/email, then 1402/1403 the
 * new phone), 16/1601 unbind WeChat (verified by the saved phone/email). The WeChat button signs in
 * with the code that WeChat grants (WeChatManager); a WeChat account that the server doesn't know
 * yet (10054) is bound to a phone first (state 15). A user that the server returns is stored by
 * LoginSession and the caller gets result 1008 with login_enter_type.
 */
public class LoginActivity extends BaseActivity implements InputPhoneView.PhoneViewListener,
        VerifyCodeView.VerifyListener, ChooseAreaView.AreaPickerListener, OAuthManager.OAuthCallback {

    private InputPhoneView inputPhoneView;
    private VerifyCodeView verifyCodeView;
    private ChooseAreaView chooseAreaView;
    private final OAuthManager oAuthManager = new OAuthManager();
    private HashMap<String, String> headers;
    /**
     * Set from KEY_LOGIN_STATE and then changed only through onStateChanged; the request choices
     * below all read it.
     */
    private int loginState;
    /**
     * Read from the intent and passed back unchanged with the result.
     */
    private int enterType;
    /**
     * Sent with the login and WeChat bind requests, and null when the caller gave no source.
     */
    private String enterSource;
    /**
     * Lets the area picker register its listeners once, on its first opening.
     */
    private boolean areaListenersRegistered;
    /**
     * Whether the next code goes by voice call; it is read when the send-code request is built.
     */
    private boolean voice;
    /** The account that the code was sent to, and its area code. */
    private String account;
    private String areaCode;
    /** The saved account verified first when the phone is changed, with its code. */
    private String oldAccount;
    private String oldAreaCode;
    private String oldCode;
    /** The code of the WeChat sign-in, which the phone of state 15 is bound to. */
    private String wechatCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The area codes (assets/areas.json) are loaded once, before the views read them.
        if (CountryAreaManager.getInstance().getAllCountries().isEmpty()) {
            CountryAreaManager.init(this);
            CountryAreaManager.getInstance().loadFromAssets(AppManager.getInstance().applicationData.getDisplaySetting());
        }
        setContentView(R.layout.login_activity_login);
        Intent intent = getIntent();
        enterType = intent.getIntExtra("login_enter_type", 0);
        enterSource = intent.getStringExtra("login_enter_source");
        loginState = intent.getIntExtra("KEY_LOGIN_STATE", 0);
        // The user id is always the session's, whatever the extras hold; the other header values
        // come straight from the extras.
        headers = ApiConfig.buildParams(this, LoginSession.getUserId(this), intent.getStringExtra("KEY_APPKEY"),
                intent.getStringExtra("KEY_CHANNEL"), intent.getStringExtra("KEY_TOKEN"),
                intent.getStringExtra("KEY_LOACTECOUNTRYCODE"));

        inputPhoneView = findViewById(R.id.input_phone_view);
        verifyCodeView = findViewById(R.id.verify_code_view);
        chooseAreaView = findViewById(R.id.choose_area_view);
        inputPhoneView.setListener(this);
        verifyCodeView.setListener(this);
        chooseAreaView.setListener(this);
        inputPhoneView.initCaptcha();
        inputPhoneView.setAppName(intent.getStringExtra("KEY_APPNAME"));
        inputPhoneView.setLoginState(loginState);
        Platform phone = LoginSession.getPhonePlatform(this);
        // When the saved account is verified (states 14 and 16), the phone view starts on that
        // account's area code; with no saved phone it keeps its own default.
        if (phone != null && (loginState == 14 || loginState == 16)) {
            inputPhoneView.setAreaCode(phone.iddCode);
        }
    }

    /**
     * The email states: the code request carries no area code or channel, and the later requests
     * use their email constructors.
     */
    private boolean isEmailState() {
        return loginState == 1101 || loginState == 13 || loginState == 1401 || loginState == 1601;
    }

    /**
     * Every request gets the same URL and the headers built in onCreate; the generic type lets
     * callers keep the concrete request type.
     */
    private <T extends BaseRequest> T prepare(T request) {
        request.setUrl(ApiConfig.getExplorerUrl());
        request.setHeaders(headers);
        return request;
    }

    /** A failure body (JSON) is shown by its status; a bare status as it is. */
    private void showError(String error) {
        // Starts as the raw text, so a string that isn't a JSON object, e.g. "10054", is shown as
        // it is; optString also falls back to it when the object has no status.
        String status = error;
        try {
            status = new JSONObject(error).optString("status", error);
        } catch (Exception ignored) {
        }
        LoginStatusMessages.INSTANCE.showStatusMessage(this, status);
    }

    private void openWeb(String url) {
        startActivity(new Intent(this, BaseWebAnimationActivity.class).putExtra("KEY_WEB_URL", url));
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onAreaCodeClicked() {
        if (!areaListenersRegistered) {
            chooseAreaView.registerListeners();
            areaListenersRegistered = true;
        }
        chooseAreaView.show2();
    }

    @Override
    public void onSendCodeRequested(boolean isVoiceVerify) {
        // The choice is only recorded here; the code request goes out from onVerifyRequested once
        // the captcha is passed.
        voice = isVoiceVerify;
    }

    @Override
    public void onUserAgreementClicked() {
        openWeb(LegalUrls.getServiceAgreementUrl(this, LanguageUtil.getCurrentLanguage(this), true));
    }

    @Override
    public void onPrivacyClicked() {
        openWeb(LegalUrls.getPrivacyPolicyUrl(this, LanguageUtil.getCurrentLanguage(this), true));
    }

    /** The captcha asks for its parameters (api1) before it is shown. */
    @Override
    public void onCaptchaButtonClicked() {
        try {
            oAuthManager.requestGeetestA1(prepare(new GeetestA1Request()), new OAuthManager.GeetestCallback() {
                @Override
                public void onError(String failMessage) {
                    // A failure closes the captcha and ends the loading state, so the user can
                    // start again.
                    inputPhoneView.dismissCaptcha();
                    inputPhoneView.setLoading(false);
                    showError(failMessage);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    inputPhoneView.setGt3ConfigBeanApi1Params(data);
                }
            });
        } catch (Exception e) {
            // Building or sending can throw before any callback runs; the error is only logged.
            e.printStackTrace();
        }
    }

    /** The captcha is passed: the server checks it and sends the code. */
    @Override
    public void onVerifyRequested(String accountName, String region, String challenge, String seccode, String validate) {
        // True exactly in the states that verify the saved phone or email first (14 and 16 and
        // their email forms 1401 and 1601).
        boolean verifyAccount = loginState == 14 || loginState == 16 || loginState == 1401 || loginState == 1601;
        SendCodeOAuthRequest request = isEmailState()
                ? new SendCodeOAuthRequest(challenge, seccode, validate, accountName, verifyAccount)
                : new SendCodeOAuthRequest(challenge, seccode, validate, accountName, region, voice ? "voice" : "sms", verifyAccount);
        try {
            oAuthManager.sendCodeOAuth(prepare(request), new OAuthManager.OAuthCallback() {
                @Override
                public void onSuccess() {
                    inputPhoneView.showCaptchaSuccess();
                    // account and areaCode change only when the send succeeds, so the later
                    // request uses the account that the code really went to.
                    account = accountName;
                    areaCode = region;
                    inputPhoneView.hide();
                    verifyCodeView.setVerifyHint(loginState, accountName, region);
                    verifyCodeView.show2();
                    // Starts the code view's countdown once the code is out.
                    verifyCodeView.codeTimer.start();
                }

                @Override
                public void onLoginSuccess(User user) {
                }

                @Override
                public void onError(String failMessage) {
                    inputPhoneView.setLoading(false);
                    showError(failMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPhoneBindRequested() {
        // Both bind requests only switch the phone view's state; the code still goes out through
        // the usual captcha path.
        inputPhoneView.setLoginState(12);
    }

    @Override
    public void onEmailBindRequested() {
        inputPhoneView.setLoginState(13);
    }

    @Override
    public void onOtherLoginClicked() {
        // wechatCode is kept so that a 10054 reply can move to state 15 and the bind request there
        // can reuse it; the login reports to this activity.
        WeChatManager.getInstance().sendAuth(code -> {
            wechatCode = code;
            try {
                oAuthManager.loginOAuth(prepare(new LoginOAuthRequest(code, enterSource)), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onStateChanged(int loginState) {
        // Mirrors the phone view's state, so that onVerifyRequested and onSuccess(String) pick the
        // matching request.
        this.loginState = loginState;
    }

    @Override
    public void onBack() {
        // Goes from code entry back to account entry; account and areaCode stay as they were.
        verifyCodeView.hide();
        inputPhoneView.show2();
    }

    @Override
    public void onVoiceSend() {
        // The channel is set before the captcha flow runs again, so the resend goes by the chosen
        // channel.
        voice = true;
        inputPhoneView.startCaptchaFlow();
    }

    @Override
    public void onResendCode() {
        voice = false;
        inputPhoneView.startCaptchaFlow();
    }

    /** The code is typed: the job of the current state is sent with it. */
    @Override
    public void onSuccess(String code) {
        // First step of a phone change: the saved account's code is kept, not sent. The phone view
        // moves to 1402 (new phone after a saved phone) or 1403 (after a saved email), and the
        // next code completes the change.
        if (loginState == 14 || loginState == 1401) {
            oldAccount = account;
            oldAreaCode = areaCode;
            oldCode = code;
            onBack();
            inputPhoneView.setLoginState(loginState == 14 ? 1402 : 1403);
            return;
        }
        verifyCodeView.showLoading();
        try {
            switch (loginState) {
                case 1402:
                    // The old phone with its area code and code, then the new phone with its area
                    // code and code.
                    oAuthManager.changePhone(prepare(new ChangePhoneRequest(oldAccount, oldAreaCode, oldCode, account, areaCode, code)), this);
                    break;
                case 1403:
                    // In 1403 the old account is an email, so no old area code is sent.
                    oAuthManager.changePhone(prepare(new ChangePhoneRequest(oldAccount, oldCode, account, areaCode, code)), this);
                    break;
                case 15:
                    // Binds the new phone to the WeChat sign-in kept by onOtherLoginClicked.
                    oAuthManager.thirdBind(prepare(new ThirdBindRequest(code, wechatCode, enterSource, account, areaCode)), this);
                    break;
                case 12:
                    oAuthManager.bindOAuth(prepare(new BindOAuthRequest(code, account, areaCode)), this);
                    break;
                case 13:
                    oAuthManager.bindOAuth(prepare(new BindOAuthRequest(code, account)), this);
                    break;
                case 16:
                    oAuthManager.unBindOAuth(prepare(new UnBindOAuthRequest(code, account, areaCode)), this);
                    break;
                case 1601:
                    oAuthManager.unBindOAuth(prepare(new UnBindOAuthRequest(code, account)), this);
                    break;
                case 1101:
                    oAuthManager.loginOAuth(prepare(new LoginOAuthRequest(code, account, enterSource)), this);
                    break;
                default:
                    // State 0, and any state not listed above, logs in by phone with its area
                    // code.
                    oAuthManager.loginOAuth(prepare(new LoginOAuthRequest(code, account, areaCode, enterSource)), this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
    }

    /** The server's user (after a login, bind, unbind or phone change) becomes the session's. */
    @Override
    public void onLoginSuccess(User user) {
        // Stores user.userData with the logged-in flag set.
        LoginSession.saveLoginState(this, true, user.userData);
        // 1008 is the result code the caller receives, with the entry type from the intent.
        setResult(1008, new Intent().putExtra("login_enter_type", enterType));
        finish();
    }

    @Override
    public void onError(String failMessage) {
        // Clears the typed code so the user can retry after any failure.
        verifyCodeView.resetInput();
        showError(failMessage);
        // After a WeChat sign-in, 10054 means the server doesn't know the account; wechatCode
        // stays set, so state 15 binds a phone to it.
        if (wechatCode != null && "10054".equals(failMessage)) {
            inputPhoneView.setLoginState(15);
        }
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onAreaSelected(CountryInfo country) {
        // Only the phone view's area code changes; the state stays the same.
        inputPhoneView.setAreaCode(country.getAreaCode());
    }

    @Override
    public void onBackPressed() {
        // The visible picker gets the back press first; when its onBackPressed returns false, the
        // press falls through to the code view or to the screen.
        if (chooseAreaView.getVisibility() == View.VISIBLE && chooseAreaView.onBackPressed()) {
            return;
        }
        // Back from code entry returns to account entry instead of closing the screen.
        if (verifyCodeView.getVisibility() == View.VISIBLE) {
            onBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled first, then each view releases its own resources.
        oAuthManager.cancelAll();
        inputPhoneView.release();
        verifyCodeView.release();
        chooseAreaView.release();
        super.onDestroy();
    }
}
