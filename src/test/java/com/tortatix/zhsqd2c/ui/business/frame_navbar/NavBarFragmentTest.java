package com.tortatix.zhsqd2c.ui.business.frame_navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.maps.MapView;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.Layer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavBarFragmentTest {

    static final int TOOLS = R.id.frame_recyclerview;

    /** Logs in as admin (every permission) and waits for the map of the main screen. */
    public static Activity openMainAsAdmin() throws Exception {
        Activity login = AppRunner.launch();
        String captcha = AppRunner.captcha();
        ((EditText) login.findViewById(R.id.et_login_account)).setText("admin");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("admin123");
        ((EditText) login.findViewById(R.id.et_login_code)).setText(captcha);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = AppRunner.startNext(login);
        AppRunner.until(() -> map(main) != null, 10000);
        AppRunner.settle(1000);
        return main;
    }

    public static ZXMap map(Activity main) {
        try {
            Field map = MapView.class.getDeclaredField("map");
            map.setAccessible(true);
            return (ZXMap) map.get(main.findViewById(R.id.map_view));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the item at position of the list with the given id under root. */
    static void tap(View root, int list, int position) {
        ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRunner.settle(300);
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void touch(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        AppRunner.settle(100);
    }

    static void tapMap(Activity main, double lat, double lng) {
        PointF p = map(main).getProjection().toScreenLocation(new LatLng(lat, lng));
        touch(main.findViewById(R.id.map_view), p.x, p.y);
    }

    /** The texts of the shown text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static int layerIndex(ZXMap map, String id) {
        List<Layer> layers = map.getLayers();
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void layersPopupSwitchesBaseMapAndYearAndManagesThematicLayers() throws Exception {
        Activity main = openMainAsAdmin();
        ZXMap map = map(main);
        tap(main.getWindow().getDecorView(), TOOLS, 1);
        tap(popup(), R.id.rv_map_theme, 0);

        tap(main.getWindow().getDecorView(), TOOLS, 0);
        View layers = popup();
        assertEquals(Arrays.asList("影像底图", "矢量底图"), texts(layers.findViewById(R.id.rv_layer)));
        tap(layers, R.id.rv_layer, 1);
        assertTrue(map.isStyleExist("base_style_2"));
        assertFalse(map.isStyleExist("base_style_10"));
        assertTrue(layerIndex(map, "base_vec") < layerIndex(map, "topic_bmfw_wd"));

        tap(main.getWindow().getDecorView(), TOOLS, 0);
        tap(layers, R.id.rv_layer, 0);
        assertTrue(map.isStyleExist("base_style_11"));
        touch(layers.findViewById(R.id.sb_layer), 0, 10);
        assertEquals("2018", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isStyleExist("base_style_10"));
        assertFalse(map.isStyleExist("base_style_11"));

        RecyclerView styles = layers.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("", "便民服务网点", "", "公共厕所"), texts(styles));
        layers.findViewById(R.id.cb_alpha).performClick();
        AppRunner.settle(300);
        View bar = styles.getChildAt(0).findViewById(R.id.seekbar);
        touch(bar, bar.getWidth() / 2f, 10);
        assertTrue(map.getLayers().get(layerIndex(map, "topic_bmfw_wd")).toString().contains("circle-opacity: 0.5"));

        styles.getChildAt(0).findViewById(R.id.iv_del).performClick();
        AppRunner.settle(300);
        assertFalse(map.isStyleExist("topic_bmfw_wd"));
        assertEquals(Arrays.asList("", "公共厕所"), texts(styles));
        assertEquals(Arrays.asList("1"), texts(((RecyclerView) main.findViewById(TOOLS)).getChildAt(0)));
        layers.findViewById(R.id.btn_delete_all).performClick();
        AppRunner.settle(300);
        assertFalse(map.isStyleExist("topic_bmfw_cs"));
        assertEquals(View.GONE, layers.findViewById(R.id.rl_style_container).getVisibility());
        assertEquals(Arrays.asList(), texts(((RecyclerView) main.findViewById(TOOLS)).getChildAt(0)));
    }
}
