/*
 * Runs the map's search panel: it takes text from the edit box, sends the page offset, the radio
 * filter, the current area and the map's screen-centre point to the presenter, and shows the
 * returned rows in a list whose point and element rows are also drawn on the map as numbered
 * symbols. The fields start, searchText, mlist and stopNumMap are shared by the input handlers,
 * the refresh callbacks and the result callbacks. onMapReady must run before a search can start,
 * because loadData does nothing without the map, and result handling uses mapTool and
 * mIdentifyTool. The menu button's Boolean tag works as a mode flag: true means the panel is
 * closed and the button opens the menu, false means the panel is open and the button clears it.
 * Clicks on result rows move the camera or pass the row to the MapFuncListener.
 */
package com.tortatix.zhsqd2c.ui.business.frame_search;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.other.user.SaveUserActionTool;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.other.utils.DeviceUtils;
import com.tortatix.zhsqd2c.other.utils.XTypeUtil;
import com.tortatix.zhsqd2c.other.widget.DefaultHeader;
import com.tortatix.zhsqd2c.ui.business.frame_search.adapter.SearchAdapter;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;
import com.tortatix.zhsqd2c.ui.business.frame_search.mvp.contract.SearchContract;
import com.tortatix.zhsqd2c.ui.business.frame_search.mvp.model.SearchModel;
import com.tortatix.zhsqd2c.ui.business.frame_search.mvp.presenter.SearchPresenter;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.tortatix.zhsqd2c.ui.map.func.tool.IdentifyTool;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.zx.zxmap.tool.MapTool;
import com.zx.zxutils.util.ZXScreenUtil;
import com.zx.zxutils.util.ZXSystemUtil;
import com.zxmap.zxmapsdk.camera.CameraUpdateFactory;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.maps.ZXMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * des:搜索页面
 */
public class SearchFragment extends BaseFragment<SearchPresenter, SearchModel> implements SearchContract.View, RadioGroup.OnCheckedChangeListener, View.OnClickListener, SpringView.OnFreshListener, TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.view_line)
    View mViewLine;
    /**
     * Its Boolean tag is set in initView and showPanel and is read by onTextChanged and onClick,
     * so it must always hold a Boolean before any text is typed.
     */
    @BindView(R.id.btn_menu)
    ImageView mBtnMenu;

    @BindView(R.id.tv_search_start)
    TextView mTvSearchStart;

    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.btn_expand)
    ImageView mBtnExpand;
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R.id.springview)
    SpringView mSpringview;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    /**
     * Not bound by annotation: initView looks it up from rootView, so it stays null until initView
     * runs, and onAreaChanged before that would throw a NullPointerException.
     */
    TextView mBtnSelectArea;

    @BindView(R.id.search_container)
    LinearLayout mSearchContainer;
    @BindView(R.id.search_list_container)
    LinearLayout mSearchListContainer;

    /**
     * Offset of the first row of the current page; it moves in steps of rows, for example 0, 10,
     * 20.
     */
    private int start = 0;
    private int rows = 10;
    private SearchAdapter mAdapter;
    /**
     * Same list instance the adapter was built with, so it is changed in place and each change is
     * followed by an adapter notify.
     */
    private ArrayList<SearchBean> mlist = new ArrayList<>();
    private MapFuncListener mapListener;
    /**
     * Text of the last submitted search; loadData searches with this value, not with whatever is
     * in the edit box now.
     */
    private String searchText = "";
    private ZXMap mZXMap;
    private IdentifyTool mIdentifyTool;
    private MapTool mapTool;
    private String areaCode;
    private String areaName;
    /**
     * Set by every doSearch call; when true, showPanel(false) removes the periphery layer and
     * source from the map.
     */
    private boolean mIsPeriphery;
    /**
     * Placeholder row with search type 0, shown whenever there are no results.
     */
    private SearchBean mSearchBean;
    private String mPreviousAreaCode;
    // uuid和序号映射
    private LinkedHashMap<String, Integer> stopNumMap = new LinkedHashMap<>();


    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    /**
     * Keeps the map, the listener and the identify tool for later calls; mapTool is built here, so
     * result handling needs this call to have happened first.
     */
    public void onMapReady(MapFuncListener mapFuncListener, ZXMap mapboxMap, IdentifyTool identifyTool) {
        this.mapListener = mapFuncListener;
        this.mZXMap = mapboxMap;
        this.mIdentifyTool = identifyTool;
        mapTool = new MapTool(getActivity(), mZXMap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_fragment_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnSelectArea = rootView.findViewById(R.id.btn_select_area);
        //刚开始是收起的
        mSearchContainer.setVisibility(View.GONE);
        mBtnSelectArea.setOnClickListener(v -> {
            if (mapListener != null) {
                mapListener.onShowArea();
            }
        });

        //只有目录权限才可显示
        if (UserManage.getInstance().isPermission("目录")) {
            // Tourist users get no menu button even when they have the permission.
            if (mSharedPrefUtil.getBool(Constants.SP.KEY_USER_TOURIST, false)) {
                mViewLine.setVisibility(View.GONE);
                mBtnMenu.setVisibility(View.GONE);
                mTvSearchStart.setVisibility(View.GONE);
            } else {
                mViewLine.setVisibility(View.VISIBLE);
                mBtnMenu.setVisibility(View.VISIBLE);
                mTvSearchStart.setVisibility(View.GONE);
            }
        } else {
            mViewLine.setVisibility(View.GONE);
            mBtnMenu.setVisibility(View.GONE);
            mTvSearchStart.setVisibility(View.GONE);
        }
        // True puts the button in menu mode; showPanel(true) switches it to false, the clear mode.
        mBtnMenu.setTag(true);
        mBtnMenu.setOnClickListener(this);
        mTvSearchStart.setVisibility(View.GONE);
        //默认选择全部
        mRadiogroup.setTag(1);
        mRadiogroup.setOnCheckedChangeListener(this);
        mEditSearch.addTextChangedListener(this);
        mEditSearch.setOnEditorActionListener(this);
        //显示面板
        mEditSearch.setOnClickListener(v -> showPanel(true));
        // Same steps as onEditorAction for the search key.
        mTvSearchStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUtils.hideSoftInput(mEditSearch);
                // With empty text only the keyboard is hidden and nothing is searched.
                if (mEditSearch.getText().toString().length() > 0) {
                    searchText = mEditSearch.getText().toString();
                    mRadiogroup.setVisibility(View.VISIBLE);
                    // Setting start to 0 before callFresh matters: onRefresh subtracts rows and
                    // clamps at 0, so this page starts at 0, not one page back from the old
                    // offset.
                    start = 0;
                    mSpringview.callFresh();
                    showPanel(true);
                    // Logs the search under the logged-in user's id, so a login bean must exist by
                    // now.
                    SaveUserActionTool.addSearchInfo(UserManage.getInstance().getLoginBean().getUserinfo().getId(), mEditSearch.getText().toString());
                }
            }
        });
        mBtnExpand.setOnClickListener(v -> {
            // Toggles the result list and its icon through expandPanel.
            if (mSearchListContainer.getVisibility() == View.VISIBLE) {
                expandPanel(false);
            } else {
                expandPanel(true);
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerview.setHasFixedSize(true);

        // The list starts with the placeholder row, so the adapter never begins empty.
        mSearchBean = new SearchBean();
        mSearchBean.setSearchType(0);
        mSearchBean.setData("暂无搜索结果");
        mSearchBean.setSelect(false);
        mlist.add(mSearchBean);
        mRecyclerview.setAdapter(mAdapter = new SearchAdapter(mlist));
        mAdapter.setOnClickListener(onClickListener);

        //初始化刷新控件
        mSpringview.setType(SpringView.Type.FOLLOW);
        //listener
        mSpringview.setListener(this);
        //顶部下拉刷新的头
        mSpringview.setHeader(new DefaultHeader(mContext));
        // The footer enables pull-up, which calls onLoadmore.
        mSpringview.setFooter(new AliFooter(mContext, true));

    }

    //搜索item点击方法
    private SearchAdapter.OnClickListener onClickListener = new SearchAdapter.OnClickListener() {
        @Override
        public void onClick(int position) {
            for (SearchBean searchBean : mlist) {
                searchBean.setSelect(false);
            }
            mlist.get(position).setSelect(true);
            mAdapter.notifyDataSetChanged();
            expandPanel(false);
        }

        @Override
        public void onPoiClick(SearchBean.PoiBean poi) {
            List<Double> geopoint = poi.getGeopoint();
            if (geopoint != null && !geopoint.isEmpty()) {
                // geopoint holds longitude at index 0 and latitude at index 1, so the LatLng is
                // built as (index 1, index 0).
                LatLng latLng = new LatLng(geopoint.get(1), geopoint.get(0));
                mZXMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0));
                // The symbol number comes from stopNumMap, filled by the last onLoadDataSucceed; a
                // uuid not in it gives null.
                mIdentifyTool.onMapClick(latLng, poi.getUuid(), stopNumMap.get(poi.getUuid()), false);
            }
        }

        @Override
        public void onAreaClick(SearchBean.AreaBean areaBean) {
            // Draws the tapped area's outline through the listener and records its code.
            mapListener.onDrawArea(areaBean.getAreacode(), areaBean.getAreaname(), false);
            mPreviousAreaCode = areaBean.getAreacode();

        }

        @Override
        public void onMacroClick(SearchBean.MacroBean macroBean) {
            // The map area is switched only when an area is already set and the row's area
            // differs; with no current areaCode the switch is skipped.
            if (SearchFragment.this.areaCode != null && !SearchFragment.this.areaCode.equals(macroBean.getAreaCode())) {
                mapListener.onAreaChanged(macroBean.getAreaCode(), macroBean.getAreaName(), 2, MapFuncListener.ChangeType.AllChange);
                mapListener.onDrawArea(macroBean.getAreaCode(), macroBean.getAreaName(), false);
            }
            if (macroBean.getData() != null) {
                // Integer division groups the type codes by their tens digit, for example 23 / 10
                // = 2 counts as a file while 13 / 10 = 1 goes to the folder branch.
                if (macroBean.getData().getType() / 10 == 2) {//文件类型的处理
                    if (macroBean.getData().getXType().hasStyle()) {
                        mapListener.onStyleAdd(macroBean.getData().getId(), macroBean);
                    }
                    if (macroBean.getData().getXType().hasStatistics()) {
                        mapListener.onStyleAdd(macroBean.getData().getId(), macroBean);
                    } else if (macroBean.getData().getXType().hasText()) {
                        mapListener.onShowFile(macroBean.getData().getId(), macroBean.getData().getName());
                    }
                } else {//文件夹点击跳转
                    // A folder opens the right menu at that folder and returns early, so
                    // onRefreshMenu is not called.
                    mapListener.onShowRightMenu(macroBean.getData().getId());
                    return;
                }
            }
            // Runs after file handling, and also when the row has no data.
            mapListener.onRefreshMenu();
        }

        @Override
        public void onElementClick(SearchBean.ElementBean elementBean) {
            // geoLatlng is filled by onLoadDataSucceed for element rows; if it is still null, the
            // click does nothing.
            if (elementBean.getGeoLatlng() != null) {
                mZXMap.moveCamera(CameraUpdateFactory.newLatLngZoom(elementBean.getGeoLatlng(), 16.0));
                mIdentifyTool.onMapClick(elementBean.getGeoLatlng(), elementBean.getUuid(), stopNumMap.get(elementBean.getUuid()), false);
            }
        }
    };

    /**
     * 更新行政区
     *
     * @param areaCode
     * @param areaName
     */
    public void onAreaChanged(String areaCode, String areaName) {
        // areaCode and areaName go into every later search, and notifyDataSetChanged compares area
        // rows against areaCode.
        this.areaCode = areaCode;
        this.areaName = areaName;
        mBtnSelectArea.setText(areaName);
    }

    public void expandPanel(boolean isExpand) {
        // Shows or hides the result list and swaps the icon; only expanding re-syncs the select
        // flags.
        mSearchListContainer.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        mBtnExpand.setImageDrawable(ContextCompat.getDrawable(mContext, isExpand ? R.drawable.business_search_ic_stop : R.drawable.business_search_ic_open));
        if (isExpand) {
            notifyDataSetChanged();
        }

    }

    public void showPanel(boolean isShow) {
        // Opening switches the menu button to clear mode (tag false, clear icon) and shows the
        // list.
        if (isShow) {
            mEditSearch.setCursorVisible(true);
            mViewLine.setVisibility(View.VISIBLE);
            mBtnMenu.setVisibility(View.VISIBLE);
            mBtnMenu.setTag(false);
            mBtnMenu.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.business_search_ic_clear));
            mTvSearchStart.setVisibility(View.VISIBLE);
            mSearchContainer.setVisibility(View.VISIBLE);
            expandPanel(true);
        } else {
            //只有目录权限才可显示
            if (UserManage.getInstance().isPermission("目录")) {
                mViewLine.setVisibility(View.VISIBLE);
                mBtnMenu.setVisibility(View.VISIBLE);
            } else {
                mViewLine.setVisibility(View.GONE);
                mBtnMenu.setVisibility(View.GONE);
            }
            // Clearing the text fires onTextChanged; the tag is set back to true only later on, so
            // in clear mode this clear does not reopen the panel.
            mEditSearch.setText("");
            searchText = "";
            //这里直接隐藏讨厌的焦点线
            mEditSearch.setCursorVisible(false);
            mSearchContainer.setVisibility(View.GONE);
            DeviceUtils.hideSoftInput(mEditSearch);
            //这里讨厌的按钮状态变化
            mBtnMenu.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.business_search_ic_menu));
            mBtnMenu.setTag(true);
            mTvSearchStart.setVisibility(View.GONE);
            // Selection is re-synced before the list is reset to the single placeholder row.
            notifyDataSetChanged();
            mlist.clear();
            mlist.add(mSearchBean);
            mAdapter.notifyDataSetChanged();
            // The periphery layers are removed only when the last search was a periphery search.
            if (mIsPeriphery) {
                mZXMap.removeLayer("periphery_layer");
                mZXMap.removeSource("periphery_source");
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; other actions return false so the default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            DeviceUtils.hideSoftInput(mEditSearch);
            if (mEditSearch.getText().toString().length() > 0) {
                searchText = mEditSearch.getText().toString();
                mRadiogroup.setVisibility(View.VISIBLE);
                start = 0;
                mSpringview.callFresh();
                showPanel(true);
                SaveUserActionTool.addSearchInfo(UserManage.getInstance().getLoginBean().getUserinfo().getId(), mEditSearch.getText().toString());
            }
            // The search action is consumed even when the text is empty.
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing while the button is in menu mode opens the panel; once it is open the tag is
        // false and later typing does nothing here.
        if ((boolean) mBtnMenu.getTag()) {
            showPanel(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Only the menu/clear button is handled here; other views reach this listener with no
        // effect.
        switch (v.getId()) {
            case R.id.btn_menu://菜单/清除按钮
                if (mapListener != null) {
                    // tag为true时是菜单按钮，否则是清除按钮
                    if ((boolean) mBtnMenu.getTag()) {
                        mapListener.onShowRightMenu(true);
                    } else {
                        // Clear mode removes the map symbols and closes the panel.
                        mIdentifyTool.clearSymbol();
                        showPanel(false);
                        // 删除周边查询图层。
                        if (mZXMap.isLayerExist("periphery_layer")) {
                            mZXMap.removeLayer("periphery_layer");
                            mZXMap.removeSource("periphery_source");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves the tag unchanged, but the refresh below still runs.
        switch (checkedId) {
            case R.id.rb_all:
                mRadiogroup.setTag(1);
                break;
            case R.id.rb_data:
                mRadiogroup.setTag(2);
                break;
            case R.id.rb_place:
                mRadiogroup.setTag(3);
                break;
        }
        // A new filter starts at the first page, as a new search does.
        start = 0;
        mSpringview.callFresh();
    }

    @Override
    public void onRefresh() {
        // Pull-down steps back one page and never below zero, e.g. start 20 becomes 10 and start 0
        // stays 0. A new search or filter sets start to 0 before it refreshes.
        start = start - rows;
        if (start < 0) {
            start = 0;
        }
        loadData();
    }

    @Override
    public void onLoadmore() {
        if (mlist != null) {
            if (!mlist.isEmpty()) {
                start = start + rows;
                loadData();
            }
        }
    }

    public void loadData() {
        // Without a map no centre point can be found, so nothing is searched.
        if (mZXMap != null) {
            // The screen centre in pixels, found by integer division, is projected to a map
            // coordinate and sent as the search location.
            PointF pointF = new PointF(ZXScreenUtil.getScreenWidth() / 2, ZXScreenUtil.getScreenHeight() / 2);
            LatLng latLng = mZXMap.getProjection().fromScreenLocation(pointF);

            String lng = latLng.getLongitude() + "";
            String lat = latLng.getLatitude() + "";
            // Cuts each coordinate to at most five digits after the point, e.g. longitude
            // 106.5512345 gives "106.55123" and 106.55 stays "106.55".
            String centerPoint = lng.substring(0, Math.min(lng.length(), lng.indexOf(".") + 6)) + ","
                    + lat.substring(0, Math.min(lat.length(), lat.indexOf(".") + 6));
            // When both the edit box and searchText are empty, the refresh control is told to
            // finish so its spinner stops, and no request is made.
            if (TextUtils.isEmpty(mEditSearch.getText().toString()) && TextUtils.isEmpty(searchText.trim())) {
                mSpringview.onFinishFreshAndLoad();
                return;
            }
            // Ordinary searches are never periphery searches.
            doSearch(searchText, centerPoint, false);
        }

    }

    public void doSearch(String txt, String location, boolean isPeriphery) {
        // A periphery search fills the edit box and searchText, forces the place filter, hides the
        // filter group so it can't be changed, and starts from page 0.
        mIsPeriphery = isPeriphery;
        if (mIsPeriphery) {
            searchText = txt;
            mEditSearch.setText(txt);
            // RadioGroup.check calls onCheckedChanged only when the selection actually changes,
            // and that call sets the tag to 3.
            mRadiogroup.check(R.id.rb_place);
            mRadiogroup.setVisibility(View.GONE);
            start = 0;
            showPanel(true);
        }
        // The radio tag must hold an Integer here; initView sets it to 1 before any search.
        mPresenter.loadData(start, rows, (int) mRadiogroup.getTag(), searchText, areaCode, areaName, location);
    }

    @Override
    public void onLoadDataSucceed(List<SearchBean> list) {
        // Each response replaces the previous page: both the row list and the uuid-to-number map
        // are cleared first.
        stopNumMap.clear();
        mlist.clear();
        if (list.isEmpty()) {
            onLoadDataEmpty();
        } else {
            /**
             * 给order 赋值
             */
            int order = 1;
            // Only point (type 1) and element (type 5) rows are numbered, starting at 1, for
            // example types 2, 1, 5, 1 get no number, 1, 2, 3.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemType() == 1 || list.get(i).getItemType() == 5) {
                    list.get(i).setIndex(order++);
                }
            }

            mlist.addAll(list);
            // The fragment's notifyDataSetChanged sets each row's select flag before the adapter
            // redraws.
            notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
            mSpringview.onFinishFreshAndLoad();
            List<LatLng> mLatLngs = new ArrayList<>();
            List<String> mMapguids = new ArrayList<>();
            List<String> mGeojsons = new ArrayList<>();
            // Counts only rows that yield both a location and a uuid; this count, not the display
            // index, is what stopNumMap stores for each uuid.
            int pointIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                SearchBean searchBean = list.get(i);
                // Each row is handled inside its own try, so a failure such as a geopoint with
                // fewer than two values skips only that row.
                try {
                    switch (searchBean.getItemType()) {
                        case 1://点
                        case 5://面、线
                            String mapguid = "";
                            LatLng latLng = null;
                            List<Double> geopoint = new ArrayList<>();
                            if (searchBean.getItemType() == 1) {
                                if (searchBean.getPoi() != null) {
                                    mapguid = searchBean.getPoi().getUuid();
                                    geopoint = searchBean.getPoi().getGeopoint();
                                    latLng = new LatLng(geopoint.get(1), geopoint.get(0));
                                }
                            } else if (searchBean.getItemType() == 5) {
                                if (searchBean.getElement() != null) {
                                    mapguid = searchBean.getElement().getUuid();
                                    //中心点为空的情况下，则要自己算中心点
                                    if (searchBean.getElement().getGeopoint() == null) {
                                        String geoJson = searchBean.getElement().getGeojson();
                                        // With no centre point, the centre is computed from the
                                        // geojson and stored on the element so that onElementClick
                                        // can move the camera there.
                                        latLng = mapTool.getCenterPointFromGeoJson(geoJson);
                                        searchBean.getElement().setGeoLatlng(latLng);
                                    } else {//不为空直接用中心点
                                        geopoint = searchBean.getElement().getGeopoint();
                                        latLng = new LatLng(geopoint.get(1), geopoint.get(0));
                                        searchBean.getElement().setGeoLatlng(latLng);
                                    }
                                    mGeojsons.add(searchBean.getElement().getGeojson());
                                }
                            }
                            // Rows without a location or uuid get no symbol and no entry in
                            // stopNumMap.
                            if (latLng != null && !TextUtils.isEmpty(mapguid)) {
                                mLatLngs.add(latLng);
                                mMapguids.add(mapguid);
                                pointIndex++;
                                stopNumMap.put(mapguid, pointIndex);
                            }
                            break;
                        case 2://区
                            // When the first row is an area with a six-character code, it is drawn
                            // at once, as if it had been tapped.
                            if (searchBean.getArea() != null && !TextUtils.isEmpty(searchBean.getArea().getAreacode())) {
                                if (searchBean.getArea().getAreacode().length() == 6) {
                                    if (i == 0) {
                                        onClickListener.onAreaClick(searchBean.getArea());
                                    }
                                }
                            } else {
                                // An area row without a code ends the whole method, so the symbols
                                // are neither refreshed nor cleared for this response.
                                return;
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Draws the numbered symbols for this page, or clears the old ones when this page has
            // no points.
            if (!mLatLngs.isEmpty() && !mMapguids.isEmpty()) {
                mIdentifyTool.refreshSymbol(mLatLngs, mMapguids, mGeojsons);
            } else {
                mIdentifyTool.clearSymbol();
            }
        }
    }

    @Override
    public void onLoadDataEmpty() {
        // Resets to the single placeholder row and stops the refresh animation so the control can
        // be pulled again.
        stopNumMap.clear();
        mlist.clear();
        mSearchBean.setData("暂无搜索结果");
        mlist.add(mSearchBean);
        mAdapter.notifyDataSetChanged();
        mSpringview.onFinishFreshAndLoad();
    }

    @Override
    public void onLoadDataError() {
        // Same reset as onLoadDataEmpty.
        stopNumMap.clear();
        mlist.clear();
        mSearchBean.setData("暂无搜索结果");
        mlist.add(mSearchBean);
        mAdapter.notifyDataSetChanged();
        mSpringview.onFinishFreshAndLoad();
    }

    /**
     * 调整搜索背景高度
     *
     * @param detailsDataShow
     */
    public void setDetailsDataShow(boolean detailsDataShow) {
        // The cast needs the container's parent to be a LinearLayout; the 60dp bottom margin keeps
        // the container above the details view while that view is shown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSearchContainer.getLayoutParams();

        layoutParams.bottomMargin = detailsDataShow ? ZXSystemUtil.dp2px(60) : 0;

        mSearchContainer.setLayoutParams(layoutParams);

    }

    /**
     * 刷新视图
     */
    public void notifyDataSetChanged() {
        // Recomputes every row's select flag: area rows are selected when their code equals the
        // current areaCode, and file rows of the Style or Data type are selected when their id is
        // among the loaded style ids.
        List<String> styleIds = DataManger.getInstance().getStyleIds();
        for (SearchBean searchBean : mlist) {
            // Calls equals on areaCode, so an area row needs onAreaChanged to have set areaCode
            // first, or this throws a NullPointerException.
            if (searchBean.getSearchType() == 2 && searchBean.getArea() != null && areaCode.equals(searchBean.getArea().getAreacode())) {//区县数据
                searchBean.setSelect(true);
            } else if (searchBean.getSearchType() == 4) {//文件数据查询
                SearchBean.MacroBean macroBean = searchBean.getMacro();
                if (macroBean != null && macroBean.getData() != null) {
                    switch (XTypeUtil.getxType(macroBean.getData().getType()).type) {
                        case Style:
                            if (styleIds.contains(macroBean.getData().getId())) {
                                searchBean.setSelect(true);
                            } else {
                                searchBean.setSelect(false);
                            }
                            break;
                        case Data:
                            if (styleIds.contains(macroBean.getData().getId())) {
                                searchBean.setSelect(true);
                            } else {
                                searchBean.setSelect(false);
                            }
                            break;
                        // File rows of any other type keep whatever select flag they already had.
                        default:
                            break;
                    }
                }
            } else {
                searchBean.setSelect(false);
            }

        }
        mAdapter.notifyDataSetChanged();
    }
}
