/*
 * Hosts one or more HtmlFragment pages for an HtmlBean read from the intent, under a title bar
 * with an optional tab strip. initView shows the bean's title and calls initHtmlData. That method
 * builds the fragment list by the bean's type, adds every fragment to the container and switches
 * pages when a tab is selected. Only the Text type can produce several pages and tabs; the other
 * types give a single fragment that also receives the whole bean. Back navigation destroys each
 * page's web view and empties the list.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.utils.FragmentUtils;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlItemBean;
import com.tortatix.zhsqd2c.ui.map.bean.SurveyInfoBean;
import com.tortatix.zhsqd2c.ui.map.mvp.contract.ShowHtmlContract;
import com.tortatix.zhsqd2c.ui.map.mvp.model.ShowHtmlModel;
import com.tortatix.zhsqd2c.ui.map.mvp.presenter.ShowHtmlPresenter;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowHtmlActivity extends BaseActivity<ShowHtmlPresenter, ShowHtmlModel> implements ShowHtmlContract.View {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rvTitleBar;
    @BindView(R.id.iv_html_back)
    ImageView mIvHtmlBack;
    @BindView(R.id.tv_html_name)
    TextView tvHtmlName;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.container)
    FrameLayout mContainer;

    private HtmlBean htmlBean;
    /**
     * Pages in tab order; every entry is an HtmlFragment, which onBackPressed relies on when it
     * casts them.
     */
    private List<Fragment> mFragments;

    /**
     * Optionally finishes the calling activity right after starting this one.
     */
    public static void startAction(Activity activity, boolean isFinish, HtmlBean htmlBean) {
        Intent intent = new Intent(activity, ShowHtmlActivity.class);
        intent.putExtra("htmlBean", htmlBean);
        activity.startActivity(intent);
        if (isFinish)
            activity.finish();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_html;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        statusBar.setLayoutParams(layoutParams);
        htmlBean = (HtmlBean) getIntent().getSerializableExtra("htmlBean");
        tvHtmlName.setText(htmlBean.getTitleName());
        initHtmlData();

    }

    private void initHtmlData() {
        // The tab strip starts hidden and only the Text branch can make it visible.
        mTab.setVisibility(View.GONE);
        mFragments = new ArrayList<>();
        // File and unlisted types build the item from the URL path, M720 from the scenic data;
        // these fragments also keep the whole bean for the M720 switch control.
        if (htmlBean.getType() == HtmlBean.HtmlType.File) {
            mFragments.add(HtmlFragment.newInstance(htmlBean,
                    new HtmlItemBean(htmlBean.getType(), htmlBean.getUrlPath())));
        } else if (htmlBean.getType() == HtmlBean.HtmlType.M720) {
            mFragments.add(HtmlFragment.newInstance(htmlBean,
                    new HtmlItemBean(htmlBean.getType(), htmlBean.getScenicBean())));
        } else if (htmlBean.getType() == HtmlBean.HtmlType.Text) {

            // The strip is shown for two or more titles and scrolls above three: 1 title hides it,
            // 3 titles give fixed centered tabs, 5 give a scrollable row.
            if (htmlBean.getTitleNames().size() < 2) {
                mTab.setVisibility(View.GONE);
            } else {
                mTab.setVisibility(View.VISIBLE);
            }
            //设置TabLayout的模式
            if (htmlBean.getTitleNames().size() > 3) {
                mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                mTab.setTabGravity(TabLayout.GRAVITY_CENTER);
            }
            // These are parallel lists indexed together, each holding at least as many entries as
            // titleNames; type 1 entries in loadDatas must be Strings and type 2 entries
            // SurveyInfoBeans, matching the casts below.
            ArrayList<Integer> types = htmlBean.getTypes();
            ArrayList<String> titleNames = htmlBean.getTitleNames();
            ArrayList<Object> loadDatas = htmlBean.getLoadDatas();
            int size = htmlBean.getTitleNames().size();
            for (int i = 0; i < size; i++) {
                // A tab is added for every title but a fragment only for types 1 and 2, so tab
                // position i matches mFragments index i only while every type is 1 or 2.
                mTab.addTab(mTab.newTab().setText(titleNames.get(i)));


                switch (types.get(i)) {
                    case 1:
                        String loadData;
                        // A null or empty HTML string is replaced by a fixed placeholder heading,
                        // so a type 1 page never loads empty content.
                        if (TextUtils.isEmpty((String) loadDatas.get(i))) {
                            //判断是否为空
                            loadData = "<h1>数据正在建设中...</h1>";
                        } else {
                            loadData = (String) loadDatas.get(i);
                        }
                        // Single-argument factory, so these pages hold no parent bean.
                        mFragments.add(HtmlFragment.newInstance(new HtmlItemBean(htmlBean.getType(), types.get(i),
                                loadData)));
                        break;
                    case 2:
                        SurveyInfoBean surveyInfoBean = (SurveyInfoBean) loadDatas.get(i);
                        mFragments.add(HtmlFragment.newInstance(new HtmlItemBean(htmlBean.getType(), types.get(i),
                                surveyInfoBean)));
                        break;
                }



            }
        } else {
            mFragments.add(HtmlFragment.newInstance(htmlBean,
                    new HtmlItemBean(htmlBean.getType(), htmlBean.getUrlPath())));
        }
        // All pages are added before the listener below exists, so the automatic selection of the
        // first tab during addTab is not forwarded to showHide.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, mContainer.getId(), 0);

        //选项卡点击的监听
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab's position is used as the index into mFragments for
                // FragmentUtils.showHide.
                FragmentUtils.showHide(tab.getPosition(), mFragments);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @OnClick(R.id.iv_html_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_html_back:

                onBackPressed();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result runs the same back handling, including the web view cleanup.
        if (resultCode == RESULT_CANCELED)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Runs after the superclass back handling: each page's web view is destroyed and the list
        // emptied, so later uses of mFragments see no pages.
        for (Fragment f : mFragments) {
            HtmlFragment htmlFragment = (HtmlFragment) f;
            htmlFragment.destroy();
        }
        mFragments.clear();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
