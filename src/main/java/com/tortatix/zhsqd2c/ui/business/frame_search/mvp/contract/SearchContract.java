/*
 * Groups the view, model and presenter types of the search screen. The presenter's loadData starts
 * a query, the model returns it as an Observable of SearchBean lists, and the view is told of a
 * result list, an empty result or an error.
 */
package com.tortatix.zhsqd2c.ui.business.frame_search.mvp.contract;

import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SearchContract {
    interface View extends IView {

        void onLoadDataSucceed(List<SearchBean> dataList);

        void onLoadDataEmpty();

        void onLoadDataError();
    }

    interface Model extends IModel {

        Observable<List<SearchBean>> querySearch(Map<String, String> params);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void loadData(int start, int rows, int type, String text,
                                      String areacode, String areaname, String xzzd);
    }
}
