/*
 * Exercises the user's own screen against in-process server endpoints: nickname editing, logout
 * and sending feedback. Each test first starts the app and logs a fresh phone number in. It then
 * opens UserInfoActivity and checks both the screen and the server maps, OAuthEndpoints for users
 * and sessions and FeedbackEndpoints for submissions.
 */
package com.velreria.xtransfer.feature.personal_center;

import static com.velreria.login.feature.LoginFlow.await;
import static com.velreria.login.feature.LoginFlow.next;
import static com.velreria.login.feature.LoginFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.feedback.feature.FeedbackActivity;
import com.velreria.login.feature.LoginActivity;
import com.velreria.login.feature.LoginFlow;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.personal_center.userinfo.UserInfoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FeedbackEndpoints;
import server.OAuthEndpoints;

/** The user's own screen: the nickname, logout, and feedback from the settings. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Set by openAs, or directly in the feedback test, before any step touches the screen.
     */
    private UserInfoActivity info;

    private void openAs(String phone) {
        LoginFlow.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginFlow.login(host, phone);
        // The screen opens only after the login has finished, so it reads the logged-in session.
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    @Test
    public void changesTheNicknameOnTheServerAndShowsIt() {
        openAs("13900000001");
        view(info, R.id.user_name).performClick();
        ((EditText) view(info, R.id.input_name)).setText("Li Lei");
        view(info, R.id.save).performClick();
        // The save goes to the server and comes back asynchronously, so the test waits until the
        // label shows the new name.
        await(() -> "Li Lei".equals(((TextView) view(info, R.id.user_name)).getText().toString()));

        assertEquals("Li Lei", LoginSession.getUser(info).name);
        // The server's USERS map is keyed by user id, so the name is checked on both the local
        // session and the server record.
        assertEquals("Li Lei", OAuthEndpoints.USERS.get(LoginSession.getUserId(info)).optString("name"));
    }

    @Test
    public void logsOut() {
        openAs("13900000002");
        // The id is read before logout, because the session no longer holds it afterwards.
        String userId = LoginSession.getUserId(info);
        view(info, R.id.user_logout).performClick();
        await(info::isFinishing);

        assertFalse(LoginSession.isXTransferLogin(info));
        // Logout also ends the session on the server, which removes the user's entry from
        // SESSIONS.
        assertFalse(OAuthEndpoints.SESSIONS.containsKey(userId));
    }

    /** The thank-you shows even after an image toast (a wrong code at login). */
    @Test
    public void sendsFeedbackFromTheSettings() {
        LoginFlow.start();
        LoginActivity login = LoginFlow.open(Robolectric.buildActivity(Activity.class).setup().get());
        LoginFlow.sendCode(login, "13900000003");
        String code = LoginFlow.code("+86 13900000003");
        // The wrong code is always different from the real one. If the real code is 000000 the
        // test types 111111; otherwise it types 000000.
        LoginFlow.typeCode(login, code.equals("000000") ? "111111" : "000000");
        // Waits until the toast shows the code-error text before typing the correct code.
        await(() -> login.getString(com.velreria.login.feature.R.string.login_code_error).equals(LoginFlow.toastText()));
        LoginFlow.typeCode(login, code);
        await(login::isFinishing);
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        view(info, R.id.user_setting).performClick();
        RecyclerView list = view(info, R.id.list);
        // The settings list fills in asynchronously, so the test waits for a view holder at
        // position 1, the item that opens feedback.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        FeedbackActivity feedback = next(info, FeedbackActivity.class);
        ((EditText) view(feedback, com.velreria.base.feature.R.id.feedback_content)).setText("Faster transfers, please");
        view(feedback, com.velreria.base.feature.R.id.feedback_submit).performClick();
        await(feedback::isFinishing);

        // FEEDBACK keeps submissions in arrival order, so its last element is the one just sent.
        JSONObject sent = FeedbackEndpoints.FEEDBACK.get(FeedbackEndpoints.FEEDBACK.size() - 1);
        assertEquals("Faster transfers, please", sent.optString("content"));
        // The submission carries the logged-in user's id under the userid key.
        assertEquals(LoginSession.getUserId(info), sent.optString("userid"));
        assertEquals(feedback.getString(com.velreria.base.feature.R.string.feedback_sent), LoginFlow.toastText());
    }
}
