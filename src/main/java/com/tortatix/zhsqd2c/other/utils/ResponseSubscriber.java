/*
 * Subscriber base that reacts to two server error codes by sending the user to the login screen,
 * only once across the app. The first such code sets the static MyApplication.isQueryError flag,
 * and while that flag stays true no later error does anything here. Any other code is ignored.
 */
package com.tortatix.zhsqd2c.other.utils;

import android.app.Activity;
import android.content.Context;

import com.tortatix.zhsqd2c.app.MyApplication;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.ui.system.ui.LoginActivity;
import com.tortatix.zhsqd2c.ui.system.ui.MainActivity;
import com.frame.zxmvp.base.IView;
import com.frame.zxmvp.baserx.RxSubscriber;

public abstract class ResponseSubscriber<T> extends RxSubscriber<T> {


    /**
     * Cast to Activity when the login redirect fires, so it should be an Activity wherever those
     * codes can arrive.
     */
    private Context mContext;

    public ResponseSubscriber(Context context) {
        mContext = context;
    }

    public ResponseSubscriber(IView view, Context context) {
        super(view);
        mContext = context;
    }

    public ResponseSubscriber(IView mView, String msg, Context context) {
        super(mView, msg);
        mContext=context;
    }

    @Override
    public void _onError(int code, String message) {
        if(!MyApplication.isQueryError) {
            switch (code) {
                case 10112:
                case 10113:
                    MyApplication.isQueryError = true;
                    if (mContext != null) {
                        // The main screen is finished before login is started; any other activity
                        // is left open.
                        if ((BaseActivity) mContext instanceof MainActivity)
                            ((MainActivity) mContext).onFinish();
                        LoginActivity.startAction((Activity) mContext, true, true);
                    }
                    break;
            }
        }
    }
}
