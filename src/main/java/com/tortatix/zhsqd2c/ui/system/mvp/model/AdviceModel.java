/*
 * Sends one piece of user feedback: the map goes to ApiService.commitAdvice unchanged, and the
 * reply comes back as a plain Object after RxSchedulers.io_main, with no RxHelper.handleResult
 * step.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.AdviceContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class AdviceModel extends BaseModel implements AdviceContract.Model {

    @Override
    public Observable<Object> commitAdvice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .commitAdvice(map)
                .compose(RxSchedulers.io_main());
    }
}
