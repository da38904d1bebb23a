/*
 * Lists survey records in a pull-to-refresh RecyclerView backed by one shared dataList. A refresh
 * triggered 100 ms after setup calls the presenter's loadData, and its result replaces the list;
 * loading more appends pages through onLoadMoreSucceed. Tapping an item opens its detail, and a
 * long press asks for confirmation, then has the presenter delete the record and removes it
 * locally. The map icon opens SimplemapActivity with the whole list.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.adapter.SurveyAdapter;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract.SurveyListContract;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.model.SurveyListModel;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.presenter.SurveyListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.zx.zxutils.util.ZXDialogUtil;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 探勘列表页面
 */
public class SurveryListActivity extends BaseActivity<SurveyListPresenter, SurveyListModel> implements SurveyListContract.View {

    private View mStatusBar;
    private ImageView mIvTitleBack;
    private ImageView mIvSurveyMap;
    private SmartRefreshLayout mSrlSurveyList;
    private RecyclerView mRvSurveyList;
    
    /**
     * Passed to the adapter and indexed by click position in the listeners. The load callbacks
     * clear, fill and append it, then notify the adapter.
     */
    private List<SurveyInfoEntity.ListBean> dataList = new ArrayList<>();
    private SurveyAdapter mAdapter;
    private SurveyInfoEntity surveyInfoResult;

    /**
     * Opens the list with no extras; when isFinish is true it also closes the calling activity.
     */
    public static void startAction(Activity activity, boolean isFinish) {
        Intent intent = new Intent(activity, SurveryListActivity.class);
        activity.startActivity(intent);
        if (isFinish)
            activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mStatusBar = findViewById(R.id.status_bar);
        mIvTitleBack = (ImageView) findViewById(R.id.iv_title_back);
        mIvSurveyMap = (ImageView) findViewById(R.id.iv_surveyMap);
        mSrlSurveyList = (SmartRefreshLayout) findViewById(R.id.srl_survey_list);
        mRvSurveyList = (RecyclerView) findViewById(R.id.rv_survey_list);

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        ll.height = ZXScreenUtil.getStatusHeight();
        mStatusBar.setLayoutParams(ll);

        mRvSurveyList.setLayoutManager(new LinearLayoutManager(this ));
        mAdapter = new SurveyAdapter(dataList);
        mRvSurveyList.setHasFixedSize(true);
        mRvSurveyList.setAdapter(mAdapter);
        // Refresh maps to loadData and load-more maps to loadMore, and the view callbacks below
        // end the matching animation. onStateChanged is left empty.
        mSrlSurveyList.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataList directly, so the list must stay in step with what
                // the adapter shows.
                SurveyDetailActivity.startAction(SurveryListActivity.this, false,dataList.get(position));
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                ZXDialogUtil.showYesNoDialog(mContext, "提示", "是否删除该项探勘？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The id is read before the entry is removed, and the local removal
                        // happens right away instead of waiting for onDeleteResult. The position
                        // is captured at long-press time, so it refers to the row as it was then.
                        mPresenter.deleteSurvey(dataList.get(position).getId());
                        dataList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                },true);
                return true;
            }
        });
        // Starts the first load by auto-refreshing after 100 ms; autoRefresh leads to onRefresh
        // and so to loadData.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSrlSurveyList.autoRefresh();
            }
        }, 100);
        mIvTitleBack.setOnClickListener(v->finish());
        mIvSurveyMap.setOnClickListener(v ->{
            // With an empty list, tapping the map icon does nothing.
            if(null != dataList && !dataList.isEmpty()) {
                SimplemapActivity.startAction(this, false, dataList);
            }
        });
    }


    @Override
    public void onLoadDataSucceed(SurveyInfoEntity result) {
        surveyInfoResult = result;
        dataList.clear();
        dataList.addAll(result.getList());
        mAdapter.notifyDataSetChanged();
        mSrlSurveyList.finishRefresh();
    }

    @Override
    public void onLoadMoreSucceed(SurveyInfoEntity result) {
        // Appends after the existing rows, so 10 rows plus a page of 10 gives 20.
        dataList.addAll(result.getList());
        mAdapter.notifyDataSetChanged();
        mSrlSurveyList.finishLoadMore();
    }

    @Override
    public void onLoadMoreFinish(boolean isEmpty, boolean isHasMoreData) {
        // Both flags lead to the same finishLoadMore call; when both are false, nothing is
        // finished here.
        if(isEmpty)
            mSrlSurveyList.finishLoadMore();
        if(isHasMoreData)
            mSrlSurveyList.finishLoadMore();
    }

    @Override
    public void onDeleteResult() {
        // Shown only after the presenter reports the delete, and by then the row is already gone
        // locally.
        showToast("记录删除成功");
    }
}
