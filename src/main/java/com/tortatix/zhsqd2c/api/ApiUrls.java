package com.tortatix.zhsqd2c.api;

/**
 * 接口地址
 */
public class ApiUrls {

    /**
     * 地图样式的地址前缀，后接样式数据路径（以 "/" 开头，如 "/serviceMap/style/xxx.json"）
     */
    public static String MAP_URL = "http://business.example/zhsq_business";

    /**
     * 离线包校验下载：http://app-server.example/business/ + FILECHECK_URL + "?md5=…&path=…"
     */
    public static String FILECHECK_URL = "fileCheck.do";

    /**
     * 登录验证码图片（响应带会话 Cookie）
     */
    public static String CAPTCHA_URL = "http://backend.example/zhsq_business/app/captcha.do";
}
