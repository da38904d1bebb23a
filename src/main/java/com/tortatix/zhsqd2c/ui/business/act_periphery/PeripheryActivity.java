/*
 * Shows nearby-service choices around a tapped map point and hands the chosen keyword back to the
 * map through a listener that startAction stores statically. initView reads the point from the
 * intent, sets up two vertical lists (public hot items and categorised items) and asks the
 * presenter to load both. The presenter answers through onPeripheryPublicResult and
 * onPeripheryResult, which refill the backing lists in place and notify the adapters. A hot-item
 * tap, a category-child tap or a keyboard search all end in sendSearchInfo, which closes the
 * screen and calls the listener with the keyword and the point.
 */
package com.tortatix.zhsqd2c.ui.business.act_periphery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.user.SaveUserActionTool;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.other.utils.DeviceUtils;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryBean;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryPublicBean;
import com.tortatix.zhsqd2c.ui.business.act_periphery.func.adapter.PeripheryAdapter;
import com.tortatix.zhsqd2c.ui.business.act_periphery.func.adapter.PeripheryPublicAdapter;
import com.tortatix.zhsqd2c.ui.business.act_periphery.mvp.contract.PeripheryContract;
import com.tortatix.zhsqd2c.ui.business.act_periphery.mvp.model.PeripheryModel;
import com.tortatix.zhsqd2c.ui.business.act_periphery.mvp.presenter.PeripheryPresenter;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.zx.zxutils.util.ZXScreenUtil;
import com.zxmap.zxmapsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PeripheryActivity extends BaseActivity<PeripheryPresenter, PeripheryModel> implements PeripheryContract.View {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.rv_periphery)
    RecyclerView rvPeriphery;
    @BindView(R.id.et_periphery_search)
    EditText etSearch;
    @BindView(R.id.rv_periphery_type)
    RecyclerView rvPeripheryType;

    /**
     * The adapters hold these same list instances, so results are copied into them rather than
     * replacing the references; assigning a new list would leave the adapters showing the old
     * data.
     */
    private List<PeripheryBean> dataList = new ArrayList<>();
    private List<PeripheryPublicBean> dataPublicList = new ArrayList<>();
    private PeripheryAdapter peripheryAdapter;
    private LatLng tapLatlng;
    /**
     * Static because an Intent cannot carry a listener; it keeps its value until startAction runs
     * again.
     */
    private static MapFuncListener mapFuncListener;
    private PeripheryPublicAdapter mPeripheryPublicAdapter;

    /**
     * Stores the listener before launching, then starts for a result with request code 0; when
     * isFinish is true the calling activity is finished right after the launch.
     */
    public static void startAction(Activity activity, boolean isFinish, LatLng tapLatLng, MapFuncListener funcListener) {
        Intent intent = new Intent(activity, PeripheryActivity.class);
        mapFuncListener = funcListener;
        intent.putExtra("latlng", tapLatLng);
        activity.startActivityForResult(intent,0);
        if (isFinish) activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_periphery;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives the placeholder view the exact height of the system status bar, with full width.
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        statusBar.setLayoutParams(layoutParams);
        // getExtras() is only filled when the activity is launched through startAction, which
        // always puts the "latlng" extra.
        tapLatlng = (LatLng) getIntent().getExtras().get("latlng");
        rvPeriphery.setLayoutManager(new LinearLayoutManager(this));
        mPeripheryPublicAdapter = new PeripheryPublicAdapter(dataPublicList);
        rvPeriphery.setAdapter(mPeripheryPublicAdapter);
        mPeripheryPublicAdapter.setHotItemClickListener(hotText -> sendSearchInfo(hotText));
        // 周边服务数据
        mPresenter.getPeripheryPublicList();
        // 周边分类：点选分类下的子项同样直接搜索
        rvPeripheryType.setLayoutManager(new LinearLayoutManager(this));
        peripheryAdapter = new PeripheryAdapter(dataList);
        peripheryAdapter.setItemSearchClickListener(children -> sendSearchInfo(children.getName()));
        rvPeripheryType.setAdapter(peripheryAdapter);
        mPresenter.getPeripheryList();

        // Only the IME search action is handled; returning false for other actions or for empty
        // input leaves the key to the system's default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                DeviceUtils.hideSoftInput(v);
                // The length check is on the raw text; the keyword sent is trimmed, while the
                // saved history entry is stored as typed.
                if (v.getText().toString().length() > 0) {
                    sendSearchInfo(etSearch.getText().toString().trim());
                    // Records the search under the logged-in user's id, so a login bean with user
                    // info must be present.
                    SaveUserActionTool.addSearchInfo(UserManage.getInstance().getLoginBean().getUserinfo().getId(), etSearch.getText().toString());
                    return true;
                }
            }
            return false;
        });

    }

    /**
     * With no listener registered nothing happens and the screen stays open; otherwise the
     * activity finishes first and the listener then gets the keyword and the point read from the
     * intent.
     */
    private void sendSearchInfo(String hotText) {
        if (mapFuncListener != null) {
            finish();
            mapFuncListener.onDoSearch(hotText, tapLatlng);
        }
    }

    /**
     * Only the back icon is bound here; it closes the screen without calling the listener.
     */
    @OnClick(R.id.iv_periphery_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_periphery_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPeripheryResult(List<PeripheryBean> peripheryBeans) {
        // Clearing before adding makes a repeated load replace the list instead of appending to
        // it.
        dataList.clear();
        dataList.addAll(peripheryBeans);
        peripheryAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPeripheryPublicResult(List<PeripheryPublicBean> peripheryBeans) {
        dataPublicList.clear();
        dataPublicList.addAll(peripheryBeans);
        mPeripheryPublicAdapter.notifyDataSetChanged();
    }
}
