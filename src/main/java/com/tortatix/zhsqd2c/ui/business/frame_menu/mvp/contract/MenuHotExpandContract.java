/*
 * MVP contract for fetching a list of DetailsEntity. The presenter's getHotDetails takes a code
 * and an area code, the model turns request parameters into an Observable, and the view is told
 * about a non-empty list, an empty result or an error.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.contract;

import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface MenuHotExpandContract {

    interface View extends IView {
        /**
         * The presenter shown calls this only with resetOpen set to true.
         */
        void onHotDetailsSuccess(List<DetailsEntity> details, boolean resetOpen);

        void onHotDetailsEmpty();

        void onHotDetailsError();
    }

    interface Model extends IModel {
        Observable<List<DetailsEntity>> getHotDetails(Map<String, String> params);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getHotDetails(String code, String areacode);
    }

}
