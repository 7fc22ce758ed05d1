/*
 * Stand-in for mPaaS's IInitCallback (com.alipay.mobile.framework.quinoxless): told when the
 * framework has started.
 */
package com.alipay.mobile.framework.quinoxless;

public interface IInitCallback {

    void onPostInit();
}
