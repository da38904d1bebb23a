/*
 * Tests of the password-reset screen opened from the login screen's retrieve link. One test
 * registers a fresh phone through RegisterActivityTest.register, resets its password with a sent
 * SMS code and logs in with the new password. The other walks the checks in the order the screen
 * applies them: a missing new password, an unregistered phone, then a wrong code.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class RetrievePasswordActivityTest {

    @Test
    public void newPasswordLogsIn() throws Exception {
        // The phone is registered first, so the reset applies to an existing account and the old
        // password can be replaced.
        RegisterActivityTest.register("13900000102", "old12345");
        Activity retrieve = RegisterActivityTest.openFromLogin(R.id.tv_login_retrieve);
        type(retrieve, R.id.et_phone, "13900000102");
        RegisterActivityTest.typeSmsCode(retrieve, "13900000102");
        type(retrieve, R.id.et_password, "new12345");

        retrieve.findViewById(R.id.btn_retrieve).performClick();

        AppRunner.until(retrieve::isFinishing, 10000);
        assertEquals("密码重置成功，请使用新密码登录！", ShadowToast.getTextOfLatestToast());
        RegisterActivityTest.assertLogsIn("13900000102", "new12345");
    }

    @Test
    public void retrieveNeedsARegisteredPhoneANewPasswordAndTheSentCode() throws Exception {
        Activity retrieve = RegisterActivityTest.openFromLogin(R.id.tv_login_retrieve);
        type(retrieve, R.id.et_phone, "13900000199");
        type(retrieve, R.id.et_code, "123456");
        retrieve.findViewById(R.id.btn_retrieve).performClick();
        // The missing-password message comes first, even though the phone is unregistered, so this
        // check runs before any server lookup.
        assertEquals("请输入新密码！", ShadowToast.getTextOfLatestToast());

        type(retrieve, R.id.et_password, "new12345");
        retrieve.findViewById(R.id.btn_retrieve).performClick();
        toast("该手机号未注册");

        // zhangsan's registered phone passes the lookup, so the unsent "123456" now fails on the
        // code check.
        type(retrieve, R.id.et_phone, "13800000002");
        retrieve.findViewById(R.id.btn_retrieve).performClick();
        toast("短信验证码错误或已失效");
        AppRunner.settle(300);
        assertFalse(retrieve.isFinishing());
    }
}
