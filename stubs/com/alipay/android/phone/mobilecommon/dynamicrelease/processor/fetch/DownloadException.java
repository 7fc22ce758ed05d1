/*
 * Stand-in for mPaaS's DownloadException (com.alipay.android.phone.mobilecommon.dynamicrelease.processor.fetch):
 * a resource could not be downloaded.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.fetch;

public class DownloadException extends RuntimeException {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }
}
