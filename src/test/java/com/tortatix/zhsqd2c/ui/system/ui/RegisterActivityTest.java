/*
 * Registration tests plus helpers that the retrieve-password, tourist-bind and user-centre tests
 * reuse. fillRegister opens the register screen from login, waits until its branch spinner has a
 * selection, then types name, phone and password. typeSmsCode taps the code button and types
 * AppRunner.smsCode for the phone once the sent toast appears, and register chains these and waits
 * for the screen to finish. assertLogsIn then proves a new or changed account by logging in from a
 * fresh launch.
 */
package com.tortatix.zhsqd2c.ui.system.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void toast(String text) {
        // Only the latest toast is checked, so if an earlier toast already had this text, the wait
        // ends at once.
        AppRunner.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Taps the code button and types the code the phone got. */
    static void typeSmsCode(Activity activity, String phone) {
        activity.findViewById(R.id.tv_codeBtn).performClick();
        toast("验证码发送成功！");
        // The code is read only after the sent toast, so the backend has already issued it for
        // this phone.
        type(activity, R.id.et_code, AppRunner.smsCode(phone));
    }

    /** Logs in from the launcher with the account and password and lands on the main screen. */
    static void assertLogsIn(String account, String password) throws Exception {
        Activity login = AppRunner.launch();
        String captcha = AppRunner.captcha();
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_password, password);
        type(login, R.id.et_login_code, captcha);
        login.findViewById(R.id.btn_login).performClick();
        // The login must start MainActivity; startNext returns that started activity so its class
        // can be compared.
        assertEquals(MainActivity.class, AppRunner.startNext(login).getClass());
    }

    static Activity openFromLogin(int link) throws Exception {
        Activity login = AppRunner.launch();
        login.findViewById(link).performClick();
        return AppRunner.startNext(login);
    }

    /** Opens the register screen from the login screen and fills it for the phone, with its areas loaded. */
    static Activity fillRegister(String phone, String password) throws Exception {
        Activity register = openFromLogin(R.id.tv_login_register);
        // The wait ensures the area data has loaded, so a branch is selected before the form is
        // filled and submitted.
        AppRunner.until(() -> ((Spinner) register.findViewById(R.id.sp_branch)).getSelectedItem() != null, 10000);
        type(register, R.id.et_name, "刘洋");
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_password, password);
        return register;
    }

    static void register(String phone, String password) throws Exception {
        Activity register = fillRegister(phone, password);
        typeSmsCode(register, phone);
        register.findViewById(R.id.btn_register).performClick();
        AppRunner.until(register::isFinishing, 10000);
    }

    @Test
    public void registeredAccountLogsInWithItsPhone() throws Exception {
        Activity register = fillRegister("13900000101", "ly123456");
        Spinner area = register.findViewById(R.id.sp_area);
        // Three areas are offered, and selecting index 1 reloads the branch spinner until it shows
        // that area's branch.
        assertEquals(3, area.getCount());
        area.setSelection(1);
        AppRunner.until(() -> "观音桥街道".equals(String.valueOf(((Spinner) register.findViewById(R.id.sp_branch)).getSelectedItem())), 5000);
        typeSmsCode(register, "13900000101");

        register.findViewById(R.id.btn_register).performClick();

        AppRunner.until(register::isFinishing, 10000);
        assertEquals("注册成功，请使用手机号登录！", ShadowToast.getTextOfLatestToast());
        assertLogsIn("13900000101", "ly123456");
    }

    @Test
    public void registerChecksPhoneAndCodeAndKeepsTakenPhones() throws Exception {
        Activity register = fillRegister("", "ly123456");
        // With the phone empty, the code button only toasts and sends nothing.
        register.findViewById(R.id.tv_codeBtn).performClick();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, "1390000");
        // A seven-digit phone is rejected by the format check on register.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        // 13800000002 is zhangsan's phone (see UserActivityTest), so the taken-phone message comes
        // back even though "123456" was never sent as a code.
        type(register, R.id.et_phone, "13800000002");
        type(register, R.id.et_code, "123456");
        register.findViewById(R.id.btn_register).performClick();
        toast("该账号或手机号已注册");

        type(register, R.id.et_phone, "13900000104");
        typeSmsCode(register, "13900000104");
        // Prefixing "x" makes the typed code wrong while the sent code stays valid, isolating the
        // code check.
        type(register, R.id.et_code, "x" + AppRunner.smsCode("13900000104"));
        register.findViewById(R.id.btn_register).performClick();
        toast("短信验证码错误或已失效");
        // After the settle, the screen must still be open with nothing started, since a failed
        // register must not finish.
        AppRunner.settle(300);
        assertFalse(register.isFinishing());
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }
}
