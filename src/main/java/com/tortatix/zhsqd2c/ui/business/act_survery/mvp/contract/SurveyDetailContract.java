/*
 * Declares the survey-detail MVP types; only the presenter adds an operation, which downloads a
 * list of file paths.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract;

import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.ArrayList;

public interface SurveyDetailContract {
    interface View extends IView {

    }

    interface Model extends IModel {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void downloadRecord(ArrayList<String> paths);
    }
}
