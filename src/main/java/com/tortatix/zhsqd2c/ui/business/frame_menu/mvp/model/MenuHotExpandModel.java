/*
 * Model side of the hot-details contract. It maps a parameter map to a call on the ApiService
 * Retrofit interface and returns the resulting Observable, which the presenter subscribes to.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.contract.MenuHotExpandContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MenuHotExpandModel extends BaseModel implements MenuHotExpandContract.Model {

    @Override
    public Observable<List<DetailsEntity>> getHotDetails(Map<String, String> params) {
        // The service is obtained from the repository manager on each call. The response passes
        // through RxHelper.handleResult first and RxSchedulers.io_main second, and callers get the
        // composed stream.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getDataInfoAllById(params)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

}
