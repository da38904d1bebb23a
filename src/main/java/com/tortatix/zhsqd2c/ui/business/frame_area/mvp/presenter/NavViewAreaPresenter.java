/*
 * Fetches the administrative areas under a given area code and passes the list to one of four view
 * callbacks, chosen by the request type from AreaFragment. The request runs through the contract's
 * model, and RxHelper.bindToLifecycle(mView) ties the subscription to the view's lifecycle.
 * Failures are left to ResponseSubscriber's own error handling.
 */
package com.tortatix.zhsqd2c.ui.business.frame_area.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.business.frame_area.AreaFragment;
import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaBean;
import com.tortatix.zhsqd2c.ui.business.frame_area.mvp.contract.NavViewAreaContract;
import com.frame.zxmvp.baserx.RxHelper;

import java.util.List;

public class NavViewAreaPresenter extends NavViewAreaContract.Presenter {
    @Override
    public void getAreaData(int requestType,String adminareacode) {
        mModel.queryAreaData(ApiParams.queryAdminArea(adminareacode)).compose(RxHelper.bindToLifecycle(mView)).subscribe(new ResponseSubscriber<List<AreaBean>>(mView, mContext) {
            @Override
            protected void _onNext(List<AreaBean> listBeans) {
                // A null result fires no view callback; an empty one reaches the view, which
                // clears that level's grid.
                if (null != listBeans) {
                    // A requestType that matches none of the four cases is ignored without a
                    // callback, so the view never receives that reply.
                    switch (requestType){
                        case AreaFragment.REQUEST_TYPE_MAIN:
                            mView.onMainAreaData(listBeans);
                            break;
                        case AreaFragment.REQUEST_TYPE_FIRST:
                            mView.addFirstAreaData(listBeans);
                            break;
                        case AreaFragment.REQUEST_TYPE_SECOND:
                            mView.addSecconAreaData(listBeans);
                            break;
                        case AreaFragment.REQUEST_TYPE_THREE:
                            mView.addThreeAreaData(listBeans);
                            break;
                    }

                }
            }

            // This only delegates to the base subscriber, so no view method of this contract is
            // called on failure.
            @Override
            public void _onError(int status, String message) {
                super._onError(status, message);
            }
        });
    }
}
