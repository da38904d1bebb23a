/*
 * Loads the user's profile: getUserInfo calls mModel with ApiParams.getUserInfo() and hands the
 * parsed UserDataBean straight to the view's onUserInfoResult.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.system.bean.UserDataBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.UserDataContract;
import com.frame.zxmvp.baserx.RxHelper;

/**
 * 个人资料PresenterImpl
 */
public class UserDataPresenter extends UserDataContract.Presenter {

    @Override
    public void getUserInfo() {
        mModel.getUserInfo(ApiParams.getUserInfo()).compose(RxHelper.bindToLifecycle(mView)).subscribe(new ResponseSubscriber<UserDataBean>(mView,mContext) {
            @Override
            protected void _onNext(UserDataBean bean) {
                mView.onUserInfoResult(bean);
            }

            /**失败统一处理
             */
            @Override
            public void _onError(int returnCode,String message) {
                // Adds nothing to the shared ResponseSubscriber failure handling, so any error
                // feedback on this request comes from that class alone.
                super._onError(returnCode, message);
            }
        });
    }
}
