/*
 * Backs password recovery: sendCode requests a verification code and doRetrieve submits the
 * recovery form, each passing the caller's map to ApiService unchanged. Both return the raw reply
 * as Object, without RxHelper.handleResult, after RxSchedulers.io_main.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.RetrievePasswordContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class RetrievePasswordModel extends BaseModel implements RetrievePasswordContract.Model {

    @Override
    public Observable<Object> sendCode(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .sendCode(map)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Object> doRetrieve(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .doRetrieve(map)
                .compose(RxSchedulers.io_main());
    }
}
