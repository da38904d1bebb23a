/*
 * Builds the map screen's side navigation bar: one list of business buttons (layers, topics,
 * statistics, measure, user) and one list of map buttons (full/local extent, 2D/3D, location),
 * each shown only when the current user has the matching permission. initView must run before
 * onMapReady, because onMapReady hands the map and MapTool to the layer and statistics popups and
 * sets up the measure view that initView's widgets and popups depend on. After onMapReady, a
 * camera-move listener does two things on every move: it hides or shows the gjtdt layers depending
 * on whether the visible area lies inside a fixed polygon, and it swaps between 3d_ and 2d_ layers
 * as the camera tilt crosses 10. Layer popup callbacks update the Layers badge count, style
 * opacity and the topics menu.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiUrls;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.tool.SurveyNewTool;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter.NavBarFrameAdapter;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter.NavBarMapAdapter;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.listener.NavBarOnLayerStylePopupListener;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.listener.NavBarOnStatisticsPopupListener;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.contract.NavBarContract;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.model.NavBarModel;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.presenter.NavBarPresenter;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.popup.NavBarLayerStylePopup;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.popup.NavBarStatisticsPopup;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.popup.TopicsPopup;
import com.tortatix.zhsqd2c.ui.map.bean.NavBarItemEntity;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.tortatix.zhsqd2c.ui.system.bean.MapDataBean;
import com.tortatix.zhsqd2c.ui.system.ui.UserActivity;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;
import com.zx.zxmap.tool.MapTool;
import com.zx.zxmap.view.MapMeasureView;
import com.zx.zxutils.util.ZXScreenUtil;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.Layer;

import java.util.ArrayList;
import java.util.List;

public class NavBarFragment extends BaseFragment<NavBarPresenter, NavBarModel> implements NavBarContract.View {
    @BindView(R.id.frame_recyclerview)
    RecyclerView mFrameRecyclerview;
    @BindView(R.id.map_recyclerview)
    RecyclerView mMapRecyclerview;
    @BindView(R.id.ll_map_around)
    LinearLayout mLlMapAround;
    @BindView(R.id.tv_nav_zoom)
    TextView tvZoom;
    @BindView(R.id.view_table_show)
    View viewTableShow;
    @BindView(R.id.map_measure_view)
    MapMeasureView mapMeasureView;

    /**
     * Both flags drive icon choice and click behaviour; isShow3D is changed only by
     * show3Dor2DLayer, isShowAllMap only by mapStatusChange.
     */
    private boolean isShow3D = false;//是否显示3D模型
    private boolean isShowAllMap = true;//是否显示全地图
    /**
     * Backing lists for the two adapters; click handlers index into them by adapter position, so
     * they must stay in step with what the adapters show.
     */
    ArrayList<NavBarItemEntity> mFrameList;
    ArrayList<NavBarItemEntity> mMapList;
    private NavBarFrameAdapter mFrameAdapter;
    private NavBarMapAdapter mMapAdapter;
    private TopicsPopup mTopicsPopup;
    private MapFuncListener mapFuncListener;
    /**
     * Filled once from the shared-preferences cache in initNavBarLayerPopup; the Layers button
     * refuses to open the popup while this is empty.
     */
    private List<MapDataBean> mMapUrlBeans = new ArrayList<>();//网络地图服务
    private ZXMap zxMap;
    private MapTool mapTool;
    private NavBarStatisticsPopup mNavBarStatisticsPopup;
    private NavBarLayerStylePopup mNavBarLayerPopup;
    private SurveyNewTool mSurveryTool;


    private GeometryFactory geometryFactory = new GeometryFactory();
    /**
     * Stays null until onMapReady parses the polygon, and stays null if parsing fails;
     * setShowGJTDT does nothing while it is null.
     */
    private Geometry mChongQingGeometry = null;
    private WKTReader reader = new WKTReader(geometryFactory);

    //屏幕左上角和右下角，用于计算当前可视范围
    private int screenWidth = ZXScreenUtil.getScreenWidth();
    private int screenHeight = ZXScreenUtil.getScreenHeight();
    /**
     * The screen size is read once when the fragment is built, so pointxy is the bottom-right
     * screen corner and point00 the top-left one used to work out the visible map area.
     */
    private PointF pointxy = new PointF(screenWidth, screenHeight);
    private PointF point00 = new PointF(0, 0);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_navi_bar;
    }

    /**
     * Arguments are an empty Bundle; all setup comes from initView and a later onMapReady call.
     */
    public static NavBarFragment newInstance() {
        Bundle args = new Bundle();
        NavBarFragment fragment = new NavBarFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Must be called after initView, since it calls setReady on mNavBarLayerPopup and
     * mNavBarStatisticsPopup, which initView creates; it also stores the listener, map and survey
     * tool that the click handlers and popup callbacks read.
     */
    public void onMapReady(MapFuncListener mapFuncListener, ZXMap.OnMapClickListener defaultClicklistener, ZXMap zxMap, SurveyNewTool surveryTool) {
        this.mapFuncListener = mapFuncListener;
        this.zxMap = zxMap;
        this.mSurveryTool = surveryTool;
        //初始化地图工具类
        mapTool = new MapTool(getActivity(), zxMap);

        //多边形范围
        try {
            // The polygon is a closed ring whose last point repeats the first; if parsing throws,
            // the exception is printed and the gjtdt toggle stays off for good.
            mChongQingGeometry = reader.read("POLYGON((108.503280817 32.201293548, 108.898386816 31.9896815660001, 109.270520559 31.796173927, 109.58395442 31.7294163500001, 109.722804443 31.5727702820001, 109.971996865 31.511003443, 110.096760214 31.4128589530001, 110.125007189 31.0986133710001, 110.159718601 30.974201442, 110.000406147 30.8527498780001, 109.644685713 30.723586594, 109.356548816 30.497797264, 109.296198955 30.626715312, 109.084661156 30.601679855, 108.741961466 30.4981540310001, 108.561075568 30.4725655290001, 108.417541947 30.406190543, 108.550465755 30.176845889, 108.514749006 29.874061752, 108.398479308 29.8316208480001, 108.537869998 29.7416078540001, 108.686442454 29.7012950600001, 108.755541518 29.6960009000001, 108.853536349 29.6400313570001, 108.879132416 29.5461526760001, 108.976808853 29.3356830230001, 109.109188929 29.328041996, 109.225413631 29.103389028, 109.246646456 28.7806008910001, 109.180255056 28.615992985, 109.277335976 28.543734382, 109.139638194 28.361537979, 108.999682711 28.1659253280001, 108.789103686 28.2294957170001, 108.771491068 28.353879798, 108.656113854 28.4762023220001, 108.609031213 28.329485515, 108.606003927 28.551197846, 108.496550962 28.63028396, 108.340457219 28.9468674990001, 108.135589739 29.0552658570001, 107.881557536 29.000913967, 107.802827054 29.143333238, 107.581288313 29.1621807860001, 107.403053671 29.182317567, 107.366660351 29.016587067, 107.333845589 28.8480047250001, 107.204931626 28.839166275, 107.045068376 28.886425525, 106.922031808 28.8059176420001, 106.871709759 28.67465285, 106.769944177 28.574708582, 106.659445641 28.489440368, 106.598648894 28.539267216, 106.616131882 28.6723862960001, 106.463506764 28.836766884, 106.490004198 28.6125536260001, 106.435368293 28.5594436640001, 106.325194835 28.6363969540001, 106.246045511 28.829762148, 106.037140158 28.9170882120001, 105.909391706 28.912132996, 105.762506734 29.0152681750001, 105.718865504 29.173053511, 105.653495365 29.256885448, 105.486161262 29.282340773, 105.437171967 29.401080092, 105.328453346 29.453596233, 105.326587012 29.6142374950001, 105.420128108 29.6852461330001, 105.540928826 29.72862832, 105.618070196 29.8505825280001, 105.731671168 30.004084618, 105.590650237 30.1137634830001, 105.58954468 30.181835225, 105.696824627 30.259016547, 105.774565568 30.410043108, 105.878824479 30.3957181810001, 106.058417427 30.34479108, 106.175145206 30.247047765, 106.274364529 30.2004940590001, 106.408237831 30.278114444, 106.547487431 30.317508312, 106.627116173 30.196120568, 106.723944228 30.038097183, 106.977226443 30.088208777, 107.075637128 30.096528171, 107.334925205 30.386116939, 107.49414638 30.6638808810001, 107.481361053 30.8073217690001, 107.642167563 30.8137750390001, 107.823977335 30.800665516, 107.988280568 31.002420498, 108.073342622 31.184173953, 108.177994524 31.343823485, 108.238245715 31.50922065, 108.461014174 31.6204957670001, 108.446084834 31.80942636, 108.302781075 31.9949388860001, 108.379898814 32.0771324520001, 108.468875709 32.1856628570001, 108.503280817 32.201293548))");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Runs on each camera move, so both checks below reuse cached state rather than rebuilding
        // anything.
        zxMap.setOnCameraMoveListener(() -> {
            //根据可视范围切换gjtdt图层
            setShowGJTDT();
            // Without the 3D permission the tilt is ignored and the 3D/2D layers and icon are left
            // as they are.
            if (UserManage.getInstance().isPermission("3D 切换")) {
                //判断2D和3D
                if (zxMap.getCameraPosition().tilt < 10 && isShow3D) {
                    for (NavBarItemEntity itemEntity : mMapList) {
                        if (itemEntity.getTag() == Constants.NavBarTag.Dimensions) {
                            itemEntity.setImage(R.mipmap.navbar_ic_map_3d);
                            break;
                        }
                    }
                    show3Dor2DLayer(false);
                } else if (zxMap.getCameraPosition().tilt >= 10 && !isShow3D) {
                    for (NavBarItemEntity itemEntity : mMapList) {
                        if (itemEntity.getTag() == Constants.NavBarTag.Dimensions) {
                            itemEntity.setImage(R.mipmap.navbar_ic_map_2d);
                            break;
                        }
                    }
                    show3Dor2DLayer(true);
                }
                // Called on every camera move when permitted, even if neither branch ran, so the
                // map buttons redraw often.
                mMapAdapter.notifyDataSetChanged();
            }

        });
        //生成测量view
        mapMeasureView.init(defaultClicklistener,zxMap);
        //设置测量回调
        mapMeasureView.setStatusListener(new MapMeasureView.OnStatusListener() {
            @Override
            public void showMeasure() {
                //测量生成时，关闭测绘
                mSurveryTool.setShowSurvey(false);
            }
            @Override
            public void showStatistics() {
                //统计生成时，关闭测绘
                mSurveryTool.setShowSurvey(false);
            }
            @Override
            public void closesure() {
                //测量和统计关闭时，开启测绘
                mSurveryTool.setShowSurvey(true);
            }
        });

        //初始化弹窗
        mTopicsPopup = TopicsPopup.newBuilder().builder(mContext);
        mTopicsPopup.onMapReady(mapFuncListener);
        mNavBarLayerPopup.setReady(zxMap, mapTool);
        mNavBarStatisticsPopup.setReady(zxMap, mapTool);
    }

    /**
     * Converts the top-left and bottom-right screen corners to map coordinates, takes their
     * bounding box and hides the gjtdt layers only when that box lies wholly inside the polygon;
     * it is a no-op before onMapReady or if the polygon failed to parse.
     */
    public void setShowGJTDT() {
        if (mChongQingGeometry != null && zxMap != null) {
            try {
                LatLng latLng00 = zxMap.getProjection().fromScreenLocation(point00);
                LatLng latLngxy = zxMap.getProjection().fromScreenLocation(pointxy);
                //当前屏幕坐标范围
                LineString line = (LineString) reader.read("LINESTRING(" + latLng00.getLongitude() + " " + latLng00.getLatitude() + ", " + latLngxy.getLongitude() + " " + latLngxy.getLatitude() + ")");
                Geometry geometry = line.getEnvelope();
                //屏幕范围是否在多边形范围内
                showGJTDT(geometry.within(mChongQingGeometry));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {


        // Order matters: initUserFrame runs before initNavBarLayerPopup, so on first build the
        // popup is still null and the Layers badge starts at 0; the real count arrives later
        // through the popup's amount callback.
        initPeriphery();
        initUserFrame();
        initMapFrame();
        initNavBarLayerPopup();
        initNavBarStatisticsPopup();
    }


    private void initNavBarLayerPopup() {
        //从缓存中获取图层列表
        if (mSharedPrefUtil.getList(Constants.SP.MAP_URLS) != null) {
            // Cached entries are appended, so calling this twice would duplicate them; the
            // unchecked cast relies on the cache holding MapDataBean items.
            mMapUrlBeans.addAll((List<MapDataBean>) mSharedPrefUtil.getList(Constants.SP.MAP_URLS));
        }
        mNavBarLayerPopup = NavBarLayerStylePopup
                .newBuilder()
                .setDataBeans(mMapUrlBeans)
                .setNavBarOnLayerStylePopupListener(new NavBarOnLayerStylePopupListener() {
                    @Override
                    public void amount(int amount) {
                        // Pushes the popup's count of shown layers into the Layers badge in the
                        // business list.
                        setNavBarItemAmount(Constants.NavBarTag.Layers, amount);
                    }

                    @Override
                    public void show(String id, String dataPath, boolean isChecked, int alpha) {
                        // Checked adds the style from ApiUrls.MAP_URL plus the data path under the
                        // given id, then sets its opacity; unchecked removes the style by that id.
                        if (isChecked) {
                            zxMap.addStyle(ApiUrls.MAP_URL + dataPath, id);
                            // alpha is read as a transparency percentage: alpha 30 gives (100 -
                            // 30) / 100f = 0.7 opacity, and alpha 100 gives 0.
                            mapTool.setStyleAlpha(id, isChecked ? (100 - alpha) / 100f : 0);
                        } else {
                            zxMap.removeStyle(id);
                        }
                    }

                    @Override
                    public void alpha(String id, int alpha) {
                        mapTool.setStyleAlpha(id, (100 - alpha) / 100f);
                    }

                    @Override
                    public void remove(String id) {
                        // Removing a hot layer also refreshes the topics menu so it no longer
                        // lists the layer, and clears all map annotations.
                        mapFuncListener.onHotRemove(id);
                        mTopicsPopup.refreshMenu();
                        zxMap.removeAnnotations();
                    }

                    @Override
                    public void removeAll() {
                        // Clears every style's data through the map listener, then refreshes the
                        // topics menu to match.
                        mapFuncListener.onStyleDataClear();
                        mTopicsPopup.refreshMenu();
                    }

                    @Override
                    public void onLayerChanged() {
                        // A layer change can add or remove gjtdt layers, so their visibility is
                        // worked out again for the current view; any open measurement is closed as
                        // well.
                        setShowGJTDT();

                        mapMeasureView.close();
                    }
                })
                .builder(mContext);
    }


    private void initNavBarStatisticsPopup() {
        // The statistics popup gets the shared measure view so that statistics and measuring use
        // the same view and the same open/close status callbacks.
        mNavBarStatisticsPopup = NavBarStatisticsPopup.newBuilder().setNavBarOnStatisticsPopupListener(new NavBarOnStatisticsPopupListener() {

                })
                .setMapMeasureView(mapMeasureView)
                .builder(mContext, mActivity);
    }

    private void initPeriphery() {
        mLlMapAround.setVisibility(View.VISIBLE);
        // Passes null, which leaves the choice of what to show to the map listener.
        mLlMapAround.setOnClickListener((view) -> {
            mapFuncListener.onShowPeriphery(null);
        });
    }

    /**
     * Also called again from onForegroundRefresh, which lets icons reflect the current
     * isShowAllMap and isShow3D and visibility reflect the current permissions.
     */
    private void initMapFrame() {
        //初始化地图列表
        mMapList = new ArrayList<>();
        // Arguments are tag, visibility, count and icon. Every map button starts GONE and becomes
        // visible only if its permission check passes below. The icons follow the current state,
        // as mapStatusChange and the camera listener set them.
        mMapList.add(new NavBarItemEntity(Constants.NavBarTag.Full, View.GONE, 0, isShowAllMap ? R.mipmap.map_all : R.mipmap.map_local));
        mMapList.add(new NavBarItemEntity(Constants.NavBarTag.Dimensions, View.GONE, 0, isShow3D ? R.mipmap.navbar_ic_map_2d : R.mipmap.navbar_ic_map_3d));
        mMapList.add(new NavBarItemEntity(Constants.NavBarTag.Location, View.GONE, 0, R.mipmap.navbar_ic_map_location));

        // Each tag is matched against its own permission string; an item whose permission check
        // fails keeps the GONE visibility it was created with.
        for (NavBarItemEntity itemEntity : mMapList) {
            if (itemEntity.getTag() == Constants.NavBarTag.Full && UserManage.getInstance().isPermission("地图全屏")) {
                itemEntity.setVisible(View.VISIBLE);
            } else if (itemEntity.getTag() == Constants.NavBarTag.Dimensions && UserManage.getInstance().isPermission("3D 切换")) {
                itemEntity.setVisible(View.VISIBLE);
            } else if (itemEntity.getTag() == Constants.NavBarTag.Location && UserManage.getInstance().isPermission("定位")) {
                itemEntity.setVisible(View.VISIBLE);
            }
        }

        mMapRecyclerview.setHasFixedSize(true);
        mMapRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mMapAdapter = new NavBarMapAdapter(mMapList);
        mMapRecyclerview.setAdapter(mMapAdapter);
        mMapAdapter.setOnItemClickListener((adapter, view, position) -> {
            int tag = mMapList.get(position).getTag();
            if (tag == Constants.NavBarTag.Full) {
                // Toggles between full and local extent first, so the change type is chosen from
                // the new state: going from full to local sends JustFilter, going back to full
                // sends Recovery.
                mapStatusChange(false);
                if (mapFuncListener != null)
                    mapFuncListener.onAreaChanged("", "", 2, isShowAllMap ? MapFuncListener.ChangeType.Recovery : MapFuncListener.ChangeType.JustFilter);
            } else if (tag == Constants.NavBarTag.Dimensions) {
                if (zxMap != null) {
                    //是否显示3D
                    if (isShow3D) {
                        mapTool.cameraMapT(0);
                    } else {
                        mapTool.cameraMapT(60);
                    }
                }
            } else if (tag == Constants.NavBarTag.Location) {
                if (mapFuncListener != null) mapFuncListener.onLocation();//定位
            }
        });
    }

    /**
     * Builds the business buttons; only User starts VISIBLE, and the others become visible through
     * the permission loop below.
     */
    private void initUserFrame() {
        mFrameList = new ArrayList<>();
        // Takes the badge count from the popup's shown list when the popup already exists, which
        // is the case on a foreground refresh but not on first build.
        if (mNavBarLayerPopup != null && mNavBarLayerPopup.mShowList != null && !mNavBarLayerPopup.mShowList.isEmpty()) {
            mFrameList.add(new NavBarItemEntity(Constants.NavBarTag.Layers, View.GONE, mNavBarLayerPopup.mShowList.size(), R.mipmap.navbar_ic_business_layers));
        } else {
            mFrameList.add(new NavBarItemEntity(Constants.NavBarTag.Layers, View.GONE, 0, R.mipmap.navbar_ic_business_layers));
        }
        mFrameList.add(new NavBarItemEntity(Constants.NavBarTag.Topics, View.GONE, 0, R.mipmap.navbar_ic_business_theme));
        mFrameList.add(new NavBarItemEntity(Constants.NavBarTag.Statistics, View.GONE, 0, R.mipmap.navbar_ic_business_statistics));
        mFrameList.add(new NavBarItemEntity(Constants.NavBarTag.Measure, View.GONE, 0, R.mipmap.navbar_ic_business_measure));
        // The User item has no permission check, and it is the last entry, which
        // setNavBarItemAmount relies on.
        mFrameList.add(new NavBarItemEntity(Constants.NavBarTag.User, View.VISIBLE, 0, R.mipmap.navbar_ic_business_user));

        for (NavBarItemEntity itemEntity : mFrameList) {
            if (itemEntity.getTag() == Constants.NavBarTag.Layers && UserManage.getInstance().isPermission("图层")) {
                itemEntity.setVisible(View.VISIBLE);
            } else if (itemEntity.getTag() == Constants.NavBarTag.Measure && UserManage.getInstance().isPermission("量算")) {
                itemEntity.setVisible(View.VISIBLE);
            } else if (itemEntity.getTag() == Constants.NavBarTag.Statistics && UserManage.getInstance().isPermission("统计")) {
                itemEntity.setVisible(View.VISIBLE);
            } else if (itemEntity.getTag() == Constants.NavBarTag.Topics && UserManage.getInstance().isPermission("专题")) {
                itemEntity.setVisible(View.VISIBLE);
            }
        }

        mFrameRecyclerview.setHasFixedSize(true);
        mFrameRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mFrameAdapter = new NavBarFrameAdapter(mFrameList);
        mFrameRecyclerview.setAdapter(mFrameAdapter);
        mFrameAdapter.setOnItemClickListener((adapter, view, position) -> {
            int tag = mFrameList.get(position).getTag();
            if (tag == Constants.NavBarTag.Topics) {
                mTopicsPopup.showAsDropDown(view);
            } else if (tag == Constants.NavBarTag.Layers) {
                // An empty cached layer list shows a toast instead of opening the popup.
                if (mMapUrlBeans.isEmpty()) {
                    showToast("暂无底图数据");
                } else {
                    mNavBarLayerPopup.showAsDropDown(view);
                }
            } else if (tag == Constants.NavBarTag.Statistics) {
                // The statistics popup opens only if it holds statistics entries; otherwise a
                // toast is shown.
                if (mNavBarStatisticsPopup.mStatisticsListBeans.isEmpty()) {
                    showToast("暂无统计数据");
                } else {
                    mNavBarStatisticsPopup.showAsDropDown(view);
                }
            } else if (tag == Constants.NavBarTag.Measure) {
                //量算
                if (mapFuncListener != null) {
                    // Pressing Measure again while a measurement is open closes it; if the view is
                    // closed or open in statistics mode, it switches to measuring.
                    if (mapMeasureView.isOpen() && mapMeasureView.getMeasureType() == MapMeasureView.MeasureType.Measure) {
                        mapMeasureView.close();
                    } else {
                        mapMeasureView.showMeasure();
                    }
                }
            } else if (tag == Constants.NavBarTag.User) {
                // Opens the user screen, passing false and the map listener through.
                UserActivity.startAction(getActivity(), false, mapFuncListener);
            }

        });
    }

    /**
     * 地图状态改变
     */
    public void mapStatusChange(boolean isLocal) {
        // With isLocal false the flag just flips; with isLocal true it is forced to false (local)
        // whatever it was before, e.g. true goes to false and false also stays false.
        isShowAllMap = !isShowAllMap;
        if (isLocal) {
            isShowAllMap = !isLocal;
        }

        for (NavBarItemEntity itemEntity : mMapList) {
            if (itemEntity.getTag() == Constants.NavBarTag.Full) {
                itemEntity.setImage(isShowAllMap ? R.mipmap.map_all : R.mipmap.map_local);
            }
        }
        // The whole list is redrawn, although only the Full item's icon changes.
        mMapAdapter.notifyDataSetChanged();
    }

    /**
     * isShow is true when the view lies inside the polygon, and then every layer whose id contains
     * gjtdt is hidden; otherwise they are all shown.
     */
    private void showGJTDT(boolean isShow) {
        List<Layer> layers = zxMap.getLayers();
        for (int i = 0; i < layers.size(); i++) {
            // Matches gjtdt anywhere in the id, not only as a prefix, and skips null entries in
            // the layer list.
            if (layers.get(i) != null && layers.get(i).getId().contains("gjtdt")) {
                layers.get(i).setVisible(!isShow);
            }
        }
    }

    /**
     * 是否显示3D模型
     *
     * @param is3D
     */
    private void show3Dor2DLayer(boolean is3D) {
        // The flag is set before the loop so the camera-move listener sees the new mode right
        // away; rotate gestures are enabled only in 3D.
        isShow3D = is3D;
        List<Layer> layers = zxMap.getLayers();
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) != null) {
                //3D图层
                if (layers.get(i).getId().startsWith("3d_")) {
                    layers.get(i).setVisible(is3D);
                }
                //2D图层
                if (layers.get(i).getId().startsWith("2d_")) {
                    layers.get(i).setVisible(!is3D);
                }
            }
        }

        //3D时开启旋转手势
        zxMap.getUiSettings().setRotateGesturesEnabled(isShow3D);
    }

    /**
     * Forwarded only when the layer popup exists, so calls before initView are dropped.
     */
    public void onStyleAdd(String id, Object detailsEntity) {
        if (mNavBarLayerPopup != null) mNavBarLayerPopup.onStyleAdd(id, detailsEntity);
    }

    public void onStyleRemove(String id) {
        if (mNavBarLayerPopup != null) mNavBarLayerPopup.onStyleRemove(id);
    }

    /**
     * The layer popup is null-checked but the topics popup is used directly, so this expects
     * onMapReady to have run.
     */
    public void onRefreshStyleManageViewList() {
        if (mNavBarLayerPopup != null) mNavBarLayerPopup.onRefreshStyleManageViewList();
        mTopicsPopup.refreshMenu();
    }


    /**
     * 数据详细表格是否显示
     */
    public void setDetailsDataShow(boolean isShow) {
        this.viewTableShow.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes the measure view only if it is open, which in turn fires the status listener that
     * turns survey back on.
     */
    public void closeMeasureView() {
        if (mapMeasureView.isOpen()) {
            mapMeasureView.close();
        }
    }

    /**
     * Finds the first item with the tag, sets its badge count and redraws just that row.
     */
    private void setNavBarItemAmount(int tag, int amount) {
        // The loop stops before the last entry, which is the User item, so User can never receive
        // a count.
        for (int i = 0; i < mFrameList.size() - 1; i++) {
            if (mFrameList.get(i).getTag() == tag) {
                mFrameList.get(i).setCount(amount);
                mFrameAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Both lists are cleared and the adapters told before they are rebuilt, so visibility and
     * icons are taken again from current permissions and state; the adapters are replaced by new
     * ones built on the same list objects.
     */
    public void onForegroundRefresh() {
        mFrameList.clear();
        mMapList.clear();
        mMapAdapter.notifyDataSetChanged();
        mFrameAdapter.notifyDataSetChanged();
        // Unlike the first build, the layer popup now exists, so initUserFrame can take the Layers
        // count straight from it.
        initMapFrame();
        initUserFrame();
    }

}
