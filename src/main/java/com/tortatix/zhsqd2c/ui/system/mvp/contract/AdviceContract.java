/*
 * Ties an advice screen's view, model and presenter together. The presenter's commitAdvice takes
 * the raw content string, while the model's takes a string map and emits an Object. The view's
 * result callback carries no data.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.contract;

import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.Map;

import rx.Observable;

public interface AdviceContract {

    interface Model extends IModel {
        //意见反馈
        Observable<Object> commitAdvice(Map<String, String> map);
    }

    interface View extends IView {

        void onCommitAdviceResult();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void commitAdvice(String content);
    }
}
