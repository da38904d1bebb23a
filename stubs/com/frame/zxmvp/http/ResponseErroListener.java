/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.http;

import android.content.Context;

/** Told of every failed request. */
public interface ResponseErroListener {
    void handleResponseError(Context context, Throwable t);
}
