/*
 * Stand-in for mPaaS Nebula's H5Plugin (com.alipay.mobile.h5container.api): a JS API plugin. The
 * container asks it in onPrepare which actions it listens to, then hands it those events.
 */
package com.alipay.mobile.h5container.api;

public interface H5Plugin {

    void onPrepare(H5EventFilter filter);

    /** Returns true when the plugin took the event, which then goes to no other plugin. */
    boolean interceptEvent(H5Event event, H5BridgeContext context);
}
