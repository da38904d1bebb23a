/*
 * Right-side fragment that sizes its status-bar view to the system bar and hosts a MenuFragment
 * inside fl_menu_container. showMenu and showTopics each set the title text and pass an index to
 * FragmentUtils.showHide.
 */
package com.tortatix.zhsqd2c.ui.business.frame_right;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.other.utils.FragmentUtils;
import com.tortatix.zhsqd2c.ui.business.frame_menu.MenuFragment;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class RightFragment extends BaseFragment {


    public static RightFragment newInstance() {
        RightFragment fragment = new RightFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_fragment_right;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title starts below the system bar; mStatusBar must already be bound when initView
        // runs.
        mStatusBar.getLayoutParams().height = ImmersionBar.getStatusBarHeight(mActivity);


        mMenuFragment = MenuFragment.newInstance();

        mList = new ArrayList<>();
        mList.add(mMenuFragment);

        // The list holds only the menu fragment, placed at index 0.
        FragmentUtils.add(getChildFragmentManager(), mList, R.id.fl_menu_container, 0);
    }

    private MenuFragment mMenuFragment;

    @BindView(R.id.fl_menu_container)
    FrameLayout mFlMenuContainer;

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.title)
    TextView mTitle;

    private List<Fragment> mList;

    public MenuFragment getMenuFragment() {
        return mMenuFragment;
    }

    /**
     * mMenuFragment is assigned only in initView, so calling this earlier throws.
     */
    public void onMapReady(MapFuncListener mapFuncListener) {
        mMenuFragment.onMapReady(mapFuncListener);

    }

    public void showMenu() {
        mTitle.setText("数据目录");
        FragmentUtils.showHide(0, mList);
    }

    public void showTopics() {
        mTitle.setText("专题目录");
        FragmentUtils.showHide(1, mList);
    }


}
