/*
 * Stand-in for mPaaS Quinox's StringUtil (com.alipay.mobile.quinox.utils).
 */
package com.alipay.mobile.quinox.utils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
