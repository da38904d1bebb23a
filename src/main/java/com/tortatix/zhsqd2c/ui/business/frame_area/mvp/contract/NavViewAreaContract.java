/*
 * Declares the three roles for loading areas: the view receives area lists through four callbacks,
 * the model turns a parameter map into an observable area list, and the presenter exposes
 * getAreaData, which takes a level and a pid.
 */
package com.tortatix.zhsqd2c.ui.business.frame_area.mvp.contract;

import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaBean;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.List;
import java.util.Map;

import rx.Observable;

/*
 *  连接视图和model的桥梁
 */

public interface NavViewAreaContract {
    interface View extends IView {
        void addFirstAreaData(List<AreaBean> areaDataList);

        void addSecconAreaData(List<AreaBean> areaDataList);

        void addThreeAreaData(List<AreaBean> areaDataList);

        void onMainAreaData(List<AreaBean> areaDataList);
    }

    interface Model extends IModel {

        /**
         * Returns an Observable, so the results arrive asynchronously to whoever subscribes.
         */
        Observable<List<AreaBean>> queryAreaData(Map<String, String> paramMap);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getAreaData(int level, String pid);

        public Presenter() {
        }
    }
}
