package com.velreria.xtransfer.feature;

import android.app.Activity;

import com.velreria.base.feature.BasePresenter;
import com.velreria.login.feature.account.LoginSession;

import java.util.LinkedList;

/**
 * Base of the XTransfer presenters: empty lifecycle hooks for the presenters to override, and the
 * shared handling of a failure that ends the login.
 */
public abstract class ResponseErrorHandler extends BasePresenter {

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
     * is left to the caller.
     */
    public static void handleLoginExpired(String error) {
        if (!LoginSession.isLogoutSucceeded(error)) {
            return;
        }
        XTransferManager manager = XTransferManager.getInstance();
        manager.clearSession();
        LinkedList<Activity> stack = manager.getActivityStack();
        if (!stack.isEmpty()) {
            LoginSession.startLoginActivity(stack.getLast(), manager.getAppName(), manager.getAppKey(),
                    manager.getCountry(), manager.getLocationKey(), 0, "xtransfer", 0);
        }
    }
}
