/*
 * Declares the roles for a paged history list. Each model method takes a string map: the list
 * request emits HistoryBean, and the view receives ArrayLists of HistoryBean.ListBean. The
 * presenter's loadData and loadMore pair with the view's onLoadDataSucceed and onLoadMoreSucceed.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.tortatix.zhsqd2c.ui.system.bean.HistoryBean;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;

public interface AdviceHistoryContract {

    interface Model extends IModel {

        Observable<HistoryBean> getHistoryList(Map<String, String> map);

        /**
         * Emits an untyped Object, unlike the typed list request above it.
         */
        Observable<Object> getHistoryDetail(Map<String, String> map);
    }

    interface View extends IView {

        void onLoadDataSucceed(ArrayList<HistoryBean.ListBean> listData);

        /**
         * Two flags: whether the page came back empty, and whether further items remain.
         */
        void onLoadMoreFinish(boolean dataEmpty, boolean haveMore);

        void onLoadMoreSucceed(ArrayList<HistoryBean.ListBean> listData);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void loadData();

        public abstract void loadMore();

        public abstract void getHistoryDetail(String id);

    }
}
