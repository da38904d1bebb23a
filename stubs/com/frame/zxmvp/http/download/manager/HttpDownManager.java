/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.http.download.manager;

import android.os.Handler;
import android.os.Looper;

import com.frame.zxmvp.http.AppDelegate;
import com.frame.zxmvp.http.download.DownInfo;
import com.frame.zxmvp.http.download.listener.DownloadOnNextListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file on a background thread into its save path. An HTTP error (such as 304 Not
 * Modified) reaches onError with its code in the message.
 */
public class HttpDownManager {
    private static HttpDownManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpDownManager getInstance() {
        if (instance == null) {
            instance = new HttpDownManager();
        }
        return instance;
    }

    public void startDown(DownInfo info) {
        DownloadOnNextListener listener = info.getListener();
        if (listener != null) {
            mainHandler.post(listener::onStart);
        }
        new Thread(() -> download(info, listener), "download").start();
    }

    private void download(DownInfo info, DownloadOnNextListener listener) {
        OkHttpClient client = AppDelegate.getAppComponent().okHttpClient();
        try (Response response = client.newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
            if (!response.isSuccessful()) {
                fail(listener, "HTTP " + response.code() + " " + response.message());
                return;
            }
            File file = new File(info.getSavePath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long read = 0;
            int last = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    int progress = total > 0 ? (int) (read * 100 / total) : 0;
                    if (progress != last && listener != null) {
                        last = progress;
                        mainHandler.post(() -> listener.updateProgress(progress));
                    }
                }
            }
            if (listener != null) {
                mainHandler.post(() -> listener.onComplete(file));
            }
        } catch (IOException e) {
            fail(listener, String.valueOf(e.getMessage()));
        }
    }

    private void fail(DownloadOnNextListener listener, String message) {
        if (listener != null) {
            mainHandler.post(() -> listener.onError(message));
        }
    }
}
