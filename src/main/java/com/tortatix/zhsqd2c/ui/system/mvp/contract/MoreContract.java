/*
 * Declares empty model, view and presenter types for a screen with no contract methods of its own.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

public interface MoreContract {

    interface Model extends IModel {

    }

    interface View extends IView {

    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }
}
