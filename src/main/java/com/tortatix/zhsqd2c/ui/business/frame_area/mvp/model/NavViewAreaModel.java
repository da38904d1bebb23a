/*
 * Fetches area lists for the area contract through the Retrofit ApiService that it obtains from
 * the base model's repository manager.
 */
package com.tortatix.zhsqd2c.ui.business.frame_area.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaBean;
import com.tortatix.zhsqd2c.ui.business.frame_area.mvp.contract.NavViewAreaContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 视图的具体请求
 */
public class NavViewAreaModel extends BaseModel implements NavViewAreaContract.Model {
    public NavViewAreaModel() {
    }

    @Override
    public Observable<List<AreaBean>> queryAreaData(Map<String, String> paramMap) {
        // Retrofit's Rx call adapters return cold observables, so no request goes out until
        // someone subscribes. The result-handling transformer is applied before the scheduler
        // transformer.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .queryAreaData(paramMap)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
