/*
 * Builds both periphery requests on a Retrofit service taken from the repository manager. Each
 * response is unwrapped with RxHelper.handleResult, and RxSchedulers.io_main sets the threads, so
 * callers get an Observable that is ready to subscribe.
 */
package com.tortatix.zhsqd2c.ui.business.act_periphery.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryBean;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryPublicBean;
import com.tortatix.zhsqd2c.ui.business.act_periphery.mvp.contract.PeripheryContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class PeripheryModel extends BaseModel implements PeripheryContract.Model {

    @Override
    public Observable<List<PeripheryBean>> getPeripheryList(Map<String, String> params) {
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .getPeripheryList(params)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<List<PeripheryPublicBean>> getPeripheryPublicList(Map<String, String> params) {
        // The public list calls a different ApiService method, exCutePeripheryPublicList, but goes
        // through the same result unwrapping and scheduling as the method above.
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .exCutePeripheryPublicList(params)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
