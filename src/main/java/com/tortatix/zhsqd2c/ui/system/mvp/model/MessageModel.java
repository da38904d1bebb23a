/*
 * Loads the push messages: the map goes to ApiService.getPuishData unchanged, and the reply passes
 * through RxHelper.handleResult and then RxSchedulers.io_main to come out as a MessageBean;
 * MainModel builds the same request.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.system.bean.MessageBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.MessageContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class MessageModel extends BaseModel implements MessageContract.Model {

    @Override
    public Observable<MessageBean> getPuishData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getPuishData(map)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
