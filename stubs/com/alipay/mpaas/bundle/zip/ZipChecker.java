/*
 * Stand-in for mPaaS's ZipChecker (com.alipay.mpaas.bundle.zip): tells zip files from others.
 */
package com.alipay.mpaas.bundle.zip;

import java.io.File;

public interface ZipChecker {

    boolean isZipFile(File file);
}
