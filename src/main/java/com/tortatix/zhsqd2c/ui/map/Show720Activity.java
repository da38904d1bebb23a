/*
 * Shows one 720 panorama page: startAction passes an HtmlBean, and initView wraps its url in a
 * single HtmlFragment in 720 mode and places it in the container. A result from a screen started
 * with request code 1000 can close this one too, and leaving through onBackPressed calls destroy
 * on the fragment.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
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
 * 720全景：以 HtmlFragment 的720模式显示全景页面，可切换到图集（ShowImgsActivity）
 */
public class Show720Activity extends BaseActivity<Show720Presenter, Show720Model> implements Show720Contract.View {

    /**
     * Holds only the HtmlFragment added in initView, so onBackPressed can reach it.
     */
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
        // The bean travels as a Serializable extra under the key initView reads back; a null bean
        // would fail there at getUrlPath.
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
        View statusBar = findViewById(R.id.status_bar);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes the status_bar spacer to the height of the system status bar.
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        statusBar.setLayoutParams(layoutParams);

        HtmlBean htmlBean = (HtmlBean) getIntent().getSerializableExtra("htmlBean");
        // Built from the url, so a bean made from a PovertyInfoBean (no scenic bean) works too.
        mFragments.add(HtmlFragment.newInstance(htmlBean, new HtmlItemBean(HtmlBean.HtmlType.M720, htmlBean.getUrlPath())));
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.container, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this one pair of request code and result code acts here; any other result leaves
        // the panorama open.
        super.onActivityResult(requestCode, resultCode, data);
        // 图集返回：1001（点了720）留在全景，1002（返回）一并退出全景
        if (requestCode == 1000 && resultCode == 1002)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every item is an HtmlFragment, since initView adds no other kind; once the list is
        // cleared, a repeated call destroys nothing a second time.
        for (Fragment f : mFragments) {
            ((HtmlFragment) f).destroy();
        }
        mFragments.clear();
    }
}
