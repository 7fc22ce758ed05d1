/*
 * Stand-in for mPaaS Quinox's IBundle (com.alipay.mobile.quinox.bundle): an installed bundle.
 */
package com.alipay.mobile.quinox.bundle;

public interface IBundle {

    String getName();

    /** The path of the bundle's file. */
    String getLocation();
}
