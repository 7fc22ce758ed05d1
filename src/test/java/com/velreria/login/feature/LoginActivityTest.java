/*
 * Drives LoginActivity through LoginFlow's helpers against the server in OAuthEndpoints. The code
 * a test types is read back with code(account), so each test uses the code the server actually
 * issued. Success is judged by the screen finishing with result 1008, and by LoginSession agreeing
 * with the server's SESSIONS and USERS maps. Account changes start from rows of UserInfoActivity,
 * which open the login screen that next then builds.
 */
package com.velreria.login.feature;

import static com.velreria.login.feature.LoginFlow.await;
import static com.velreria.login.feature.LoginFlow.code;
import static com.velreria.login.feature.LoginFlow.next;
import static com.velreria.login.feature.LoginFlow.open;
import static com.velreria.login.feature.LoginFlow.sendCode;
import static com.velreria.login.feature.LoginFlow.typeCode;
import static com.velreria.login.feature.LoginFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.personal_center.userinfo.UserInfoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.OAuthEndpoints;

/** Login by phone and code, and the account jobs that run through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A plain activity that serves as the context for LoginSession checks and as the screen the
     * login is opened from.
     */
    private Activity host;

    @Before
    public void setUp() {
        LoginFlow.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private UserInfoActivity userInfo() {
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /** Clicks a row of the user's screen and runs the login screen that it opens. */
    private LoginActivity fromUserInfo(int row) {
        UserInfoActivity info = userInfo();
        view(info, row).performClick();
        return next(info, LoginActivity.class);
    }

    @Test
    public void logsInWithTheCodeThatTheServerSent() {
        LoginActivity login = open(host);
        sendCode(login, "13800000001");
        typeCode(login, code("+86 13800000001"));
        // The check runs after typing, so the test waits for the screen to finish before reading
        // its result.
        await(login::isFinishing);

        // A phone-code login returns 1008 with login_enter_type 1, and the server must hold a
        // session for the stored user id.
        assertEquals(1008, shadowOf(login).getResultCode());
        assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("login_enter_type", 0));
        assertTrue(LoginSession.isXTransferLogin(host));
        assertEquals("13800000001", LoginSession.getPhonePlatform(host).name);
        assertTrue(OAuthEndpoints.SESSIONS.containsKey(LoginSession.getUserId(host)));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        LoginActivity login = open(host);
        sendCode(login, "13800000002");
        String code = code("+86 13800000002");
        // Picks a code that surely differs from the issued one: 000000, or 111111 when 000000 is
        // the issued code.
        typeCode(login, code.equals("000000") ? "111111" : "000000");
        await(() -> !LoginFlow.toastText().isEmpty());

        assertEquals(login.getString(R.string.login_code_error), LoginFlow.toastText());
        assertFalse(login.isFinishing());
        assertFalse(LoginSession.isXTransferLogin(host));
        // The refused attempt leaves the issued code unchanged.
        assertEquals(code, code("+86 13800000002"));
    }

    @Test
    public void changesThePhoneAfterVerifyingTheOldOne() {
        LoginFlow.login(host, "13800000003");
        LoginActivity login = fromUserInfo(R.id.user_phone);
        // A null account sends the code without typing one, so the code checked is the current
        // phone's. Only after it passes does input_phone_view appear for the new number.
        sendCode(login, null);
        typeCode(login, code("+86 13800000003"));
        await(() -> view(login, R.id.input_phone_view).getVisibility() == View.VISIBLE);
        sendCode(login, "13800000004");
        typeCode(login, code("+86 13800000004"));
        await(login::isFinishing);

        assertEquals("13800000004", LoginSession.getPhonePlatform(host).name);
        // After the change the server maps the new number to the same user and the old number to
        // none.
        assertEquals(LoginSession.getUserId(host), OAuthEndpoints.findUserId("+86 13800000004"));
        assertNull(OAuthEndpoints.findUserId("+86 13800000003"));
    }

    @Test
    public void bindsAnEmailFromTheChangePhoneScreen() {
        LoginFlow.login(host, "13800000005");
        LoginActivity login = fromUserInfo(R.id.user_phone);
        // changeAccount switches the change-phone screen to binding an email, and the email itself
        // then keys the code on the server.
        view(login, R.id.changeAccount).performClick();
        sendCode(login, "lee@example.com");
        assertEquals(login.getString(R.string.xc_00760, "lee@example.com"), text(login, R.id.verity_text));
        typeCode(login, code("lee@example.com"));
        await(login::isFinishing);

        assertEquals("lee@example.com", LoginSession.getEmailPlatform(host).name);
        assertEquals(LoginSession.getUserId(host), OAuthEndpoints.findUserId("lee@example.com"));
    }

    @Test
    public void signsInWithWeChatBindingAPhoneTheFirstTime() {
        LoginActivity login = open(host);
        ((AppCompatCheckBox) view(login, R.id.agreement)).setChecked(true);
        view(login, R.id.two_login_method).performClick();
        // The same grant code is given both times, so the second sign-in reaches the user created
        // by the first.
        LoginFlow.wechatGrants("wx-code-7");
        // WeChat's user has no account yet: a phone is bound to it.
        await(() -> login.getString(R.string.xc_00998).equals(text(login, R.id.loginTitleTip)));
        sendCode(login, "13800000007");
        typeCode(login, code("+86 13800000007"));
        await(login::isFinishing);

        assertTrue(LoginSession.isXTransferLogin(host));
        assertNotNull(LoginSession.getWechatPlatform(host));
        String userId = LoginSession.getUserId(host);
        assertEquals(userId, OAuthEndpoints.findUserId("+86 13800000007"));

        // The next WeChat sign-in logs that user in at once.
        OAuthEndpoints.SESSIONS.clear();
        // With SESSIONS cleared, the session found below must have been created by this second
        // sign-in.
        LoginActivity again = open(host);
        ((AppCompatCheckBox) view(again, R.id.agreement)).setChecked(true);
        view(again, R.id.two_login_method).performClick();
        LoginFlow.wechatGrants("wx-code-7");
        await(again::isFinishing);
        assertEquals(1008, shadowOf(again).getResultCode());
        assertTrue(OAuthEndpoints.SESSIONS.containsKey(userId));
    }

    @Test
    public void bindsWeChatAndUnbindsItWithACodeSentToThePhone() throws Exception {
        LoginFlow.login(host, "13800000006");
        UserInfoActivity info = userInfo();
        // Before binding the row offers to bind, and after the grant it offers to unbind, which
        // the test waits for.
        assertEquals(info.getString(R.string.xtransfer_user_bind_wechat), text(info, R.id.user_wechat));
        view(info, R.id.user_wechat).performClick();
        LoginFlow.wechatGrants("wx-code-6");
        await(() -> info.getString(R.string.xtransfer_user_unbind).equals(text(info, R.id.user_wechat)));
        // The record is read once and checked again after unbinding, so the server must change
        // this same object.
        JSONObject user = OAuthEndpoints.USERS.get(LoginSession.getUserId(host));
        assertTrue(user.getJSONArray("platformInfos").toString().contains("\"wechat\""));

        view(info, R.id.user_wechat).performClick();
        LoginActivity login = next(info, LoginActivity.class);
        // Unbinding goes through the login screen with a code sent to the bound phone.
        sendCode(login, null);
        typeCode(login, code("+86 13800000006"));
        await(login::isFinishing);

        assertNull(LoginSession.getWechatPlatform(host));
        assertFalse(user.getJSONArray("platformInfos").toString().contains("\"wechat\""));
        assertEquals("13800000006", LoginSession.getPhonePlatform(host).name);
    }

    /**
     * The id must name a TextView, or the cast throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }
}
