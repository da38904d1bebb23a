// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.util;

import java.io.File;

/**
 * File checks and recursive deletion.
 */
public final class ZXFileUtil {
    private ZXFileUtil() {
    }

    /** Deletes the file or the folder with everything in it; true if nothing is left. */
    public static boolean deleteFiles(String path) {
        return path == null || deleteFiles(new File(path));
    }

    public static boolean deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
