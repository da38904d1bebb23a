/*
 * Shows the logged-in user's profile as six label/value rows. initView attaches the adapter to an
 * empty list and then asks the presenter for the user info. onUserInfoResult refills that same
 * list and tells the adapter to redraw.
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
import com.tortatix.zhsqd2c.ui.system.bean.UserDataBean;
import com.tortatix.zhsqd2c.ui.system.bean.UserDataEntity;
import com.tortatix.zhsqd2c.ui.system.func.adapter.UserDataAdapter;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.UserDataContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.UserDataModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.UserDataPresenter;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料
 */
public class UserDataActivity extends BaseActivity<UserDataPresenter, UserDataModel> implements UserDataContract.View {

    /**
     * The adapter is built on this list and is notified after each change, so the list is changed
     * in place and never replaced.
     */
    private List<UserDataEntity> mDataList = new ArrayList<>();
    private UserDataAdapter mAdapter;

    public static void startAction(Activity activity, boolean isFinish) {
        activity.startActivity(new Intent(activity, UserDataActivity.class));
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_data;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        findViewById(R.id.status_bar).setLayoutParams(layoutParams);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_user_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the request goes out, so the result only has to fill the
        // list and notify.
        mAdapter = new UserDataAdapter(mDataList);
        recyclerView.setAdapter(mAdapter);
        // Issued once per creation, after the views are ready for onUserInfoResult.
        mPresenter.getUserInfo();
    }

    @Override
    public void onUserInfoResult(UserDataBean bean) {
        // Clearing first keeps the screen at exactly six rows even if a result arrives more than
        // once.
        mDataList.clear();
        mDataList.add(new UserDataEntity("登录名", bean.getArLoginname(), false));
        mDataList.add(new UserDataEntity("姓名", bean.getArTruename(), false));
        mDataList.add(new UserDataEntity("手机号", bean.getArMobile(), false));
        mDataList.add(new UserDataEntity("邮箱", bean.getArEmail(), false));
        mDataList.add(new UserDataEntity("单位", bean.getArBranchName(), false));
        mDataList.add(new UserDataEntity("所属区域", bean.getArAreaname(), false));
        // A full refresh, since every row may have changed.
        mAdapter.notifyDataSetChanged();
    }
}
