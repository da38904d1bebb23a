/*
 * Declares the roles for fetching push messages. The presenter takes a maxDate string, the model
 * takes a string map, and the view receives one MessageBean.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.tortatix.zhsqd2c.ui.system.bean.MessageBean;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.Map;

import rx.Observable;

public interface MessageContract {

    interface Model extends IModel {
        Observable<MessageBean> getPuishData(Map<String, String> map);
    }

    interface View extends IView {
        void onPushDataResult(MessageBean messageBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Spelled the same way as the model method, getPuishData.
         */
        public abstract void getPuishData(String maxDate);
    }
}
