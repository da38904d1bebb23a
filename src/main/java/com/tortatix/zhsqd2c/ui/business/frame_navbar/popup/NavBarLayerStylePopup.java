/*
 * Builds and runs a popup with two parts: a row of base map layers, where a layer with several
 * children is picked by year through a seek bar, and a list of added topic styles whose visibility
 * and transparency can be toggled. A popup is made through the static Builder; the constructor
 * copies the context, listener and data beans from it, inflates the layout, then wires the layer
 * list, the style list and the window in that order. setReady must hand over the map and map tool
 * before any click that touches the map. Base layers are added under ids of the form base_style_
 * plus the bean id, and setBaseStyleReady removes every such id before a new one is added. Callers
 * keep the style list in step through onStyleAdd, onStyleRemove and onRefreshStyleManageViewList,
 * each of which reports the new size to the listener through amount.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiUrls;
import com.tortatix.zhsqd2c.other.widget.CommonPopupWindow;
import com.tortatix.zhsqd2c.other.widget.bubbleseekbar.BubbleSeekBar;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.TopicsBean;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter.NavBarPopupLayerAdapter;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter.NavBarPopupStyleAdapter;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.listener.NavBarOnLayerStylePopupListener;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;
import com.tortatix.zhsqd2c.ui.map.bean.StyleEntity;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.tortatix.zhsqd2c.ui.system.bean.MapDataBean;
import com.socks.library.KLog;
import com.zx.zxmap.tool.MapTool;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.sources.RasterSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class NavBarLayerStylePopup {

    private Context mContext;
    private View rootView;
    private CheckBox mCbShow, mCbAlpha;
    private NavBarPopupStyleAdapter mAdapter;
    private RecyclerView mRecyclerview;
    private CommonPopupWindow mPopupWindow;
    private CommonPopupWindow.LayoutGravity mLayoutGravity;
    private NavBarOnLayerStylePopupListener mNavBarOnLayerStylePopupListener;

    private NavBarPopupLayerAdapter mNavBarLayerAdapter;
    /**
     * Position in mDataBeans of the base layer now shown. It starts at 0, so a click on the first
     * item does nothing until another layer has been chosen.
     */
    private int mBaseLayerIndex = 0;
    private List<MapDataBean> mDataBeans;
    private ZXMap mZXMap;
    private MapTool mMapTool;
    /**
     * The style adapter is built on this same list object, so any change to it shows only after an
     * adapter refresh.
     */
    public ArrayList<StyleEntity> mShowList = new ArrayList<>();//显示专题的集合

    private RelativeLayout mRlStyleContainer;

    /**
     * The static builder the constructor reads its fields from; released once the popup is made.
     */
    private static Builder builder;

    /**
     * Requires the static builder to hold a context, a non-null data list and a listener.
     * initLayer calls size() on the data list, and initStyle ends by calling the listener's amount
     * without a null check. The click handlers set up in initLayer use mPopupWindow, which exists
     * only after initPopupWindows runs, so they depend on clicks coming after construction.
     */
    public NavBarLayerStylePopup() {
        mContext = builder.mContext;
        mNavBarOnLayerStylePopupListener = builder.mNavBarOnLayerStylePopupListener;
        mDataBeans = builder.mDataBeans;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.navbar_layout_popup_layer_style, null, true);
        initLayer();
        initStyle();
        initPopupWindows();
    }

    private void initPopupWindows() {
        mLayoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_LEFT | CommonPopupWindow.LayoutGravity.ALIGN_ABOVE);
        // The window wraps the inflated rootView. Its initView and initEvent hooks do nothing,
        // because all views and listeners are wired in initLayer and initStyle.
        mPopupWindow = new CommonPopupWindow(mContext, rootView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT) {

            @Override
            protected void initView() {
            }

            @Override
            protected void initEvent() {
            }

        };
    }

    private void initStyle() {
        ImageView mBtnDeleteAll = rootView.findViewById(R.id.btn_delete_all);
        mCbShow = rootView.findViewById(R.id.cb_show);
        mCbAlpha = rootView.findViewById(R.id.cb_alpha);
        mRecyclerview = rootView.findViewById(R.id.recyclerview);
        mRlStyleContainer = rootView.findViewById(R.id.rl_style_container);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerview.setHasFixedSize(true);
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerview, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // Resets both check boxes and reports the current list size before calling removeAll,
        // since mShowList itself is not cleared here. Map annotations are removed last.
        mBtnDeleteAll.setOnClickListener(v -> {
            //删除全部图层
            mCbShow.setChecked(false);
            mCbShow.setText("全都选");
            mCbAlpha.setChecked(false);
            setStyleContainerHeight(mShowList.size());
            mNavBarOnLayerStylePopupListener.removeAll();
            mZXMap.removeAnnotations();
        });
        // Applies the new box state to every entity. When checked, each style is added to the map
        // from ApiUrls.MAP_URL plus its data path and given its opacity. When unchecked, each is
        // removed by id.
        mCbShow.setOnClickListener(v -> {
            //显示主题
            mCbShow.setText(mCbShow.isChecked() ? "全不选" : "全都选");
            for (StyleEntity styleEntity : mShowList) {
                styleEntity.setSelect(mCbShow.isChecked());
                styleEntity.setShowSelect(mCbShow.isChecked());
                //这里需要根据不同类型的数据设置id和数据源地址
                String styleId = "";
                String styleDataPath = "";
                if (styleEntity.getDataBean() instanceof DetailsEntity) {
                    DetailsEntity entity = (DetailsEntity) styleEntity.getDataBean();
                    styleId = entity.getId();
                    styleDataPath = entity.getDatapath();
                } else if (styleEntity.getDataBean() instanceof SearchBean.MacroBean) {
                    SearchBean.MacroBean entity = (SearchBean.MacroBean) styleEntity.getDataBean();
                    if (entity != null && entity.getData() != null) {
                        styleId = entity.getData().getId();
                        styleDataPath = entity.getData().getDatapath();
                    }
                } else if (styleEntity.getDataBean() instanceof TopicsBean.MsTabDatainfoListBean) {
                    TopicsBean.MsTabDatainfoListBean entity = (TopicsBean.MsTabDatainfoListBean) styleEntity.getDataBean();
                    styleId = entity.getId();
                    styleDataPath = entity.getDatapath();
                }
                if (mCbShow.isChecked()) {
                    mZXMap.addStyle(ApiUrls.MAP_URL + styleDataPath, styleId);
                    // The stored alpha works as a transparency percent: an alpha of 30 gives an
                    // opacity of (100 - 30) / 100 = 0.7, and the default 0 set in onStyleAdd gives
                    // 1.0.
                    mMapTool.setStyleAlpha(styleId, ((float) (100 - styleEntity.getAlpha()) / 100));
                } else {
                    mZXMap.removeStyle(styleId);
                }
            }
            // Passes the alpha box state along with the refresh, as every refresh in this class
            // does except the one in removeStyle.
            mAdapter.notifyDataSetChanged(mCbAlpha.isChecked());
        });

        mCbAlpha.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mAdapter.notifyDataSetChanged(isChecked);
        });

        mAdapter = new NavBarPopupStyleAdapter(mShowList);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnStyleListener(new NavBarPopupStyleAdapter.OnStyleListener() {
            @Override
            public void onCheckBoxChange() {
                // A row's check box changed, so recompute whether the show-all box should be
                // checked.
                setCbShowStatus();
            }

            @Override
            public void onRremoveStyle(int position, String id) {
                // Removes the row by its adapter position, then drops the id from DataManger's
                // style ids, the list that setBaseStyle reads to place base layers.
                mShowList.remove(position);
                mAdapter.notifyDataSetChanged(mCbAlpha.isChecked());
                DataManger.getInstance().removeStyle(id);
                //设置容器高度
                setStyleContainerHeight(mShowList.size());
                setCbShowStatus();
                if (mNavBarOnLayerStylePopupListener != null) {
                    mNavBarOnLayerStylePopupListener.remove(id);
                }
            }
        });
        // Runs while the list is still empty, so the container starts hidden and the listener
        // first receives an amount of 0.
        setStyleContainerHeight(mShowList.size());
    }

    private void initLayer() {
        RecyclerView mRvMapLayer = rootView.findViewById(R.id.rv_layer);
        BubbleSeekBar seekBar = rootView.findViewById(R.id.sb_layer);
        // Stays hidden until a base layer with two or more children is chosen.
        seekBar.setVisibility(View.GONE);
        //判断是当前地图类型是横屏还是竖屏、设置当前地图类型的大小
        //横屏加载不同的资源
        if (mDataBeans.size() < 4) {
            mRvMapLayer.setLayoutManager(new GridLayoutManager(mContext, mDataBeans.size()));
            mNavBarLayerAdapter = new NavBarPopupLayerAdapter(mDataBeans, true);
        } else {
            mRvMapLayer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            OverScrollDecoratorHelper.setUpOverScroll(mRvMapLayer, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            mNavBarLayerAdapter = new NavBarPopupLayerAdapter(mDataBeans, false);
        }
        mRvMapLayer.setAdapter(mNavBarLayerAdapter);
        mNavBarLayerAdapter.setOnItemClickListener((adapter, view, itemPosition) -> {

            if (mBaseLayerIndex == itemPosition) {
                //没有选择需要切换的地图类型
                return;
            }

            // Clears every base layer before the index changes, so only the newly chosen layer is
            // left on the map.
            setBaseStyleReady();
            mBaseLayerIndex = itemPosition;
            if (mDataBeans.get(itemPosition).getChildList().isEmpty()) {
                //没有子集
                seekBar.setVisibility(View.GONE);
                seekBar.setOnProgressChangedListener(null);
                MapDataBean mapUrlBean = mDataBeans.get(itemPosition);
                if (!TextUtils.isEmpty(mapUrlBean.getM_url())) {
                    setBaseStyle(mapUrlBean.getM_url(), mapUrlBean.getId());
                }
                //更新dimss状态弹框
                mPopupWindow.dismiss();
            } else {
                //有子集
                if (mDataBeans.get(mBaseLayerIndex).getChildList().size() == 1) {
                    seekBar.setVisibility(View.GONE);
                    seekBar.setOnProgressChangedListener(null);
                    MapDataBean.ChildListBean mapUrlBean = mDataBeans.get(itemPosition).getChildList().get(0);
                    if (!TextUtils.isEmpty(mapUrlBean.getMUrl())) {
                        setBaseStyle(mapUrlBean.getMUrl(), mapUrlBean.getId());
                    }
                    mPopupWindow.dismiss();
                } else {
                    seekBar.setVisibility(View.VISIBLE);
                    //先将progress监听置空，防止函数循环嵌套，使得卡死的现象发生，先置空再设值
                    seekBar.setOnProgressChangedListener(null);
                    setSeekBar(seekBar, itemPosition);
                    //保证多次切换图层后，seekBar回到最右端，保证展示的图层是最近的年份
                    seekBar.setProgress(100);
                }
            }
            // Runs after every switch, including the seek bar case, where the layer itself is
            // loaded later from the seek bar listener.
            mZXMap.setMinZoomPreference(5);
            mMapTool.cameraMapT(mZXMap.getCameraPosition().tilt - 0.01);
            mZXMap.removeAnnotations();
        });

        //设置初始时，该图层的子集有多少条，设置SeekBar的默认数值
        if (mDataBeans != null && !mDataBeans.isEmpty() && !mDataBeans.get(0).getChildList().isEmpty()) {
            if (mDataBeans.get(0).getChildList().size() != 1) {
                setSeekBar(seekBar, 0);
            } else {
                seekBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a base layer under base_style_ plus the bean id, the same form setBaseStyleReady
     * removes. When DataManger lists style ids, the layer is inserted with the first of them as
     * its reference; otherwise it is just added. The listener's onLayerChanged is called after
     * either case.
     */
    private void setBaseStyle(String url, int id) {
        if (DataManger.getInstance().getStyleIds() == null || DataManger.getInstance().getStyleIds().isEmpty()) {
            //如果当前集合为空，默认当前集合就插入第一位
            mZXMap.addStyle(url, "base_style_" + id);
        } else {
            mZXMap.insertStyle(url, "base_style_" + id, DataManger.getInstance().getStyleIds().get(0));
        }
        if (mNavBarOnLayerStylePopupListener != null) {
            //刷新数据
            mNavBarOnLayerStylePopupListener.onLayerChanged();
        }
    }

    /**
     * Removes the base_style_ id of every bean and of each bean's children, checking existence
     * first so that absent ids are skipped.
     */
    private void setBaseStyleReady() {
        for (MapDataBean dataBean : mDataBeans) {
            if (mZXMap.isStyleExist("base_style_" + dataBean.getId())) {
                mZXMap.removeStyle("base_style_" + dataBean.getId());
            }
            if (dataBean.getChildList() == null || dataBean.getChildList().isEmpty())
                continue;
            for (MapDataBean.ChildListBean childListBean : dataBean.getChildList()) {
                if (mZXMap.isStyleExist("base_style_" + childListBean.getId())) {
                    mZXMap.removeStyle("base_style_" + childListBean.getId());
                }
            }
        }

        // Walks the sources from the last index down to 3, so removing one does not shift those
        // still to be visited. Only RasterSource entries are removed, and indices 0 to 2 are never
        // touched. With 6 sources, indices 5, 4 and 3 are checked.
        for (int i = mZXMap.getSources().size() - 1; i >= 3; i--) {
            if (mZXMap.getSources().get(i) instanceof RasterSource) {
                mZXMap.removeSource(mZXMap.getSources().get(i));
            }
        }
    }

    /**
     * Gives the bar one section fewer than the child count, so each child sits on a section mark
     * labelled with its year: 4 children give 3 sections and marks 0 to 3. childSize is read once
     * here, and the listener uses that count.
     */
    private void setSeekBar(BubbleSeekBar seekBar, int itemPosition) {
        seekBar.setVisibility(View.VISIBLE);
        int childSize = mDataBeans.get(itemPosition).getChildList().size();
        seekBar.getConfigBuilder()
                .hideBubble()
                .seekBySection()
                .showSectionText()
                .sectionCount(mDataBeans.get(itemPosition).getChildList().size() - 1)
                .sectionTextPosition(2)
                .build();
        // Replaces the default section labels with each child's year, keyed by child index.
        seekBar.setCustomSectionTextArray((sectionCount, array) -> {
            array.clear();
            for (int i = 0; i < mDataBeans.get(itemPosition).getChildList().size(); i++) {
                array.put(i, mDataBeans.get(itemPosition).getChildList().get(i).getYear());
            }
            return array;
        });
        // Only getProgressOnFinally acts; the other two callbacks are empty.
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // progressFloat runs from 0 to 100. For example, with 4 children 66.7 gives 2.67,
                // truncated to index 2. 100 gives 4, which is clamped to 3 below.
                int itemChildPosition = Double.valueOf((progressFloat / 100) * childSize).intValue();
                KLog.e("=========itemChildPosition === " + itemChildPosition);
                //做兼容
                if (itemChildPosition == childSize) {
                    itemChildPosition--;
                }
                // Looks the child up under mBaseLayerIndex rather than the itemPosition the bar
                // was built with. After a click the two match, because the index is set before
                // setSeekBar runs, and at start both are 0.
                MapDataBean.ChildListBean mapUrlBean = mDataBeans.get(mBaseLayerIndex).getChildList().get(itemChildPosition);
                Toast.makeText(mContext, mapUrlBean.getYear(), Toast.LENGTH_SHORT).show();
                // Every base layer is removed before the chosen child is added. If the child's URL
                // is empty, no base layer from this list is left on the map.
                setBaseStyleReady();
                //url 不为空且当前等于原先默认的地图不做任何操作
                if (!TextUtils.isEmpty(mapUrlBean.getMUrl())) {
                    setBaseStyle(mapUrlBean.getMUrl(), mapUrlBean.getId());
                }
            }
        });
    }

    /**
     * 新增专题，需要在manage显示，并选中
     *
     * @param id            专题id
     * @param detailsEntity 专题对象
     */
    public void onStyleAdd(String id, Object detailsEntity) {
        // Wraps the bean in a new entity that takes the alpha box state, an alpha of 0 and the
        // selected flag. A bean of any other type adds nothing, yet the adapter and the show-all
        // box are still refreshed.
        if (detailsEntity instanceof DetailsEntity) {
            mShowList.add(new StyleEntity(mCbAlpha.isChecked(), 0, true, (DetailsEntity) detailsEntity));
        } else if (detailsEntity instanceof SearchBean.MacroBean) {
            mShowList.add(new StyleEntity(mCbAlpha.isChecked(), 0, true, (SearchBean.MacroBean) detailsEntity));
        } else if (detailsEntity instanceof TopicsBean.MsTabDatainfoListBean) {
            mShowList.add(new StyleEntity(mCbAlpha.isChecked(), 0, true, (TopicsBean.MsTabDatainfoListBean) detailsEntity));
        }
        mAdapter.notifyDataSetChanged(mCbAlpha.isChecked());
        setCbShowStatus();
        //设置容器高度
        setStyleContainerHeight(mShowList.size());
    }


    /**
     * 移除专题，需要在manager中删除
     *
     * @param id 专题id
     */
    public void onStyleRemove(String id) {
        // Removes every entry matching the id, then recomputes the show-all box and reports the
        // new size.
        removeStyle(id);
        setCbShowStatus();
        setStyleContainerHeight(mShowList.size());
    }

    /**
     * 刷新地图，需要清空专题list以及高度
     */
    public void onRefreshStyleManageViewList() {
        // Empties the list and reports a size of 0, which hides the style container.
        mShowList.clear();
        setStyleContainerHeight(mShowList.size());
    }

    private void setStyleContainerHeight(int size) {
        // Calls the listener without a null check, so a listener must be set before any call,
        // including the one at the end of initStyle.
        mNavBarOnLayerStylePopupListener.amount(size);
        //设置图层管理容器的高度，图层为空的时候隐藏整个容器
        mRlStyleContainer.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Drops entries through the iterator's remove while walking the list, and removes every entry
     * with the id, not just the first. A null or empty id, or an entity without a bean, removes
     * nothing.
     */
    private void removeStyle(String id) {
        Iterator<StyleEntity> iterator = mShowList.iterator();
        while (iterator.hasNext()) {
            StyleEntity styleEntity = iterator.next();
            if (styleEntity.getDataBean() != null && !TextUtils.isEmpty(id)) {
                if (styleEntity.getDataBean() instanceof DetailsEntity) {
                    if (id.equals(((DetailsEntity) styleEntity.getDataBean()).getId())) {
                        iterator.remove();
                    }
                } else if (styleEntity.getDataBean() instanceof SearchBean.MacroBean) {
                    if (((SearchBean.MacroBean) styleEntity.getDataBean()).getData() != null && id.equals(((SearchBean.MacroBean) styleEntity.getDataBean()).getData().getId())) {
                        iterator.remove();
                    }
                } else if (styleEntity.getDataBean() instanceof TopicsBean.MsTabDatainfoListBean) {
                    if (id.equals(((TopicsBean.MsTabDatainfoListBean) styleEntity.getDataBean()).getId())) {
                        iterator.remove();
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when the show-all box should be unchecked, that is when the list is empty or
     * any entry is unselected. With three entries and one unselected it returns true: the box
     * reads 全都选 unchecked, and every entry's showSelect is set to false. It also reports the
     * current size to the listener.
     */
    private boolean setCbShowStatus() {
        boolean control = false;
        for (StyleEntity styleEntity : mAdapter.getData()) {
            if (!styleEntity.isSelect()) {
                control = true;
                break;
            }
        }

        if (mShowList.isEmpty()) {
            control = true;
        }

        mCbShow.setText(control ? "全都选" : "全不选");
        mCbShow.setChecked(!control);

        for (StyleEntity styleEntity : mAdapter.getData()) {
            styleEntity.setShowSelect(!control);
        }
        mNavBarOnLayerStylePopupListener.amount(mShowList.size());
        return control;
    }


    /**
     * Must be called before any click that touches the map, since the handlers use mZXMap and
     * mMapTool directly. It also passes both to the style adapter, which exists once the
     * constructor has run.
     */
    public void setReady(ZXMap zxMap, MapTool mapTool) {
        mZXMap = zxMap;
        mMapTool = mapTool;
        if (mAdapter != null) {
            mAdapter.setReady(mZXMap, mapTool);
        }
    }

    public View getView() {
        return rootView;
    }

    public void showAsDropDown(View view) {
        // Shows the window at the anchor with the left-and-above gravity built in initPopupWindows
        // and fixed offsets of 30 and -22.
        mPopupWindow.showBashOfAnchor(view, mLayoutGravity, 30, -22);
    }


    /**
     * Returns the builder in use, or a new one after builder() released the last, so no setting
     * (context, listener, data) carries over to a later popup.
     */
    public static Builder newBuilder() {
        if (builder == null) {
            synchronized (NavBarLayerStylePopup.class) {
                builder = new Builder();
            }
        }
        return builder;
    }

    /**
     * Collects the context, listener and data list that the constructor reads through the static
     * field. Only the context is checked.
     */
    public static class Builder {

        private Context mContext;

        private NavBarOnLayerStylePopupListener mNavBarOnLayerStylePopupListener;

        private List<MapDataBean> mDataBeans;

        /**
         * Constructs the popup while the static field still points at this builder, then clears
         * the field. Because the constructor reads the static field rather than this instance,
         * this must be the builder that newBuilder returned.
         */
        public NavBarLayerStylePopup builder(Context context){
            this.mContext = context;
            valid();
            NavBarLayerStylePopup popup = new NavBarLayerStylePopup();
            builder = null;
            return popup;
        }

        public Builder setNavBarOnLayerStylePopupListener(NavBarOnLayerStylePopupListener navBarOnLayerStylePopupListener) {
            mNavBarOnLayerStylePopupListener = navBarOnLayerStylePopupListener;
            return this;
        }

        public Builder setDataBeans(List<MapDataBean> dataBeans) {
            mDataBeans = dataBeans;
            return this;
        }

        /**
         * Only a null context throws. The listener and the data list are not checked, although the
         * constructor needs both.
         */
        private void valid() {
            if (this.mContext == null) {
                throw new RuntimeException("content can't be null");
            }
        }
    }
}
