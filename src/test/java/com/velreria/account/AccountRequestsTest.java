package com.velreria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.login.User;
import com.velreria.account.entity.login.request.GeetestA1Request;
import com.velreria.account.entity.login.request.LoginOAuthRequest;
import com.velreria.account.entity.login.request.LogoutRequest;
import com.velreria.account.entity.login.request.SendCodeOAuthRequest;
import com.velreria.account.profile.user.request.ModifyNameRequest;

import app.base.util.PrivacyManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountBodies;

/** The account API as sent: the body cipher, URLs, headers and bodies, replies and errors. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    private final MockWebServer web = new MockWebServer();
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final HashMap<String, String> headers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        web.start();
        headers.put("token", "t-1");
        headers.put("userid", "u1");
    }

    @After
    public void tearDown() throws Exception {
        web.shutdown();
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getAndSet(null);
    }

    private String url() {
        return web.url("/").toString();
    }

    private AccountQueryService.AccountQueryCallback<String> toResult() {
        return new AccountQueryService.AccountQueryCallback<String>() {
            @Override
            public void onSuccess(String id) {
                result.set("ok " + id);
            }

            @Override
            public void onFailure(String error) {
                result.set("failed " + error);
            }
        };
    }

    /** Sets the result to the prefix and "ok", the user's id or the failure. */
    private OAuthManager.OAuthCallback toReply(String prefix) {
        return new OAuthManager.OAuthCallback() {
            @Override
            public void onSuccess() {
                result.set(prefix + "ok");
            }

            @Override
            public void onLoginSuccess(User user) {
                result.set(prefix + user.userId);
            }

            @Override
            public void onError(String failMessage) {
                result.set(prefix + failMessage);
            }
        };
    }

    @Test
    public void cipherRoundTripsThroughTheServerWithAFreshKeyEachTime() throws Exception {
        String body = "{\"name\":\"李雷\",\"note\":\"" + new String(new char[300]).replace('\0', 'x') + "\"}";
        Buffer first = new Buffer();
        Buffer second = new Buffer();
        AccountCipher.encrypt(body).writeTo(first);
        AccountCipher.encrypt(body).writeTo(second);
        String sent = first.readUtf8();

        assertEquals(body, AccountBodies.decrypt(sent));
        assertNotEquals(sent, second.readUtf8());
    }

    @Test
    public void modifyNamePutsTheEncryptedNameAndHandsBackTheUser() throws Exception {
        web.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"user\":{\"userId\":\"u1\",\"name\":\"Mia\"}}"));
        ModifyNameRequest request = new ModifyNameRequest("u1", "Mia");
        request.setUrl(url());
        request.setHeaders(headers);
        new UserInfoManager().modifyName(request, new UserInfoManager.UserInfoCallback() {
            @Override
            public void onSuccess(User user) {
                result.set(user);
            }

            @Override
            public void onError(String failMessage) {
                result.set(failMessage);
            }
        });

        assertEquals("Mia", ((User) await()).name);
        RecordedRequest sent = web.takeRequest();
        assertEquals("PUT /api/oauth/update/name", sent.getMethod() + " " + sent.getPath());
        assertEquals("t-1", sent.getHeader("token"));
        JSONObject body = new JSONObject(AccountBodies.decrypt(sent.getBody().readUtf8()));
        assertEquals("u1", body.getString("userId"));
        assertEquals("Mia", body.getString("name"));
    }

    @Test
    public void addAccountPostsThePaymentAndReportsItsIdOrTheFailure() throws Exception {
        Account account = new Account("6222020000000001", "Li Lei", Account.CATEGORY_BANK, "CNY", null, "ICBC", null, null);
        AccountQueryService service = new AccountQueryService(url(), headers);

        web.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"id\":\"42\"}"));
        service.addAccount(account, toResult(), true);
        assertEquals("ok 42", await());
        RecordedRequest sent = web.takeRequest();
        assertEquals("POST /api/client/v3/exchange/customer/payment?b4check=need", sent.getMethod() + " " + sent.getPath());
        JSONObject payment = new JSONObject(AccountBodies.decrypt(sent.getBody().readUtf8())).getJSONObject("payment");
        assertEquals("6222020000000001", payment.getString("account"));
        assertEquals("CNY", payment.getString("baseCurrency"));

        web.enqueue(new MockResponse().setResponseCode(403).setBody("{\"status\":\"10028\",\"message\":\"name mismatch\"}"));
        service.addAccount(account, toResult(), false);
        assertEquals("failed {\"status\":\"10028\",\"message\":\"name mismatch\"}", await());
        assertEquals("/api/client/v3/exchange/customer/payment", web.takeRequest().getPath());

        web.enqueue(new MockResponse().setBody("{\"status\":\"-1\"}"));
        service.addAccount(account, toResult(), false);
        assertEquals("failed ", await());
        service.release();
    }

    /** A status that this version doesn't know tells the user that the app is too old, and the call fails. */
    @Test
    public void anUnknownStatusSaysTheAppIsTooOldAndFailsTheCall() throws Exception {
        PrivacyManager.init(ApplicationProvider.getApplicationContext(), false);
        web.enqueue(new MockResponse().setBody("{\"status\":\"20001\"}"));
        AccountQueryService service = new AccountQueryService(url(), headers);
        service.deleteAccount("42", toResult());

        assertTrue(String.valueOf(await()).startsWith("failed"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("20001:"));
        service.release();
    }

    @Test
    public void oauthManagerLogsOutAndAsksForTheCaptchaConfigWhereItMeansTo() throws Exception {
        OAuthManager manager = new OAuthManager();
        web.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"data\":{\"gt\":\"g1\",\"success\":1}}"));
        GeetestA1Request geetest = new GeetestA1Request();
        geetest.setUrl(url());
        manager.requestGeetestA1(geetest, new OAuthManager.GeetestCallback() {
            @Override
            public void onError(String failMessage) {
                result.set(failMessage);
            }

            @Override
            public void onSuccess(JSONObject data) {
                result.set(data.optString("gt"));
            }
        });
        assertEquals("g1", await());
        assertEquals("GET /api/client/geetest/a1", web.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));

        web.enqueue(new MockResponse().setBody("{\"status\":\"1\"}"));
        LogoutRequest logout = new LogoutRequest();
        logout.setUrl(url());
        manager.logout(logout, toReply(""));
        assertEquals("ok", await());
        assertEquals("POST /api/client/v3/auth/logout", web.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
    }

    /** A code sent while a login is pending answers its own caller, and the login still answers its own. */
    @Test
    public void loginAndSendCodeEachAnswerTheirOwnCaller() throws Exception {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().contains("/login/")
                        ? new MockResponse().setBodyDelay(300, TimeUnit.MILLISECONDS).setBody("{\"status\":\"1\",\"user\":{\"userId\":\"u1\",\"name\":\"Mia\"}}")
                        : new MockResponse().setBody("{\"status\":\"1\"}");
            }
        });
        OAuthManager manager = new OAuthManager();
        LoginOAuthRequest loginRequest = new LoginOAuthRequest("123456", "0400000000", "61", "login");
        loginRequest.setUrl(url());
        manager.loginOAuth(loginRequest, toReply("login: "));
        SendCodeOAuthRequest code = new SendCodeOAuthRequest("0400000000", "AU", "", "0400000000", "61", "sms", false);
        code.setUrl(url());
        manager.sendCodeOAuth(code, toReply("code: "));

        assertEquals("code: ok", await());
        assertEquals("login: u1", await());
    }
}
