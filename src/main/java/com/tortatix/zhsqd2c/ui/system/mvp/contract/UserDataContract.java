/*
 * Declares the roles for loading the user's profile. The presenter's getUserInfo takes no
 * arguments, while the model's takes a string map and emits the UserDataBean that the view
 * receives.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.tortatix.zhsqd2c.ui.system.bean.UserDataBean;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.Map;

import rx.Observable;

public interface UserDataContract {

    interface Model extends IModel {

        Observable<UserDataBean> getUserInfo(Map<String, String> map);
    }

    interface View extends IView {

        void onUserInfoResult(UserDataBean bean);
    }


    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Takes no arguments, so any fields for the request cannot come from the caller.
         */
        public abstract void getUserInfo();
    }
}
