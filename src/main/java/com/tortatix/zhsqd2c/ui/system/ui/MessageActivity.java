/*
 * Shows every notification in a RecyclerView. The adapter is given the mMessages list itself, so
 * onPushDataResult refills that same list in place and then notifies the adapter. The request
 * passes an empty date, unlike MainActivity, which passes its stored time.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.ui.system.bean.MessageBean;
import com.tortatix.zhsqd2c.ui.system.func.adapter.MessageAdapter;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.MessageContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.MessageModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.MessagePresenter;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：全部通知，最新的在前
 */
public class MessageActivity extends BaseActivity<MessagePresenter, MessageModel> implements MessageContract.View {

    /**
     * This instance is shared with the adapter; replacing it with a new list would leave the
     * adapter showing the old one.
     */
    private List<MessageBean.InfosBean> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;

    public static void startAction(Activity activity, boolean isFinish) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sizes the spacer view to the system status bar height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        findViewById(R.id.status_bar).setLayoutParams(layoutParams);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter(mMessages);
        recyclerView.setAdapter(mAdapter);
        mPresenter.getPuishData("");
    }

    @Override
    public void onPushDataResult(MessageBean messageBean) {
        // Clearing first makes each reply replace the list rather than add to it; null infos leave
        // the list empty.
        mMessages.clear();
        if (messageBean.getInfos() != null) {
            mMessages.addAll(messageBean.getInfos());
        }
        mAdapter.notifyDataSetChanged();
    }
}
