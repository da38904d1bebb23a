/*
 * Fetches push messages newer than a given date and passes the result to the view unfiltered;
 * errors get only the shared subscriber's default handling. Unlike the main screen's poll, empty
 * or null results are still delivered, so the view must handle them.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.system.bean.MessageBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.MessageContract;
import com.frame.zxmvp.baserx.RxHelper;

public class MessagePresenter extends MessageContract.Presenter {
    @Override
    public void getPuishData(String maxDate) {
        mModel.getPuishData(ApiParams.getPushData(maxDate))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<MessageBean>(mView,mContext) {
                    @Override
                    protected void _onNext(MessageBean bean) {
                        mView.onPushDataResult(bean);
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                    }
                });
    }
}
