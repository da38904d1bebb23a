package com.tortatix.zhsqd2c.ui.system.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;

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
        for (int id : new int[]{R.id.et_login_account, R.id.et_login_password, R.id.et_login_code,
                R.id.iv_login_code, R.id.btn_login, R.id.btn_login_tourist}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void loginWithEmptyAccountShowsToastAndSendsNothing() throws Exception {
        Activity activity = AppRunner.launch();

        activity.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Request:")));
    }
}
