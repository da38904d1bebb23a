/*
 * Hosts MapFragment in fl_main and, on creation, records the login and hooks a camera-move
 * listener that logs the visible map area. It then asks the presenter for version info and for
 * notifications, passing the stored time of the newest notification already shown. The answers
 * come back as callbacks. A version reply offers a download, a finished download opens the system
 * installer, and a notification reply shows the newest entry and saves its time for the next
 * start. Back first closes any open drawer of the map fragment.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.user.SaveUserActionTool;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.ui.map.MapFragment;
import com.tortatix.zhsqd2c.ui.system.bean.InitDataBean;
import com.tortatix.zhsqd2c.ui.system.bean.MessageBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.MainContract;
import com.tortatix.zhsqd2c.ui.system.mvp.model.MainModel;
import com.tortatix.zhsqd2c.ui.system.mvp.presenter.MainPresenter;
import com.zx.zxutils.util.ZXFragmentUtil;
import com.zx.zxutils.util.ZXSystemUtil;

import java.io.File;

/**
 * 主界面：承载地图页，打开时检查版本更新与推送通知
 */
public class MainActivity extends BaseActivity<MainPresenter, MainModel> implements MainContract.View {

    /**
     * 已显示过的最新通知时间
     */
    private static final String KEY_PUSH_MAX_DATE = "pushMaxDate";

    private MapFragment mMapFragment;

    public static void startAction(Activity activity, boolean isFinish) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The fragment is created first so the listener can be attached before it is added to the
        // layout.
        mMapFragment = MapFragment.newInstance();
        // 记录用户行为：登录，以及地图移动时的轨迹（连同待发的搜索、访问记录一起发送）
        SaveUserActionTool.sendLoginInfo(this, UserManage.getInstance().getLoginBean().getUserinfo().getId());
        // The fragment supplies zxMap and mapTool. On each camera move the visible area is taken
        // from two screen corners converted to map coordinates: bottom-left (0, height) and
        // top-right (width, 0). For a 1080x1920 view these are the points (0, 1920) and (1080, 0).
        mMapFragment.setOnForeignListener((zxMap, mapTool) -> zxMap.addOnCameraMoveListener(() -> {
            View map = mMapFragment.getView();
            SaveUserActionTool.addTrajectory(mapTool.getLocation(),
                    zxMap.getProjection().fromScreenLocation(new PointF(0, map.getHeight())),
                    zxMap.getProjection().fromScreenLocation(new PointF(map.getWidth(), 0)));
            // Called on every camera move, after the new trajectory point has been added.
            SaveUserActionTool.sendVisitInfo(this);
        }));
        ZXFragmentUtil.addFragment(getSupportFragmentManager(), mMapFragment, R.id.fl_main);

        mPresenter.getVersionInfo(ZXSystemUtil.getVersionName());
        mPresenter.getPushData(mSharedPrefUtil.getString(KEY_PUSH_MAX_DATE));
    }

    @Override
    public void onVersionResult(InitDataBean initDataBean) {
        // A missing bean or version means no dialog is shown.
        if (initDataBean == null || initDataBean.getVersion() == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("版本更新")
                .setMessage("发现新版本，是否下载更新？")
                .setPositiveButton("更新", (dialog, which) -> mPresenter.downLoadApk(initDataBean))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onApkDownloadResult(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".app.file.provider". It has to match the
        // FileProvider declared for the app, or getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".app.file.provider", file),
                "application/vnd.android.package-archive");
        // Read permission lets the installer open the content URI; NEW_TASK starts it as its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onPushDataResult(MessageBean messageBean) {
        // Needs at least one entry, since get(0) throws on an empty list.
        MessageBean.InfosBean newest = messageBean.getInfos().get(0);
        for (MessageBean.InfosBean info : messageBean.getInfos()) {
            // The comparison is strict, so on ties the earlier entry is kept: for times 100, 300,
            // 300 the first 300 wins.
            if (info.getP_addtime() > newest.getP_addtime()) {
                newest = info;
            }
        }
        // Stored as text and passed to getPushData on the next start.
        mSharedPrefUtil.putString(KEY_PUSH_MAX_DATE, String.valueOf(newest.getP_addtime()));
        new AlertDialog.Builder(this)
                .setTitle("通知")
                .setMessage(newest.getP_content())
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * 登录失效，关闭主界面
     */
    public void onFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Either side drawer counts as open. Back closes all drawers and only leaves the screen
        // when none is open.
        if (mMapFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START) || mMapFragment.mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mMapFragment.mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
