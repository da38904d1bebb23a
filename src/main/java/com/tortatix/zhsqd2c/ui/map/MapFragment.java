/*
 * Runs the map screen: it binds a MapView, adds the table, search, area, right-menu and nav-bar
 * fragments, and once the map is ready hands each of them this class as its callback target. They
 * then call back here to add or remove styles, change or draw areas, search around a point and
 * open drawers. Active styles are tracked in the DataManger singleton, and one area filter held in
 * mFilter is applied to every tracked style, again on each area change and whenever a non-base
 * style finishes loading. mZXMap and the map tools are only set inside the getMapAsync callback,
 * so methods that use them assume the map is ready. Lifecycle calls are forwarded to the MapView.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.api.ApiUrls;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.other.utils.XTypeUtil;
import com.tortatix.zhsqd2c.ui.business.act_periphery.PeripheryActivity;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.tool.SurveyNewTool;
import com.tortatix.zhsqd2c.ui.business.frame_area.AreaFragment;
import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaDrawEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.MenuFragment;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.NavBarFragment;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.TopicsBean;
import com.tortatix.zhsqd2c.ui.business.frame_right.RightFragment;
import com.tortatix.zhsqd2c.ui.business.frame_search.SearchFragment;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;
import com.tortatix.zhsqd2c.ui.business.frame_table.TableFragment;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.tortatix.zhsqd2c.ui.map.func.tool.IdentifyTool;
import com.tortatix.zhsqd2c.ui.map.func.tool.Map720Tool;
import com.tortatix.zhsqd2c.ui.map.mvp.contract.MapContract;
import com.tortatix.zhsqd2c.ui.map.mvp.model.MapModel;
import com.tortatix.zhsqd2c.ui.map.mvp.presenter.MapPresenter;
import com.tortatix.zhsqd2c.ui.system.bean.MapDataBean;
import com.zx.zxmap.tool.FilterTool;
import com.zx.zxmap.tool.MapTool;
import com.zx.zxutils.util.ZXBitmapUtil;
import com.zx.zxutils.util.ZXFileUtil;
import com.zx.zxutils.util.ZXFragmentUtil;
import com.zx.zxutils.util.ZXScreenUtil;
import com.zx.zxutils.util.ZXSystemUtil;
import com.zxmap.zxmapsdk.ZXMapApp;
import com.zxmap.zxmapsdk.camera.CameraPosition;
import com.zxmap.zxmapsdk.camera.CameraUpdateFactory;
import com.zxmap.zxmapsdk.geojson.Feature;
import com.zxmap.zxmapsdk.geojson.FeatureCollection;
import com.zxmap.zxmapsdk.geojson.Point;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.maps.MapView;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.BackgroundLayer;
import com.zxmap.zxmapsdk.style.layers.Filter;
import com.zxmap.zxmapsdk.style.layers.PropertyFactory;
import com.zxmap.zxmapsdk.style.layers.SymbolLayer;
import com.zxmap.zxmapsdk.style.sources.GeoJsonSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapFragment extends BaseFragment<MapPresenter, MapModel>
        implements MapContract.View, MapFuncListener, ZXMap.OnMapClickListener, ZXMap.OnStyleLoadedListener {

    /**
     * Current area, starting from the defaults; only onAreaChanged replaces them, for areaType 2.
     * Table refreshes and file lookups read them.
     */
    private String areaCode = Constants.DefaultAreaCode;
    private String areaName = Constants.DefaultAreaName;

    /**
     * 各个视图及地图相关工具类
     */
    private AreaFragment mAreaFragment;
    private SearchFragment mSearchFragment;
    public MenuFragment mMenuFragment;
    public TableFragment mTableFragment;
    private RightFragment mRightFragment;
    private NavBarFragment mNavBarFragment;
    private ZXMap mZXMap;
    private IdentifyTool mIdentifyTool;
    public SurveyNewTool surveryTool;
    private MapTool mMapTool;
    /**
     * Area filter for every tracked style; null means no area restriction. It is set by area
     * changes and by detail or search style adds, and cleared by onLayerRemove.
     */
    private Filter.Statement mFilter;
    private Map720Tool mMap720Tool;

    @BindView(R.id.frame_view_table)
    FrameLayout mTableFrame;

    @BindView(R.id.map_view)
    MapView mMapView;

    @BindView(R.id.dl_map_drawer)
    public DrawerLayout mDrawerLayout;

    /**
     * Optional outside listener; it is called once, inside the map-ready callback, so it must be
     * set before the map finishes loading to receive the map and MapTool.
     */
    private OnForeignListener mOnForeignListener;

    public void setOnForeignListener(OnForeignListener onForeignListener) {
        this.mOnForeignListener = onForeignListener;
    }

    public static MapFragment newInstance() {
        MapFragment mapFragment = new MapFragment();
        return mapFragment;
    }

    @Override
    protected int getLayoutId() {

        // Besides returning the layout, this obtains the ZXMapApp instance for the activity as a
        // side effect.
        ZXMapApp.getInstance(getActivity());
        return R.layout.fragment_map_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The MapView receives the saved state first; the lifecycle methods further down forward
        // the remaining events.
        mMapView.onCreate(savedInstanceState);
        // Locking the drawer closed stops swipe gestures from opening it; the openDrawer calls in
        // onShowArea, onShowLeftMenu and the right-menu methods still open it from code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // 将第一个设置为默认底图
        List<MapDataBean> tMapDataBeanList = mSharedPrefUtil.getList(Constants.SP.MAP_URLS);
        // The base map is the first saved entry. When it has children, the style name uses the
        // first child's id, otherwise the entry's own id; both load the entry's m_url. For
        // example, entry id 3 with no children gives "base_style_3". That prefix is what
        // onStyleLoaded checks. No base style is added when the list is null or empty.
        if (tMapDataBeanList != null && !tMapDataBeanList.isEmpty()) {
            MapDataBean tMapDataBean = tMapDataBeanList.get(0);//默认第一个底图目录第一个底图样式
            if (tMapDataBean.getChildList() != null && !tMapDataBean.getChildList().isEmpty()) {
                MapDataBean.ChildListBean tChildListBean = tMapDataBean.getChildList().get(0);
                mMapView.addStyle(tMapDataBean.getM_url(), "base_style_" + tChildListBean.getId());
            } else {
                mMapView.addStyle(tMapDataBean.getM_url(), "base_style_" + tMapDataBean.getId());
            }
        }

        /**
         * 初始化视图
         */
        initFragment();

        /**
         * 地图初始化完成的监听回调
         */
        mMapView.getMapAsync((ZXMap zxMap) -> {
            // Everything below depends on this map instance, so the tools and child wiring are
            // created here rather than in initView.
            this.mZXMap = zxMap;

            // 设置地图点位图层图片
            this.mZXMap.addImage("map_lo_1", ZXBitmapUtil.drawableToBitmap(ContextCompat.getDrawable(getActivity(), R.mipmap.map_lo_1)));
            this.mZXMap.addImage("map_lo_2", ZXBitmapUtil.drawableToBitmap(ContextCompat.getDrawable(getActivity(), R.mipmap.map_lo_2)));
            //设置显示级别
            this.mZXMap.setMinZoomPreference(5d);
            this.mZXMap.setOnMapClickListener(this);

            // A white background layer inserted at index 0 sits under every other layer.
            BackgroundLayer whiteBackgroundLayer = new BackgroundLayer("white_bg");
            whiteBackgroundLayer.withProperties(
                    PropertyFactory.backgroundColor(Color.WHITE)
            );
            this.mZXMap.addLayerAt(whiteBackgroundLayer, 0);

            // These tools need the ready map, so they stay null until this callback runs; onResume
            // and onPause check mMapTool for that reason.
            mMap720Tool = new Map720Tool(getActivity(), mZXMap, this);
            //初始化标绘工具
            surveryTool = new SurveyNewTool(getActivity(), zxMap);
            // 初始化ZXMap工具类
            mMapTool = new MapTool(getActivity(), this.mZXMap);
            // 初始化识别工具类
            mIdentifyTool = new IdentifyTool(mActivity, this, mZXMap);
            // Drops any style records left in DataManger, so tracking starts empty for this map.
            DataManger.getInstance().removeAllStyle();

            // 设置指南针的位置
            this.mZXMap.getUiSettings().setCompassImage(ContextCompat.getDrawable(getActivity(), R.mipmap.map_ic_compass));
            this.mZXMap.getUiSettings().setCompassGravity(Gravity.LEFT);
            this.mZXMap.getUiSettings().setCompassMargins(0, ZXSystemUtil.dp2px(120), 0, 0);
            // Rotation gestures are off and the bearing is reset to 0, so north stays up and the
            // compass placement holds.
            this.mZXMap.getUiSettings().setRotateGesturesEnabled(false);
            CameraPosition cp = new CameraPosition.Builder()
                    .bearing(0D)
                    .build();
            this.mZXMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp));

            mMapTool.doLocation();

            if (mOnForeignListener != null) {
                mOnForeignListener.mapTool(mZXMap, mMapTool);
            }

            /**
             * 接口回调（相互之间的接口回调）
             */
            mAreaFragment.onMapReady(this);// 设置切换区域的回调处理
            mRightFragment.onMapReady(this);// 设置分类的回调处理
            // The right fragment may not have created its menu fragment when initFragment ran, so
            // the reference is read again here.
            if (mMenuFragment == null) {
                mMenuFragment = mRightFragment.getMenuFragment();
            }
            mSearchFragment.onMapReady(this, mZXMap, mIdentifyTool); // 设置搜索框的回调处理
            mTableFragment.onMapReady(this);// 设置表格的回调处理
            mNavBarFragment.onMapReady(this, this, mZXMap, surveryTool);// 设置导航条的回调处理
            // The style-load listener is set last, so onStyleLoaded, which uses mNavBarFragment
            // and mFilter, runs only after the child fragments are wired.
            mZXMap.setOnStyleLoadListener(this);
        });
    }

    @Override
    public void onShowFileEmptyResult() { }

    /**
     * 初始化视图，并作出关联
     */
    private void initFragment() {

        // Each child fragment is added into its own container. TableFragment also receives the
        // frame that hosts it.
        mTableFragment = TableFragment.newInstance();
        mTableFragment.setFrameView(mTableFrame);
        ZXFragmentUtil.addFragment(getFragmentManager(), mTableFragment, R.id.frame_view_table);

        mSearchFragment = SearchFragment.newInstance();
        ZXFragmentUtil.addFragment(getFragmentManager(), mSearchFragment, R.id.frame_view_search);

        mAreaFragment = AreaFragment.newInstance();
        ZXFragmentUtil.addFragment(getFragmentManager(), mAreaFragment, R.id.frame_view_area);

        mRightFragment = RightFragment.newInstance();
        mMenuFragment = mRightFragment.getMenuFragment();
        ZXFragmentUtil.addFragment(getFragmentManager(), mRightFragment, R.id.frame_view_menu);

        mNavBarFragment = NavBarFragment.newInstance();
        ZXFragmentUtil.addFragment(getFragmentManager(), mNavBarFragment, R.id.frame_view_navi);

        // Reads the menu fragment again after RightFragment is added, in case the first read
        // returned null.
        if (mMenuFragment == null) {
            mMenuFragment = mRightFragment.getMenuFragment();
        }
    }

    /************************************************
     *
     * ZXMap接口以及工具类相关回调接口的实现
     *
     ***********************************************/
    @Override
    public void onStyleAdd(String styleId, TopicsBean.MsTabDatainfoListBean tree) {
        // A null tree is ignored. The style URL is MAP_URL plus the entry's datapath. Unlike the
        // other overloads, this one does not check whether the id is already tracked before
        // adding.
        if (tree != null) {
            mZXMap.addStyle(ApiUrls.MAP_URL + tree.getDatapath(), styleId);
            DataManger.getInstance().putStyle(styleId, tree);
            mNavBarFragment.onStyleAdd(styleId, tree);
        }
    }

    /**
     * 添加图层
     *
     * @param styleId
     * @param detailsEntity 有子项时逐个添加子项图层，无子项时添加自身图层
     */
    @Override
    public void onStyleAdd(String styleId, DetailsEntity detailsEntity) {
        // 判断 styleId是否已经添加
        if (!DataManger.getInstance().isStyleIn(styleId)) {

            // 有子项
            if (detailsEntity.getChildren() != null && !detailsEntity.getChildren().isEmpty()) {

                // 类型带有样式时，逐个添加子项
                if(XTypeUtil.getxType(detailsEntity.getType()).hasStyle()){

                    // Only children come in here; the parent id itself is not recorded. Children
                    // already tracked are skipped. A child whose datapath is empty is still
                    // recorded and shown in the nav bar but adds no map style.
                    for (DetailsEntity tDetailsEntitiy : detailsEntity.getChildren()) {
                        // 判断是否已经激活
                        if (!DataManger.getInstance().isStyleIn(tDetailsEntitiy.getId())) {
                            DataManger.getInstance().putStyle(tDetailsEntitiy.getId(), tDetailsEntitiy);
                            mNavBarFragment.onStyleAdd(tDetailsEntitiy.getId(), tDetailsEntitiy);
                            if(!TextUtils.isEmpty(tDetailsEntitiy.getDatapath())){
                                mZXMap.addStyle(ApiUrls.MAP_URL + tDetailsEntitiy.getDatapath(), tDetailsEntitiy.getId());
                                mMapTool.setStyleAlpha(tDetailsEntitiy.getId(), 1.0f);
                            }
                        }
                    }
                }
            } else if (detailsEntity.getChildren() == null || detailsEntity.getChildren().isEmpty()) {
                // Without children, the entity is recorded under styleId. The nav bar is told only
                // when putStyle reports success.
                boolean isPutuccess = DataManger.getInstance().putStyle(styleId, detailsEntity);
                if (isPutuccess) {
                    mNavBarFragment.onStyleAdd(styleId, detailsEntity);
                }

                if(!TextUtils.isEmpty(detailsEntity.getDatapath())){
                    mZXMap.addStyle(ApiUrls.MAP_URL + detailsEntity.getDatapath(), styleId);
                    mMapTool.setStyleAlpha(styleId, 1.0f);
                    // mFilter is only updated here, not applied to existing styles. The new style
                    // picks it up in onStyleLoaded. An entity in the default area code clears the
                    // filter, so the style loads unfiltered.
                    if (Constants.DEFAULT_AREA_CODE.equals(detailsEntity.getAreacode())) {
                        mFilter = null;
                    } else {
                        mFilter = mMapTool.filter(detailsEntity.getAreacode());
                    }
                }
            }
        }

        // Runs even when styleId was already tracked, refreshing the table with details hidden and
        // closing the measure view.
        onDetailsDataRefresh(false);
        mNavBarFragment.closeMeasureView();
    }

    @Override
    public void onStyleAdd(String styleId, SearchBean.MacroBean searchData) {

        if (!DataManger.getInstance().isStyleIn(styleId)) {
            // A search result is added only when its data is present and its datapath is
            // non-empty. Its area code sets mFilter without the default-area check used in the
            // other paths.
            if (searchData.getData() != null && searchData.getData().getDatapath().length() > 0) {
                DataManger.getInstance().putStyle(styleId, searchData);
                mZXMap.addStyle(ApiUrls.MAP_URL + searchData.getData().getDatapath(), styleId);
                mMapTool.setStyleAlpha(styleId, 1.0f);
                mNavBarFragment.onStyleAdd(styleId, searchData);
                mFilter = mMapTool.filter(searchData.getAreaCode());
            }
        }
        mNavBarFragment.closeMeasureView();
    }

    @Override
    public void onStyleRemove(String styleId) {
        // The record's type decides what is removed. For a DetailsEntity, its children's styles go
        // first, then its own style, and the menu is refreshed. For a topics entry, only its style
        // goes. For any other type or an unknown id, nothing is removed, but annotations are still
        // cleared and the measure view closed.
        if (DataManger.getInstance().getStylesMap().get(styleId) instanceof DetailsEntity) {
            if (((DetailsEntity) DataManger.getInstance().getStylesMap().get(styleId)).getChildren() != null
                    && ((DetailsEntity) DataManger.getInstance().getStylesMap().get(styleId)).getChildren().size() > 0) {
                for (DetailsEntity tDetailsEntity : ((DetailsEntity) DataManger.getInstance().getStylesMap().get(styleId)).getChildren()) {
                    mZXMap.removeStyle(tDetailsEntity.getId());
                    DataManger.getInstance().removeStyle(tDetailsEntity.getId());
                    mNavBarFragment.onStyleRemove(tDetailsEntity.getId());
                }
            }
            DataManger.getInstance().removeStyle(styleId);
            mZXMap.removeStyle(styleId);
            mNavBarFragment.onStyleRemove(styleId);
            onRefreshMenu();
        } else if (DataManger.getInstance().getStylesMap().get(styleId) instanceof TopicsBean.MsTabDatainfoListBean) {
            DataManger.getInstance().removeStyle(styleId);
            mZXMap.removeStyle(styleId);
            mNavBarFragment.onStyleRemove(styleId);
        }
        mZXMap.removeAnnotations();
        mNavBarFragment.closeMeasureView();
    }

    @Override
    public void onDetailsDataRefresh(boolean isShow) {
        // 刷新统计列表
        mTableFragment.refreshStatus(areaCode, areaName, isShow);
    }

    @Override
    public void onResetDetailsView(boolean isShow) {
        mNavBarFragment.setDetailsDataShow(isShow);
        mSearchFragment.setDetailsDataShow(isShow);
    }

    @Override
    public void onLayerRemove(String layerId) {
        // Besides removing the layer, this resets the filter to null and applies that to every
        // tracked style, lifting any area restriction.
        mZXMap.removeLayer(layerId);
        mIdentifyTool.hideInfoWindow();
        mFilter = null;
        for (String id : DataManger.getInstance().getStyleIds()) {
            FilterTool.getInstance(mZXMap).appendStyleFilter(id, mFilter);
        }
    }

    @Override
    public void onLayerAdd(String layerId, String styleId) {
    }

    @Override
    public void onLocation() {
        mMapTool.doLocation();
    }

    @Override
    public void onAreaChanged(String areaCode, String areaName, int areaType, ChangeType changeType) {

        // 默认，选择某个行政区域，默认会携带区域（地市/县）Code和Name
        if (changeType == ChangeType.AllChange) {

            // Only areaType 2 updates the stored area and notifies the search, menu, area and
            // table views. A type-2 call with both code and name empty returns before any
            // filtering.
            if (areaType == 2) {
                if (TextUtils.isEmpty(areaCode) && TextUtils.isEmpty(areaName)) {
                    return;
                }
                mSearchFragment.onAreaChanged(areaCode, areaName);
                this.areaCode = areaCode;
                this.areaName = areaName;

                if (mMenuFragment == null) {
                    mMenuFragment = mRightFragment.getMenuFragment();
                }
                mMenuFragment.onAreaChanged(areaCode);
                mAreaFragment.onAreaChange(areaCode);
                mTableFragment.setAreaName(areaName);
            }

            // 过滤
            if (Constants.DEFAULT_AREA_CODE.equals(areaCode)) {
                mFilter = null;
            } else {
                mFilter = mMapTool.filter(areaCode);
            }

            for (String id : DataManger.getInstance().getStyleIds()) {
                FilterTool.getInstance(mZXMap).appendStyleFilter(id, mFilter);
            }
            mNavBarFragment.mapStatusChange(true);

        } else if (changeType == ChangeType.Recovery) {
            // 恢复原有过滤
            for (String id : DataManger.getInstance().getStyleIds()) {
                // Asks FilterTool to restore each style's earlier filter; mFilter itself is left
                // unchanged.
                FilterTool.getInstance(mZXMap).recoveryStyleFilter(id);
            }
        } else if (changeType == ChangeType.JustFilter) {
            // Reapplies the current mFilter without recomputing it, for styles whose filter was
            // replaced elsewhere.
            for (String id : DataManger.getInstance().getStyleIds()) {
                FilterTool.getInstance(mZXMap).appendStyleFilter(id, mFilter);
            }
        }
    }

    @Override
    public void onDrawArea(String areaCode, String areaName, boolean isShowDetails) {

        // Cached outlines are drawn at once. Otherwise the presenter fetches them, and the search
        // fragment is told of the area only on this uncached path; on the cached path,
        // onAreaChanged tells it when the type is 2.
        if (DataManger.getInstance().isGeojsonIn(areaCode)) {
            onDrawDataResult(areaCode, areaName, DataManger.getInstance().getGeojsonArea(areaCode), isShowDetails);
        } else {
            mPresenter.getAreaDrawData(areaCode, areaName, isShowDetails);
            mSearchFragment.onAreaChanged(areaCode, areaName);
        }
    }

    @Override
    public void onDrawDataResult(String areaCode, String areaName, AreaDrawEntity data, boolean isShowDetails) {

        // A result without geojson is neither cached nor drawn; only the loading indicator is
        // dismissed.
        if (data.getGeojson() == null) {
            dismissLoading();
            return;
        }
        if (!DataManger.getInstance().isGeojsonIn(areaCode)) {
            DataManger.getInstance().putGeojsonArea(areaCode, data);
        }
        // The area change runs with the returned type, so the stored area, filters and child views
        // update before the outline is drawn.
        onAreaChanged(areaCode, areaName, data.getType(), ChangeType.AllChange);
        showLoading();

        // 默认区域时对轮廓抽稀
        if (Constants.DEFAULT_AREA_CODE.equals(areaCode)) {
            // 取第一轮廓，按间隔抽取约100个点
            List<List<Double>> big_features = (List<List<Double>>) ((List) data.getGeojson().getCoordinates().get(0)).get(0);
            int size = big_features.size();
            List<List<Double>> sub_big_features = new ArrayList<>();
            int multiple = Math.max(1, size / 100);
            int i;
            for (i = 0; i < size; i = i + multiple) {
                sub_big_features.add(big_features.get(i));
            }
            mMapTool.drawArea(data.getAreacode(), data.getGeojson().toString(), sub_big_features);
        } else {
            // Other areas draw their first ring in full.
            mMapTool.drawArea(data.getAreacode(), data.getGeojson().toString(),
                    (List) ((List) data.getGeojson().getCoordinates().get(0)).get(0));
        }
        // When details are not requested, the identify tool shows the area's info using its name,
        // code, point and map guid.
        if (!isShowDetails) {
            mIdentifyTool.onAreaClick(data.getAreaname(), data.getAreacode(), data.getGeopoint(), data.getMapguid());
        }
        dismissLoading();
    }

    @Override
    public void onSurveyResult(HtmlBean htmlBean) {
        onShowHtml(htmlBean);
    }

    /************************************************
     *
     * 各个视图之间相互的接口回调
     *
     ***********************************************/
    /**
     * 打开区域抽屉
     */
    @Override
    public void onShowArea() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * 获取调查表信息并显示
     */
    @Override
    public void onShowSurvey(String areaCode, String areaName) {
        // Builds the request parameters from the area code; the name is passed along for the
        // result.
        mPresenter.getSurveyInfo(ApiParams.getSurveyInfo(areaCode), areaName);
    }

    /**
     * 跳转到周边信息界面，含有经纬度信息
     */
    @Override
    public void onShowPeriphery(LatLng position) {
        PeripheryActivity.startAction(getActivity(), false, position, this);
    }

    /**
     * 打开或关闭左侧抽屉
     */
    @Override
    public void onShowLeftMenu(boolean isShow) {
        if (isShow) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        } else {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * 显示右侧菜单，并打开或关闭右侧抽屉
     */
    @Override
    public void onShowRightMenu(boolean isShow) {
        // The menu is shown in the right fragment whether the drawer is being opened or closed.
        mRightFragment.showMenu();
        if (isShow) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * 以指定位置（为空时取屏幕中心）进行周边搜索，并在地图上标记该位置
     *
     * @param searchKey
     * @param center
     */
    @Override
    public void onDoSearch(String searchKey, LatLng center) {
        // 中心位置包含经纬度信息
        LatLng tLatLng;

        // With no center given, the center of the whole screen is converted to map coordinates.
        // Integer division sets the point, and the screen size, not the MapView size, is used.
        if (center == null) {
            PointF tCenterPointF = new PointF(ZXScreenUtil.getScreenWidth() / 2, ZXScreenUtil.getScreenHeight() / 2);
            tLatLng = mZXMap.getProjection().fromScreenLocation(tCenterPointF);
        } else {
            tLatLng = center;
        }

        // 转换结果 经度,纬度
        String longitude = tLatLng.getLongitude() + "";
        String latitude = tLatLng.getLatitude() + "";
        // Each coordinate is cut as text to at most five decimals. For example, "104.0656789" has
        // its dot at 3 and is cut at 9, giving "104.06567"; "30.5" stays whole because of the min.
        // The result is "longitude,latitude".
        String centerString = longitude.substring(0, Math.min(longitude.length(), longitude.indexOf(".") + 6)) + ","
                + latitude.substring(0, Math.min(latitude.length(), latitude.indexOf(".") + 6));
        mSearchFragment.doSearch(searchKey, centerString, true);

        // 记录到图层上
        GeoJsonSource tPointListGeoJsonSource = new GeoJsonSource("periphery_source");
        SymbolLayer tPointListSymbolLayer = new SymbolLayer("periphery_layer", "periphery_source");
        List<Feature> tPeripheryFeatures = new ArrayList<>();
        Feature tFeature = Feature.fromGeometry(Point.fromCoordinates(new double[]{tLatLng.getLongitude(), tLatLng.getLatitude()}));
        tPeripheryFeatures.add(tFeature);
        tPointListGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(tPeripheryFeatures));
        tPointListSymbolLayer.setProperties(PropertyFactory.iconImage("map_lo_1"), PropertyFactory.iconSize((float) (0.7)));
        // 再次周边搜索时先移除上一次的标记
        mZXMap.removeLayer("periphery_layer");
        mZXMap.removeSource("periphery_source");
        mZXMap.addSource(tPointListGeoJsonSource);
        mZXMap.addLayer(tPointListSymbolLayer);
    }

    /**
     * 展开菜单中指定的热点项
     *
     * @param id
     */
    @Override
    public void onShowRightMenu(String id) {
        mMenuFragment.showMenuHotExpand(id);
    }

    /**
     * 主题显示
     *
     * @param isShow
     */
    @Override
    public void onShowRightTopics(boolean isShow) {
        // Switches the right fragment to topics and always opens the right drawer.
        mRightFragment.showTopics();
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * 显示HTML页面
     *
     * @param htmlBean
     */
    @Override
    public void onShowHtml(HtmlBean htmlBean) {
        ShowHtmlActivity.startAction(getActivity(), false, htmlBean);
    }

    /**
     * 显示详情列表
     *
     * @param title
     * @param titleNames
     * @param loadDatas
     */
    @Override
    public void onShowDatails(String title, ArrayList<String> titleNames, ArrayList<String> loadDatas) {
        ShowDatailsActivity.startAction(getActivity(), false, title, titleNames, loadDatas);
    }

    /**
     * 获取文件路径
     *
     * @param dataID
     * @param dataName
     */
    @Override
    public void onShowFile(String dataID, String dataName) {
        // The lookup uses the stored areaCode, not one passed in.
        mPresenter.getFilePath(areaCode, dataID, dataName);
    }

    /**
     * 移除热点图层
     *
     * @param id
     */
    @Override
    public void onHotRemove(String id) {
        // Clears identify output and drops the style from both DataManger and the map. Unlike
        // onStyleRemove, it does not notify the nav bar.
        mIdentifyTool.hideInfoWindow();//隐藏窗口
        mIdentifyTool.removeAllIdentifyLayer();//移除识别图层
        DataManger.getInstance().removeStyle(id);
        mZXMap.removeStyle(id);// 移除热点图层
        mTableFragment.refreshStatus(areaCode, areaName, false);
        onRefreshMenu();
    }

    @Override
    public void onRefreshMenu() {
        mMenuFragment.refreshMenu();
    }

    @Override
    public void onStyleDataClear() {
        mIdentifyTool.hideInfoWindow();//隐藏窗口
        mIdentifyTool.removeSymbolStatus();
        mIdentifyTool.removeAllIdentifyLayer();//移除全部标注
        // Map styles are removed while the ids are still in DataManger, because the ids come from
        // it; clearing DataManger first would leave those styles on the map.
        Iterator<String> tKeyIterator = DataManger.getInstance().getStyleIds().iterator();
        while (tKeyIterator.hasNext()) {
            mZXMap.removeStyle(tKeyIterator.next());
        }
        DataManger.getInstance().removeAllStyle();
        mTableFragment.refreshStatus(areaCode, areaName, false);
        onRefreshMenu();
        mNavBarFragment.onRefreshStyleManageViewList();
    }

    @Override
    public void onUserClear() {
        showLoading("正在清理中...");
        File tCacheDir = mActivity.getCacheDir();
        // Only cache entries whose name contains "mapbox" are deleted. listFiles returns null when
        // the directory cannot be listed, which skips the loop.
        if (tCacheDir.listFiles() != null && tCacheDir.listFiles().length > 0) {
            for (File f : tCacheDir.listFiles()) {
                if (f.getName().contains("mapbox")) {
                    ZXFileUtil.deleteFiles(f.getPath());
                }
            }
        }
        // Deletion has already finished synchronously, so the 500 ms delay only keeps the loading
        // message visible before the toast.
        mHandler.postDelayed(() -> {
            dismissLoading();
            showToast("清理缓存完成");
        }, 500);
    }

    @Override
    public void onshowTableThemeHelpDetails(String areaCode, String areaName) {
        mPresenter.getSurveyInfo(ApiParams.getSurveyInfo(areaCode), areaName);
    }

    /**
     * 查询成功回调
     */
    @Override
    public void onShowFileResult(File file, String localPath, String fileName) {
        // A null file gives an empty path, so the HTML screen still opens.
        HtmlBean htmlBean = new HtmlBean(HtmlBean.HtmlType.File, file == null ? "" : file.getPath(),fileName);
        onShowHtml(htmlBean);
    }

    @Override
    public void onStyleLoaded(String styleId) {
        //添加回来 需要回调filter 并且同步本地filter范围
        if (styleId.contains("base_style")) {
            if (mNavBarFragment != null) {
                mNavBarFragment.setShowGJTDT();
            }
        } else {
            FilterTool.getInstance(mZXMap).appendStyleFilter(styleId, mFilter);
        }
    }

    @Override
    public void onLoadError(String errorMsg) {
    }

    /**********************************
     *
     * Zxmap相关的接口实现
     *
     **********************************/
    @Override
    public void onMapClick(@NonNull LatLng point) {
        // The 720 tool handles the click first; the identify tool runs only when it returns false.
        if (!mMap720Tool.onMapClick(point)) {
            mIdentifyTool.onMapClick(point);
        }
    }

    /**********************************
     * 生命周期
     **********************************/

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // mMapTool is null until the map is ready, so resume and pause may come before it exists.
        if (mMapTool != null) {
            mMapTool.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (mMapTool != null){
            mMapTool.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //退出切换账号时，清除用户
        UserManage.getInstance().quitUser();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Receives the ready map and its MapTool once, from the getMapAsync callback.
     */
    public interface OnForeignListener {
        void mapTool(ZXMap zxMap, MapTool mapTool);
    }
}
