/*
 * Holds app-wide settings as public static fields: fixed names, default area values, preference
 * keys, string ids, and mutable values such as INI_PATH and LOCAL_PATH that other code assigns at
 * runtime. The path helpers read those fields on every call, so the fields must be set before any
 * path is requested, and a later reassignment changes every path built after it.
 */
package com.tortatix.zhsqd2c.app;

import android.os.Environment;

import java.io.File;

public class Constants {


    /**
     * This stays null until assigned, and string concatenation would then make getCrashPath return
     * "null/CRASH/".
     */
    public static String LOCAL_PATH;
    public static final String APPNAME = "ZHSHD2CPhone";
    public static String code = "";
    public static String e = "";
    public static String usename = "";
    public static String GR_ID = "";
    public static String SYS_ID = "";

    public static String adrApikey = "";
    //推送
    public static String notifyIp = "";
    public static int notifyPort = 5222;
    public static String DEVICE_TYPE = "android_phone";
    public static String STSTEM_TYPE = "1";
    public static String INI_PATH = "";
    /**
     * Two separate fields hold the same default code, so changing one does not change the other.
     */
    public static String DefaultAreaCode = "500000";
    public static String DefaultAreaName = "重庆市";
    public static String Email = "";
    public static String Tel = "";
    public static String DEFAULT_AREA_CODE = "500000";

    /**
     * For example, with INI_PATH set to "/sdcard/app", this returns "/sdcard/app/DATABASE/" and
     * getMainPath returns "/sdcard/app/ZHSHD2CPhone".
     */
    public static String getDatabasePath() {
        return INI_PATH + "/DATABASE/";
    }

    public static String getCachePath() {
        return INI_PATH + "/CACHE/";
    }

    public static String getZipPath() {
        return INI_PATH + "/zip/";
    }

    public static String getOnlinePath() {
        return INI_PATH + "/ONLINE/";
    }

    public static String getCrashPath() {
        return LOCAL_PATH + "/CRASH/";
    }

    /**
     * This is the only helper that ignores INI_PATH and LOCAL_PATH. It builds its path from the
     * external storage root plus "download" and ends with File.separator.
     */
    public static String getApkPath() {
        return Environment.getExternalStorageDirectory() + File.separator
                + "download" + File.separator;

    }

    public static String getMainPath() {
        return INI_PATH + "/" + APPNAME;
    }

    public static String getLocalPath() {
        return LOCAL_PATH + "/" + APPNAME;
    }

    public static String getApatchPath() {
        return LOCAL_PATH + "/APATCH/";
    }




    public static final String ANIM_THUNMNAIL = "anim_thunmnail";


    public static final String SURVERY_SOURCE = "survery_source";
    public static final String SURVERY_LAYER = "survery_layer";

    public static final String COLLECT_LINE_SOURCE = "collect_line_source";
    public static final String COLLECT_LINE_LAYER = "collect_line_layer";
    public static final String COLLECT_FILL_SOURCE = "collect_fill_source";
    public static final String COLLECT_FILLE_LAYER = "collect_fill_layer";
    public static final String COLLECT_POINT_SOURCE = "collect_point_source";
    public static final String COLLECT_POINT_LAYER = "collect_point_layer";
    public static final String COLLECT_POINT = "collect_point";


    /**
     * 标签
     */
    public static class NavBarTag {
        /**
         * These tags are not final, so they cannot be used as switch case labels, and their values
         * skip 8 and 9.
         */
        public static int Layers = 0;
        public static int Stack = 1;
        public static int Area = 2;
        public static int Table = 3;
        public static int Topics = 4;
        public static int Measure = 5;
        public static int Statistics = 6;
        public static int User = 7;
        public static int Full = 10;
        public static int Dimensions = 11;
        public static int Location = 12;
    }

    /**
     * Shared键名
     */
    public static class SP {
        public static String KEY_USER_NAME = "userName";
        public static String KEY_USER_PWD = "userPwd";
        public static String KEY_USER_TOURIST = "isTouristLogin";
        public static String KEY_IMAGE_PATH = "imagePath";
        public static String MAP_URLS = "mapUrls";
        public static String KEY_CODE = "code";
        public static String KEY_E = "e";
    }

    /**
     * 地图工具
     */
    public static class MapTool {
        /**
         * The {x}, {y} and {z} placeholders must be filled in before the URL is requested; {z}
         * supplies the l parameter.
         */
        public static String tianditu_url = "http://t0.tianditu.com/DataServer?T=vec_w&x={x}&y={y}&l={z}";
    }
}
