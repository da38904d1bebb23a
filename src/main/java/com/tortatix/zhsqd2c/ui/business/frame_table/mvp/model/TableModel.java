/*
 * Fetches table detail data through the Retrofit ApiService, unwraps the result and moves work to
 * the IO thread with delivery on the main thread.
 */
package com.tortatix.zhsqd2c.ui.business.frame_table.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.ui.business.frame_table.mvp.contract.TableContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class TableModel extends BaseModel implements TableContract.Model{
    @Override
    public Observable<Object> onGetDetail(Map<String, String> map) {
        // The order matters: handleResult unwraps first, then io_main sets the threads for the
        // whole chain.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getTableDetail(map)
                .compose(RxHelper.handleResult())   //处理返回的结果类result问题
                .compose(RxSchedulers.io_main());
    }
}
