/*
 * Stand-in for mPaaS's VerifyException (com.alipay.android.phone.mobilecommon.dynamicrelease.processor.fetch):
 * a resource failed its checks (MD5, retry limit).
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.fetch;

public class VerifyException extends RuntimeException {

    public VerifyException(String message) {
        super(message);
    }
}
