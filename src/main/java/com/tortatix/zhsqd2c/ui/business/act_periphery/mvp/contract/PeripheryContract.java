/*
 * Declares the three roles for the periphery screen: the presenter asks the model for two lists,
 * the model returns each one as an Observable built from a parameter map, and the view receives
 * each finished list through its own callback.
 */
package com.tortatix.zhsqd2c.ui.business.act_periphery.mvp.contract;

import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryBean;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryPublicBean;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface PeripheryContract {

    interface View extends IView {

        /**
         * Called with the ordinary periphery list once the model's request succeeds.
         */
        void onPeripheryResult(List<PeripheryBean> peripheryBeans);
        void onPeripheryPublicResult(List<PeripheryPublicBean> peripheryBeans);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getPeripheryList();
        public abstract void getPeripheryPublicList();

    }

    interface Model extends IModel {

        Observable<List<PeripheryBean>> getPeripheryList(Map<String, String> params);
        Observable<List<PeripheryPublicBean>> getPeripheryPublicList(Map<String, String> params);

    }
}
