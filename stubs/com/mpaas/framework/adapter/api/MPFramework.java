/*
 * Stand-in for mPaaS's MPFramework (com.mpaas.framework.adapter.api): the entry to the framework's
 * MicroApplicationContext.
 */
package com.mpaas.framework.adapter.api;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

public final class MPFramework {

    private MPFramework() {
    }

    public static MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }
}
