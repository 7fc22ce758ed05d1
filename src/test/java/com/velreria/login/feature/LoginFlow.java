/*
 * Drives the login screens under Robolectric the way a user would, against the local
 * StandInServer. start must run first in a test: it empties the server's shared account maps and
 * sets up analytics, toasts and WeChat. open launches LoginActivity through LoginSession and
 * builds the started intent. sendCode, typeCode and code then take an account through the
 * verification step, with code reading the one-time code straight from OAuthEndpoints.CODES. await
 * and awaitUpload poll a condition while advancing the main looper, and wechatGrants plays the
 * WeChat SDK's reply so that WXEntryActivity receives an auth code.
 */
package com.velreria.login.feature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.test.core.app.ApplicationProvider;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.traveltao.wechat.WeChatManager;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.wxapi.WXEntryActivity;
import com.velreria.ztanalysis.ZTAnalysisSDK;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.OAuthEndpoints;
import server.OrderEndpoints;
import server.StandInServer;
import velreria.base.feature.util.ToastManager;

/** Drives the login screen as a user does, against the server stand-in. */
public final class LoginFlow {

    private LoginFlow() {
    }

    /**
     * What the app's start does for these screens: the server, the analytics uuid, the toasts,
     * WeChat.
     */
    public static Application start() {
        // The server comes up before the maps are cleared and before analytics is registered,
        // because its url() supplies the analytics log endpoint.
        StandInServer server = StandInServer.start();
        // The stand-in's accounts outlive a test: earlier tests' users (some without platforms) and their orders go.
        OAuthEndpoints.USERS.clear();
        OrderEndpoints.ORDERS.clear();
        // Codes and sessions are emptied too, so code() and the unique-login check see only what
        // the current test produced.
        OAuthEndpoints.CODES.clear();
        OAuthEndpoints.SESSIONS.clear();
        Application app = ApplicationProvider.getApplicationContext();
        // Analytics logs are posted to the server's /api/log path.
        ZTAnalysisSDK.registerApp(app, "test-key", "", server.url() + "/api/log", "en");
        ToastManager.Companion.init(app);
        ToastManager.Companion.dismiss();
        // This app id matches the appid in the sendresp URI that wechatGrants builds.
        WeChatManager.init(app, "wx-test-app");
        return app;
    }

    /** Qiniu form uploads that the server stand-in has taken. */
    public static int uploads() {
        // Only a POST to the root path counts as one form upload; every other logged request is
        // ignored, so uploading two photos gives 2.
        int count = 0;
        for (StandInServer.Call call : StandInServer.start().received) {
            if ("POST".equals(call.method) && "/".equals(call.path)) {
                count++;
            }
        }
        return count;
    }

    /** Encoding and uploading photos takes longer than a screen change. */
    public static void awaitUpload(BooleanSupplier done) {
        // Retries the 30-second await up to ten times and swallows its AssertionError, so an
        // upload has about five minutes before the final assert fails.
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            try {
                await(done);
            } catch (AssertionError stillUploading) {
                // keep waiting
            }
        }
        assertTrue(done.getAsBoolean());
    }

    public static void await(BooleanSupplier done) {
        // The deadline is 30 seconds of wall-clock time. The condition is checked before any
        // sleep, so a condition that is already true returns at once.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                // The real sleep gives other threads time to work. idleFor then runs main-looper
                // tasks due within 20ms of simulated time, which callbacks posted back to the UI
                // need.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the deadline passed with the condition still false.
        assertTrue(done.getAsBoolean());
    }

    /** The screen that the host's last startActivity opened. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity host, Class<T> type) {
        // getNextStartedActivity consumes the intent from the host's queue, so a second call
        // returns the one after it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views can be looked
        // up right away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens login the way the app's screens do (LoginSession.startLoginActivity). */
    public static LoginActivity open(Activity host) {
        // The next line relies on this call starting LoginActivity from host.
        LoginSession.startLoginActivity(host, "XTransfer", "test-key", "test", "token", 1, "xtransfer", 0);
        return next(host, LoginActivity.class);
    }

    public static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Types the account (if the screen has a field), agrees if asked, and asks for the code. */
    public static void sendCode(LoginActivity login, String account) {
        // A null account skips typing, for screens that already hold the account.
        if (account != null) {
            ((EditText) view(login, R.id.inputValue)).setText(account);
        }
        AppCompatCheckBox agreement = view(login, R.id.agreement);
        // The agreement box is ticked only when it is visible; a hidden box is left as it is.
        if (agreement.getVisibility() == View.VISIBLE) {
            agreement.setChecked(true);
        }
        view(login, R.id.sendcode).performClick();
        // Sending counts as done once the verification-code view becomes visible, which happens
        // only after the server's reply has been handled on the main looper.
        await(() -> view(login, R.id.verify_code_view).getVisibility() == View.VISIBLE);
    }

    public static void typeCode(LoginActivity login, String code) {
        // The code input is a group; its child at index 1 is the EditText that takes the code.
        ViewGroup codeView = view(login, R.id.inputCode);
        ((EditText) codeView.getChildAt(1)).setText(code);
    }

    /** The code that the server sent to the account ("+86 138..." or an email). */
    public static String code(String account) {
        // Returns null when no code was stored under that exact key.
        return OAuthEndpoints.CODES.get(account);
    }

    /** Logs in with a +86 phone number through the login screen. */
    public static void login(Activity host, String phone) {
        LoginActivity login = open(host);
        sendCode(login, phone);
        // Phone codes are keyed by area code, a space and the number, so 13700000001 is looked up
        // as "+86 13700000001".
        typeCode(login, code("+86 " + phone));
        // Login is complete once LoginActivity finishes itself.
        await(login::isFinishing);
    }

    /**
     * Plays WeChat, which can't run here: the user grants the sign-in that the app asked for, and
     * WeChat's SDK delivers the answer (a code) to the app's entry activity.
     */
    public static void wechatGrants(String code) {
        Application app = ApplicationProvider.getApplicationContext();
        // toBundle writes the response, including its code, into the bundle that travels with the
        // message.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The appid in the URI is the one passed to WeChatManager.init in start.
        args.content = "weixin://sendresp?appid=wx-test-app";
        args.bundle = answer;
        // send starts an activity from the application. Under Robolectric the intent is only
        // queued, and it is read back below.
        MMessageActV2.send(app, args);
        Intent delivered = shadowOf(app).getNextStartedActivity();
        // Skips queued intents that have no component or name another class, stopping at the
        // WXEntryActivity one.
        while (delivered != null && (delivered.getComponent() == null
                || !WXEntryActivity.class.getName().equals(delivered.getComponent().getClassName()))) {
            delivered = shadowOf(app).getNextStartedActivity();
        }
        // Building and setting up the entry activity is what hands the code to the app.
        Robolectric.buildActivity(WXEntryActivity.class, delivered).setup();
    }

    /** The text of the last toast (ToastManager shows its messages in a view), or "". */
    public static String toastText() {
        // ShadowToast records toasts shown through Toast.show; this is null when none was shown.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            // A plain text toast has no custom view, so its text comes from ShadowToast. With no
            // toast at all, the result is the empty string.
            return toast == null ? "" : ShadowToast.getTextOfLatestToast();
        }
        // A toast from ToastManager carries a custom view whose contentTv holds the message.
        TextView content = toast.getView().findViewById(com.velreria.base.feature.R.id.contentTv);
        return content.getText().toString();
    }
}
