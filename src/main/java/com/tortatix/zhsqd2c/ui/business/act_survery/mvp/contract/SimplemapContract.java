/*
 * Declares the empty view, model and presenter types that tie the simple-map screen into the MVP
 * base classes.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract;

import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

public interface SimplemapContract {
    interface View extends IView {

    }

    interface Model extends IModel {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
