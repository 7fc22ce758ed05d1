/*
 * Stand-in for mPaaS's ZipCheckerImpl (com.alipay.mpaas.bundle.zip): a zip file starts with the
 * local file header signature PK\3\4.
 */
package com.alipay.mpaas.bundle.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZipCheckerImpl implements ZipChecker {

    @Override
    public boolean isZipFile(File file) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(head) == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
        } catch (IOException e) {
            return false;
        }
    }
}
