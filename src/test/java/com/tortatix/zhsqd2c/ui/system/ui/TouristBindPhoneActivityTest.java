/*
 * Tests of turning a tourist into a registered account. fillBind logs in as a tourist, opens the
 * upgrade row in the user centre and fills the form. A successful bind finishes with result 5001
 * and a login with the new account, while a taken account name keeps the screen open.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.tortatix.zhsqd2c.ui.system.ui.RegisterActivityTest.toast;
import static com.tortatix.zhsqd2c.ui.system.ui.RegisterActivityTest.type;

import android.app.Activity;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TouristBindPhoneActivityTest {

    /** A tourist opens the screen from the user centre and fills it. */
    private static Activity fillBind(String account, String phone) throws Exception {
        // Passing null for account and password makes openUserCentre log in as a tourist.
        Activity bind = UserActivityTest.openRow(UserActivityTest.openUserCentre(null, null), "注册为正式用户");
        type(bind, R.id.et_account, account);
        type(bind, R.id.et_name, "王芳");
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_password, "wf123456");
        return bind;
    }

    @Test
    public void touristBecomesAnAccountThatLogsIn() throws Exception {
        Activity bind = fillBind("wangfang", "13900000103");
        RegisterActivityTest.typeSmsCode(bind, "13900000103");

        bind.findViewById(R.id.btn_bind).performClick();

        AppRunner.until(bind::isFinishing, 10000);
        assertEquals("绑定成功，请使用新账号登录！", ShadowToast.getTextOfLatestToast());
        // Result code 5001 is the value UserActivityTest hands back to the user centre to make it
        // start LoginActivity.
        assertEquals(5001, shadowOf(bind).getResultCode());
        RegisterActivityTest.assertLogsIn("wangfang", "wf123456");
    }

    @Test
    public void takenAccountNameIsRefused() throws Exception {
        // "admin" already exists, so the bind is refused even with a valid SMS code for a new
        // phone.
        Activity bind = fillBind("admin", "13900000105");
        RegisterActivityTest.typeSmsCode(bind, "13900000105");

        bind.findViewById(R.id.btn_bind).performClick();

        toast("该账号或手机号已注册");
        AppRunner.settle(300);
        assertFalse(bind.isFinishing());
    }
}
