/*
 * Declares the registration roles: sending a code, submitting a registration and loading area data
 * as a RegisterAreaBean. Each model method takes a string map. The view gets data-free callbacks
 * for the code and register results, and the bean for the area data.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.tortatix.zhsqd2c.ui.system.bean.RegisterAreaBean;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.Map;

import rx.Observable;

public interface RegisterContract {

    interface Model extends IModel {

        Observable<Object> sendCode(Map<String, String> map);

        Observable<Object> doRegister(Map<String, String> map);

        Observable<RegisterAreaBean> getAreaRelief(Map<String, String> map);
    }

    interface View extends IView {

        void onCodeSendResult();

        void onRegisterResult();

        void onAreaReliefResult(RegisterAreaBean bean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void sendCode(String phone);

        /**
         * Takes nine strings in a fixed order, ending with code; since all share one type,
         * swapping two still compiles.
         */
        public abstract void doRegister(String arTruename, String arPassword, String arMobile, String arEmail, String arTel, String arFax, String arAreacode, String arBranch, String code);

        public abstract void getAreaRelief();

    }
}
