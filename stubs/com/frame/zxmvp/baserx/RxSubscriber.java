/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.baserx;

import com.frame.zxmvp.base.IView;
import com.frame.zxmvp.http.AppDelegate;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Hands each item to _onNext and each failure to _onError(code, message).
 * With a message, a loading dialog shows while the request runs. It keeps no non-private
 * fields, so that the app's anonymous subclasses still see their own mView and mContext.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private IView view;
    private String msg;

    public RxSubscriber() {
    }

    public RxSubscriber(IView view) {
        this.view = view;
    }

    public RxSubscriber(IView view, String msg) {
        this.view = view;
        this.msg = msg;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (view != null && msg != null) {
            view.showLoading(msg);
        }
    }

    @Override
    public void onCompleted() {
        if (view != null && msg != null) {
            view.dismissLoading();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        onCompleted();
        AppDelegate.getAppComponent().globalConfig().responseErroListener().handleResponseError(AppDelegate.getAppComponent().application(), e);
        if (e instanceof ServerException) {
            _onError(((ServerException) e).code, e.getMessage());
        } else if (e instanceof HttpException) {
            _onError(((HttpException) e).code(), "网络错误：" + ((HttpException) e).code());
        } else {
            _onError(-1, "网络连接失败，请稍后重试");
        }
    }

    protected abstract void _onNext(T t);

    public abstract void _onError(int code, String message);
}
