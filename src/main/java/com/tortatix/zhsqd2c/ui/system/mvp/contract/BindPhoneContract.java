/*
 * Declares the roles for binding a phone number. The presenter's sendCode and bindPhone take plain
 * strings. Their model twins take string maps and emit Objects, and the view gets callbacks that
 * carry no data.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.Map;

import rx.Observable;

public interface BindPhoneContract {

    interface Model extends IModel {

        Observable<Object> sendCode(Map<String, String> map);

        Observable<Object> bindPhone(Map<String, String> map);
    }

    interface View extends IView {

        void onCodeSendResult();

        void doBindPhoneResult();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void sendCode(String phone);

        public abstract void bindPhone(String phone, String code);
    }
}
