/*
 * Runs one search query per loadData call. It builds the request parameters, asks the model, binds
 * the stream to the view's lifecycle, and hands each result list to the view. Errors go to
 * ResponseSubscriber's own handling, since _onError only defers to it.
 */
package com.tortatix.zhsqd2c.ui.business.frame_search.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;
import com.tortatix.zhsqd2c.ui.business.frame_search.mvp.contract.SearchContract;
import com.frame.zxmvp.baserx.RxHelper;

import java.util.List;

public class SearchPresenter extends SearchContract.Presenter {

    @Override
    public void loadData(int start, int rows, int type, String text,
                         String areacode, String areaname, String xzzd) {
        // The text is upper-cased first, so "park" and "PARK" send the same query; text must not
        // be null. The type is sent as a decimal string, so 4 becomes "4".
        mModel.querySearch(ApiParams.querySearch(text.toUpperCase(), start, rows,
                areacode, areaname, String.valueOf(type), xzzd))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<List<SearchBean>>(mView,mContext) {

                    @Override
                    protected void _onNext(List<SearchBean> searchBeanList) {
                        // The list is passed through as received, with no filtering or sorting.
                        mView.onLoadDataSucceed(searchBeanList);
                    }

                    @Override
                    public void _onError(int code, String error) {
                        // Adds nothing, so the error behavior is exactly that of
                        // ResponseSubscriber.
                        super._onError(code, error);
                    }
                });

    }
}
