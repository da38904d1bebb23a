/*
 * Runs tap-to-identify on a ZXMap and manages numbered search-result symbols. A tap either queries
 * rendered features near the touch or takes a known mapguid, then requests that feature's
 * attributes by mapguid. The response is flattened into `map`, which sets `identifName`,
 * `mShowOverview` and the highlight geometry. An invisible marker at `tapLatLng` is then selected,
 * so the info-window adapter builds its popup from those fields at display time. The
 * `drawListSymbolLayer` family shares one lazily created symbol source and layer, plus `geojsons`,
 * whose entry n - 1 is the fill shown when numbered symbol n is highlighted.
 */
package com.tortatix.zhsqd2c.ui.map.func.tool;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.app.MyApplication;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.map.bean.ContentInfoBean;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.tortatix.zhsqd2c.ui.map.bean.IdentifyBean;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.frame.zxmvp.base.RxBaseActivity;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;
import com.zx.zxutils.entity.KeyValueEntity;
import com.zx.zxutils.util.ZXToastUtil;
import com.zxmap.zxmapsdk.annotations.Icon;
import com.zxmap.zxmapsdk.annotations.IconFactory;
import com.zxmap.zxmapsdk.annotations.MarkerViewOptions;
import com.zxmap.zxmapsdk.camera.CameraUpdate;
import com.zxmap.zxmapsdk.camera.CameraUpdateFactory;
import com.zxmap.zxmapsdk.geojson.Feature;
import com.zxmap.zxmapsdk.geojson.FeatureCollection;
import com.zxmap.zxmapsdk.geojson.LineString;
import com.zxmap.zxmapsdk.geojson.MultiLineString;
import com.zxmap.zxmapsdk.geojson.MultiPoint;
import com.zxmap.zxmapsdk.geojson.MultiPolygon;
import com.zxmap.zxmapsdk.geojson.Point;
import com.zxmap.zxmapsdk.geojson.Polygon;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.geometry.LatLngBounds;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.functions.Function;
import com.zxmap.zxmapsdk.style.functions.stops.Stop;
import com.zxmap.zxmapsdk.style.functions.stops.Stops;
import com.zxmap.zxmapsdk.style.layers.CircleLayer;
import com.zxmap.zxmapsdk.style.layers.FillLayer;
import com.zxmap.zxmapsdk.style.layers.Layer;
import com.zxmap.zxmapsdk.style.layers.LineLayer;
import com.zxmap.zxmapsdk.style.layers.PropertyFactory;
import com.zxmap.zxmapsdk.style.layers.SymbolLayer;
import com.zxmap.zxmapsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import static com.zxmap.zxmapsdk.style.layers.PropertyFactory.circleColor;
import static com.zxmap.zxmapsdk.style.layers.PropertyFactory.circleOpacity;
import static com.zxmap.zxmapsdk.style.layers.PropertyFactory.fillColor;
import static com.zxmap.zxmapsdk.style.layers.PropertyFactory.fillOpacity;
import static com.zxmap.zxmapsdk.style.layers.PropertyFactory.lineColor;
import static com.zxmap.zxmapsdk.style.layers.PropertyFactory.lineOpacity;
import static com.zxmap.zxmapsdk.style.layers.PropertyFactory.lineWidth;

public class IdentifyTool {


    private ZXMap zxMap;
    private final MapFuncListener mapFuncListener;
    private RxBaseActivity activity;
    /**
     * Checked only by the four-argument onMapClick; when false a tap changes the click fields but
     * shows nothing and sends no request.
     */
    private boolean identifyEnable = true;
    /**
     * Attributes flattened from the last response's "_source" object; the info window and its
     * detail button read it when they run, not when the request ends.
     */
    private LinkedHashMap<String, String> map = null;
    /**
     * Anchor for the invisible marker, the periphery search and navigation.
     */
    private LatLng tapLatLng = null;
    /**
     * Label/value rows drawn into the popup; creatIdentifyView replaces them after each successful
     * identify.
     */
    private List<KeyValueEntity> identifyValue = new ArrayList<>();
    private String identifName;
    private boolean mShowOverview = false;
    private boolean isAreaClick = false;
    private String mAreaName;
    private String mAreaCode;
    private String mLayerId;
    private Feature highLightFeature;
    private String mMapGuid;
    /**
     * Geometry strings for the numbered symbols: symbol n (its "mapNum") uses entry n - 1 when it
     * is highlighted.
     */
    private List<String> geojsons = new ArrayList<>();
    /**
     * Selects which layer group is left out of tap queries: 0 uses "image_label", any other value
     * uses "base_style".
     */
    private int mBaseStyle;

    /**
     * The marker is invisible and exists only to anchor the popup; it is rebuilt on each tap.
     */
    private MarkerViewOptions markerOptions;
    private SymbolLayer pointListSymbolLayer;
    private GeoJsonSource pointListGeoJsonSource;

    public IdentifyTool(RxBaseActivity activity, MapFuncListener mapFuncListener, ZXMap zxMap) {
        this.zxMap = zxMap;
        this.activity = activity;
        this.mapFuncListener = mapFuncListener;
    }

    public void setIdentifyEnable(boolean identifyEnable) {
        this.identifyEnable = identifyEnable;
    }

    /**
     * Rows set here show until the next successful identify replaces them in creatIdentifyView.
     */
    public void setIdentifyValues(List<KeyValueEntity> keyValueEntities) {
        this.identifyValue = keyValueEntities;
    }

    /**
     * geopoint is read as [longitude, latitude], so fewer than two entries are ignored; stopNum 0
     * matches no numbered symbol, so no list fill is drawn.
     */
    public void onAreaClick(String identifName, String areaCode, List<Double> geopoint, String uuid) {
        if (geopoint == null || geopoint.isEmpty() || geopoint.size() <= 1)
            return;
        // Stored before the request so the response handler can use the area name and code in
        // place of the response's own when isAreaClick is set.
        this.mAreaName = identifName;
        this.mAreaCode = areaCode;
        double lng = geopoint.get(0);
        double lat = geopoint.get(1);
        onMapClick(new LatLng(lat, lng), uuid, 0, true);
    }

    public void onMapClick(LatLng point) {
        // An empty mapguid makes the overload find the feature from what is rendered at the tap.
        onMapClick(point, "", 0, false);
    }

    public void onMapClick(LatLng point, String mapguid, int stopNum, boolean isAreaClick) {
        // Both fields are read later by the async response and the popup, so they are set even
        // when identify is disabled.
        this.isAreaClick = isAreaClick;
        this.tapLatLng = point;
        // Cleared so the previous feature's title does not stay in place of the fallback names
        // picked in excuteIdentifyView.
        identifName = null;
        if (identifyEnable) {
            activity.showLoading();
            // The old highlight is removed and the popup anchor moved to the new tap before any
            // result arrives.
            removeAllIdentifyLayer();
            addInfoWindow();
            if (mapguid.length() == 0) {
                PointF pointF = zxMap.getProjection().toScreenLocation(point);
                // The box grows with zoom: at zoom 14 the tolerance is 2, so the box spans x - 2
                // to x + 10 and y - 2 to y + 10 pixels, reaching further right and down than left
                // and up.
                float tolerance = Float.parseFloat((zxMap.getCameraPosition().zoom) / 7 + "");
                RectF rectF = new RectF(pointF.x - tolerance, pointF.y - tolerance, pointF.x + tolerance * 5, pointF.y + tolerance * 5);
                // Only layers not excluded by getLayerIdsExceptVector are hit-tested, so
                // background and labelling layers cannot be picked.
                List<Feature> features = zxMap.queryRenderedFeatures(rectF, getLayerIdsExceptVector());
                // Nothing hit: the fresh marker is removed and no request is sent.
                if (features.size() == 0) {
                    if (markerOptions != null) {
                        zxMap.removeMarker(markerOptions.getMarker());
                    }
                    activity.dismissLoading();
                    return;
                }
                // When several features are hit, only the last one returned is used.
                highLightFeature = features.get(features.size() - 1);
                // A "mapNum" property marks one of the numbered search symbols, so its icon is
                // switched; any other feature resets all symbols.
                if (highLightFeature.hasProperty("mapNum")) {
                    notifySymbolStatus(highLightFeature.getNumberProperty("mapNum").intValue());
                } else {
                    removeSymbolStatus();
                }
                // A feature without "mapguid" still leads to a request, with an empty id.
                mMapGuid = highLightFeature.hasProperty("mapguid") ? highLightFeature.getStringProperty("mapguid") : "";

            } else {
                // Known mapguid (a list item or an area): the matching numbered symbol is marked
                // and its stored geometry filled.
                notifySymbolStatus(stopNum);
                mMapGuid = mapguid;
                // Only the response's geometry is highlighted, not an earlier tap's feature.
                highLightFeature = null;
            }
            // The popup is shown only after this asynchronous response fills the shared fields.
            queryFeatureIdentify(mMapGuid);
        }
    }

    /**
     * Installs the info-window adapter, then replaces the anchor marker at tapLatLng; the adapter
     * runs later, when selectMarker opens the window.
     */
    private void addInfoWindow() {
        if (markerOptions != null && markerOptions.getMarker() != null) {
            markerOptions.getMarker().hideInfoWindow();
        }
        // Only one window may be open, so selecting the new marker closes any other.
        zxMap.setAllowConcurrentMultipleOpenInfoWindows(false);
        zxMap.setInfoWindowAdapter(marker -> {
            // A fresh layout is inflated each time the window opens, so it always reflects the
            // current identifName, mShowOverview and identifyValue.
            View layout = LayoutInflater.from(activity).inflate(R.layout.map_layout_identify_view, null, false);
            LinearLayout mLlIdentifyTitle = layout.findViewById(R.id.ll_identify_title);
            TextView mTvIdentifyName = layout.findViewById(R.id.tv_identify_name);
            ImageView mIvIdentifyClose = layout.findViewById(R.id.iv_identify_close);
            ScrollView mSlIdentifyContent = layout.findViewById(R.id.sl_identify_content);
            LinearLayout mLlIdentifyContent = layout.findViewById(R.id.ll_identify_content);
            LinearLayout mLlSearchAround = layout.findViewById(R.id.ll_search_around);
            TextView mTvSearchAround = layout.findViewById(R.id.tv_search_around);
            LinearLayout mLlSearchDetail = layout.findViewById(R.id.ll_search_detail);
            TextView mTvSearchDetail = layout.findViewById(R.id.tv_search_detail);
            LinearLayout mLlNavigation = layout.findViewById(R.id.ll_navigation);
            TextView mTvNavigation = layout.findViewById(R.id.tv_navigation);
            mTvIdentifyName.setText(identifName);
            mLlIdentifyTitle.setOnClickListener(v -> {

            });
            // Closing deselects the marker and removes both the identify highlight and the
            // numbered-symbol selection.
            mIvIdentifyClose.setOnClickListener(v -> {
                zxMap.deselectMarker(marker);
                removeAllIdentifyLayer();
                removeSymbolStatus();
            });
            mLlSearchAround.setOnClickListener(v -> mapFuncListener.onShowPeriphery(tapLatLng));
            // The label switches between two texts depending on overview mode, and so does the
            // action below.
            mTvSearchDetail.setText(mShowOverview ? "概况" : "查详情");
            mLlSearchDetail.setOnClickListener(v -> {
                // Overview mode opens the survey for mAreaCode; otherwise the current rows are
                // copied into parallel title and value lists.
                if (mShowOverview)
                    mapFuncListener.onShowSurvey(mAreaCode, identifName);
                else {
                    ArrayList<String> titleNames = new ArrayList<>();
                    ArrayList<String> loadDatas = new ArrayList<>();
                    for (KeyValueEntity value : identifyValue) {
                        titleNames.add(value.getKey());
                        loadDatas.add(value.getValue().toString());
                    }
                    // A content lookup needs both "hybsm" and "mulu_bm"; without them the plain
                    // detail list opens at once.
                    if (!TextUtils.isEmpty(map.get("hybsm")) && !TextUtils.isEmpty(map.get("mulu_bm"))) {
                        Observable<ContentInfoBean> observable = MyApplication.appComponent.repositoryManager().obtainRetrofitService(ApiService.class)
                                .getContentInfo(ApiParams.getContentInfo(map.get("hybsm"), map.get("mulu_bm"), mMapGuid))
                                .compose(RxHelper.handleResult())
                                .compose(RxSchedulers.io_main());
                        observable.subscribe(new ResponseSubscriber<ContentInfoBean>(activity) {
                            @Override
                            protected void _onNext(ContentInfoBean contentInfoBean) {
                                // A returned path opens as a simple HTML page; a missing path or a
                                // failed request falls back to the same detail list.
                                if (contentInfoBean != null && !TextUtils.isEmpty(contentInfoBean.getPath())) {
                                    mapFuncListener.onShowHtml(new HtmlBean(HtmlBean.HtmlType.Simple, contentInfoBean.getPath(), identifName));
                                } else {
                                    mapFuncListener.onShowDatails(identifName + "详情", titleNames, loadDatas);
                                }
                            }

                            @Override
                            public void _onError(int code, String message) {
                                super._onError(code, message);
                                mapFuncListener.onShowDatails(identifName + "详情", titleNames, loadDatas);
                            }
                        });
                    } else
                        mapFuncListener.onShowDatails(identifName + "详情", titleNames, loadDatas);
                }
            });

            // Navigation and the attribute list are hidden for area overviews, leaving the title
            // and the survey action.
            mLlNavigation.setVisibility(mShowOverview ? View.GONE : View.VISIBLE);
            mTvNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenNaviUtil.startNavi(activity, identifName, tapLatLng);
                }
            });
            mSlIdentifyContent.setVisibility(mShowOverview ? View.GONE : View.VISIBLE);
            // One key/value row per entry, in list order.
            for (int i = 0; i < identifyValue.size(); i++) {
                View identifyItem = LayoutInflater.from(activity).inflate(R.layout.map_identify_item, null, false);
                TextView mTvIdentifyKey = identifyItem.findViewById(R.id.tv_identify_key);
                TextView mTvIdentifyValue = identifyItem.findViewById(R.id.tv_identify_value);
                mTvIdentifyKey.setText(identifyValue.get(i).getKey());
                mTvIdentifyValue.setText(identifyValue.get(i).getValue().toString());
                mLlIdentifyContent.addView(identifyItem);
            }
            return layout;
        });
        // The previous marker is removed before adding the new one so only one anchor exists.
        if (markerOptions != null) {
            zxMap.removeMarker(markerOptions.getMarker());
        }
        // Zero alpha and a 1x1 empty bitmap keep the marker invisible; it serves only as the
        // popup's anchor.
        markerOptions = new MarkerViewOptions().position(tapLatLng).title("identify").icon(getIcon()).alpha(0f);
        zxMap.addMarker(markerOptions);
    }

    public void hideInfoWindow() {
        if (markerOptions != null && markerOptions.getMarker() != null) {
            markerOptions.getMarker().hideInfoWindow();
        }
    }

    private Icon getIcon() {
        // A new ARGB_8888 bitmap starts fully transparent, so the icon draws nothing.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        return IconFactory.getInstance(activity).fromBitmap(bitmap);
    }

    /**
     * 查询单个要素的查询
     */
    private void queryFeatureIdentify(String mapguid) {
        // Asks the service for one feature by mapguid; handleResult and io_main deliver the
        // response on the main thread.
        Observable<IdentifyBean> observable = MyApplication.appComponent.repositoryManager().obtainRetrofitService(ApiService.class)
                .queryOnlineByUuid(ApiParams.getQueryOnlineData(mapguid))
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
        observable.subscribe(new ResponseSubscriber<IdentifyBean>(activity) {
            @Override
            protected void _onNext(IdentifyBean identifyBean) {
                try {
                    //获取响应体数据
                    String result = identifyBean.getData();
                    if (TextUtils.isEmpty(result)) {
                        activity.dismissLoading();
                        ZXToastUtil.showToast("该点暂无要素信息");
                    }
                    //画图块高亮
                    JSONObject jsonObject = new JSONObject(result); //将JSON的String 转成JSONObject
                    // "_type" is kept as the layer id and "_source" becomes the attribute map used
                    // by the rest of the flow.
                    mLayerId = jsonObject.getString("_type");
                    map = toMap(jsonObject.getJSONObject("_source"));
                    // A parseable "geojson" string of one of the six listed types replaces the
                    // highlight feature; other types or parse errors keep the feature from the
                    // tap, or null.
                    if (map.containsKey("geojson")) {
                        String geojson = map.get("geojson");
                        Feature feature = null;
                        try {
                            if (!TextUtils.isEmpty(geojson)) {
                                JSONObject geojsonObject = new JSONObject(geojson);
                                String type = geojsonObject.getString("type");
                                switch (type) {
                                    case "Polygon":
                                        feature = Feature.fromGeometry(Polygon.fromJson(geojson));
                                        break;
                                    case "MultiPolygon":
                                        feature = Feature.fromGeometry(MultiPolygon.fromJson(geojson));
                                        break;
                                    case "Point":
                                        feature = Feature.fromGeometry(Point.fromJson(geojson));
                                        break;
                                    case "MultiPoint":
                                        feature = Feature.fromGeometry(MultiPoint.fromJson(geojson));
                                        break;
                                    case "LineString":
                                        feature = Feature.fromGeometry(LineString.fromJson(geojson));
                                        break;
                                    case "MultiLineString":
                                        feature = Feature.fromGeometry(MultiLineString.fromJson(geojson));
                                        break;
                                }
                                if (feature != null) {
                                    highLightFeature = feature;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.dismissLoading();
                        }
                    }

                    // The "ptdm" value chooses which code/name pair supplies the area code and
                    // title.
                    String ztmc = map.get("ptdm");

                    // An area click keeps the name passed to onAreaClick and always uses overview
                    // mode.
                    if (isAreaClick) {
                        identifName = mAreaName;
                        mShowOverview = true;
                    } else if (!TextUtils.isEmpty(ztmc)) {

                        mAreaCode = "";
                        // "1000" and "1001" read qxdm/qxmc, "1002" reads xzjdm/xzjmc, "1003" reads
                        // sqcdm/sqcmc; any other value leaves mAreaCode empty and identifName
                        // unset.
                        if (ztmc.equals("1001") || ztmc.equals("1000")) {
                            mAreaCode = map.get("qxdm");
                            identifName = map.get("qxmc");
                        } else if (ztmc.equals("1002")) {
                            mAreaCode = map.get("xzjdm");
                            identifName = map.get("xzjmc");
                        } else if (ztmc.equals("1003")) {
                            mAreaCode = map.get("sqcdm");
                            identifName = map.get("sqcmc");
                        }
                        // Overview needs a code of at least six characters that differs from
                        // Constants.DEFAULT_AREA_CODE; an empty code gives false.
                        mShowOverview = mAreaCode != null && mAreaCode.length() >= 6 && !Constants.DEFAULT_AREA_CODE.equals(mAreaCode);
                    } else {
                        mShowOverview = false;
                    }

                    // The layer type is a key-to-label map that decides which attributes become
                    // rows.
                    excuteIdentifyView(identifyBean.getLayerType());

                    activity.dismissLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    removemarker();
                    activity.dismissLoading();
                }
            }

            @Override
            public void _onError(int code, String message) {
                // After the base subscriber's handling, a toast is shown and the anchor removed.
                super._onError(code, message);
                activity.showToast("暂无要素信息");
                removemarker();
                activity.dismissLoading();
            }
        });
    }

    private void removemarker() {
        if (markerOptions != null && markerOptions.getMarker() != null) {
            markerOptions.getMarker().hideInfoWindow();
            // All annotations on the map are cleared, then the anchor marker is removed.
            zxMap.removeAnnotations();
            zxMap.removeMarker(markerOptions.getMarker());
        }
    }


    /**
     * 处理结果
     */
    private void excuteIdentifyView(LinkedHashMap<String, String> linkedHashMap) {
        // This local list shadows the field until creatIdentifyView stores it.
        List<KeyValueEntity> identifyValue = new ArrayList<>();
        for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
            // Each layer-type key with a non-empty attribute becomes a row labelled with the map
            // value; row order follows the layer-type map.
            if (!TextUtils.isEmpty(map.get(entry.getKey())))
                identifyValue.add(new KeyValueEntity(entry.getValue(), map.get(entry.getKey())));
        }

        // Title fallback order is jc, mc, name, zhsq_searchname, then the first row's value; e.g.
        // with no jc but mc set, mc is used.
        if (TextUtils.isEmpty(identifName)) {
            identifName = map.get("jc");
        }

        if (TextUtils.isEmpty(identifName)) {
            identifName = map.get("mc");
        }

        if (TextUtils.isEmpty(identifName)) {
            identifName = map.get("name");
        }

        if (TextUtils.isEmpty(identifName)) {
            identifName = map.get("zhsq_searchname");
        }
        if (TextUtils.isEmpty(identifName) && !identifyValue.isEmpty()) {
            identifName = String.valueOf(identifyValue.get(0).getValue());
        }
        // A tapped area in overview mode asks the listener to draw that area; an area click is
        // excluded from this call.
        if (mShowOverview && !isAreaClick)
            mapFuncListener.onDrawArea(mAreaCode, identifName, true);
        // Overview items get a popup only once DataManger already holds that area's geojson; with
        // no rows, the anchor marker is removed.
        if (!mShowOverview || DataManger.getInstance().isGeojsonIn(mAreaCode)) {
            if (!identifyValue.isEmpty())
                creatIdentifyView(identifyValue);
            else
                if (markerOptions != null)
                    zxMap.removeMarker(markerOptions.getMarker());
        }
    }

    /**
     * 显示弹窗的方法，直接调用就好
     */
    private void creatIdentifyView(List<KeyValueEntity> identifyValue) {
        if (identifyValue.size() > 0) {
            // The target keeps the tap's x and takes three quarters of its y; a tap at y = 800
            // centres the camera on y = 600, leaving the tap 200 pixels below centre.
            PointF identifyPOint = new PointF(zxMap.getProjection().toScreenLocation(tapLatLng).x,
                    zxMap.getProjection().toScreenLocation(tapLatLng).y * 3 / 4);
            //	地图移动到显示弹窗的位置
            if (!isAreaClick) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(zxMap.getProjection().fromScreenLocation(identifyPOint));
                zxMap.animateCamera(cameraUpdate, 1000);
            }
            //	显示高亮图层
            addHighLightLayer();
        }
        // Stored before selection because the adapter reads this field while building the window.
        this.identifyValue = identifyValue;
        // Selecting the marker opens its info window through the adapter set in addInfoWindow.
        zxMap.selectMarker(markerOptions.getMarker());
    }

    private void addHighLightLayer() {
        // A tapped search number has already added its fill under the same ids.
        removeAllIdentifyLayer();
        if (highLightFeature != null) {
            // Each geometry family has its own source/layer pair: polygons fill at 0.4 opacity,
            // points draw circles at 0.6, lines draw 2-wide lines at 0.6.
            if (highLightFeature.getGeometry() instanceof Polygon ||
                    highLightFeature.getGeometry() instanceof MultiPolygon) {
                zxMap.addSource(new GeoJsonSource("high_light_fill_source", highLightFeature));

                zxMap.addLayer(new FillLayer("high_light_fill_layer", "high_light_fill_source")
                        .withProperties(
                                fillColor(ContextCompat.getColor(activity, R.color.highLightColor)),
                                fillOpacity(0.4f)));
            } else if (highLightFeature.getGeometry() instanceof Point
                    || highLightFeature.getGeometry() instanceof MultiPoint) {
                zxMap.addSource(new GeoJsonSource("high_light_circle_source", highLightFeature));
                zxMap.addLayer(new CircleLayer("high_light_circle_layer", "high_light_circle_source")
                        .withProperties(
                                circleColor(ContextCompat.getColor(activity, R.color.highLightColor)),
                                circleOpacity(0.6f)
                        ));
            } else if (highLightFeature.getGeometry() instanceof LineString
                    || highLightFeature.getGeometry() instanceof MultiLineString) {
                zxMap.addSource(new GeoJsonSource("high_light_line_source", highLightFeature));

                zxMap.addLayer(new LineLayer("high_light_line_layer", "high_light_line_source")
                        .withProperties(
                                lineColor(ContextCompat.getColor(activity, R.color.highLightColor)),
                                lineWidth((float) 2),
                                lineOpacity((float) 0.6)
                        ));
            }
        }
    }


    /**
     * 将JSONObject对象转换成Map集合
     *
     * @param json json对象
     * @return Map
     */
    private static LinkedHashMap<String, String> toMap(JSONObject json) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        Iterator<String> iterator = json.keys();
        String key = "";
        String value = "";
        while (iterator.hasNext()) {
            key = iterator.next();
            try {
                // Nested objects and arrays arrive as their JSON text.
                value = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(value) && !"null".equals(value))
                map.put(key, value);
        }
        return map;
    }

    /**
     * Layers are removed before sources so no layer still points at a source being removed; ids
     * that are absent are included too.
     */
    public void removeAllIdentifyLayer() {
        zxMap.removeLayer("high_light_fill_layer");
        zxMap.removeLayer("high_light_line_layer");
        zxMap.removeLayer("high_light_circle_layer");
        zxMap.removeSource("high_light_fill_source");
        zxMap.removeSource("high_light_line_source");
        zxMap.removeSource("high_light_circle_source");
    }

    private String[] getLayerIdsExceptVector() {
        // Ids that tap queries always ignore, regardless of base style.
        List<String> vector_layerid = Arrays.asList("dbsj_xzqhhgldy_qy_py_0", "qxjcq", "zcqjcq", "hillshade_highlight_bright", "hillshade_shadow_faint", "hillshade_shadow_med", "hillshade_shadow_dark", "hillshade_shadow_extreme", "qxjdbx_14", "zcqdlbx_14", "qxjdm_14", "zcqdlm_14",
                "dbsj_jcss_jtjss_gljss_cjgl_gsglm_14", "dbsj_jcss_jtjss_gljss_cjgl_gsglbx_14", "qxjdbx_lj_14", "zcqdlbx_lj_14", "qxjdbx_sd_14", "zcqdlbx_sd_14", "sjzh", "qxjzh", "99_dpm_11", "99_dpm_10", "99_dpm_9",
                "dbsj_xzqhhgldy_qy_py_mb", "dbsj_jcss_jtjss_hkss_jc_py", "hillshade_highlight_med");

        //过滤掉不可用图层
        List<Layer> layers = zxMap.getLayers();
        List<String> otherLayerid = new ArrayList<>();
        // If the group lookup throws, only the fixed list is left out.
        try {
            if (mBaseStyle == 0) {
                otherLayerid.clear();
                otherLayerid.addAll(zxMap.getLayerIdsById("image_label"));
            } else {
                otherLayerid.clear();
                otherLayerid.addAll(zxMap.getLayerIdsById("base_style"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> queryIds = new ArrayList<>();

        if (layers != null && otherLayerid != null) {
            for (int i = 0; i < layers.size(); i++) {
                // Layer order from getLayers is kept in the query array.
                if (!vector_layerid.contains(layers.get(i).getId()) && !otherLayerid.contains(layers.get(i).getId())) {
                    queryIds.add(layers.get(i).getId());
                }
            }
        }
        String[] queryIdss = new String[queryIds.size()];
        queryIdss = queryIds.toArray(queryIdss);
        return queryIdss;
    }

    /**
     * 绘制符号标准
     */
    public void refreshSymbol(List<LatLng> mLatLngs, List<String> mMapguids, List<String> mGeojsons) {
        // Type 0 replaces the numbered symbols with the given points and keeps their geometries
        // for later highlighting.
        drawListSymbolLayer(mLatLngs, mMapguids, mGeojsons, -1, 0);
    }

    public void removeSymbolStatus() {
        // Type 1 gives every symbol the default icon and removes highlight layers.
        drawListSymbolLayer(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), -1, 1);
    }

    public void notifySymbolStatus(int stopNum) {
        // Type 2 marks symbol stopNum and fills its stored geometry.
        drawListSymbolLayer(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), stopNum, 2);
    }

    public void clearSymbol() {
        // Type 3 empties the symbol source and closes the popup.
        drawListSymbolLayer(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), -1, 3);
    }

    /**
     * Shared by the four public symbol methods: type selects the action and only type 0 passes
     * non-empty lists.
     */
    private void drawListSymbolLayer(List<LatLng> mLatLngs, List<String> mMapguids, List<String> geojsons, int stopNum, int type) {
        // One point centres the camera on it; several fit all of them with zero padding; both
        // animate over 2000 ms.
        if (!mLatLngs.isEmpty()) {
            if (mLatLngs.size() == 1) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(mLatLngs.get(0));
                zxMap.animateCamera(cameraUpdate, 2000);
            } else {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().includes(mLatLngs).build(),
                        0, 0, 0, 0);
                zxMap.animateCamera(cameraUpdate, 2000);
            }
        }
        // The source and layer are created and added once, then reused for every later call.
        if (pointListGeoJsonSource == null) {
            pointListGeoJsonSource = new GeoJsonSource("pointList_source");
            pointListSymbolLayer = new SymbolLayer("pointList_layer", "pointList_source");
            pointListSymbolLayer.setProperties(
                    PropertyFactory.textField("{mapNum}"),
                    PropertyFactory.textOffset(new Float[]{0f, -0.5f}),
                    PropertyFactory.textSize(11f),
                    PropertyFactory.textColor("#FFFFFF"),
                    PropertyFactory.iconImage("map_lo_2"),
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.textAllowOverlap(true),
                    PropertyFactory.iconSize(0.7f)
            );
            zxMap.addSource(pointListGeoJsonSource);
            zxMap.addLayer(pointListSymbolLayer);
        }

        if (type == 0) {
            removeAllIdentifyLayer();
            this.geojsons.clear();
            // A null first entry means no geometries are kept, so later highlights draw nothing.
            if (geojsons.size() > 0 && geojsons.get(0) != null) {
                this.geojsons.addAll(geojsons);
            }
            if (markerOptions != null && markerOptions.getMarker() != null) {
                markerOptions.getMarker().hideInfoWindow();
            }
            pointListSymbolLayer.setProperties(
                    PropertyFactory.iconImage("map_lo_2"),
                    PropertyFactory.iconSize(0.7f)
            );

            List<Feature> pointFeature = new ArrayList<>();
            for (int i = 0; i < mLatLngs.size(); i++) {
                // GeoJSON coordinates take longitude first; mapMum starts at 1, so point i gets
                // number i + 1 and matches the stopNum convention.
                Feature feature = Feature.fromGeometry(Point.fromCoordinates(new double[]{mLatLngs.get(i).getLongitude(), mLatLngs.get(i).getLatitude()}));
                // mMapguids must be at least as long as mLatLngs.
                feature.addStringProperty("mapguid", mMapguids.get(i));
                feature.addNumberProperty("mapNum", i + 1);
                pointFeature.add(feature);
            }
            pointListGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(pointFeature));
        } else if (type == 1) {
            pointListSymbolLayer.setProperties(
                    PropertyFactory.iconImage("map_lo_2"),
                    PropertyFactory.iconSize(0.7f)
            );
            removeAllIdentifyLayer();
        } else if (type == 2) {
            removeAllIdentifyLayer();
            // A categorical stop gives "map_lo_1" only to the symbol whose mapNum equals stopNum;
            // all others keep "map_lo_2". For stopNum 3, the third symbol changes and geojsons
            // entry 2 is filled.
            pointListSymbolLayer.setProperties(
                    PropertyFactory.iconImage(Function.property("mapNum", Stops.categorical(
                            Stop.stop(stopNum, PropertyFactory.iconImage("map_lo_1"))
                    )).withDefaultValue(PropertyFactory.iconImage("map_lo_2"))),
                    PropertyFactory.iconSize(0.7f)
            );
            // stopNum n uses entry n - 1; an area click's 0 and numbers past the list have none.
            if (stopNum > 0 && this.geojsons.size() >= stopNum) {
                // Reuses the identify fill ids; addHighLightLayer removes them before drawing its
                // own highlight.
                zxMap.addSource(new GeoJsonSource("high_light_fill_source", this.geojsons.get(stopNum - 1)));
                zxMap.addLayer(new FillLayer("high_light_fill_layer", "high_light_fill_source")
                        .withProperties(
                                fillColor(ContextCompat.getColor(activity, R.color.highLightColor)),
                                fillOpacity(0.4f)));
            }

        } else if (type == 3) {
            removeAllIdentifyLayer();
            if (markerOptions != null && markerOptions.getMarker() != null) {
                markerOptions.getMarker().hideInfoWindow();
            }
            // The source is emptied rather than removed, so later calls reuse the same layer.
            if (pointListGeoJsonSource != null)
                pointListGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(new ArrayList<>()));
        }

    }

    /**
     * Read by getLayerIdsExceptVector on each tap query.
     */
    public void setBaseStyle(int mBaseStyle) {
        this.mBaseStyle = mBaseStyle;
    }
}
