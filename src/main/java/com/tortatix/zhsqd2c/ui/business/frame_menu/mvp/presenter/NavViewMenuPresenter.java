/*
 * Presenter that loads hot menu entries for an area code and passes the result straight to the
 * view. The request is built by ApiParams.getDataHot and bound to the view's lifecycle.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.HotEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.contract.NavViewMenuContract;
import com.frame.zxmvp.baserx.RxHelper;

import java.util.List;

public class NavViewMenuPresenter extends NavViewMenuContract.Presenter {

    @Override
    public void getMenuHots(String codeArea) {

        // codeArea is not checked here, so a null or empty value is still sent as a request.
        mModel.getMenuHots(ApiParams.getDataHot(codeArea))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<List<HotEntity>>(mView, mContext) {
                    @Override
                    protected void _onNext(List<HotEntity> datas) {
                        // The list is forwarded unchanged, so an empty list also reaches
                        // onMenuHotsSucceed.
                        mView.onMenuHotsSucceed(datas);
                    }

                    @Override
                    public void _onError(int error, String msg) {
                        // Errors are left to ResponseSubscriber's default handling.
                        super._onError(error, msg);
                    }
                });
    }
}
