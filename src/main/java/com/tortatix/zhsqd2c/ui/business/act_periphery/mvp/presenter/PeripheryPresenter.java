/*
 * Turns the two contract actions into subscriptions. Each one builds a fixed parameter map with
 * ApiParams, asks the model for the list and binds the stream to the view's lifecycle. A
 * successful list is forwarded to the matching view callback, and errors fall through to
 * ResponseSubscriber, since both error overrides only call super.
 */
package com.tortatix.zhsqd2c.ui.business.act_periphery.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryBean;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryPublicBean;
import com.tortatix.zhsqd2c.ui.business.act_periphery.mvp.contract.PeripheryContract;
import com.frame.zxmvp.baserx.RxHelper;

import java.util.List;

public class PeripheryPresenter extends PeripheryContract.Presenter {

    @Override
    public void getPeripheryList() {
        mModel.getPeripheryList(ApiParams.getPeripheryInfo())
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<List<PeripheryBean>>(mView, mContext) {
                    @Override
                    protected void _onNext(List<PeripheryBean> peripheryBeans) {
                        mView.onPeripheryResult(peripheryBeans);
                    }

                    @Override
                    public void _onError(int errorCode, String message) {
                        // Only defers to ResponseSubscriber, and the view has no dedicated error
                        // callback, so the base class decides how any error is shown.
                        super._onError(errorCode, message);
                    }
                });
    }

    @Override
    public void getPeripheryPublicList() {
        // The public list is requested with the hot-around parameter map, not the periphery-info
        // map used by getPeripheryList.
        mModel.getPeripheryPublicList(ApiParams.getHotAroundBase())
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<List<PeripheryPublicBean>>(mView, mContext) {
                    @Override
                    protected void _onNext(List<PeripheryPublicBean> peripheryBeans) {
                        mView.onPeripheryPublicResult(peripheryBeans);
                    }

                    @Override
                    public void _onError(int errorCode, String message) {
                        super._onError(errorCode, message);
                    }
                });
    }
}
