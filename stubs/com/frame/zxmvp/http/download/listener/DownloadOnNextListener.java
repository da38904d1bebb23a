/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.http.download.listener;

import java.io.File;

/** Told of a download's start, progress (0-100), saved file or error, on the main thread. */
public abstract class DownloadOnNextListener<T> {

    public abstract void onNext(T t);

    public abstract void onStart();

    public abstract void onComplete(File file);

    public abstract void updateProgress(int progress);

    public void onError(String e) {
    }
}
