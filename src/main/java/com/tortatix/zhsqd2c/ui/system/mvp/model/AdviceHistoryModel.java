/*
 * Fetches the feedback history. getHistoryList yields a typed HistoryBean page, while
 * getHistoryDetail yields the reply as a plain Object. Both pass the caller's map straight to
 * ApiService and then compose RxSchedulers.io_main.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.system.bean.HistoryBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.AdviceHistoryContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class AdviceHistoryModel extends BaseModel implements AdviceHistoryContract.Model {

    @Override
    public Observable<HistoryBean> getHistoryList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getHistoryList(map)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Unlike getHistoryList, this skips RxHelper.handleResult, so the subscriber gets the reply
     * without that step and must read the outcome itself.
     */
    @Override
    public Observable<Object> getHistoryDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getHistoryDetail(map)
                .compose(RxSchedulers.io_main());
    }
}
