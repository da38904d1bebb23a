/*
 * Robolectric tests that drive the launcher's login screen through AppRunner. Each test launches
 * the app, types into or taps views by id, then checks the started activity, the latest toast or
 * the captured log. The private helpers loginWith and assertReachesMain are used as a pair: the
 * first clicks login with a fresh captcha, and the second waits until the activity's shadow
 * records a started MainActivity. Successful logins are then checked through shared preferences
 * and Constants fields.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.zx.zxutils.util.ZXMD5Util;
import com.zx.zxutils.util.ZXSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherShowsLoginScreenWithItsFields() throws Exception {
        Activity activity = AppRunner.launch();

        assertTrue(activity instanceof LoginActivity);
        // The six ids are the account, password and captcha fields, the captcha image and both
        // login buttons, and each must be VISIBLE on the launched screen.
        for (int id : new int[]{R.id.et_login_account, R.id.et_login_password, R.id.et_login_code,
                R.id.iv_login_code, R.id.btn_login, R.id.btn_login_tourist}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void loginWithEmptyAccountShowsToastAndSendsNothing() throws Exception {
        Activity activity = AppRunner.launch();

        activity.findViewById(R.id.btn_login).performClick();
        // Runs the main looper's pending work so the click handler's toast exists before the
        // asserts read it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // The test counts a log line starting with "Request:" as a sent request, so none may
        // appear when the empty account stops the click.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Request:")));
    }

    private static Activity loginWith(String account, String password) throws Exception {
        Activity activity = AppRunner.launch();
        // The captcha is read after launch and typed into the code field, so the login passes its
        // captcha check.
        String captcha = AppRunner.captcha();
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_login_code)).setText(captcha);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static void assertReachesMain(Activity activity) {
        // peekNextStartedActivity leaves the intent queued, which lets getNextStartedActivity on
        // the next line still take it; 10000 is the wait limit passed to AppRunner.until.
        AppRunner.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountLoginWithCaptchaReachesMainWithBaseMaps() throws Exception {
        Activity activity = loginWith("admin", "admin123");

        assertReachesMain(activity);
        // A successful account login stores two base map URLs under MAP_URLS.
        assertEquals(2, new ZXSharedPrefUtil().getList(Constants.SP.MAP_URLS).size());
        assertEquals("管理员", Constants.usename);
        // neither the password nor the credential e is written to the log
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(ZXMD5Util.getMD5("admin123")) || log.msg.contains(Constants.e)));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        Activity activity = loginWith("admin", "wrong");

        AppRunner.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The 300 ms settle gives a late start time to show up before the check that nothing was
        // started.
        AppRunner.settle(300);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void touristLoginReachesMainAsTourist() throws Exception {
        Activity activity = AppRunner.launch();
        activity.findViewById(R.id.btn_login_tourist).performClick();

        assertReachesMain(activity);
        assertTrue(new ZXSharedPrefUtil().getBool(Constants.SP.KEY_USER_TOURIST, false));
    }

    @Test
    public void storedLoginLogsInAgainOnNextStart() throws Exception {
        // The second launch types nothing, so reaching main again depends on the first login's
        // stored state lasting within the same test.
        assertReachesMain(loginWith("zhangsan", "zs123456"));

        assertReachesMain(AppRunner.launch());
    }
}
