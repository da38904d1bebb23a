/*
 * MVP contract for fetching hot menu entries (HotEntity) for an area code. The presenter builds
 * the request, the model returns an Observable, and the view receives the list or an error
 * callback.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.contract;

import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.HotEntity;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface NavViewMenuContract {

    interface View extends IView {
        void onMenuHotsSucceed(List<HotEntity> menus);

        void onMenuHotsError();
    }

    interface Model extends IModel {
        Observable<List<HotEntity>> getMenuHots(Map<String, String> params);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The presenter turns codeArea into request parameters before calling the model.
         */
        public abstract void getMenuHots(String codeArea);
    }

}
