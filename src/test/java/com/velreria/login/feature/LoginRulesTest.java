/*
 * Robolectric tests of the rules under login. Each test calls LoginFlow.start and builds a bare
 * host activity. The tests check phone-length limits as the area changes, how LoginSession stores
 * and reads both of its stored user forms, that a session held on another device ends this one at
 * logout, and that only one error status clears the session and reopens login. The phone test
 * changes areas through the on-screen search, so it depends on the area list's rows and adapter
 * positions.
 */
package com.velreria.login.feature;

import static com.velreria.login.feature.LoginFlow.await;
import static com.velreria.login.feature.LoginFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.OAuthEndpoints;

/**
 * The rules under login: phone lengths per area, the area search, the session, the unique-login
 * check and an expired login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * A blank activity that starts LoginActivity and serves as the context for LoginSession reads
     * and writes; it is rebuilt before each test.
     */
    private Activity host;

    @Before
    public void setUp() {
        // start() comes first, so the server's shared maps are empty and WeChat and analytics are
        // set up before any screen opens.
        LoginFlow.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reports whether the send button is enabled after typing; the screen uses that to show
     * whether the number is complete for the current area.
     */
    private static boolean typed(LoginActivity login, String number) {
        ((EditText) view(login, R.id.inputValue)).setText(number);
        return view(login, R.id.sendcode).isEnabled();
    }

    @Test
    public void phoneLengthFollowsTheAreaPickedInTheSearch() {
        LoginActivity login = LoginFlow.open(host);
        TextView area = view(login, R.id.phoneText);
        assertEquals("+86", area.getText().toString());
        // Twelve digits are typed under +86. The field keeps only the first eleven, and eleven
        // digits enable sending.
        assertTrue(typed(login, "138000000019"));
        assertEquals("13800000001", ((EditText) view(login, R.id.inputValue)).getText().toString());
        // Ten digits are one short for +86, so sending stays disabled.
        assertFalse(typed(login, "1380000000"));

        area.performClick();
        // Tapping the area opens the chooser, and searchLl then opens its search box.
        view(login, R.id.searchLl).performClick();
        ((EditText) view(login, R.id.search_src_text)).setText("Japan");
        RecyclerView results = view(login, R.id.area_list);
        // Results appear later, so the test waits until position 0 has a view holder before
        // counting.
        await(() -> results.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, results.getAdapter().getItemCount());
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a row closes the chooser; its view going GONE marks the end of the pick.
        await(() -> view(login, R.id.choose_area_view).getVisibility() == View.GONE);

        assertEquals("+81", area.getText().toString());
        // Under +81, ten digits complete the number and nine do not.
        assertTrue(typed(login, "9012345678"));
        assertFalse(typed(login, "901234567"));

        area.performClick();
        view(login, R.id.searchLl).performClick();
        ((EditText) view(login, R.id.search_src_text)).setText("Hong Kong");
        // Unlike the Japan search, this wait also requires the first row to name Hong Kong, so a
        // row left over from the previous search is not clicked.
        await(() -> results.findViewHolderForAdapterPosition(0) != null && ((TextView) results
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString().contains("Hong Kong"));
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> view(login, R.id.choose_area_view).getVisibility() == View.GONE);
        assertEquals("+852", area.getText().toString());
        // a ninth digit is cut back to eight
        assertTrue(typed(login, "912345678"));
        assertEquals("91234567", ((EditText) view(login, R.id.inputValue)).getText().toString());
    }

    @Test
    public void sessionIsStoredReadAndCleared() {
        // The current stored form is a user with a platformInfos list. Here the list holds only a
        // phone platform, so the email platform reads as null.
        LoginSession.saveLoginState(host, true, "{\"userId\":\"u9\",\"name\":\"Lee\",\"platformInfos\":"
                + "[{\"platform\":\"phone\",\"name\":\"13800000009\",\"iddCode\":\"+86\"}]}");
        assertEquals("u9", LoginSession.getUserId(host));
        assertEquals("+86", LoginSession.getPhonePlatform(host).iddCode);
        assertNull(LoginSession.getEmailPlatform(host));
        LoginSession.updateUserName(host, "Han");
        assertEquals("Han", LoginSession.getUser(host).name);

        // The older stored form (UserInfo) is read as a user with a phone platform.
        LoginSession.saveLoginState(host, true, "{\"id\":\"7\",\"name\":\"Mei\",\"iddcode\":\"+81\",\"phone\":\"9012345678\"}");
        // In the older form, the id becomes the user id and the phone becomes the phone platform's
        // name.
        assertEquals("7", LoginSession.getUserId(host));
        assertEquals("9012345678", LoginSession.getPhonePlatform(host).name);

        XTransferManager.getInstance().attachContext(host);
        XTransferManager.getInstance().clearSession();
        assertFalse(LoginSession.isXTransferLogin(host));
        // After clearSession, the user id reads as an empty string, not null.
        assertEquals("", LoginSession.getUserId(host));
    }

    @Test
    public void aLoginOnAnotherDeviceEndsThisOneAtTheUniqueLoginCheck() {
        // Logs 13700000001 in through the screens, so LoginSession holds a user id that the server
        // also knows.
        LoginFlow.login(host, "13700000001");
        TextDialog dialog = LoginSession.createLogoutDialog(host);
        // The same user logs in on another device.
        OAuthEndpoints.SESSIONS.put(LoginSession.getUserId(host), "another-device");
        // With SESSIONS naming another device for this user, logout meets the unique-login check.
        // The local session is dropped later, hence the await, and the dialog passed in is shown.
        LoginSession.logout(host, "test-key", "test", "token", dialog);
        await(() -> !LoginSession.isXTransferLogin(host));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void onlyAnExpiredLoginClearsTheSessionAndOpensLogin() {
        // A user with no platforms is still enough for isXTransferLogin to be true.
        LoginSession.saveLoginState(host, true, "{\"userId\":\"u8\",\"name\":\"Lee\"}");
        XTransferManager.getInstance().attachContext(host);
        // The host is put on the manager's activity stack so the handler has a screen to start
        // login from. The finally block removes it again so the singleton does not keep it for
        // later tests.
        XTransferManager.getInstance().getActivityStack().add(host);
        try {
            // Status 10028 does not end the login: the session stays and nothing is started.
            ResponseErrorHandler.handleLoginExpired("{\"status\":\"10028\",\"message\":\"bank card\"}");
            assertTrue(LoginSession.isXTransferLogin(host));
            assertNull(shadowOf(host).getNextStartedActivity());

            // Status 10035 clears the session and starts LoginActivity from the host.
            ResponseErrorHandler.handleLoginExpired("{\"status\":\"10035\",\"message\":\"login expired\"}");
            assertFalse(LoginSession.isXTransferLogin(host));
            Intent login = shadowOf(host).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        } finally {
            XTransferManager.getInstance().getActivityStack().remove(host);
        }
    }
}
