/*
 * Submits a piece of advice text to the server and tells the view whether the submission
 * succeeded. A response counts as success only when its code field equals 20000; any other code,
 * and any transport error, shows the same failure toast.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.AdviceContract;
import com.frame.zxmvp.baserx.RxHelper;

import java.util.Map;

public class AdvicePresenter extends AdviceContract.Presenter {
    @Override
    public void commitAdvice(String suggest) {
        mModel.commitAdvice(ApiParams.commitAdvice(suggest))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<Object>(mView,mContext) {
                    @Override
                    protected void _onNext(Object bean) {
                        // The response arrives as an untyped map, and Gson may parse a JSON number
                        // in such a map as a Double. The value is therefore cast to Number and
                        // normalised with intValue() before it is compared with 20000.
                        if (20000 == ((Number) ((Map) bean).get("code")).intValue()) {
                            mView.onCommitAdviceResult();
                        } else {
                            mView.showToast("提交失败,请稍后重试");
                        }
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                        mView.showToast("提交失败,请稍后重试");
                    }
                });
    }
}
