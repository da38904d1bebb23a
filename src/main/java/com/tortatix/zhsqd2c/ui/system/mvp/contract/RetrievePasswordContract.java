package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.Map;

import rx.Observable;

public interface RetrievePasswordContract {

    interface Model extends IModel {

        /**
         * Same sendCode signature as the bind-phone and register contracts.
         */
        Observable<Object> sendCode(Map<String, String> map);

        Observable<Object> doRetrieve(Map<String, String> map);
    }

    interface View extends IView {

        void onCodeSendResult();

        void doRetrieveResult();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void sendCode(String phone);

        /**
         * Sets the new password of the phone's account; code is the SMS code sent to the phone.
         */
        public abstract void doRetrieve(String phone, String password, String code);
    }
}
