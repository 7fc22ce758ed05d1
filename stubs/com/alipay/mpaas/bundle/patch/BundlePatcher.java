/*
 * Stand-in for mPaaS's BundlePatcher (com.alipay.mpaas.bundle.patch): builds a new bundle from
 * the old one and a zip patch. The new bundle holds every entry of the patch, and the entries of
 * the old bundle that the patch does not replace.
 */
package com.alipay.mpaas.bundle.patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class BundlePatcher {

    private final BundlePatchTask task;

    public BundlePatcher(BundlePatchTask task) {
        this.task = task;
    }

    public boolean patch(File appSourceFile, File[] appLibDirs, File oldBundle, File target, File patch)
            throws IOException {
        boolean ok = task.zipChecker.isZipFile(oldBundle) && task.zipChecker.isZipFile(patch);
        if (ok) {
            Set<String> written = new HashSet<>();
            try (ZipFile patchZip = new ZipFile(patch); ZipFile oldZip = new ZipFile(oldBundle);
                 ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
                copyEntries(patchZip, out, written);
                copyEntries(oldZip, out, written);
            }
        }
        task.listener.onPatchResult(target.getPath(), ok);
        return ok;
    }

    private static void copyEntries(ZipFile zip, ZipOutputStream out, Set<String> written) throws IOException {
        byte[] buffer = new byte[8192];
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = entries.nextElement();
            if (!written.add(entry.getName())) {
                continue;
            }
            out.putNextEntry(new ZipEntry(entry.getName()));
            try (InputStream in = zip.getInputStream(entry)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            out.closeEntry();
        }
    }
}
