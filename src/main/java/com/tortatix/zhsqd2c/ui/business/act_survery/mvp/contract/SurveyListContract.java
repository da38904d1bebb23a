/*
 * Declares the survey-list MVP contract: the presenter pages through and deletes surveys using
 * model observables, and reports results back through view callbacks.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract;

import com.tortatix.zhsqd2c.other.user.EmptyBean;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.Map;

import rx.Observable;

public interface SurveyListContract {
    interface View extends IView {
        void onLoadDataSucceed(SurveyInfoEntity surveyInfoEntity);

        void onLoadMoreSucceed(SurveyInfoEntity surveyInfoEntity);

        /**
         * Called after either success, and after a failed load-more (more to load); noData is
         * true for a null or empty list.
         */
        void onLoadMoreFinish(boolean noData, boolean hasMore);

        void onDeleteResult();

    }

    interface Model extends IModel {
        /**
         * Both model calls take a prebuilt query map and emit the response body.
         */
        Observable<SurveyInfoEntity> getSurveyList(Map<String, String> query);

        Observable<EmptyBean> deleteSurveyData(Map<String, String> query);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * loadData fetches page one, loadMore fetches the next page, and deleteSurvey removes one
         * survey by id.
         */
        public abstract void loadData();

        public abstract void loadMore();

        public abstract void deleteSurvey(String id);
    }
}
