/*
 * Supplies the three requests of the login screen: a normal login, a tourist login and the list of
 * base maps. Each passes the caller's map to ApiService, then composes RxHelper.handleResult
 * before RxSchedulers.io_main, so subscribers receive the typed bean rather than an Object.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.system.bean.LoginBean;
import com.tortatix.zhsqd2c.ui.system.bean.MapDataBean;
import com.tortatix.zhsqd2c.ui.system.bean.TouristLoginBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.LoginContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class LoginModel extends BaseModel implements LoginContract.Model {

    @Override
    public Observable<LoginBean> doLogin(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .doLogin(map)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<TouristLoginBean> touristLogin(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .touristLogin(map)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * The base maps arrive as one emitted List of MapDataBean rather than one item at a time, and
     * each entry carries its yearly versions in childList.
     */
    @Override
    public Observable<List<MapDataBean>> getMapData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getMapData(map)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
