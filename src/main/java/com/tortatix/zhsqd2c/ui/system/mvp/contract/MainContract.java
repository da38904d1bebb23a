/*
 * Declares the main screen's roles: a version check, an APK download and push-message fetching.
 * The model returns InitDataBean and MessageBean observables from string maps. The presenter's
 * downLoadApk takes an InitDataBean, and the view receives the version bean, a File or a
 * MessageBean.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.tortatix.zhsqd2c.ui.system.bean.InitDataBean;
import com.tortatix.zhsqd2c.ui.system.bean.MessageBean;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.io.File;
import java.util.Map;

import rx.Observable;

public interface MainContract {

    interface Model extends IModel {

        Observable<InitDataBean> getVersionInfo(Map<String, String> map);
        /**
         * Spelled getPuishData here, while the presenter method is getPushData; each name must be
         * used as written.
         */
        Observable<MessageBean> getPuishData(Map<String, String> map);
    }

    interface View extends IView {

        void onVersionResult(InitDataBean initDataBean);
        void onApkDownloadResult(File file);
        void onPushDataResult(MessageBean messageBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getVersionInfo(String version);

        public abstract void downLoadApk(InitDataBean dataBean);

        public abstract void getPushData(String maxDate);
    }
}
