/*
 * Fragment base that implements the same view callbacks by forwarding every loading and dismiss
 * call to the host activity held in mActivity, so a fragment and its activity share one tip
 * dialog; toasts are shown directly.
 */
package com.tortatix.zhsqd2c.base;

import android.os.Handler;
import android.view.View;

import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IView;
import com.frame.zxmvp.base.RxBaseFragment;
import com.zx.zxutils.util.ZXSharedPrefUtil;
import com.zx.zxutils.util.ZXToastUtil;

/**
 * Fragment基类
 *
 */

public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends RxBaseFragment<P, M> implements IView {

    public ZXSharedPrefUtil mSharedPrefUtil = new ZXSharedPrefUtil();
    public Handler mHandler = new Handler();


    @Override
    public void showLoading() {
        showLoading("正在加载中");
    }

    @Override
    public void showLoading(String title) {
        mActivity.showLoading(title);
    }

    @Override
    public void showLoading(String title, View.OnClickListener listener) {
        // Passing -1 as progress routes a listener call to the progress dialog, unlike the
        // activity's listener variant, which shows the plain loading dialog.
        showLoading(title, -1, listener);
    }

    @Override
    public void showLoading(String title, int currentProgress) {
        showLoading(title, currentProgress, null);
    }

    @Override
    public void showLoading(String title, int currentProgress, View.OnClickListener listener) {
        mActivity.showLoading(title, currentProgress, listener);
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoading();
    }

    @Override
    public void onDestroy() {
        // This dismisses the host activity's shared dialog, so destroying the fragment also closes
        // a dialog that the activity itself opened.
        dismissLoading();
        super.onDestroy();

    }

    @Override
    public void showToast(String msg) {
        ZXToastUtil.showToast(msg);
    }
}
