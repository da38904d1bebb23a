/*
 * Lets the user type in longitude and latitude points, save them to shared preferences, and draw
 * them on the map. Points show as red circles, joined by red lines, and three or more points also
 * get a half-transparent blue polygon. The list pointBeans is shared by the dialog's adapter, the
 * saved entries and the map drawing. addPointsToMap rebuilds all three GeoJSON sources from that
 * list and creates the layers when they are missing. removeLayer takes them off the map so the
 * next draw creates them again. If the activity was started with a "collectPoint" extra, its
 * points are drawn as soon as the tool is built.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.func.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.CollectPointBean;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.adapter.PointCollectAdapter;
import com.zx.zxutils.other.ZXItemClickSupport;
import com.zx.zxutils.util.ZXDialogUtil;
import com.zx.zxutils.util.ZXSharedPrefUtil;
import com.zx.zxutils.util.ZXTimeUtil;
import com.zx.zxutils.util.ZXToastUtil;
import com.zxmap.zxmapsdk.camera.CameraUpdateFactory;
import com.zxmap.zxmapsdk.geojson.Feature;
import com.zxmap.zxmapsdk.geojson.FeatureCollection;
import com.zxmap.zxmapsdk.geojson.LineString;
import com.zxmap.zxmapsdk.geojson.Point;
import com.zxmap.zxmapsdk.geojson.Polygon;
import com.zxmap.zxmapsdk.geojson.core.commons.models.Position;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.geometry.LatLngBounds;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.CircleLayer;
import com.zxmap.zxmapsdk.style.layers.FillLayer;
import com.zxmap.zxmapsdk.style.layers.LineLayer;
import com.zxmap.zxmapsdk.style.layers.PropertyFactory;
import com.zxmap.zxmapsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;

public class CollectPointTool {
    private ZXMap zxMap;
    private Dialog collectDialog;
    private PointCollectAdapter pointCollectAdapter;
    /**
     * One list backs the adapter, the save button and the map. Edits made in the add dialog change
     * it at once, but the map only shows them on commit.
     */
    private List<CollectPointBean.PointBean> pointBeans = new ArrayList<>();
    /**
     * These six fields form three layer and source pairs. Null means that pair is not on the map,
     * and removeLayer sets all six back to null.
     */
    private CircleLayer pointLayer;
    private LineLayer lineLayer;
    private FillLayer fillLayer;
    private GeoJsonSource pointSource;
    private GeoJsonSource lineSource;
    private GeoJsonSource fillSource;
    private Activity activity;
    private ZXSharedPrefUtil zxSharedPrefUtil;

    public CollectPointTool(Activity activity, ZXMap zxMap) {
        this.activity = activity;
        this.zxMap = zxMap;
        // The points carried by the intent replace the list and are drawn straight away, before
        // any dialog is opened.
        if (activity.getIntent().hasExtra("collectPoint")) {
            CollectPointBean collectPointBean = (CollectPointBean) activity.getIntent().getSerializableExtra("collectPoint");
            pointBeans.clear();
            pointBeans.addAll(collectPointBean.getPointBeans());
            addPointsToMap();
        }
    }

    public void showCollectDialog() {
        // The dialog, its listeners and the adapter are built only on the first call. Later calls
        // just refresh the adapter and show the same dialog again.
        if (collectDialog == null) {
            zxSharedPrefUtil = new ZXSharedPrefUtil();
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_point_collect, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);

            ImageView ivAdd = view.findViewById(R.id.iv_collect_add);
            RecyclerView rvList = view.findViewById(R.id.rv_collect_list);
            TextView tvClear = view.findViewById(R.id.tv_collect_clear);
            TextView tvSave = view.findViewById(R.id.tv_collect_save);
            TextView tvCancel = view.findViewById(R.id.tv_collect_cancel);
            TextView tvCommit = view.findViewById(R.id.tv_collect_commit);
            EditText etRemark = view.findViewById(R.id.et_collect_remark);

            // Clear removes only the drawing from the map and keeps the point list. Committing
            // again draws the same points.
            tvClear.setOnClickListener(v -> removeLayer());
            tvSave.setOnClickListener(v -> {
                if (pointBeans.size() == 0) {
                    ZXToastUtil.showToast("请至少添加一个坐标点！");
                } else {
                    // Saved entries live as one list under the key "collect_point". It is null
                    // until something has been saved, so a new list is started then.
                    List<CollectPointBean> collectPointBeans = zxSharedPrefUtil.getList("collect_point");
                    if (collectPointBeans == null) {
                        collectPointBeans = new ArrayList<>();
                    }
                    // Inserting at index 0 keeps the newest entry first. Each entry holds the
                    // remark text, the current time and the point list.
                    collectPointBeans.add(0, new CollectPointBean(etRemark.getText().toString(), ZXTimeUtil.getCurrentTime(), pointBeans));
                    zxSharedPrefUtil.putList("collect_point", collectPointBeans);
                    ZXToastUtil.showToast("保存成功");
                }
            });
            tvCancel.setOnClickListener(v -> collectDialog.dismiss());
            tvCommit.setOnClickListener(v -> {
                addPointsToMap();
                collectDialog.dismiss();
            });

            ivAdd.setOnClickListener(v -> showCollectAddDialog(null));

            rvList.setLayoutManager(new LinearLayoutManager(activity));
            pointCollectAdapter = new PointCollectAdapter(pointBeans);
            rvList.setAdapter(pointCollectAdapter);
            // A tap opens the add dialog filled in with that point, so the point is edited in
            // place. A long press asks first and only then deletes.
            ZXItemClickSupport.addTo(rvList).setOnItemClickListener((recyclerView, i, itemView) -> {
                showCollectAddDialog(pointBeans.get(i));
            }).setOnItemLongClickListener((recyclerView, i, longClickView) -> {
                ZXDialogUtil.showYesNoDialog(activity, "提示", "是否删除该项？", (dialog, which) -> {
                    // Index i is the position given at the long press. The adapter is told about
                    // the removal before the item leaves the list.
                    pointCollectAdapter.notifyItemRemoved(i);
                    pointBeans.remove(i);
                });
                return true;
            });


            collectDialog = builder.create();
            collectDialog.setCanceledOnTouchOutside(false);
        }
        // The list can change while the dialog is hidden, for example after a commit or a start
        // from the intent, so it is refreshed before each show.
        pointCollectAdapter.notifyDataSetChanged();
        collectDialog.show();
    }

    /**
     * Each layer is removed before the source it reads from. Setting the fields to null is what
     * makes addPointsToMap build new layers and sources.
     */
    private void removeLayer() {
        if (pointLayer != null) {
            zxMap.removeLayer(pointLayer);
            pointLayer = null;
        }
        if (lineLayer != null) {
            zxMap.removeLayer(lineLayer);
            lineLayer = null;
        }
        if (fillLayer != null) {
            zxMap.removeLayer(fillLayer);
            fillLayer = null;
        }
        if (pointSource != null) {
            zxMap.removeSource(pointSource);
            pointSource = null;
        }
        if (lineSource != null) {
            zxMap.removeSource(lineSource);
            lineSource = null;
        }
        if (fillSource != null) {
            zxMap.removeSource(fillSource);
            fillSource = null;
        }
    }

    private void addPointsToMap() {
        // The layer null check also covers its source, since removeLayer clears both together. The
        // ids are fixed strings, so only one set of these layers exists at a time.
        if (pointLayer == null) {
            pointSource = new GeoJsonSource("collect_point_source");
            pointLayer = new CircleLayer("collect_point_layer", "collect_point_source")
                    .withProperties(
                            PropertyFactory.circleColor(Color.RED)
                    );
            zxMap.addSource(pointSource);
            zxMap.addLayer(pointLayer);
        }
        if (lineLayer == null) {
            lineSource = new GeoJsonSource("collect_line_source");
            lineLayer = new LineLayer("collect_line_layer", "collect_line_source")
                    .withProperties(
                            PropertyFactory.lineColor(Color.RED),
                            PropertyFactory.lineWidth(1f)
                    );
            zxMap.addSource(lineSource);
            zxMap.addLayer(lineLayer);
        }

        if (fillLayer == null) {
            fillSource = new GeoJsonSource("collect_fill_source");
            fillLayer = new FillLayer("collect_fill_layer", "collect_fill_source")
                    .withProperties(PropertyFactory.fillOpacity(0.5f), PropertyFactory.fillColor(ContextCompat.getColor(activity, R.color.measureBlue)));
            zxMap.addSource(fillSource);
            zxMap.addLayer(fillLayer);
        }

        List<Feature> pointFeature = new ArrayList<>();
        List<Feature> lineFeature = new ArrayList<>();

        // GeoJSON points take longitude first, so a point with longitude 116.4 and latitude 39.9
        // becomes [116.4, 39.9].
        for (int i = 0; i < pointBeans.size(); i++) {
            Feature feature = Feature.fromGeometry(Point.fromCoordinates((new double[]{pointBeans.get(i).getLongitude(), pointBeans.get(i).getLatitude()})));
            pointFeature.add(feature);
        }
        pointSource.setGeoJson(FeatureCollection.fromFeatures(pointFeature));

        // For n points, segment i joins point i to point i+1, and when n is above 2 the last point
        // is joined back to the first. Two points A and B give only AB, while A, B and C give AB,
        // BC and CA. With zero or one point the list stays empty, which wipes any old lines.
        if (pointBeans.size() > 1)
            for (int i = 0; i < pointBeans.size(); i++) {
                if (i == (pointBeans.size() - 1) && pointBeans.size() > 2) {
                    Feature feature = Feature.fromGeometry(LineString.fromCoordinates(new double[][]{
                            {pointBeans.get(i).getLongitude(), pointBeans.get(i).getLatitude()},
                            {pointBeans.get(0).getLongitude(), pointBeans.get(0).getLatitude()}
                    }));
                    lineFeature.add(feature);
                } else if (i < (pointBeans.size() - 1)) {
                    Feature feature = Feature.fromGeometry(LineString.fromCoordinates(new double[][]{
                            {pointBeans.get(i).getLongitude(), pointBeans.get(i).getLatitude()},
                            {pointBeans.get(i + 1).getLongitude(), pointBeans.get(i + 1).getLatitude()}
                    }));
                    lineFeature.add(feature);
                }
            }
        // 连接线的第一个点和最后一个点
        lineSource.setGeoJson(FeatureCollection.fromFeatures(lineFeature));

        // The ring is closed by adding the first position again at the end, so three points give
        // four positions. With fewer than three points the fill source is not updated and keeps
        // its last polygon, so it is hidden below instead.
        if (pointBeans.size() > 2) {
            List<List<Position>> polygon = new ArrayList<>();
            List<Position> position = new ArrayList<>();
            for (int i = 0; i < pointBeans.size(); i++) {
                position.add(Position.fromLngLat(pointBeans.get(i).getLongitude(), pointBeans.get(i).getLatitude()));
            }
            position.add(Position.fromLngLat(pointBeans.get(0).getLongitude(), pointBeans.get(0).getLatitude()));
            polygon.add(position);
            Feature feature = Feature.fromGeometry(Polygon.fromCoordinates(polygon));
            fillSource.setGeoJson(feature);
        }

        // The layer was created above, so here this only switches it on for three or more points
        // and off for fewer.
        if (fillLayer != null) {
            if (pointBeans.size() < 3) {
                fillLayer.setVisible(false);
            } else {
                fillLayer.setVisible(true);
            }
        }

        // A single point is centred at zoom 12. Several points are fitted into view with 200
        // padding. Both moves animate over 500 ms, and an empty list leaves the camera alone.
        // LatLng takes latitude first, unlike the GeoJSON arrays above.
        if (pointBeans.size() == 1) {
            LatLng latLng = new LatLng(pointBeans.get(0).getLatitude(), pointBeans.get(0).getLongitude());
            zxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12), 500);
        } else if (pointBeans.size() > 1) {
            List<LatLng> latLngs = new ArrayList<>();
            for (CollectPointBean.PointBean pointBean : pointBeans) {
                latLngs.add(new LatLng(pointBean.getLatitude(), pointBean.getLongitude()));
            }
            LatLngBounds latLngBounds = new LatLngBounds.Builder().includes(latLngs).build();
            zxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200), 500);
        }
    }

    /**
     * With null this adds a new point to the end of the list. With a point it changes that same
     * object, which is already in the list. In both cases only the adapter is refreshed, and the
     * map is redrawn on the next commit.
     */
    private void showCollectAddDialog(CollectPointBean.PointBean pointBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_collect_add, null, false);
        builder.setView(view);
        EditText etLongitude = view.findViewById(R.id.et_collect_add_longitude);
        EditText etLatitude = view.findViewById(R.id.et_collect_add_latitude);
        builder.setTitle("选址提示");
        builder.setMessage("请输入坐标");

        if (pointBean != null) {
            etLongitude.setText(String.valueOf(pointBean.getLongitude()));
            etLatitude.setText(String.valueOf(pointBean.getLatitude()));
        }

        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("确定", (dialog, which) -> {
            // Both fields must be filled in. If either one is empty, a toast is shown and the list
            // is left unchanged.
            if (etLongitude.getText().toString().length() == 0 || etLatitude.getText().toString().length() == 0) {
                ZXToastUtil.showToast("坐标值不能为空");
            } else {
                double longitude, latitude;
                try {
                    longitude = Double.parseDouble(etLongitude.getText().toString());
                    latitude = Double.parseDouble(etLatitude.getText().toString());
                } catch (NumberFormatException e) {
                    // A lone sign or dot is no number: as with empty fields, nothing changes.
                    ZXToastUtil.showToast("坐标值格式错误");
                    return;
                }
                // The values are kept in the order the fields give them, longitude first, then
                // latitude.
                if (pointBean == null) {
                    pointBeans.add(new CollectPointBean.PointBean(longitude, latitude));
                } else {
                    pointBean.setLongitude(longitude);
                    pointBean.setLatitude(latitude);
                }
                pointCollectAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
