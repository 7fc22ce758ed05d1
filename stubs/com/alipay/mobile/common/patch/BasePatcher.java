/*
 * Stand-in for mPaaS's BasePatcher (com.alipay.mobile.common.patch): merges a binary diff (bsdiff)
 * into an old file. That native merge is not to be had here, so no patch is applied and callers
 * fetch the whole file instead.
 */
package com.alipay.mobile.common.patch;

public final class BasePatcher {

    private BasePatcher() {
    }

    public static boolean patcher(String target, String source, String patch, String targetMd5, String patchMd5) {
        // Always false in this stub, unlike mPaaS's BasePatcher, which merges the patch into the
        // target.
        return false;
    }
}
