/*
 * Stand-in for mPaaS Nebula's H5UrlHelper (com.alipay.mobile.nebula.util): url parsing.
 */
package com.alipay.mobile.nebula.util;

import android.net.Uri;

public final class H5UrlHelper {

    private H5UrlHelper() {
    }

    public static Uri parseUrl(String url) {
        return url == null ? null : Uri.parse(url);
    }
}
