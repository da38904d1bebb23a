/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.base;

import android.view.View;

/** What every screen offers its presenter: loading dialogs and toasts. */
public interface IView {

    void showLoading();

    void showLoading(String title);

    void showLoading(String title, View.OnClickListener listener);

    void showLoading(String title, int currentProgress);

    void showLoading(String title, int currentProgress, View.OnClickListener listener);

    void dismissLoading();

    void showToast(String msg);
}
