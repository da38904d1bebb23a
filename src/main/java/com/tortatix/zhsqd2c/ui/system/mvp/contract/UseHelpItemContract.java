/*
 * Declares empty model, view and presenter types; no method is added to any of the three.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

public interface UseHelpItemContract {

    interface Model extends IModel {
    }

    interface View extends IView {
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }
}
