package com.tortatix.zhsqd2c.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.utils.FragmentUtils;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlItemBean;
import com.tortatix.zhsqd2c.ui.map.mvp.contract.Show720Contract;
import com.tortatix.zhsqd2c.ui.map.mvp.model.Show720Model;
import com.tortatix.zhsqd2c.ui.map.mvp.presenter.Show720Presenter;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 720全景
 * Hosts one HtmlFragment in its 720 mode: the panorama page at htmlBean's url on black, with the
 * fragment's back control and its switch control, which opens ShowImgsActivity (request 1000).
 */
public class Show720Activity extends BaseActivity<Show720Presenter, Show720Model> implements Show720Contract.View {

    /**
     * Request code ShowImgsActivity is opened with; it answers 1001 (its 720 button) or 1002 (back).
     */
    private static final int REQUEST_IMGS = 1000;
    private static final int RESULT_BACK = 1002;

    private View statusBar;
    private FrameLayout mContainer;

    private HtmlBean htmlBean;
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * 跳转页面
     *
     * @param activity 上下文
     * @param isFinish 当前界面是否关闭
     * @param htmlBean 720类型的数据，getUrlPath() 为全景地址
     */
    public static void startAction(Activity activity, boolean isFinish, HtmlBean htmlBean) {
        Intent intent = new Intent(activity, Show720Activity.class);
        intent.putExtra("htmlBean", htmlBean);
        activity.startActivity(intent);
        if (isFinish)
            activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_720;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        statusBar = findViewById(R.id.status_bar);
        mContainer = findViewById(R.id.container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        statusBar.setLayoutParams(layoutParams);

        htmlBean = (HtmlBean) getIntent().getSerializableExtra("htmlBean");

        // After a re-creation the fragment manager has already put the old fragment back.
        Fragment restored = getSupportFragmentManager().findFragmentById(mContainer.getId());
        if (restored instanceof HtmlFragment) {
            mFragments.add(restored);
            return;
        }
        // The item is built from the url rather than the scenic bean, so a bean made from a
        // PovertyInfoBean (no scenic bean) works too. The HtmlBean goes along for the switch
        // control, which hands it to ShowImgsActivity.
        mFragments.add(HtmlFragment.newInstance(htmlBean,
                new HtmlItemBean(HtmlBean.HtmlType.M720, htmlBean.getUrlPath())));
        FragmentUtils.add(getSupportFragmentManager(), mFragments, mContainer.getId(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMGS) {
            return;
        }
        // 1001: the gallery's 720 button, so the panorama shown here stays. 1002: the user left
        // the gallery with back, which leaves the panorama as well.
        if (resultCode == RESULT_BACK) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The web view is destroyed once; clearing the list makes a repeated call do nothing. A
        // fragment whose view was never made has no web view to destroy.
        for (Fragment f : mFragments) {
            if (f.getView() != null) {
                ((HtmlFragment) f).destroy();
            }
        }
        mFragments.clear();
    }
}
