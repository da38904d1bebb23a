/*
 * Backs registration with three requests: a verification code, the register call and the list of
 * areas with their branches to pick from. sendCode and doRegister return the raw reply as Object
 * with no RxHelper.handleResult step; only getAreaRelief goes through it and yields a
 * RegisterAreaBean. Each composes RxSchedulers.io_main last.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.system.bean.RegisterAreaBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.RegisterContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class RegisterModel extends BaseModel implements RegisterContract.Model {

    @Override
    public Observable<Object> sendCode(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .sendCode(map)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Object> doRegister(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .doRegister(map)
                .compose(RxSchedulers.io_main());
    }

    /**
     * The areas fill the registration pickers, which show each area and branch by its toString
     * name.
     */
    @Override
    public Observable<RegisterAreaBean> getAreaRelief(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getAreaRelief(map)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
