/*
 * Stand-in for mPaaS Quinox's FileUtil (com.alipay.mobile.quinox.utils): file listing, copying and
 * deleting.
 */
package com.alipay.mobile.quinox.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtil {

    private FileUtil() {
    }

    /** Null when the folder does not exist. */
    public static File[] listFiles(File dir, FilenameFilter filter) {
        return dir == null ? null : dir.listFiles(filter);
    }

    public static void copySingleFile(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static boolean deleteSingleFileImmediately(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Deletes the file now, or when the process ends if it is in use. */
    public static void deleteSingleFile(String path) {
        File file = new File(path);
        if (!file.delete()) {
            file.deleteOnExit();
        }
    }
}
