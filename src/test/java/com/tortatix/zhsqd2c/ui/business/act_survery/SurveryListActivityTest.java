/*
 * Tests the survey list screen and holds the login and navigation helpers that the other survey
 * and periphery tests call. openMain logs in as tourist, or with account, password and the captcha
 * read through AppRunner; openList goes on to SurveryListActivity and waits for its first page.
 * mapOf, elapse, row and pull give map access, looper time, row lookup and drag gestures. The
 * tests cover paging by pull-up, a page load that fails, pull-down refresh and deletion by long
 * press.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.MyApplication;
import com.zxmap.zxmapsdk.maps.MapView;
import com.zxmap.zxmapsdk.maps.ZXMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SurveryListActivityTest {

    /** Logs in ("tourist", or an account with its password and the captcha shown) and opens the main screen. */
    public static Activity openMain(String account, String password) throws Exception {
        Activity login = AppRunner.launch();
        // The tourist button logs in without filling the fields, so no captcha is read and the
        // password goes unused for that account.
        if (account.equals("tourist")) {
            login.findViewById(R.id.btn_login_tourist).performClick();
        } else {
            // The captcha is read before the fields are filled; AppRunner waits until the login
            // screen's session has one in the log.
            String captcha = AppRunner.captcha();
            ((TextView) login.findViewById(R.id.et_login_account)).setText(account);
            ((TextView) login.findViewById(R.id.et_login_password)).setText(password);
            ((TextView) login.findViewById(R.id.et_login_code)).setText(captcha);
            login.findViewById(R.id.btn_login).performClick();
        }
        return AppRunner.startNext(login);
    }

    /** The map of a MapView, once it is ready. */
    public static ZXMap mapOf(View mapView) {
        ZXMap[] map = new ZXMap[1];
        ((MapView) mapView).getMapAsync(m -> map[0] = m);
        // getMapAsync may answer later, so the looper runs until the callback fills the
        // one-element holder, which the lambda can write to.
        AppRunner.until(() -> map[0] != null, 10000);
        return map[0];
    }

    /** The survey list of the account, opened from its main screen, with its first page shown. */
    public static Activity openList(String account, String password) throws Exception {
        Activity main = openMain(account, password);
        SurveryListActivity.startAction(main, false);
        Activity list = AppRunner.startNext(main);
        // 100 ms on the looper clock lets delayed posts made at start become due before the rows
        // are awaited.
        elapse(100);
        AppRunner.until(() -> rows(list).getAdapter().getItemCount() > 0, 10000);
        return list;
    }

    /** Lets the given time pass on the main looper's clock (delayed posts become due). */
    public static void elapse(long millis) {
        // Only the Robolectric clock moves here; no real time passes, unlike AppRunner.settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.rv_survey_list);
    }

    /** The shown row whose description is the text. */
    public static View row(Activity list, String text) {
        RecyclerView rv = rows(list);
        // Only attached children are searched, so a row scrolled off screen is not found; callers
        // scroll to it first.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_item_survey_name);
            if (name.getText().toString().equals(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A finger drag over the list's refresh layout by dy pixels (down: refresh, up: load more). */
    static void pull(Activity list, float dy) {
        View layout = list.findViewById(R.id.srl_survey_list);
        // Down at y 200, a move by half of dy, a move by all of dy, then up; with dy -300 the
        // finger goes to 50 and then to -100.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
        // A second of real and looper time lets the request answer and the list update.
        AppRunner.settle(1000);
    }

    @Test
    public void pullUpAppendsTheLastPageThenStopsAndPullDownRefreshes() throws Exception {
        Activity list = openList("admin", "admin123");
        RecyclerView rv = rows(list);
        // The first page holds ten items.
        assertEquals(10, rv.getAdapter().getItemCount());

        // Scrolling to the last row puts the list at its end, where a pull-up loads more.
        rv.scrollToPosition(9);
        AppRunner.settle(200);
        pull(list, -300);
        int all = rv.getAdapter().getItemCount();
        assertTrue(all > 10);
        rv.scrollToPosition(all - 1);
        AppRunner.settle(200);
        row(list, "解放碑步行街井盖松动");
        row(list, "无描述");

        // Another pull-up after the last page adds nothing, so the count stays at all.
        pull(list, -300);
        assertEquals(all, rv.getAdapter().getItemCount());
        rv.scrollToPosition(0);
        AppRunner.settle(200);
        // A pull-down back at the top reloads only the first page, giving ten items again.
        pull(list, 300);
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void aLoadMoreThatFailedLoadsTheSamePageOnTheNextPull() throws Exception {
        Activity list = openList("admin", "admin123");
        RecyclerView rv = rows(list);
        rv.scrollToPosition(9);
        AppRunner.settle(200);
        // the network is gone for one pull
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        MyApplication.appComponent.okHttpClient().connectionPool().evictAll();
        pull(list, -300);
        System.setProperty("http.proxyPort", port);
        // The failed page leaves the ten rows, and the next pull must load that same page.
        assertEquals(10, rv.getAdapter().getItemCount());

        pull(list, -300);
        assertTrue(rv.getAdapter().getItemCount() > 10);
    }

    @Test
    public void longPressAndConfirmDeletesOnServer() throws Exception {
        Activity list = openList("zhangsan", "zs123456");
        // zhangsan starts with two surveys.
        assertEquals(2, rows(list).getAdapter().getItemCount());

        row(list, "较场口人行天桥扶手松动").performLongClick();
        // Confirming the dialog sends the delete; the test waits for the toast 记录删除成功 and one row
        // left.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.until(() -> "记录删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, rows(list).getAdapter().getItemCount());

        // A pull-down refresh reads the list again, and the deleted row must stay gone, leaving
        // 七星岗公交站顶棚漏雨.
        pull(list, 300);
        assertEquals(1, rows(list).getAdapter().getItemCount());
        row(list, "七星岗公交站顶棚漏雨");
    }
}
