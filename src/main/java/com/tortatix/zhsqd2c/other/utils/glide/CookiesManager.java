/*
 * OkHttp cookie jar that keeps only the first cookie of a response, storing its name and value in
 * fields and in shared preferences under login_code_name and login_code_value. Requests get no
 * cookies from it.
 */
package com.tortatix.zhsqd2c.other.utils.glide;

import com.zx.zxutils.util.ZXSharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookiesManager implements CookieJar {

    private HttpUrl url;
    private String login_code_name = "";
    private String login_code_value = "";

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A response without cookies leaves both the fields and the stored values unchanged.
        if (cookies != null && !cookies.isEmpty()) {

            login_code_name = cookies.get(0).name();
            login_code_value = cookies.get(0).value();
            ZXSharedPrefUtil mSharedPrefUtil = new ZXSharedPrefUtil();
            mSharedPrefUtil.putString("login_code_name", login_code_name);
            mSharedPrefUtil.putString("login_code_value", login_code_value);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {

        List<Cookie> cookies = new ArrayList<>();

        return cookies;
    }

}
