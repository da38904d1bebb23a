package com.tortatix.zhsqd2c.ui.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.zxmap.zxmapsdk.maps.MapView;
import com.zxmap.zxmapsdk.maps.ZXMap;

import java.time.Duration;

/** What the panel tests share: the main screen as admin (every permission), the clock, lookups. */
public final class Panels {

    /** The main screen's drawers, slid by idle as a phone's frames would. */
    private static DrawerLayout drawers;

    private Panels() {
    }

    /** Logs in as admin, typing the captcha shown, and returns the main screen the login opens. */
    public static Activity openMain() throws Exception {
        Activity login = AppRunner.launch();
        String captcha = AppRunner.captcha();
        ((TextView) login.findViewById(R.id.et_login_account)).setText("admin");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("admin123");
        ((TextView) login.findViewById(R.id.et_login_code)).setText(captcha);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = AppRunner.startNext(login);
        drawers = main.findViewById(R.id.dl_map_drawer);
        AppRunner.settle(1000);
        return main;
    }

    /** Lets the clock run for millis, frame by frame (drawers slide, delayed work runs), then answers arrive. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawers.computeScroll();
        }
        AppRunner.settle(500);
    }

    /** The list row holding this exact text under root, or the text view itself outside lists; null if none. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return root instanceof RecyclerView ? ((ViewGroup) root).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /** Taps the row or view showing this text under the container, then lets the app answer. */
    public static void tap(Activity main, int container, String text) {
        find(main.findViewById(container), text).performClick();
        idle(1500);
    }

    /** The map of the main screen. */
    public static ZXMap map(Activity main) {
        ZXMap[] map = new ZXMap[1];
        ((MapView) main.findViewById(R.id.map_view)).getMapAsync(m -> map[0] = m);
        AppRunner.settle(50);
        return map[0];
    }
}
