/*
 * Tests of the user centre and the screens its rows open, reached through the main screen's nav
 * bar. openUserCentre logs in, as a tourist when account is null, and taps the last nav item.
 * texts flattens the visible text of a view tree, and openRow clicks the row whose texts contain a
 * title, then returns the started activity. Other tests check rows by permission, logout, clearing
 * the cache, user data, messages, advice and its paged history, phone binding, and the user-action
 * lines written to target/backend.log.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.ui.business.frame_search.SearchFragmentTest;
import com.zx.zxutils.util.ZXSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /** Logs in (an account, or a tourist when account is null) and taps the nav bar's user button. */
    static Activity openUserCentre(String account, String password) throws Exception {
        Activity login = AppRunner.launch();
        if (account == null) {
            login.findViewById(R.id.btn_login_tourist).performClick();
        } else {
            String captcha = AppRunner.captcha();
            ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
            ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
            ((EditText) login.findViewById(R.id.et_login_code)).setText(captcha);
            login.findViewById(R.id.btn_login).performClick();
        }
        Activity main = AppRunner.startNext(login);
        RecyclerView tools = main.findViewById(R.id.frame_recyclerview);
        // The last adapter position in the nav recycler is taken to be the user button; the view
        // holder must be bound, or this throws.
        tools.findViewHolderForAdapterPosition(tools.getAdapter().getItemCount() - 1).itemView.performClick();
        return AppRunner.startNext(main);
    }

    /** The texts of the shown text views under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView is treated as a leaf and counted only when shown, and groups are walked
        // depth-first, so texts come back in layout order.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Opens the row with this title. */
    static Activity openRow(Activity user, String title) throws Exception {
        RecyclerView rows = user.findViewById(R.id.rv_user);
        // Only rows that are currently laid out are searched, and each row containing the title is
        // clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        return AppRunner.startNext(user);
    }

    @Test
    public void userCentreOffersRowsByPermissionAndTouristStateAndLogsOut() throws Exception {
        Activity user = openUserCentre("admin", "admin123");
        List<String> account = texts(user.findViewById(R.id.rv_user));
        openRow(user, "退出登录");
        // Logging out leaves KEY_CODE empty in shared preferences.
        assertEquals("", new ZXSharedPrefUtil().getString(Constants.SP.KEY_CODE));
        // The tourist list is read after logout within the same test, so both kinds of user are
        // compared.
        List<String> tourist = texts(openUserCentre(null, null).findViewById(R.id.rv_user));

        assertTrue(account.containsAll(List.of("用户资料", "管理员", "我的消息", "意见反馈", "绑定手机", "踏勘记录", "清除缓存", "退出登录")));
        assertFalse(account.contains("注册为正式用户"));
        assertTrue(tourist.containsAll(List.of("用户资料", "我的消息", "意见反馈", "注册为正式用户", "清除缓存", "退出登录")));
        assertFalse(tourist.contains("绑定手机") || tourist.contains("踏勘记录"));
    }

    @Test
    public void clearCacheClearsTheMapCache() throws Exception {
        Activity user = openUserCentre(null, null);
        RecyclerView rows = user.findViewById(R.id.rv_user);
        java.io.File cache = new java.io.File(user.getCacheDir(), "mapbox.db");
        cache.createNewFile();

        // This clicks the second-to-last row, relying on clear cache sitting just above logout.
        rows.getChildAt(rows.getChildCount() - 2).performClick();

        AppRunner.until(() -> ShadowToast.showedToast("清理缓存完成"), 5000);
        assertFalse(cache.exists());
    }

    @Test
    public void userDataShowsTheUsersFields() throws Exception {
        Activity data = openRow(openUserCentre("zhangsan", "zs123456"), "用户资料");

        // The phone number is the signal that the data loaded; the other fields are checked once
        // it appears.
        AppRunner.until(() -> texts(data.findViewById(R.id.rv_user_data)).contains("13800000002"), 10000);
        assertTrue(texts(data.findViewById(R.id.rv_user_data)).containsAll(List.of("zhangsan", "张三", "渝中区解放碑街道", "渝中区")));
    }

    @Test
    public void messagesListEveryNoticeNewestFirst() throws Exception {
        Activity messages = openRow(openUserCentre(null, null), "我的消息");

        // Two notices are expected, and the newer one must have the lower index in the flattened
        // texts.
        AppRunner.until(() -> ((RecyclerView) messages.findViewById(R.id.rv_message)).getChildCount() == 2, 10000);
        List<String> rows = texts(messages.findViewById(R.id.rv_message));
        assertTrue(rows.indexOf("本周六上午九点社区广场开展便民服务活动。") < rows.indexOf("社区地图已上线，欢迎使用。"));
    }

    @Test
    public void adviceIsCheckedSentAndListedInHistory() throws Exception {
        Activity advice = openRow(openUserCentre(null, null), "意见反馈");

        // With the content empty, the commit only toasts.
        advice.findViewById(R.id.btn_advice_commit).performClick();
        assertEquals("您好，请输入内容后再提交", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.et_advice)).setText("路灯不亮");
        advice.findViewById(R.id.btn_advice_commit).performClick();
        AppRunner.until(advice::isFinishing, 10000);
        assertEquals("意见已收到，我们会在1个工作日内回复！", ShadowToast.getTextOfLatestToast());

        // The history link is still clickable while the advice screen finishes, and the new entry
        // must appear in history.
        advice.findViewById(R.id.tv_title_history).performClick();
        Activity history = AppRunner.startNext(advice);
        AppRunner.until(() -> texts(history.findViewById(R.id.rv_history_list)).contains("路灯不亮"), 10000);
    }

    @Test
    public void historyPagesAndShowsTheReplyInTheTalkPanel() throws Exception {
        Activity advice = openRow(openUserCentre("admin", "admin123"), "意见反馈");
        advice.findViewById(R.id.tv_title_history).performClick();
        Activity history = AppRunner.startNext(advice);
        RecyclerView list = history.findViewById(R.id.rv_history_list);
        // admin's history holds two items; the second one's reply appears in the talk panel.
        AppRunner.until(() -> list.getChildCount() == 2, 10000);

        list.getChildAt(1).performClick();
        View talk = history.findViewById(R.id.rv_history_talk);
        AppRunner.settle(300);
        assertTrue(texts(talk).contains("感谢建议，公交站点图层已在规划中。"));
        // The first back press only hides the talk panel, and the second one finishes the screen.
        history.onBackPressed();
        assertEquals(View.GONE, talk.getVisibility());
        history.onBackPressed();
        assertTrue(history.isFinishing());
    }

    @Test
    public void historyLoadsFurtherPagesWhileThereAreMore() throws Exception {
        Activity advice = openRow(openUserCentre("zhangsan", "zs123456"), "意见反馈");
        advice.findViewById(R.id.tv_title_history).performClick();
        Activity history = AppRunner.startNext(advice);
        RecyclerView list = history.findViewById(R.id.rv_history_list);
        // The first page holds 10 items, and loading more must bring the total to 12.
        AppRunner.until(() -> list.getAdapter().getItemCount() == 10, 10000);

        list.scrollToPosition(9);
        AppRunner.settle(100);
        View spring = history.findViewById(R.id.sv_history_list);
        long t = android.os.SystemClock.uptimeMillis();
        // A drag from y=600 up to y=100 in 20-pixel steps on the spring view, with event times
        // rising from t+20 to t+500 and the up at t+600, pulls the list past its end to load more.
        spring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 100; y -= 20) {
            spring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600 - y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        spring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        AppRunner.until(() -> list.getAdapter().getItemCount() == 12, 10000);
    }

    @Test
    public void bindPhoneChecksSendsCodeBindsAndLogsInAgain() throws Exception {
        Activity user = openUserCentre("admin", "admin123");
        Activity bind = openRow(user, "绑定手机");
        EditText phone = bind.findViewById(R.id.et_phone);
        EditText code = bind.findViewById(R.id.et_code);

        bind.findViewById(R.id.tv_codeBtn).performClick();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        bind.findViewById(R.id.btn_retrieve).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000009");
        // Clicks on this screen are spaced by 2100 ms settles.
        AppRunner.settle(2100);
        bind.findViewById(R.id.tv_codeBtn).performClick();
        AppRunner.until(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After a send, the code button shows a countdown whose text ends in the seconds unit.
        assertTrue(((TextView) bind.findViewById(R.id.tv_codeBtn)).getText().toString().endsWith("秒"));
        // This picks a code sure to differ from the sent one: 111111 if the sent code is 000000,
        // else 000000.
        code.setText("000000".equals(AppRunner.smsCode("13900000009")) ? "111111" : "000000");
        AppRunner.settle(2100);
        bind.findViewById(R.id.btn_retrieve).performClick();
        AppRunner.until(() -> "短信验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 10000);

        AppRunner.settle(2100);
        bind.findViewById(R.id.tv_codeBtn).performClick();
        AppRunner.until(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        code.setText(AppRunner.smsCode("13900000009"));
        AppRunner.settle(2100);
        bind.findViewById(R.id.btn_retrieve).performClick();
        AppRunner.until(bind::isFinishing, 10000);
        assertEquals("绑定手机成功！", ShadowToast.getTextOfLatestToast());
        // Feeding result 5001 for the bind request back to the user centre makes it start
        // LoginActivity.
        shadowOf(user).receiveResult(shadowOf(user).getNextStartedActivityForResult().intent, 5001, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginIsRecordedAsUserAction() throws Exception {
        openUserCentre("zhangsan", "zs123456");

        AppRunner.until(() -> {
            try {
                // The backend must log one login for the user with id 2 and no searches, visits or
                // trajectory.
                return Files.readAllLines(Paths.get("target/backend.log")).contains("useraction 2 logins=1 searchs=0 visits=0 trajectory=0");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, 10000);
    }

    @Test
    public void searchesAndMapMovesAreSentAsUserActions() throws Exception {
        // A last-known GPS fix is set before the search, so a location is available while the user
        // actions are gathered.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.56);
        here.setLongitude(106.57);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity main = SearchFragmentTest.searchFor("区");

        View map = main.findViewById(R.id.map_view);
        long t = SystemClock.uptimeMillis();
        // A drag from (300,300) to (200,200) moves the map, which supplies the trajectory count.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 200, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, 200, 0));

        AppRunner.until(() -> {
            try {
                return Files.readAllLines(Paths.get("target/backend.log")).stream()
                        .anyMatch(line -> line.matches("useraction 1 logins=0 searchs=1 visits=\\d+ trajectory=1"));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, 10000);
    }
}
