/*
 * Declares the roles for a tourist adding a phone. The presenter's sendCode takes a phone, and
 * telModify takes the account, user name, phone, password and code. The model's methods take
 * string maps, and the view's two callbacks carry no data.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.Map;

import rx.Observable;

public interface TouristBindPhoneContract {

    interface Model extends IModel {

        Observable<Object> sendCode(Map<String, String> map);

        Observable<Object> telModify(Map<String, String> map);
    }

    interface View extends IView {

        void onCodeSendResult();

        void onTelModifyResult();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void sendCode(String phone);

        public abstract void telModify(String account, String userName, String phoneNum, String pwd, String code);
    }
}
