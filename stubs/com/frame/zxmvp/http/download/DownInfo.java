/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.http.download;

import com.frame.zxmvp.http.download.listener.DownloadOnNextListener;

/** One download: its URL, where it is saved and who is told. */
public class DownInfo {
    private final String url;
    private String savePath;
    private DownloadOnNextListener listener;

    public DownInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public DownloadOnNextListener getListener() {
        return listener;
    }

    public void setListener(DownloadOnNextListener listener) {
        this.listener = listener;
    }
}
