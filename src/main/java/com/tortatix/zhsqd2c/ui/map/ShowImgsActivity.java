/*
 * Shows the images of a scenic point as a full-size ViewPager paired with a horizontal strip of
 * thumbnails. Both are filled from the HtmlBean passed in the launching Intent. Paging and
 * thumbnail taps keep the two views in step by marking exactly one thumbnail entry as selected.
 * The activity reports how it was closed through result codes 1001 and 1002. An EventBus event,
 * received only between onStart and onStop, toggles the thumbnail strip with an animation.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.eventbus.EventBusResponse;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.tortatix.zhsqd2c.ui.map.bean.ScenicBean;
import com.tortatix.zhsqd2c.ui.map.func.adapter.ThunmnailAdapter;
import com.tortatix.zhsqd2c.ui.map.mvp.contract.ShowImgsContract;
import com.tortatix.zhsqd2c.ui.map.mvp.model.ShowImgsModel;
import com.tortatix.zhsqd2c.ui.map.mvp.presenter.ShowImgsPresenter;
import com.zx.zxutils.entity.KeyValueEntity;
import com.zx.zxutils.other.ZXItemClickSupport;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示图集
 */
public class ShowImgsActivity extends BaseActivity<ShowImgsPresenter, ShowImgsModel> implements ShowImgsContract.View {

    /**
     * Hidden in initView when the scenic data has no 720 server.
     */
    @BindView(R.id.iv_720_img)
    ImageView mIv720Img;
    @BindView(R.id.tv_720_name)
    TextView mTv720Name;
    @BindView(R.id.vp_imgs)
    ViewPager vpImgs;//图片viewPage
    @BindView(R.id.rv_album_thumbnail)
    RecyclerView rvThumbnail;//缩略图

    /**
     * Renders the paths list, so every change to that list must be followed by a notify call.
     */
    private ThunmnailAdapter thunmnailAdapter;
    private HtmlBean htmlBean;

    private View mStatusBar;
    /**
     * Each key is a thumbnail URL and each value is its selected flag; the page-change and
     * thumbnail-click handlers reset every flag so only the current index is true.
     */
    private List<KeyValueEntity> paths = new ArrayList<>();//缩略图图片列表

    //填充viewpage
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Shares the fragments list by reference, so adding to that list and then notifying this
     * adapter adds pages.
     */
    private MyViewPagerAdater myViewPagerAdater;

    /**
     * 跳转页面
     *
     * @param activity 上下文
     * @param isFinish 当前界面是否关闭
     * @param htmlBean 点位数据
     */
    public static void startAction(Activity activity, boolean isFinish, HtmlBean htmlBean) {
        // The HtmlBean is passed as a Serializable extra under the key that initView reads back.
        Intent intent = new Intent(activity, ShowImgsActivity.class);
        intent.putExtra("htmlBean", htmlBean);
        // Launched with request code 1000; the activity answers with result 1001 from the 720
        // button and 1002 from the back button or the Back key.
        activity.startActivityForResult(intent, 1000);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_imgs;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化状态栏
        mStatusBar = findViewById(R.id.status_bar);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes the placeholder view to the status bar height, so the content starts below it.
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        mStatusBar.setLayoutParams(layoutParams);

        // Must happen before the 720 check and before initViewPager, which both read this bean.
        htmlBean = (HtmlBean) getIntent().getSerializableExtra("htmlBean");
        if (htmlBean.getScenicBean().getMs720Server() == null) {
            mIv720Img.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(htmlBean.getTitleName())) {
            mTv720Name.setText("" + htmlBean.getTitleName());
        }

        myViewPagerAdater = new MyViewPagerAdater(getSupportFragmentManager(), fragments);
        vpImgs.setAdapter(myViewPagerAdater);
        // Keeps up to 20 pages on each side of the current one alive instead of destroying and
        // recreating their fragments.
        vpImgs.setOffscreenPageLimit(20);
        rvThumbnail.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        thunmnailAdapter = new ThunmnailAdapter(paths, this);
        rvThumbnail.setAdapter(thunmnailAdapter);
        // Makes the thumbnail strip settle so that one item lines up after a fling.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvThumbnail);
        vpImgs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every flag and sets only the current page's, so exactly one thumbnail is
                // highlighted.
                for (int i = 0; i < paths.size(); i++) {
                    paths.get(i).setValue(i == vpImgs.getCurrentItem());
                }

                rvThumbnail.scrollToPosition(vpImgs.getCurrentItem());
                thunmnailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //缩略图点击事件
        ZXItemClickSupport.addTo(rvThumbnail)
                .setOnItemClickListener((recyclerView, i, view) -> {
                    // A tap on thumbnail i turns the pager to page i and then re-marks the
                    // selection; the page-change listener will also run for that page.
                    rvThumbnail.scrollToPosition(i);
                    vpImgs.setCurrentItem(i);
                    for (int j = 0; j < paths.size(); j++) {
                        paths.get(j).setValue(j == i);
                    }
                    thunmnailAdapter.notifyDataSetChanged();
                });

        // Runs last because it notifies both adapters, which must already exist.
        initViewPager();
    }

    /**
     * 缩略图出、入动画监听
     *
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimation(EventBusResponse response) {
        if ("anim_thunmnail".equals(response.getCode())) {
            // The animation is chosen from the visibility before the toggle: a visible strip plays
            // the out animation and is then set to GONE.
            rvThumbnail.startAnimation(AnimationUtils.loadAnimation(this, rvThumbnail.getVisibility() == View.VISIBLE ? R.anim.thunmnail_out : R.anim.thunmnail_in));
            rvThumbnail.setVisibility(rvThumbnail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only while started means the toggle event is ignored when the activity is
        // stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //截取填充viewpage数据
    private void initViewPager() {
        // With an image list, there is one page and one thumbnail per entry; otherwise, the first
        // page alone is used as a fallback.
        List<ScenicBean.MsImageSourceBean> msImageSource = htmlBean.getScenicBean().getMsImageSource();
        if (msImageSource != null) {
            for (int i = 0; i < msImageSource.size(); i++) {
                // The large-image URL is the fixed base followed by filePath and then fileQuality;
                // for example, "/a/" and "b.jpg" give base + "/a/b.jpg".
                fragments.add(ImageItemFragment.newInstance(("http://resources.example/business" + msImageSource.get(i).getFilePath() + msImageSource.get(i).getFileQuality()))); //大图
            }
            myViewPagerAdater.notifyDataSetChanged();
            //填充缩略图
            for (int i = 0; i < msImageSource.size(); i++) { //缩略图
                KeyValueEntity keyValueEntity = new KeyValueEntity();
                keyValueEntity.setKey("http://resources.example/business" + msImageSource.get(i).getFilePath() + msImageSource.get(i).getThumbnailName());
                // Only the first thumbnail starts selected, to match the pager's initial page 0.
                keyValueEntity.setValue(i == 0);
                paths.add(keyValueEntity);
            }
            thunmnailAdapter.notifyDataSetChanged();
        } else {
            if (htmlBean.getScenicBean().getFirstPage() != null) {
                fragments.add(ImageItemFragment.newInstance(("http://resources.example/business" + htmlBean.getScenicBean().getFirstPage().getFilePath() + htmlBean.getScenicBean().getFirstPage().getFileQuality()))); //大图
                myViewPagerAdater.notifyDataSetChanged();
            }

            KeyValueEntity keyValueEntity = new KeyValueEntity();
            // The thumbnail needs a non-empty filePath, so a first page with an empty path still
            // gets a full-size page but no thumbnail.
            if (htmlBean.getScenicBean().getFirstPage() != null && !TextUtils.isEmpty(htmlBean.getScenicBean().getFirstPage().getFilePath())) {
                keyValueEntity.setKey("http://resources.example/business" + htmlBean.getScenicBean().getFirstPage().getFilePath() + htmlBean.getScenicBean().getFirstPage().getThumbnailName());
                keyValueEntity.setValue(true);
                paths.add(keyValueEntity);

                thunmnailAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.iv_720_img, R.id.iv_img_left, R.id.iv_img_right,R.id.iv_album_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_album_back: //返回
                // Result 1002 is also sent by onBackPressed, so both exits report the same result.
                setResult(1002);
                finish();
                break;
            case R.id.iv_720_img:
                setResult(1001);
                finish();
                break;
            case R.id.iv_img_left: //左箭头
                // The arrows do nothing unless there are at least two pages.
                if (fragments.size() > 1) {
                    // Moves one page back and stops at 0; for example, page 0 stays 0 and page 3
                    // becomes 2.
                    vpImgs.setCurrentItem(vpImgs.getCurrentItem() > 0 ? vpImgs.getCurrentItem() - 1 : 0);
                }
                break;
            case R.id.iv_img_right://右箭头
                if (fragments.size() > 1) {
                    // Moves one page forward but stops at the last page; for example, with 5
                    // pages, page 2 becomes 3, and page 3 or 4 becomes 4.
                    vpImgs.setCurrentItem(vpImgs.getCurrentItem() < (fragments.size() - 2) ? vpImgs.getCurrentItem() + 1 : (fragments.size() - 1));
                }
                break;
        }
    }

    //viewpager填充
    class MyViewPagerAdater extends FragmentPagerAdapter {
        private Context context;
        private List<Fragment> fragmentList;

        public MyViewPagerAdater(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the same result as the back image, so the caller cannot tell the two exits
        // apart.
        setResult(1002);
        finish();
    }
}
