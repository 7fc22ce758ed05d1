/*
 * Stand-in for mPaaS Nebula's H5SimplePlugin (com.alipay.mobile.h5container.api): a plugin that
 * listens to nothing and takes no event until a subclass says otherwise.
 */
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin implements H5Plugin {

    @Override
    public void onPrepare(H5EventFilter filter) {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
