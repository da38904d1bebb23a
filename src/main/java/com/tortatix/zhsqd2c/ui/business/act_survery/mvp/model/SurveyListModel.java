/*
 * Fetches and deletes surveys over the network for the list presenter, each call going through the
 * same Retrofit service and transformer chain.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.other.user.EmptyBean;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract.SurveyListContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class SurveyListModel extends BaseModel implements SurveyListContract.Model {

    public SurveyListModel() {
    }

    @Override
    public Observable<SurveyInfoEntity> getSurveyList(Map<String, String> map) {
        // Each call obtains the ApiService from the repository manager, unwraps the response with
        // RxHelper.handleResult, then applies the framework's io_main schedulers; deleteSurveyData
        // repeats the same chain.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getSurveyList(map)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<EmptyBean> deleteSurveyData(Map<String, String> query) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).deleteSurveyData(query)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
