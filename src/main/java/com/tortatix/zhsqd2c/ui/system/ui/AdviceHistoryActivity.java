/*
 * Shows the user's past feedback as a pull-to-refresh list and, when an entry is tapped, a
 * slide-in conversation panel with its date, the user's text and the reply. The SpringView
 * listener drives paging: onRefresh calls the presenter's loadData and onLoadmore calls loadMore.
 * The presenter answers through onLoadDataSucceed, onLoadMoreSucceed and onLoadMoreFinish.
 * historyList and historyTalk are the very lists the two adapters were built with, so they are
 * changed in place and then followed by notifyDataSetChanged.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.widget.DefaultHeader;
import com.tortatix.zhsqd2c.ui.system.bean.HistoryBean;
import com.tortatix.zhsqd2c.ui.system.bean.KeyValueBean;
import com.tortatix.zhsqd2c.ui.system.func.adapter.HistoryListAdapter;
import com.tortatix.zhsqd2c.ui.system.func.adapter.HistoryTalkAdapter;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.AdviceHistoryContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.AdviceHistoryModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.AdviceHistoryPresenter;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见历史页
 */
public class AdviceHistoryActivity extends BaseActivity<AdviceHistoryPresenter, AdviceHistoryModel> implements AdviceHistoryContract.View {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.sv_history_list)
    SpringView svHistoryList;
    @BindView(R.id.rv_history_talk)
    RecyclerView rvHistoryTalk;
    @BindView(R.id.rv_history_list)
    RecyclerView rvHistoryList;
    @BindView(R.id.iv_title_back)
    ImageView mIvTitleBack;

    /**
     * Shared with historyListAdapter by reference; assigning a new list to this field instead of
     * changing it would leave the adapter showing the old rows.
     */
    private List<HistoryBean.ListBean> historyList = new ArrayList<>();
    /**
     * Rows for the conversation panel, rebuilt on each item tap; each KeyValueBean pairs a key of
     * date, me or manager with the text for that row.
     */
    private List<KeyValueBean> historyTalk = new ArrayList<>();
    private HistoryListAdapter historyListAdapter;
    private HistoryTalkAdapter historyTalkAdapter;

    public static void startAction(Activity activity, boolean isFinish) {
        Intent intent = new Intent(activity, AdviceHistoryActivity.class);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_activity_advice_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Routed through onBackPressed so the title back arrow also closes an open conversation
        // panel before leaving the page.
        mIvTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        statusBar.setLayoutParams(layoutParams);

        rvHistoryTalk.setLayoutManager(new LinearLayoutManager(this));
        historyTalkAdapter = new HistoryTalkAdapter(historyTalk);
        rvHistoryTalk.setAdapter(historyTalkAdapter);

        rvHistoryList.setLayoutManager(new LinearLayoutManager(this));
        historyListAdapter = new HistoryListAdapter(historyList);
        rvHistoryList.setAdapter(historyListAdapter);
        historyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail request is sent with the id converted to a string, while the panel is
                // filled at once from the tapped list item's own fields.
                mPresenter.getHistoryDetail(historyList.get(position).getId() + "");
                rvHistoryTalk.setVisibility(View.VISIBLE);
                rvHistoryTalk.startAnimation(AnimationUtils.loadAnimation(AdviceHistoryActivity.this, R.anim.slide_in_right));
                // Clearing first means the panel holds exactly three rows after each tap, not the
                // rows of earlier taps as well.
                historyTalk.clear();
                historyTalk.add(new KeyValueBean("date", historyList.get(position).getAddtime()));
                historyTalk.add(new KeyValueBean("me", historyList.get(position).getSuggest()));
                historyTalk.add(new KeyValueBean("manager", historyList.get(position).getSuggestReply()));
                historyTalkAdapter.notifyDataSetChanged();
            }
        });

        svHistoryList.setType(SpringView.Type.FOLLOW);
        svHistoryList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadData();
            }

            /**
             * 加载更多
             */
            @Override
            public void onLoadmore() {
                mPresenter.loadMore();
            }
        });
        svHistoryList.setHeader(new DefaultHeader(mContext));//设置头
        svHistoryList.setFooter(new AliFooter(mContext, true));//设置底
        // callFresh starts a refresh, which reaches loadData through the listener above, so the
        // first page loads as soon as the view is set up.
        svHistoryList.callFresh();
    }

    @Override
    public void onBackPressed() {
        // While the panel is visible, back only slides it out and hides it; the activity finishes
        // only on a back press with the panel already gone.
        if (rvHistoryTalk.getVisibility() == View.VISIBLE) {
            rvHistoryTalk.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
            rvHistoryTalk.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadDataSucceed(final ArrayList<HistoryBean.ListBean> list) {
        // Clearing and then calling addAll keeps the same list instance the adapter holds and
        // replaces every row with the first page.
        historyList.clear();
        historyList.addAll(list);
        historyListAdapter.notifyDataSetChanged();
        // Stops the header or footer animation that the refresh or load-more gesture started.
        svHistoryList.onFinishFreshAndLoad();
    }

    @Override
    public void onLoadMoreSucceed(final ArrayList<HistoryBean.ListBean> list) {
        // Appends the next page after the existing rows; for example, 10 loaded rows plus 10 more
        // gives 20.
        historyList.addAll(list);
        historyListAdapter.notifyDataSetChanged();
        svHistoryList.onFinishFreshAndLoad();
    }

    @Override
    public void onLoadMoreFinish(boolean dataEmpty, boolean hasMore) {
        if (dataEmpty) {
            svHistoryList.setEnable(false);
        }
        // The SpringView stays enabled only when hasMore is true; when hasMore is false it is
        // switched off, so no further loadMore is triggered.
        if (hasMore) {
            svHistoryList.setEnable(true);
        } else {
            svHistoryList.setEnable(false);
        }
    }
}
