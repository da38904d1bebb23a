/*
 * Loads surveys page by page and deletes them, passing model observables through the view's
 * lifecycle binding and routing results to view callbacks. loadData and loadMore share one load
 * path, which tells a first page from a later one by its page number, while mPage holds the paging
 * state across calls.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.user.EmptyBean;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract.SurveyListContract;
import com.frame.zxmvp.baserx.RxHelper;

public class SurveyListPresenter extends SurveyListContract.Presenter {
    /**
     * Last page requested; loadData resets it to 1, loadMore advances it before asking, and a
     * failed load-more steps it back.
     */
    private int mPage = 1;

    public SurveyListPresenter() {
    }

    @Override
    public void loadData() {
        mPage = 1;
        load(1);
    }

    @Override
    public void loadMore() {
        // The page advances before the request, so a second loadMore made before the first returns
        // asks for the page after it.
        int page = ++mPage;
        load(page);
    }

    private void load(final int page) {
        mModel.getSurveyList(ApiParams.getSurveyList(page))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<SurveyInfoEntity>(mView, mContext) {

                    @Override
                    protected void _onNext(SurveyInfoEntity surveyInfoEntity) {
                        // Only a request for page 1 reports as fresh data; any other page reports
                        // as load-more.
                        if (page == 1) {
                            mView.onLoadDataSucceed(surveyInfoEntity);
                        } else {
                            mView.onLoadMoreSucceed(surveyInfoEntity);
                        }
                        boolean noData = surveyInfoEntity.getList() == null || surveyInfoEntity.getList().isEmpty();
                        // hasMore compares mPage, not the captured page, with getTotal(): with a
                        // total of 3, it is true after page 2 and false after page 3.
                        mView.onLoadMoreFinish(noData, mPage < surveyInfoEntity.getTotal() ? true : false);
                    }

                    @Override
                    public void _onError(int errorCode, String message) {
                        super._onError(errorCode, message);
                        // A failed load-more ends its loading state and steps the page back, so
                        // the next pull asks for the same page again.
                        if (page > 1) {
                            mPage = page - 1;
                            mView.onLoadMoreFinish(false, true);
                        }
                        mView.showToast(message);
                    }
                });
    }

    @Override
    public void deleteSurvey(String id) {
        // The view gets onDeleteResult on success; on failure the message is shown after the
        // subscriber's own error handling.
        mModel.deleteSurveyData(ApiParams.getDeleteSurveyData(id))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<EmptyBean>(mView, mContext) {

                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        mView.onDeleteResult();
                    }

                    @Override
                    public void _onError(int errorCode, String message) {
                        super._onError(errorCode, message);
                        mView.showToast(message);
                    }
                });
    }
}
