/*
 * Serves the main screen with the version check and the push data. Both calls pass the map to
 * ApiService unchanged and compose RxHelper.handleResult and then RxSchedulers.io_main, giving an
 * InitDataBean and a MessageBean.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.system.bean.InitDataBean;
import com.tortatix.zhsqd2c.ui.system.bean.MessageBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.MainContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class MainModel extends BaseModel implements MainContract.Model {

    @Override
    public Observable<InitDataBean> getVersionInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getVersionInfo(map)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Builds the same request and chain as MessageModel.getPuishData, so a change to one should be
     * mirrored in the other to keep both screens alike.
     */
    @Override
    public Observable<MessageBean> getPuishData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getPuishData(map)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
