/*
 * Builds the user's profile screen around LoginSession as the single source of what is shown.
 * showUser always redraws from the session. Each server call builds its request through prepare
 * and, on success, saves the new data to the session before calling showUser again. Phone and
 * WeChat unbinding go to LoginActivity through startLogin, and binding WeChat goes through
 * WeChatManager and then bindWechat. The nickname and settings panels sit over the screen, and
 * both back paths close them first.
 */
package com.velreria.xtransfer.feature.personal_center.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.traveltao.wechat.WeChatManager;
import com.velreria.account.OAuthManager;
import com.velreria.account.UserInfoManager;
import com.velreria.account.entity.login.Platform;
import com.velreria.account.entity.login.User;
import com.velreria.account.entity.login.request.BindOAuthRequest;
import com.velreria.account.entity.login.request.LogoutRequest;
import com.velreria.account.profile.user.request.ModifyNameRequest;
import com.velreria.account.profile.user.request.RefreshUserDataRequest;
import com.velreria.base.feature.BaseActivity;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.LoginActivity;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.personal_center.setting.SettingView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import velreria.base.feature.JumpRouter;
import velreria.base.feature.util.LoginStatusMessages;
import velreria.setting.feature.currency.CurrencySettings;

/**
 * The logged-in user's own screen: the nickname (changed in ChangeNickNameView), the phone
 * (bind or change) and WeChat (unbind) through the login screen, WeChat bound with the code that
 * WeChat grants (WeChatManager), the settings (SettingView) and logout. The user shown is the
 * session's, refreshed from the server each time the screen shows.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
        ChangeNickNameView.NickNameListener, SettingView.SettingListener {

    private TextView nameText;
    private TextView phoneText;
    private TextView wechatText;
    private ChangeNickNameView changeNickNameView;
    private SettingView settingView;
    /** The refresh and the rename each have their own manager, whose callback they would share. */
    private final UserInfoManager refreshManager = new UserInfoManager();
    private final UserInfoManager userInfoManager = new UserInfoManager();
    /**
     * This one manager serves both the WeChat bind and logout. onDestroy cancels its calls.
     */
    private final OAuthManager oAuthManager = new OAuthManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtransfer_activity_user_info);
        StandardTitleView titleView = findViewById(R.id.user_info_title);
        titleView.setTitle(getString(R.string.xtransfer_user_info_title));
        // The title's back control finishes directly, without the panel checks in onBackPressed.
        titleView.setListener(this::finish);
        nameText = findViewById(R.id.user_name);
        phoneText = findViewById(R.id.user_phone);
        wechatText = findViewById(R.id.user_wechat);
        // One listener serves these five rows, and onClick tells them apart by id.
        for (int id : new int[]{R.id.user_name, R.id.user_phone, R.id.user_wechat, R.id.user_setting, R.id.user_logout}) {
            findViewById(id).setOnClickListener(this);
        }
        changeNickNameView = findViewById(R.id.change_nickname_view);
        changeNickNameView.setListener(this);
        settingView = findViewById(R.id.setting_view);
        settingView.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved user is shown first, so the screen is filled before the refresh answers. It is
        // shown again once the new data is saved.
        showUser();
        try {
            // If building or sending the request throws, the error is printed and the saved user
            // stays on screen.
            refreshManager.refreshUserData(prepare(new RefreshUserDataRequest(LoginSession.getUserId(this))), new UserInfoManager.UserInfoCallback() {
                @Override
                public void onSuccess(User userData) {
                    // The save must come first, because showUser reads only LoginSession, not
                    // userData.
                    LoginSession.saveUserInfoJson(UserInfoActivity.this, userData.userData);
                    showUser();
                }

                @Override
                public void onError(String failMessage) {
                    // Only login expiry is acted on. Other refresh errors leave the saved user
                    // shown with no message.
                    ResponseErrorHandler.handleLoginExpired(failMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the explorer URL and the common headers on any request. The headers come from the
     * session user id, XTransferManager's app key, channel and token, and the last location
     * country code. The same request is returned so it can be built inline in a call.
     */
    private <T extends BaseRequest> T prepare(T request) {
        XTransferManager manager = XTransferManager.getInstance();
        request.setUrl(ApiConfig.getExplorerUrl());
        request.setHeaders(ApiConfig.buildParams(this, LoginSession.getUserId(this), manager.getAppKey(),
                manager.getChannel(), manager.getToken(), CurrencySettings.instance.getLastLocationCountryCode(this)));
        return request;
    }

    private void showUser() {
        User user = LoginSession.getUser(this);
        // A missing user or an empty name shows the unset text. A bound phone shows its iddCode, a
        // space, then the platform name.
        nameText.setText(user == null || TextUtils.isEmpty(user.name) ? getString(R.string.xtransfer_nickname_unset) : user.name);
        Platform phone = LoginSession.getPhonePlatform(this);
        phoneText.setText(phone == null ? getString(R.string.xtransfer_user_bind) : phone.iddCode + " " + phone.name);
        // The WeChat row offers binding when no WeChat platform is saved, and unbinding otherwise.
        wechatText.setText(getString(LoginSession.getWechatPlatform(this) == null ? R.string.xtransfer_user_bind_wechat : R.string.xtransfer_user_unbind));
    }

    /** Opens the login screen on one of its jobs (KEY_LOGIN_STATE), with the extras it reads. */
    private void startLogin(int loginState) {
        // Requests use code 988. Whatever changes on the login screen shows on return, because
        // onResume refreshes and redraws the user.
        XTransferManager manager = XTransferManager.getInstance();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("KEY_LOGIN_STATE", loginState);
        intent.putExtra("KEY_APPNAME", manager.getAppName());
        intent.putExtra("KEY_APPKEY", manager.getAppKey());
        intent.putExtra("KEY_CHANNEL", manager.getChannel());
        intent.putExtra("KEY_TOKEN", manager.getToken());
        intent.putExtra("KEY_LOACTECOUNTRYCODE", CurrencySettings.instance.getLastLocationCountryCode(this));
        startActivityForResult(intent, 988);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This is read on every tap, so the state sent follows the current binding. The phone row
        // sends 14 when a phone is bound and 12 when not. Unbinding WeChat sends 16 with a phone
        // and 1601 without.
        boolean hasPhone = LoginSession.getPhonePlatform(this) != null;
        if (id == R.id.user_name) {
            changeNickNameView.show2();
        } else if (id == R.id.user_phone) {
            startLogin(hasPhone ? 14 : 12);
        } else if (id == R.id.user_wechat) {
            if (LoginSession.getWechatPlatform(this) != null) {
                startLogin(hasPhone ? 16 : 1601);
            } else {
                // With no WeChat saved, the WeChat auth flow runs and hands its code to
                // bindWechat.
                WeChatManager.getInstance().sendAuth(this::bindWechat);
            }
        } else if (id == R.id.user_setting) {
            settingView.show2();
        } else if (id == R.id.user_logout) {
            logout();
        }
    }

    /** Binds the WeChat account that granted the code to this user. */
    private void bindWechat(String code) {
        try {
            // The updated user arrives in onLoginSuccess and is saved and redrawn. A login-expiry
            // failure is handled by ResponseErrorHandler, and any other failure is shown as a
            // status message.
            oAuthManager.bindOAuth(prepare(new BindOAuthRequest(code)), new OAuthManager.OAuthCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onLoginSuccess(User user) {
                    LoginSession.saveUserInfoJson(UserInfoActivity.this, user.userData);
                    showUser();
                }

                @Override
                public void onError(String failMessage) {
                    if (!ResponseErrorHandler.handleLoginExpired(failMessage)) {
                        LoginStatusMessages.INSTANCE.showStatusMessage(UserInfoActivity.this, failMessage);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logout() {
        try {
            oAuthManager.logout(prepare(new LogoutRequest()), new OAuthManager.OAuthCallback() {
                @Override
                public void onSuccess() {
                    // The logged-out state is saved before the screen closes. On failure the
                    // screen stays open.
                    LoginSession.saveLoginState(UserInfoActivity.this, false, "");
                    finish();
                }

                @Override
                public void onLoginSuccess(User user) {
                }

                @Override
                public void onError(String failMessage) {
                    ResponseErrorHandler.handleLoginExpired(failMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackClick() {
        // Called from SettingView. If the nickname panel does not take the back, the settings
        // panel is hidden.
        if (!changeNickNameView.onBackPressed()) {
            settingView.hide();
        }
    }

    @Override
    public void onNameSubmit(String name) {
        try {
            userInfoManager.modifyName(prepare(new ModifyNameRequest(LoginSession.getUserId(this), name)), new UserInfoManager.UserInfoCallback() {
                @Override
                public void onSuccess(User userData) {
                    // The saved name comes from the server's reply, not from the text typed.
                    LoginSession.updateUserName(UserInfoActivity.this, userData.name);
                    showUser();
                    changeNickNameView.hide();
                }

                @Override
                public void onError(String failMessage) {
                    // The failure text appears in the rename panel even when login expiry was also
                    // handled.
                    ResponseErrorHandler.handleLoginExpired(failMessage);
                    changeNickNameView.setErrorTextShow(getString(R.string.xtransfer_nickname_failed));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLanguageClick() {
        // Screens are opened by name through JumpRouter.
        JumpRouter.Companion.jumpToActivity(this, this, "LanguageActivity", null, null);
    }

    @Override
    public void onVersionClick() {
        JumpRouter.Companion.jumpToActivity(this, this, "VersionTermsActivity", null, null);
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost layer first: the nickname panel, then a visible settings panel,
        // and only then the screen.
        if (changeNickNameView.onBackPressed()) {
            return;
        }
        if (settingView.getVisibility() == View.VISIBLE) {
            settingView.hide();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pending OAuth calls are cancelled before the two panels are released.
        oAuthManager.cancelAll();
        changeNickNameView.release();
        settingView.release();
        super.onDestroy();
    }
}
