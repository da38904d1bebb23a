/*
 * Tests the survey map screen: survey markers and the camera fit, and the 坐标采集 collect dialog,
 * where typed points are checked, edited, deleted, saved to shared preferences and drawn. Helpers
 * open the screen from the admin's survey list, open the collect dialog and type a point through
 * the add or row-edit dialog, each picking the newest dialog through ShadowAlertDialog. features
 * and fillVisibility read the ZXMap's sources and collect_fill_layer directly; drawn results land
 * in collect_point_source, collect_line_source and collect_fill_source.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.CollectPointBean;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.zx.zxutils.util.ZXSharedPrefUtil;
import com.zxmap.zxmapsdk.geojson.Point;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.Layer;
import com.zxmap.zxmapsdk.style.sources.GeoJsonSource;
import com.zxmap.zxmapsdk.style.sources.Source;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimplemapActivityTest {

    /** The admin's surveys on the map, opened with the list's map icon. */
    static Activity openSurveyMap() throws Exception {
        Activity list = SurveryListActivityTest.openList("admin", "admin123");
        list.findViewById(R.id.iv_surveyMap).performClick();
        return AppRunner.startNext(list);
    }

    /** The collect dialog, opened with the screen's 坐标采集. */
    static AlertDialog openCollect(Activity map) {
        // settle lets the dialog be built and shown before it is fetched as the latest alert
        // dialog.
        map.findViewById(R.id.tv_collect).performClick();
        AppRunner.settle(100);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types a point into the add dialog (or the edit dialog of a row, when given) and confirms. */
    static void typePoint(AlertDialog collect, int row, String lon, String lat) {
        // A negative row adds a new point through the add icon; zero or more edits the shown row
        // with that index, whose click opens the same kind of input dialog.
        if (row < 0) {
            collect.findViewById(R.id.iv_collect_add).performClick();
        } else {
            ((RecyclerView) collect.findViewById(R.id.rv_collect_list)).getChildAt(row).performClick();
        }
        // Both paths leave the input dialog as the newest alert dialog, so it is fetched from
        // there.
        AlertDialog add = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(R.id.et_collect_add_longitude)).setText(lon);
        ((EditText) add.findViewById(R.id.et_collect_add_latitude)).setText(lat);
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(100);
    }

    static List<com.zxmap.zxmapsdk.geojson.Feature> features(ZXMap map, String sourceId) {
        for (Source source : map.getSources()) {
            if (source.getId().equals(sourceId)) {
                // A null filter asks the source for all of its features.
                return ((GeoJsonSource) source).querySourceFeatures(null);
            }
        }
        // Fails the test when the map holds no source with that id.
        throw new AssertionError("no source " + sourceId);
    }

    static String fillVisibility(ZXMap map) {
        for (Layer layer : map.getLayers()) {
            if (layer.getId().equals("collect_fill_layer")) {
                // Returns the visibility as text; these tests expect "visible" or "none".
                return layer.getVisibility().value;
            }
        }
        // Fails the test when the map has no collect_fill_layer.
        throw new AssertionError("no fill layer");
    }

    @Test
    public void surveysAreMarkersFittedByCameraAndPopupOpensDetail() throws Exception {
        Activity map = openSurveyMap();
        ZXMap zxMap = SurveryListActivityTest.mapOf(map.findViewById(R.id.mapView));
        ViewGroup mapView = map.findViewById(R.id.mapView);
        // The wait ends once the MapView holds ten child views, and the first of them shows 查看详情.
        AppRunner.until(() -> mapView.getChildCount() == 10, 10000);
        assertEquals("查看详情", ((TextView) mapView.getChildAt(0).findViewById(R.id.tv_720_text)).getText().toString());

        LatLng target = zxMap.getCameraPosition().target;
        // The camera must have been fitted to the markers: its target lies between 29.50 and 29.58
        // latitude and between 106.45 and 106.59 longitude.
        assertTrue(target.getLatitude() > 29.50 && target.getLatitude() < 29.58);
        assertTrue(target.getLongitude() > 106.45 && target.getLongitude() < 106.59);

        mapView.getChildAt(0).findViewById(R.id.ll_720_layout).performClick();
        // Tapping the popup must start SurveyDetailActivity; only the started intent is checked.
        assertEquals(SurveyDetailActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        map.findViewById(R.id.iv_title_back).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void surveysWithoutFilesOrPointsGetNoMarkerAndTheCollectionOpens() throws Exception {
        Activity main = SurveryListActivityTest.openMain("admin", "admin123");
        // surveys as the backend may list them: one without files, one whose file has no point
        String[] lists = {"[{id:'1',files:[]}]", "[{id:'1',files:[]},{id:'2',files:[{type:1,path:'/survey/s1.png',point:''}]}]"};
        for (String json : lists) {
            // Gson turns each list into ListBeans as the screen receives them; neither list has a
            // point to place, and the screen must still open and show the collect dialog.
            ArrayList<SurveyInfoEntity.ListBean> surveys = new Gson().fromJson(json, new TypeToken<ArrayList<SurveyInfoEntity.ListBean>>() {
            }.getType());
            // The screen is started straight from main with these surveys and false, and startNext
            // then builds the activity that main started.
            SimplemapActivity.startAction(main, false, surveys);
            Activity map = AppRunner.startNext(main);
            SurveryListActivityTest.mapOf(map.findViewById(R.id.mapView));
            assertTrue(openCollect(map).isShowing());
        }
    }

    @Test
    public void typedPointsAreEditedDeletedDrawnAndSaved() throws Exception {
        Activity map = openSurveyMap();
        ZXMap zxMap = SurveryListActivityTest.mapOf(map.findViewById(R.id.mapView));
        AlertDialog collect = openCollect(map);
        // Three points are added and row 0 is then changed from 106.50, 29.50 to 106.55, 29.45,
        // leaving (106.55, 29.45), (106.60, 29.50) and (106.60, 29.60).
        typePoint(collect, -1, "106.50", "29.50");
        typePoint(collect, -1, "106.60", "29.50");
        typePoint(collect, -1, "106.60", "29.60");
        typePoint(collect, 0, "106.55", "29.45");
        // a lone sign or dot is no coordinate: nothing is added or changed
        typePoint(collect, -1, "-", "29.50");
        // A bad value is reported with the toast 坐标值格式错误, and editing row 0 with "." next must
        // leave it as it was.
        assertEquals("坐标值格式错误", ShadowToast.getTextOfLatestToast());
        typePoint(collect, 0, "106.70", ".");
        View row = ((RecyclerView) collect.findViewById(R.id.rv_collect_list)).getChildAt(2);
        // A long press: down, then the looper clock moves 100 ms past the long-press timeout
        // before up, which sets off the row's long-click handling; settle then lets its dialog
        // show.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        SurveryListActivityTest.elapse(ViewConfiguration.getLongPressTimeout() + 100);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 5, 5, 0));
        AppRunner.settle(100);
        // Confirming deletes the third row, (106.60, 29.60), so two points remain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(100);

        ((EditText) collect.findViewById(R.id.et_collect_remark)).setText("解放碑片区");
        // Saving stores the points under collect_point in shared preferences, and the first saved
        // entry must hold the two points left.
        collect.findViewById(R.id.tv_collect_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<CollectPointBean> saved = new ZXSharedPrefUtil().getList("collect_point");
        assertEquals(2, saved.get(0).getPointBeans().size());

        // Commit draws the points: two point features, the first at the edited 29.45, 106.55, one
        // line feature, and a fill layer still set to none.
        collect.findViewById(R.id.tv_collect_commit).performClick();
        List<com.zxmap.zxmapsdk.geojson.Feature> points = features(zxMap, "collect_point_source");
        assertEquals(2, points.size());
        assertEquals(29.45, ((Point) points.get(0).getGeometry()).getCoordinates().getLatitude(), 1e-9);
        assertEquals(106.55, ((Point) points.get(0).getGeometry()).getCoordinates().getLongitude(), 1e-9);
        assertEquals(1, features(zxMap, "collect_line_source").size());
        assertEquals("none", fillVisibility(zxMap));
    }

    @Test
    public void oneTwoAndThreePointsDrawPointLineAndPolygon() throws Exception {
        Activity map = openSurveyMap();
        ZXMap zxMap = SurveryListActivityTest.mapOf(map.findViewById(R.id.mapView));
        String[][] points = {{"106.50", "29.50"}, {"106.60", "29.50"}, {"106.60", "29.60"}};
        // Expected line feature counts after one, two and three points: 0, 1 and 3.
        int[] lines = {0, 1, 3};
        for (int n = 1; n <= 3; n++) {
            // The dialog is reopened each round and one point is added to those already committed,
            // so round n checks n points and shows the fill only at three.
            AlertDialog collect = openCollect(map);
            typePoint(collect, -1, points[n - 1][0], points[n - 1][1]);
            collect.findViewById(R.id.tv_collect_commit).performClick();

            assertEquals(n, features(zxMap, "collect_point_source").size());
            assertEquals(lines[n - 1], features(zxMap, "collect_line_source").size());
            assertEquals(n == 3 ? "visible" : "none", fillVisibility(zxMap));
        }
        // With three points the fill source holds a Polygon.
        assertEquals("Polygon", features(zxMap, "collect_fill_source").get(0).getGeometry().getType());
    }
}
