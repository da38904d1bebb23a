/*
 * Shows one category of hot items inside the menu and forwards taps to the owning MenuFragment.
 * newInstance puts the category code in the arguments and keeps the parent, and initView reads the
 * code and finds the container. While the fragment is started, it receives the sticky list of
 * HotEntity from EventBus on the main thread. It finds the entry whose id equals the code and
 * builds one header row and one three-column grid for each child of that entry. Header taps pass
 * the child id and grid taps pass the cell's dataCode, both to showDetailFrame with false.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.ui.business.frame_menu.adapter.MenuHotAdapter;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.HotEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * HOT视图页
 */
public class MenuHotFragment extends BaseFragment {
    private static String KEY_CODE = "key_code";
    /**
     * Code compared with each HotEntity id; it must be non-null, because onHotDataEvent calls
     * equals on it.
     */
    private String mCode;
    /**
     * Holds the generated header and grid views and is cleared at the start of every event.
     */
    private LinearLayout llMenuHotContainer;
    /**
     * Set by newInstance, or in initView from the parent for a page the system restores; both
     * click handlers call into it.
     */
    private MenuFragment menuFragment;

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop; the sticky hot data is delivered again
        // on each registration.
        EventBus.getDefault().register(this); // 注册EventBus
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this); // 注销EventBus
    }

    /**
     * 按照一定的规则，获得一个Fragment子类的实例
     */
    public static MenuHotFragment newInstance(String code, MenuFragment menuFragment) {
        MenuHotFragment fragment = new MenuHotFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CODE, code);    // 把参数封装到bundle对象
        fragment.menuFragment = menuFragment;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_fragment_hot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCode = getArguments().getString(KEY_CODE);
        // The pages sit in MenuFragment's child fragment manager, so that is their parent.
        if (menuFragment == null) menuFragment = (MenuFragment) getParentFragment();
        llMenuHotContainer = (LinearLayout) rootView.findViewById(R.id.ll_menu_hot_container);
    }

    /**
     * 接收热点数据，为与当前code匹配的类别生成各子项视图
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onHotDataEvent(List<HotEntity> event) {
        if (event == null || event.isEmpty()) return; // 没有数据，直接返回
        // Runs before the search, so views from an earlier delivery are removed even when no entry
        // matches. Without it, each onStart re-delivery of the sticky list would append a second
        // copy of every row.
        llMenuHotContainer.removeAllViews();
        for (HotEntity hotEntity : event) {
            // Only the first entry whose id equals mCode is rendered; the return below ends the
            // search.
            if (mCode.equals(hotEntity.getId())) { //概况类别  code
                // 显示Item页面内容
                if (hotEntity.getChildren() == null || hotEntity.getChildren().isEmpty()) continue;
                // Reached only when the matching entry has children. A match with a null or empty
                // child list falls through to the continue above, and the search goes on to later
                // entries.
                int itemCount = hotEntity.getChildren().size();
                for (int i = 0; i < itemCount; i++) {
                    // Inflated with no parent and added to the container at the end of this
                    // iteration.
                    View itemLayout = View.inflate(getActivity(), R.layout.business_item_menu_hots, null);
                    TextView textView = (TextView) itemLayout.findViewById(R.id.tv_header);
                    // A null child name shows as "[null]", since string concatenation turns null
                    // into that text.
                    textView.setText("[" + hotEntity.getChildren().get(i).getName() + "]");
                    // The child id rides on the view as its tag and is read back on click, so the
                    // listener needs no captured index.
                    textView.setTag(hotEntity.getChildren().get(i).getId());
                    textView.setOnClickListener(v -> menuFragment.showDetailFrame((String) v.getTag(), false));
                    RecyclerView recyclerView = (RecyclerView) itemLayout.findViewById(R.id.rv_menu_hots);
                    recyclerView.setTag(i);  // 给元素添加该标记，方便在点击的时候，查询出点击的元素所在的位置
                    // Three cells per row: a child with 7 hot items yields rows of 3, 3 and 1.
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    recyclerView.setNestedScrollingEnabled(false);
                    MenuHotAdapter hotAdapter = new MenuHotAdapter(hotEntity.getChildren().get(i).getHot());
                    // The cell's position indexes the hot list of the child chosen by the grid's
                    // tag. For the second child (tag 1), tapping the third cell (position 2) sends
                    // children.get(1).getHot().get(2).getDataCode().
                    hotAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // 根据点击位置取出dataCode，显示详情
                        String  dataCode = hotEntity.getChildren().get((int) recyclerView.getTag()).getHot().get(position).getDataCode();
                        menuFragment.showDetailFrame(dataCode, false);
                    });
                    recyclerView.setAdapter(hotAdapter);
                    llMenuHotContainer.addView(itemLayout);
                }
                // Stops after the first matching entry that had children, so later entries with
                // the same id are ignored.
                return;
            }
        }
    }
}
