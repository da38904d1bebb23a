/*
 * Drives a three-level area picker that sits beside a map. A presenter fetches area lists by
 * request type and parent code. The View callbacks onMainAreaData, addFirstAreaData,
 * addSecconAreaData and addThreeAreaData fill two top checkboxes and three grids. onMapReady must
 * run first, because it stores the MapFuncListener that postArea, getAreaDrawData, removeLayer and
 * the delete-all button dereference, and it starts the top-level request. Tapping a grid item
 * draws that area, or removes the area layer if the item is already highlighted; long-pressing a
 * first or second grid item loads the level below. mAreaCode, set by onAreaChange and cleared by
 * the top buttons, drives re-highlighting after a grid's "更多..." placeholder expands it.
 */
package com.tortatix.zhsqd2c.ui.business.frame_area;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaBean;
import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaItemEntity;
import com.tortatix.zhsqd2c.ui.business.frame_area.func.AreaItemAdapter;
import com.tortatix.zhsqd2c.ui.business.frame_area.mvp.contract.NavViewAreaContract;
import com.tortatix.zhsqd2c.ui.business.frame_area.mvp.model.NavViewAreaModel;
import com.tortatix.zhsqd2c.ui.business.frame_area.mvp.presenter.NavViewAreaPresenter;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * mPresenter and mActivity, used below but not declared here, are inherited from BaseFragment.
 */
public class AreaFragment extends BaseFragment<NavViewAreaPresenter, NavViewAreaModel> implements NavViewAreaContract.View {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.cb_one)
    CheckBox mCbOne;
    @BindView(R.id.cb_two)
    CheckBox mCbTwo;
    @BindView(R.id.btn_delete_all)
    ImageButton mBtnDeleteAll;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rv_area_district)
    RecyclerView mRecyclerViewDistrict;
    @BindView(R.id.tv_header_town)
    TextView mTextViewTown;
    @BindView(R.id.rv_area_town)
    RecyclerView mRecyclerViewTown;
    @BindView(R.id.tv_header_rural)
    TextView mTextViewRural;
    @BindView(R.id.rv_area_rural)
    RecyclerView mRecyclerViewRural;
    /**
     * Null until onMapReady runs; it is dereferenced without a check in every map call below.
     */
    private MapFuncListener mapListener;
    //数据源
    private AreaItemAdapter mFirstAdapter;
    /**
     * Both adapters stay null until their level's data arrives; deleteAll, onAreaChange and the
     * first-grid tap handler null-check them before touching the matching show lists.
     */
    private AreaItemAdapter mSeccondAdapter;
    private AreaItemAdapter mThreesAdapter;
    /**
     * Starts as an empty list and is replaced by the presenter's list in onMainAreaData. Entries 0
     * and 1 label the two checkboxes, and entry 2's code is the parent code for the first grid.
     */
    private List<AreaBean> mBaseAreaDatas = new ArrayList<>();
    private List<AreaBean> mBaseAreaFirsts;
    /**
     * These lists hold what each grid shows: up to 8 real items plus a placeholder, or the whole
     * level once expanded. The handlers mutate them and then notify the adapter built from them.
     */
    private ArrayList<AreaItemEntity> mFirstShowlist;
    private ArrayList<AreaItemEntity> mSeccondShowlist;
    private ArrayList<AreaItemEntity> mThreeShowlist;
    /**
     * Scratch copy used only while collapsing an expanded first grid back to nine entries on
     * long-press.
     */
    ArrayList<AreaItemEntity> temporary = new ArrayList<>();
    /**
     * Last code passed to onAreaChange; an empty value means no item is re-highlighted after an
     * expansion.
     */
    private String mAreaCode;

    public static AreaFragment newInstance() {
        AreaFragment fragment = new AreaFragment();

        return fragment;
    }

    /**
     * "-1" is the parent code for the top-level request; its answer is handled in onMainAreaData,
     * which also needs mapListener to be set.
     */
    public void onMapReady(MapFuncListener listeners) {
        this.mapListener = listeners;
        geiAreaDara(REQUEST_TYPE_MAIN, "-1");
    }

    /**
     * 数据请求
     */
    public static final int REQUEST_TYPE_MAIN = 0;
    /**
     * In this class MAIN is requested with "-1", FIRST with the code of mBaseAreaDatas entry 2,
     * SECOND from a long-pressed first-grid item and THREE from a long-pressed second-grid item.
     */
    public static final int REQUEST_TYPE_FIRST = 1;
    public static final int REQUEST_TYPE_SECOND = 2;
    public static final int REQUEST_TYPE_THREE = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.business_nav_fragment_area;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sizes the spacer view to the status bar so the content starts below it.
        mStatusBar.getLayoutParams().height = ImmersionBar.getStatusBarHeight(mActivity);

        /**
         * 左上角按钮事件（单选）
         */
        mCbOne.setOnClickListener(v -> {
            // The checkbox states are set after the guard, so the two boxes stay mutually
            // exclusive even when no data has loaded yet.
            mAreaCode = "";
            if (mBaseAreaDatas != null && !mBaseAreaDatas.isEmpty()) {
                getAreaDrawData(mBaseAreaDatas.get(0));
                deleteAll();
            }
            mCbOne.setChecked(true);
            mCbTwo.setChecked(false);
        });
        mCbTwo.setOnClickListener(v -> {
            mAreaCode = "";
            // The second box does something only when at least two top-level entries exist.
            if (mBaseAreaDatas != null && mBaseAreaDatas.size() > 1) {
                getAreaDrawData(mBaseAreaDatas.get(1));
                deleteAll();
            }
            mCbOne.setChecked(false);
            mCbTwo.setChecked(true);
        });
        mBtnDeleteAll.setOnClickListener(v -> {
            // Re-announces entry 0 as a full area change, hides the left menu, removes the drawn
            // layer and resets the grids.
            mAreaCode = "";
            if (mBaseAreaDatas != null && !mBaseAreaDatas.isEmpty()) {
                postArea(mBaseAreaDatas.get(0));
            }
            mapListener.onShowLeftMenu(false);
            removeLayer();
            deleteAll();
            mCbOne.setChecked(true);
            mCbTwo.setChecked(false);
        });
    }

    /**
     * 切换区域
     *
     * @param areaEntity
     */
    private void postArea(AreaBean areaEntity) {

        // Forwards the entry's code and name with the fixed level argument 2 and
        // ChangeType.AllChange.
        mapListener.onAreaChanged(areaEntity.getAreacode(), areaEntity.getAreaname(), 2, MapFuncListener.ChangeType.AllChange);
    }

    /**
     * 获取区域数据
     *
     * @param areacode
     */
    private void geiAreaDara(int REQUEST_TYPE, String areacode) {
        // Returns nothing; any UI change happens only when the presenter calls one of the View
        // methods below.
        mPresenter.getAreaData(REQUEST_TYPE, areacode);
    }

    /**
     * 绘制地区
     */
    private void getAreaDrawData(AreaBean areaEntity) {
        // Asks the map to draw the entry's outline, passing false, without announcing an area
        // change.
        mapListener.onDrawArea(areaEntity.getAreacode(), areaEntity.getAreaname(), false);
    }

    /**
     * 清空所有
     */
    private void deleteAll() {
        // Reloads the first grid from entry 2, which rebuilds it and drops its highlights and
        // expansion. It hides the lower two levels and empties their lists; the null checks cover
        // the case where no long-press has loaded them yet.
        if (mBaseAreaDatas != null && mBaseAreaDatas.size() > 2) {
            geiAreaDara(REQUEST_TYPE_FIRST, mBaseAreaDatas.get(2).getAreacode());
        }
        mTextViewTown.setVisibility(View.GONE);
        mRecyclerViewTown.setVisibility(View.GONE);
        mTextViewRural.setVisibility(View.GONE);
        mRecyclerViewRural.setVisibility(View.GONE);
        if (mSeccondShowlist != null && mSeccondAdapter != null) {
            mSeccondShowlist.clear();
            mSeccondAdapter.notifyDataSetChanged();
        }
        if (mThreeShowlist != null && mThreesAdapter != null) {
            mThreeShowlist.clear();
            mThreesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 1. 初始化区域数据
     */
    @Override
    public void onMainAreaData(List<AreaBean> data) {
        // data must be non-null because isEmpty is called on it. For example, with three entries
        // both boxes get labels, entry 0 is posted as the area, and the first grid is requested
        // for entry 2's code. With one entry the second box keeps its previous text.
        mBaseAreaDatas = data;
        if (!mBaseAreaDatas.isEmpty()) {
            mCbOne.setText(mBaseAreaDatas.get(0).getAreaname());
            if (mBaseAreaDatas.size() > 1) {
                mCbTwo.setText(mBaseAreaDatas.get(1).getAreaname());
            }
            mCbOne.setChecked(true);
            postArea(mBaseAreaDatas.get(0));
            //初始化下一级数据
            if (mBaseAreaDatas.size() > 2) {
                geiAreaDara(REQUEST_TYPE_FIRST, mBaseAreaDatas.get(2).getAreacode());
            }
        }
    }

    /**
     * 2. 区/县下级子区域数据刷新
     *
     * @param areaEntities
     */
    @Override
    public void addFirstAreaData(List<AreaBean> areaEntities) {
        mBaseAreaFirsts = areaEntities;
        // Keeps the full converted list for the "更多..." expansion. mFirstShowlist comes from a
        // second conversion, so its first 8 items are different objects from these.
        ArrayList<AreaItemEntity> areaItemEntities = getAreaItemEntities(areaEntities);
        mFirstShowlist = setMoreButton(getAreaItemEntities(areaEntities));

        // Three columns. Nested scrolling is off so the NestedScrollView scrolls all three grids
        // as one, and change animations are off so highlight toggles redraw without a cross-fade.
        mRecyclerViewDistrict.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerViewDistrict.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) mRecyclerViewDistrict.getItemAnimator()).setSupportsChangeAnimations(false);

        //实例化适配器 并设置给列表
        mFirstAdapter = new AreaItemAdapter(mFirstShowlist);
        mRecyclerViewDistrict.setAdapter(mFirstAdapter);

        //添加点击监听事件
        mFirstAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A placeholder exists only after 8 real items, so it always sits at index 8. For
            // example, 12 areas show 9 entries; tapping removes index 8 and inserts the 4 items
            // 8..11, giving 12.
            if ("更多...".equals(mFirstShowlist.get(position).getAreaEntity().getAreaname())) {
                mFirstShowlist.remove(8);
                mFirstAdapter.notifyItemRemoved(8);
                mFirstShowlist.addAll(areaItemEntities.subList(8, areaItemEntities.size()));
                mFirstAdapter.notifyItemRangeInserted(8, areaItemEntities.size() - 8);
                if (mFirstShowlist != null && !TextUtils.isEmpty(mAreaCode)) {
                    //使之高亮
                    for (int i = 0; i < mFirstShowlist.size(); i++) {
                        if (mAreaCode.equals(mFirstShowlist.get(i).getAreaEntity().getAreacode())) {
                            mFirstShowlist.get(i).setClick(true);
                        } else {
                            mFirstShowlist.get(i).setClick(false);
                        }
                    }
                    mFirstAdapter.notifyDataSetChanged();
                }
            } else {
                // A normal tap unchecks both top boxes and toggles the item. A highlighted item is
                // cleared and the layer removed; otherwise the item is drawn and becomes the only
                // highlighted one. Highlights in the lower grids are then cleared, so one item at
                // most is highlighted across levels.
                mCbTwo.setChecked(false);
                mCbOne.setChecked(false);
                if (mFirstShowlist.get(position).isClick()) {
                    for (AreaItemEntity entity : mFirstShowlist) {
                        entity.setClick(false);
                    }
                    removeLayer();
                } else {
                    getAreaDrawData(mFirstShowlist.get(position).getAreaEntity());
                    //设置点击效果
                    for (AreaItemEntity entity : mFirstShowlist) {
                        entity.setClick(false);
                    }
                    mFirstShowlist.get(position).setClick(true);
                }
                mFirstAdapter.notifyDataSetChanged();
                //取消下级高亮
                if (mSeccondAdapter != null) {
                    // mSeccondShowlist is non-null here because addSecconAreaData assigns it just
                    // before creating mSeccondAdapter.
                    for (AreaItemEntity entity : mSeccondShowlist) {
                        entity.setClick(false);
                    }
                    mSeccondAdapter.notifyDataSetChanged();
                }
                if (mThreesAdapter != null) {
                    for (AreaItemEntity entity : mThreeShowlist) {
                        entity.setClick(false);
                    }
                    mThreesAdapter.notifyDataSetChanged();
                }
            }
        });

        mFirstAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Entries whose parent id is empty or null ignore the long press.
            if (!TextUtils.isEmpty(mFirstShowlist.get(position).getAreaEntity().getParentid())) {
                // Only the pressed item keeps the long-press mark, then its children are requested
                // for the town grid, and the rural grid is hidden.
                int siez = mFirstShowlist.size();
                for (int i = 0; i < siez; i++) {
                    if (i == position) {
                        mFirstShowlist.get(position).setLongChick(true);
                    } else {
                        mFirstShowlist.get(i).setLongChick(false);
                    }
                }
                geiAreaDara(REQUEST_TYPE_SECOND, mFirstShowlist.get(position).getAreaEntity().getAreacode());
                mTextViewTown.setVisibility(View.VISIBLE);
                mRecyclerViewTown.setVisibility(View.VISIBLE);
                mTextViewRural.setVisibility(View.GONE);
                mRecyclerViewRural.setVisibility(View.GONE);
                mFirstAdapter.notifyDataSetChanged();
                // An expanded grid is collapsed back to 8 items plus a fresh placeholder. For
                // example, 12 shown entries become 9. A list of exactly 9 never has a placeholder,
                // which matches setMoreButton's limit.
                if (mFirstShowlist.size() > 9) {
                    temporary.clear();
                    temporary.addAll(mFirstShowlist);
                    mFirstShowlist.clear();
                    mFirstShowlist.addAll(temporary.subList(0, 8));
                    AreaBean adminRegionEntity = new AreaBean();
                    adminRegionEntity.setAreaname("更多...");
                    AreaItemEntity areaItemEntity = new AreaItemEntity(false, false, adminRegionEntity);
                    mFirstShowlist.add(areaItemEntity);
                    mFirstAdapter.notifyDataSetChanged();
                }
            }

            // Returning true marks the long press as handled.
            return true;
        });
    }

    /**
     * 删除图层
     */
    private void removeLayer() {
        // Removes the map layer named "area_layer"; it is used when a highlighted item is tapped
        // again and by delete-all.
        mapListener.onLayerRemove("area_layer");
    }

    /**
     * 3. 区/县下 乡镇/街道
     *
     * @param areaEntities
     */
    @Override
    public void addSecconAreaData(List<AreaBean> areaEntities) {
        // Here the shown and full lists share AreaItemEntity objects, so flags set before an
        // expansion carry over to the same items afterwards.
        ArrayList<AreaItemEntity> areaItemEntities = getAreaItemEntities(areaEntities);
        mSeccondShowlist = setMoreButton(areaItemEntities);

        mRecyclerViewTown.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerViewTown.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) mRecyclerViewTown.getItemAnimator()).setSupportsChangeAnimations(false);

        //实例化适配器 并设置给列表
        mSeccondAdapter = new AreaItemAdapter(mSeccondShowlist);
        mRecyclerViewTown.setAdapter(mSeccondAdapter);

        //添加点击监听事件
        mSeccondAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Same expansion as the first grid: the placeholder at index 8 is replaced by items 8
            // to the end of the full list.
            if ("更多...".equals(mSeccondShowlist.get(position).getAreaEntity().getAreaname())) {
                mSeccondShowlist.remove(8);
                mSeccondAdapter.notifyItemRemoved(8);
                mSeccondShowlist.addAll(areaItemEntities.subList(8, areaItemEntities.size()));
                mSeccondAdapter.notifyItemRangeInserted(8, areaItemEntities.size() - 8);
                if (mSeccondShowlist != null && !TextUtils.isEmpty(mAreaCode)) {
                    //使之高亮
                    for (int i = 0; i < mSeccondShowlist.size(); i++) {
                        if (mAreaCode.equals(mSeccondShowlist.get(i).getAreaEntity().getAreacode())) {
                            mSeccondShowlist.get(i).setClick(true);
                        } else {
                            mSeccondShowlist.get(i).setClick(false);
                        }
                    }
                    mSeccondAdapter.notifyDataSetChanged();
                }
            } else {
                mCbOne.setChecked(false);
                mCbTwo.setChecked(false);

                if (mSeccondShowlist.get(position).isClick()) {
                    for (AreaItemEntity entity : mSeccondShowlist) {
                        entity.setClick(false);
                    }
                    removeLayer();
                } else {
                    getAreaDrawData(mSeccondShowlist.get(position).getAreaEntity());
                    //设置点击效果
                    for (AreaItemEntity entity : mSeccondShowlist) {
                        entity.setClick(false);
                    }
                    mSeccondShowlist.get(position).setClick(true);
                }
                mSeccondAdapter.notifyDataSetChanged();
                //取消其他级别高亮
                for (AreaItemEntity entity : mFirstShowlist) {
                    entity.setClick(false);
                }
                mFirstAdapter.notifyDataSetChanged();
                if (mThreesAdapter != null) {
                    for (AreaItemEntity entity : mThreeShowlist) {
                        entity.setClick(false);
                    }
                    mThreesAdapter.notifyDataSetChanged();
                }
            }
        });

        mSeccondAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Marks the pressed item and requests its children. It shows the rural header and grid
            // and scrolls to the bottom so they come into view; unlike the first grid, this grid
            // is not collapsed.
            if (!TextUtils.isEmpty(mSeccondShowlist.get(position).getAreaEntity().getParentid())) {
                int siez = mSeccondShowlist.size();
                for (int i = 0; i < siez; i++) {
                    if (i == position) {
                        mSeccondShowlist.get(position).setLongChick(true);
                    } else {
                        mSeccondShowlist.get(i).setLongChick(false);
                    }
                    removeLayer();
                }
                geiAreaDara(REQUEST_TYPE_THREE, mSeccondShowlist.get(position).getAreaEntity().getAreacode());
                mTextViewRural.setVisibility(View.VISIBLE);
                mRecyclerViewRural.setVisibility(View.VISIBLE);
                mSeccondAdapter.notifyDataSetChanged();
                mNestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
            return true;
        });
    }

    /**
     * 4. 乡镇/街道下 村/社区
     *
     * @param areaEntities
     */
    @Override
    public void addThreeAreaData(List<AreaBean> areaEntities) {
        // This is the deepest level, so this grid gets no long-press handler.
        ArrayList<AreaItemEntity> areaItemEntities = getAreaItemEntities(areaEntities);
        mThreeShowlist = setMoreButton(areaItemEntities);

        mRecyclerViewRural.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerViewRural.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) mRecyclerViewRural.getItemAnimator()).setSupportsChangeAnimations(false);

        //实例化适配器 并设置给列表
        mThreesAdapter = new AreaItemAdapter(mThreeShowlist);
        mRecyclerViewRural.setAdapter(mThreesAdapter);

        //添加点击监听事件
        mThreesAdapter.setOnItemClickListener((adapter, view, position) -> {
            if ("更多...".equals(mThreeShowlist.get(position).getAreaEntity().getAreaname())) {
                mThreeShowlist.remove(8);
                mThreesAdapter.notifyItemRemoved(8);
                mThreeShowlist.addAll(areaItemEntities.subList(8, areaItemEntities.size()));
                mThreesAdapter.notifyItemRangeInserted(8, areaItemEntities.size() - 8);
                if (mThreeShowlist != null && !TextUtils.isEmpty(mAreaCode)) {
                    //使之高亮
                    for (int i = 0; i < mThreeShowlist.size(); i++) {
                        if (mAreaCode.equals(mThreeShowlist.get(i).getAreaEntity().getAreacode())) {
                            mThreeShowlist.get(i).setClick(true);
                        } else {
                            mThreeShowlist.get(i).setClick(false);
                        }
                    }
                    mThreesAdapter.notifyDataSetChanged();
                }
            } else {
                mCbOne.setChecked(false);
                mCbTwo.setChecked(false);
                if (mThreeShowlist.get(position).isClick()) {
                    for (AreaItemEntity entity : mThreeShowlist) {
                        entity.setClick(false);
                    }
                    removeLayer();
                } else {
                    getAreaDrawData(mThreeShowlist.get(position).getAreaEntity());
                    //设置点击效果
                    for (AreaItemEntity entity : mThreeShowlist) {
                        entity.setClick(false);
                    }
                    mThreeShowlist.get(position).setClick(true);
                }
                mThreesAdapter.notifyDataSetChanged();

                //删除上级高亮
                for (AreaItemEntity entity : mFirstShowlist) {
                    entity.setClick(false);
                }
                mFirstAdapter.notifyDataSetChanged();
                for (AreaItemEntity entity : mSeccondShowlist) {
                    entity.setClick(false);
                }
                mSeccondAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 区域选择
     *
     * @param areaCode
     */
    public void onAreaChange(String areaCode) {
        // Handles three cases. The default code checks the first box and, the second case aside,
        // resets the grids as deleteAll does. "500002" does the same with the second box. Any
        // other code highlights the matching first-grid item.
        mAreaCode = areaCode;
        if (Constants.DEFAULT_AREA_CODE.equals(mAreaCode)) {
            mCbOne.setChecked(true);
            mCbTwo.setChecked(false);
            if (mBaseAreaDatas != null && mBaseAreaDatas.size() > 2) {
                geiAreaDara(REQUEST_TYPE_FIRST, mBaseAreaDatas.get(2).getAreacode());
            }
            mTextViewTown.setVisibility(View.GONE);
            mRecyclerViewTown.setVisibility(View.GONE);
            mTextViewRural.setVisibility(View.GONE);
            mRecyclerViewRural.setVisibility(View.GONE);
            if (mSeccondShowlist != null && mSeccondAdapter != null) {
                mSeccondShowlist.clear();
                mSeccondAdapter.notifyDataSetChanged();
            }
            if (mThreeShowlist != null && mThreesAdapter != null) {
                mThreeShowlist.clear();
                mThreesAdapter.notifyDataSetChanged();
            }
        } else if ("500002".equals(areaCode)) {
            // The fixed code "500002" selects the second box; the remaining steps mirror the
            // default-code branch.
            mCbOne.setChecked(false);
            mCbTwo.setChecked(true);
            if (mBaseAreaDatas != null && mBaseAreaDatas.size() > 2) {
                geiAreaDara(REQUEST_TYPE_FIRST, mBaseAreaDatas.get(2).getAreacode());
            }
            mTextViewTown.setVisibility(View.GONE);
            mRecyclerViewTown.setVisibility(View.GONE);
            mTextViewRural.setVisibility(View.GONE);
            mRecyclerViewRural.setVisibility(View.GONE);
            if (mSeccondShowlist != null && mSeccondAdapter != null) {
                mSeccondShowlist.clear();
                mSeccondAdapter.notifyDataSetChanged();
            }
            if (mThreeShowlist != null && mThreesAdapter != null) {
                mThreeShowlist.clear();
                mThreesAdapter.notifyDataSetChanged();
            }
        } else {
            // mFirstAdapter is notified only when mFirstShowlist is set, since both are assigned
            // together in addFirstAreaData.
            mCbOne.setChecked(false);
            mCbTwo.setChecked(false);
            if (mFirstShowlist != null) {
                for (int i = 0; i < mFirstShowlist.size(); i++) {
                    if (areaCode.equals(mFirstShowlist.get(i).getAreaEntity().getAreacode())) {
                        mFirstShowlist.get(i).setClick(true);
                    } else {
                        mFirstShowlist.get(i).setClick(false);
                    }
                }
                mFirstAdapter.notifyDataSetChanged();
            }

            // The first box ends up checked only if the code equals entry 0's code; the initial
            // empty list keeps this from failing before data loads.
            if (!mBaseAreaDatas.isEmpty()) {
                mCbOne.setChecked(areaCode.equals(mBaseAreaDatas.get(0).getAreacode()));
            }
        }
    }

    /**
     * 转换参数
     *
     * @param areaEntities
     * @return
     */
    @NonNull
    private ArrayList<AreaItemEntity> getAreaItemEntities(List<AreaBean> areaEntities) {
        // Wraps each bean in display order with both flags false; an empty input gives an empty
        // list.
        ArrayList<AreaItemEntity> list = new ArrayList<>();
        for (AreaBean areaEntity : areaEntities) {
            list.add(new AreaItemEntity(false, false, areaEntity));
        }
        return list;
    }

    /**
     * 超出9个，则只显示前8个并添加更多
     *
     * @param list
     * @return
     */
    private ArrayList<AreaItemEntity> setMoreButton(ArrayList<AreaItemEntity> list) {
        // Always returns a new list. For example, 9 items are all kept, while 10 become the first
        // 8 plus a placeholder whose bean has only its name set, 9 entries in total.
        ArrayList<AreaItemEntity> areaItemEntities = new ArrayList<>();
        if (list.size() <= 9) {
            areaItemEntities.addAll(list);
        } else {
            areaItemEntities.addAll(list.subList(0, 8));
            AreaBean areaEntity = new AreaBean();
            areaEntity.setAreaname("更多...");
            AreaItemEntity areaItemEntity = new AreaItemEntity(false, false, areaEntity);
            areaItemEntities.add(areaItemEntity);
        }
        return areaItemEntities;
    }

}
