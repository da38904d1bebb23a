/*
 * Loads the user's details: the map goes to ApiService.getUserInfo unchanged, then through
 * RxHelper.handleResult and RxSchedulers.io_main, so the subscriber receives a UserDataBean.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.system.bean.UserDataBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.UserDataContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class UserDataModel extends BaseModel implements UserDataContract.Model {

    @Override
    public Observable<UserDataBean> getUserInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getUserInfo(map)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
