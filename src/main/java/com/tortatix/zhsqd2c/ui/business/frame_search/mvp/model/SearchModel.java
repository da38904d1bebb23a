/*
 * Fetches search results through the Retrofit ApiService obtained from the repository manager. It
 * unwraps the response with RxHelper.handleResult and applies RxSchedulers.io_main, so callers get
 * an Observable of SearchBean lists ready to consume on the main thread.
 */
package com.tortatix.zhsqd2c.ui.business.frame_search.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;
import com.tortatix.zhsqd2c.ui.business.frame_search.mvp.contract.SearchContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class SearchModel extends BaseModel implements SearchContract.Model {
    @Override
    public Observable<List<SearchBean>> querySearch(Map<String, String> params) {
       return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .querySearch(params)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
