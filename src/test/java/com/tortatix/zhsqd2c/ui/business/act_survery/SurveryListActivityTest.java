package com.tortatix.zhsqd2c.ui.business.act_survery;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tortatix.zhsqd2c.AppRunner;
import com.tortatix.zhsqd2c.R;
import com.zxmap.zxmapsdk.maps.MapView;
import com.zxmap.zxmapsdk.maps.ZXMap;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveryListActivityTest {

    /** Logs in ("tourist", or an account with its password and the captcha shown) and opens the main screen. */
    public static Activity openMain(String account, String password) throws Exception {
        Activity login = AppRunner.launch();
        if (account.equals("tourist")) {
            login.findViewById(R.id.btn_login_tourist).performClick();
        } else {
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
        AppRunner.until(() -> map[0] != null, 10000);
        return map[0];
    }
}
