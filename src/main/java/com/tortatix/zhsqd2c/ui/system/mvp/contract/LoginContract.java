/*
 * Declares the login roles. The model offers account login, tourist login and a map data fetch,
 * each taking a string map and emitting a typed bean or a list of MapDataBean. The presenter
 * exposes account login, two doLoginAuth overloads and tourist login. The view learns of success
 * with a first-login flag, or of failure with a numeric code and message.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.tortatix.zhsqd2c.ui.system.bean.LoginBean;
import com.tortatix.zhsqd2c.ui.system.bean.MapDataBean;
import com.tortatix.zhsqd2c.ui.system.bean.TouristLoginBean;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface LoginContract {

    interface Model extends IModel {

        Observable<LoginBean> doLogin(Map<String, String> map);

        Observable<TouristLoginBean> touristLogin(Map<String, String> map);

        Observable<List<MapDataBean>> getMapData(Map<String, String> map);
    }

    interface View extends IView {

        void onLoginSucceed(boolean isFirstLogin);

        /**
         * Carries both a numeric code and text, so a view can branch on the code rather than the
         * message.
         */
        void onError(int errorCode, String errorMsg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void doLogin(String account, String pwd, String code);

        public abstract void doLoginAuth(String userName, String code, String e);

        /**
         * Overload for an account, with its password; the three-argument form is a tourist's, without one.
         */
        public abstract void doLoginAuth(String name, String pwd, String code, String e);

        public abstract void doTouristLogin();
    }
}
