/*
 * Stand-in for Huawei's HMSAgent (com.huawei.android.hms.agent), which can't be had here: init
 * keeps the application, and Push.getToken reports success (HMSAGENT_SUCCESS, 0) to the handler,
 * as the agent does once the token request has been accepted.
 */
package com.huawei.android.hms.agent;

import android.app.Application;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    private static Application application;

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void destroy() {
        application = null;
    }

    public static final class Push {

        public static void getToken(GetTokenHandler handler) {
            // -1000: the agent was never initialised (HMSAGENT_NO_INIT)
            handler.onResult(application == null ? -1000 : 0);
        }
    }
}
