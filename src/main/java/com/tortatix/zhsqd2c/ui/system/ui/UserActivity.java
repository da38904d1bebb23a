/*
 * Shows the user centre as a list of action rows. initView builds the rows once, choosing between
 * a bind-phone row and a register row by the stored tourist flag, and adding a survey row only
 * with permission 16. A tap maps the row's position to its title, and onAction switches on that
 * title: it opens another screen, asks the map page's listener to clear its cache, or logs out
 * through toLogin. onActivityResult also calls toLogin when the tourist-binding screen reports
 * success.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.ui.business.act_survery.SurveryListActivity;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.tortatix.zhsqd2c.ui.system.bean.UserActionBean;
import com.tortatix.zhsqd2c.ui.system.func.adapter.UserAdapter;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.UserContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.UserModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.UserPresenter;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 */
public class UserActivity extends BaseActivity<UserPresenter, UserModel> implements UserContract.View {

    /**
     * Static so that the listener passed to startAction on the calling activity reaches the new
     * instance. It holds the last listener given, which may be null.
     */
    private static MapFuncListener mapFuncListener;

    /**
     * Row order here defines positions. For a non-tourist with permission 16 there are eight rows,
     * and position 3 is 绑定手机.
     */
    private List<UserActionBean> mActions = new ArrayList<>();

    /**
     * 显示用户中心
     *
     * @param activity
     * @param isFinish 是否关闭当前Activity
     * @param listener 地图页的回调（清除缓存）
     */
    public static void startAction(Activity activity, boolean isFinish, MapFuncListener listener) {
        mapFuncListener = listener;
        Intent intent = new Intent(activity, UserActivity.class);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        findViewById(R.id.status_bar).setLayoutParams(layoutParams);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());

        // Constants.usename is read once, when the rows are built, and is not refreshed while the
        // screen stays open.
        mActions.add(new UserActionBean("用户资料", Constants.usename, true, R.drawable.user_ic_data));
        mActions.add(new UserActionBean("我的消息", "", true, R.drawable.user_ic_message));
        mActions.add(new UserActionBean("意见反馈", "", true, R.drawable.user_ic_advice));
        // An unset flag reads as false, so exactly one of the two rows is added: 绑定手机 for an
        // account, 注册为正式用户 for a tourist.
        if (!mSharedPrefUtil.getBool(Constants.SP.KEY_USER_TOURIST, false)) {
            mActions.add(new UserActionBean("绑定手机", "", true, R.drawable.user_ic_phone));
        } else {
            mActions.add(new UserActionBean("注册为正式用户", "", true, R.drawable.user_ic_tourist));
        }
        if (UserManage.getInstance().isPermission(UserManage.PERMISSION_CODE_16)) {
            mActions.add(new UserActionBean("踏勘记录", "", true, R.drawable.user_ic_survey));
        }
        mActions.add(new UserActionBean("清除缓存", "", true, R.drawable.user_ic_clear));
        mActions.add(new UserActionBean("退出登录", "", true, R.drawable.user_ic_logout));
        UserAdapter adapter = new UserAdapter(mActions);
        // Rows are dispatched by title, so each title added above must match a case label in
        // onAction exactly. A title with no case does nothing.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onAction(mActions.get(position).getTitle()));
        RecyclerView recyclerView = findViewById(R.id.rv_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void onAction(String title) {
        switch (title) {
            case "用户资料":
                UserDataActivity.startAction(this, false);
                break;
            case "我的消息":
                MessageActivity.startAction(this, false);
                break;
            case "意见反馈":
                AdviceActivity.startAction(this, false);
                break;
            case "绑定手机":
                BindPhoneActivity.startAction(this, false);
                break;
            // TouristBindPhoneActivity starts itself for result 5000 from this activity, which is
            // why onActivityResult below watches that code.
            case "注册为正式用户":
                TouristBindPhoneActivity.startAction(this, false);
                break;
            case "踏勘记录":
                SurveryListActivity.startAction(this, false);
                break;
            case "清除缓存":
                // Without a listener from startAction, clearing the cache does nothing.
                if (mapFuncListener != null) {
                    mapFuncListener.onUserClear();
                }
                break;
            case "退出登录":
                toLogin();
                break;
        }
    }

    /**
     * 绑定手机或游客注册成功后需重新登录
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Leaving the bind screen with back gives RESULT_CANCELED (0), so
        // the user stays logged in.
        if (requestCode == 5000 && resultCode == 5001) {
            toLogin();
        }
    }

    /**
     * 清除保存的登录信息，回到登录页
     */
    private void toLogin() {
        // Clears the password, KEY_CODE, KEY_E and the tourist flag. KEY_USER_NAME is left as it
        // is here, unlike on the tourist-binding screen.
        mSharedPrefUtil.putString(Constants.SP.KEY_USER_PWD, "");
        mSharedPrefUtil.putString(Constants.SP.KEY_CODE, "");
        mSharedPrefUtil.putString(Constants.SP.KEY_E, "");
        mSharedPrefUtil.putBool(Constants.SP.KEY_USER_TOURIST, false);
        UserManage.getInstance().quitUser();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isRelogin", true);
        // NEW_TASK with CLEAR_TASK empties the whole task, so back from the login screen cannot
        // return to this screen or to the map.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
