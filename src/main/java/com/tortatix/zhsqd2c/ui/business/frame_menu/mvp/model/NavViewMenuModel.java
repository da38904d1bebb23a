/*
 * Model side of the hot-menu contract. It forwards the parameter map to ApiService.getMenuHots and
 * returns the composed Observable for the presenter to subscribe to.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.HotEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.contract.NavViewMenuContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class NavViewMenuModel extends BaseModel implements NavViewMenuContract.Model {

    @Override
    public Observable<List<HotEntity>> getMenuHots(Map<String, String> params) {
        // This uses the same composition order as MenuHotExpandModel: the result handler comes
        // first, then the scheduler transformer.
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getMenuHots(params)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

}
