/*
 * Pages through the user's submitted advice history ten items at a time and reports each page to
 * the view; it can also request the detail of one history entry. loadData resets the page counter
 * to 1 and loadMore advances it, and both go through load. The callbacks in load pick the
 * first-page or next-page view callback by the page that request asked for. A failed later page
 * rolls the counter back, so the next loadMore asks for the same page again.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.system.bean.HistoryBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.AdviceHistoryContract;
import com.frame.zxmvp.baserx.RxHelper;

public class AdviceHistoryPresenter extends AdviceHistoryContract.Presenter {
    /**
     * Last page number requested; loadData, loadMore and the error rollback in load all share it.
     */
    private int mPage = 1;

    @Override
    public void loadData() {
        mPage = 1;
        load(1);
    }
    @Override
    public void loadMore() {
        load(++mPage);
    }
    /**
     * The callbacks capture page, so results are routed by the page this request asked for even if
     * mPage changes while it is in flight.
     */
    private void load(int page){
        mModel.getHistoryList(ApiParams.getHistoryList(page,10))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<HistoryBean>(mView,mContext) {
                    @Override
                    protected void _onNext(HistoryBean bean) {
                        if (page == 1) {
                            mView.onLoadDataSucceed(bean.getList());
                        } else {
                            mView.onLoadMoreSucceed(bean.getList());
                        }
                        boolean isEmpty = bean.getList() == null || bean.getList().isEmpty();
                        // Tells the view whether this page came back empty (a null list counts as
                        // empty) and whether more remain, by comparing the current mPage with the
                        // response's total field.
                        mView.onLoadMoreFinish(isEmpty, mPage < bean.getTotal());
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                        // 加载失败的页下次重新请求
                        if (page > 1) {
                            // Example: loadMore raised mPage to 3 and page 3 failed, so mPage
                            // drops back to 2 and the next loadMore increments it to 3 again. A
                            // failed first page leaves mPage alone because loadData always resets
                            // it.
                            mPage = page - 1;
                        }
                        mView.showToast(error);
                    }
                });
    }

    @Override
    public void getHistoryDetail(String id) {
        mModel.getHistoryDetail(ApiParams.getHistoryDetail(id))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<Object>(mView,mContext) {
                    @Override
                    protected void _onNext(Object o) {
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                    }
                });
    }
}
