// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.util;

import android.os.Handler;
import android.os.Looper;

import com.zx.zxutils.forutil.ZXUnZipRarListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip archive (java.util.zip) on a background thread and reports to the listener on the
 * main thread. RAR archives are not supported: they end in onError.
 */
public class ZXUnZipRarUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Unpacks srcPath into destDir (created if missing). onComplete gets the single top-level
     * entry of the archive if there is only one, otherwise destDir itself.
     */
    public static void unFile(String srcPath, String destDir, ZXUnZipRarListener listener) {
        MAIN.post(listener::onStart);
        new Thread(() -> {
            try {
                String result = unzip(srcPath, destDir, listener);
                MAIN.post(() -> listener.onComplete(result));
            } catch (Exception e) {
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                MAIN.post(() -> listener.onError(message));
            }
        }, "ZXUnZip").start();
    }

    private static String unzip(String srcPath, String destDir, ZXUnZipRarListener listener) throws IOException {
        File dest = new File(destDir);
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("can't create " + destDir);
        }
        Set<String> topLevel = new LinkedHashSet<>();
        try (ZipFile zip = new ZipFile(new File(srcPath))) {
            int total = Math.max(1, zip.size());
            int done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                String name = entry.getName().replace('\\', '/');
                while (name.startsWith("/")) {
                    name = name.substring(1);
                }
                int slash = name.indexOf('/');
                topLevel.add(slash < 0 ? name : name.substring(0, slash));
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
                done++;
                int percent = done * 100 / total;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    MAIN.post(() -> listener.onPregress(percent));
                }
            }
        }
        topLevel.remove("");
        if (topLevel.size() == 1) {
            return new File(dest, topLevel.iterator().next()).getPath();
        }
        return dest.getPath();
    }
}
