/*
 * Hosts a four-tab menu. Four check boxes act as a single-choice tab bar over a pager of four
 * MenuHotFragment pages, each built with a fixed code. A MenuHotExpandFragment sits in an overlay
 * frame that stays hidden until showDetailFrame is called. The fragment stores the current area
 * code and the last chosen data code, and passes both to the detail fragment on every load.
 * Hot-menu data from the presenter is posted as a sticky EventBus event rather than kept here. The
 * detail fragment is only created in initView, so showDetailFrame, onAreaChanged, refreshMenu and
 * onMapReady need initView to have run first.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.other.widget.NoScrollViewPager;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.HotEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.contract.NavViewMenuContract;
import com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.model.NavViewMenuModel;
import com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.presenter.NavViewMenuPresenter;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.zx.zxutils.util.ZXFragmentUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：功能页面
 * <p>
 */
public class MenuFragment extends BaseFragment<NavViewMenuPresenter, NavViewMenuModel> implements NavViewMenuContract.View {

    @BindView(R.id.cb_surface_data)
    CheckBox mCbSurfaceData;
    @BindView(R.id.cb_kinds_planning)
    CheckBox mCbKindsPlanning;
    @BindView(R.id.cb_social_economy)
    CheckBox mCbSocialEconomy;
    @BindView(R.id.cb_city_run)
    CheckBox mCbCityRun;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewpager;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;

    /**
     * Holds the boxes in the same order as the pager pages, so selectMenu can use one index for
     * both.
     */
    private ArrayList<CheckBox> mCheckBoxes;//保存的checkBox，用于操作状态
    private MenuHotExpandFragment mDetailFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Starts at the default area; only onAreaChanged replaces it.
     */
    String areaCode= Constants.DEFAULT_AREA_CODE;
    /**
     * Stays empty until showDetailFrame runs, so an area change before any detail selection
     * reloads the detail fragment with an empty code.
     */
    String dataCode = "";
    private MapFuncListener mapListener;

    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.business_nav_fragment_menu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSelect();
        initMenu();
    }

    //初始化点击选择事件
    private void initSelect() {
        mCheckBoxes = new ArrayList<>();
        mCheckBoxes.add(mCbSurfaceData);
        mCheckBoxes.add(mCbKindsPlanning);
        mCheckBoxes.add(mCbSocialEconomy);
        mCheckBoxes.add(mCbCityRun);
        mCbSurfaceData.setOnClickListener(v -> {
            selectMenu(0);
        });
        mCbKindsPlanning.setOnClickListener(v -> {
            selectMenu(1);
        });
        mCbSocialEconomy.setOnClickListener(v -> {
            selectMenu(2);
        });
        mCbCityRun.setOnClickListener(v -> {
            selectMenu(3);
        });
        // This only marks the first tab; the pager already starts on page 0, which matches it.
        mCbSurfaceData.setChecked(true);
    }

    //初始化各类菜单
    private void initMenu() {
        // The codes are in the same order as the check boxes. This fragment is passed to each
        // page.
        mFragments.add(MenuHotFragment.newInstance("B00000000",this));
        mFragments.add(MenuHotFragment.newInstance("C00000000",this));
        mFragments.add(MenuHotFragment.newInstance("D00000000",this));
        mFragments.add(MenuHotFragment.newInstance("E00000000",this));

        mDetailFragment = MenuHotExpandFragment.newInstance();
        // The detail fragment is added to the hidden frame now, so it already exists when
        // showDetailFrame or onAreaChanged calls into it.
        mFramelayout.setVisibility(View.GONE);
        ZXFragmentUtil.addFragment(getChildFragmentManager(), mDetailFragment, mFramelayout.getId());

        mViewpager.setAdapter(new PagerAdapter(getChildFragmentManager(), mFragments));
        // With a limit of 4 and only four pages, every page stays alive, so switching tabs never
        // makes the state adapter destroy and rebuild one.
        mViewpager.setOffscreenPageLimit(4);
        // Requested once with the default area. onAreaChanged does not request it again.
        mPresenter.getMenuHots(areaCode);//获取热门菜单
    }

    /**
     * Stores id so later area changes reload the same node. The call passes hotClick=true, so the
     * detail fragment auto-opens its first eligible item. isShowRightMenu becomes the detail
     * fragment's isMenuOpen flag.
     */
    public void showDetailFrame(String id, boolean isShowRightMenu){
        dataCode=id;
        mDetailFragment.loadDataInfoAll(dataCode,areaCode,true,true,isShowRightMenu);
        // The frame is null once the view bindings are cleared, so the detail load can still run
        // without a view to show.
        if(mFramelayout!=null){
            mFramelayout.setVisibility(View.VISIBLE);
        }
    }

    /**地区发生变化*/
    public void onAreaChanged(String code){
        areaCode =code;
        // Reloads with hotClick and isMenuOpen both false, so an area change neither auto-clicks
        // the first item nor opens the right menu.
        mDetailFragment.loadDataInfoAll(dataCode,areaCode,true,false,false);
    }

    public void refreshMenu() {
        mDetailFragment.refreshMenu();
    }


    /**
     * A click on a CheckBox toggles it before this listener runs, so tapping the current tab would
     * uncheck it. The explicit setChecked(true) restores it. The loop bound of 4 equals the number
     * of boxes in mCheckBoxes.
     */
    private void selectMenu(int i) {
        mFramelayout.setVisibility(View.GONE);
        mViewpager.setCurrentItem(i);
        mCheckBoxes.get(i).setChecked(true);
        for (int j = 0; j < 4; j++) {
            if (j != i) {
                mCheckBoxes.get(j).setChecked(false);
            }
        }
    }

    /**
     * 获取热门菜单数据成功
     * @param data
     */
    @Override
    public void onMenuHotsSucceed(List<HotEntity> data) {
        // Sticky, so menu pages that register after the reply still receive it; this fragment
        // keeps no copy.
        EventBus.getDefault().postSticky(data);
    }

    /**
     * A failed hot-menu request leaves the pages with no data and starts no retry.
     */
    @Override
    public void onMenuHotsError() {
    }

    /**
     * The listener is forwarded at once. The detail fragment calls it without a null check when
     * data arrives or an item is clicked.
     */
    public void onMapReady(MapFuncListener mapFuncListener) {
        this.mapListener = mapFuncListener;
        mDetailFragment.setMapFucListener(mapListener);
    }

    public void showMenuHotExpand(String id) {
        // The right-hand menu is requested only when the user holds the "目录" permission.
        showDetailFrame(id, UserManage.getInstance().isPermission("目录"));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他方法
    ///////////////////////////////////////////////////////////////////////////
    private class PagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<Fragment> mArrayList;

        public PagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            mArrayList = list;
        }

        @Override
        public Fragment getItem(int i) {
            return mArrayList.get(i);
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 系统方法
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
