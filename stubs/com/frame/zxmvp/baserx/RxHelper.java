/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.baserx;

import com.frame.zxmvp.base.IView;
import com.frame.zxmvp.basebean.BaseRespose;

import rx.Observable;

public class RxHelper {

    /** Emits the data of a successful reply (even null); any other reply fails with its code and message. */
    public static <T> Observable.Transformer<BaseRespose<T>, T> handleResult() {
        return observable -> observable.flatMap(respose -> {
            if (respose.success()) {
                return Observable.just(respose.data);
            }
            int code;
            try {
                code = Integer.parseInt(respose.code);
            } catch (NumberFormatException e) {
                code = -1;
            }
            return Observable.error(new ServerException(code, respose.message));
        });
    }

    /** The view keeps no subscription of its own here, so the stream passes unchanged. */
    public static <T> Observable.Transformer<T, T> bindToLifecycle(IView view) {
        return observable -> observable;
    }
}
