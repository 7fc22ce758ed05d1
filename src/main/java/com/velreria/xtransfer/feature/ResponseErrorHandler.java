/*
 * Base presenter for the XTransfer screens that provides empty start, stop and destroy hooks and
 * reads the status and message fields of a JSON failure body. The login-expiry check is static and
 * works without an instance; each of the other checks is meant for subclasses and answers one
 * server status.
 */
package com.velreria.xtransfer.feature;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velreria.base.feature.BasePresenter;
import com.velreria.login.feature.account.LoginSession;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Base of the XTransfer presenters: empty lifecycle hooks for the presenters to override, and the
 * shared handling of a failure that ends the login.
 */
public abstract class ResponseErrorHandler extends BasePresenter {

    /**
     * Left empty so subclasses override only the hooks they need.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    public void destroy() {
    }

    /**
     * A failure body whose "status" is "10035" means the server no longer knows the login: the
     * session is cleared and the login screen opens over the newest activity. Any other failure
     * is left to the caller, and false is returned.
     */
    public static boolean handleLoginExpired(String error) {
        if (!LoginSession.isLogoutSucceeded(error)) {
            return false;
        }
        XTransferManager manager = XTransferManager.getInstance();
        manager.clearSession();
        LinkedList<Activity> stack = manager.getActivityStack();
        // The session is cleared even when no activity is left to host the login screen, and true
        // is still returned in that case.
        if (!stack.isEmpty()) {
            LoginSession.startLoginActivity(stack.getLast(), manager.getAppName(), manager.getAppKey(),
                    manager.getChannel(), manager.getToken(), 0, "xtransfer", 0);
        }
        return true;
    }

    /**
     * The status "-2": the record asked for does not exist yet.
     */
    protected boolean isStatusMinus2(String error) {
        return "-2".equals(statusOf(error));
    }

    /**
     * The status "10025": the order can't go on with the identity's country (KYC) as it is.
     */
    protected boolean isStatus10025(String error) {
        return "10025".equals(statusOf(error));
    }

    /**
     * The status "10038": a submission of the same data is already under review. The server's
     * message is shown and true is returned; any other failure is left to the caller.
     */
    protected boolean handleResubmitError(Context context, String error) {
        if (!"10038".equals(statusOf(error))) {
            return false;
        }
        // With no message field, the toast text is empty.
        Toast.makeText(context, field(error, "message"), Toast.LENGTH_SHORT).show();
        return true;
    }

    private static String statusOf(String error) {
        return field(error, "status");
    }

    /**
     * optString gives "" for a missing key, and a body that is not JSON also gives "", so a
     * plain-text body such as "timeout" matches none of the statuses above.
     */
    private static String field(String error, String name) {
        try {
            return new JSONObject(error).optString(name);
        } catch (Exception e) {
            return "";
        }
    }
}
