/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.baserx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {

    /** Works on an io thread, delivers on the main thread. */
    public static <T> Observable.Transformer<T, T> io_main() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
