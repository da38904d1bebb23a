/*
 * Builds the parameter map for each server request: every public method returns a fresh HashMap
 * keyed by the server's parameter names, and each server call's map has a "method" entry naming
 * the call. Most builders start from getBaseParams, which adds the stored code and e plus the id
 * and device fields from Constants, then add their own entries. Six builders (getLoginParams,
 * touristLogin, getCheckCode, doRegister, doRetrieve, getAreaRelief) make bare maps holding only
 * method, devicetype and their own fields. Most text arguments go through nz so none is null,
 * every password is sent as an MD5 digest, and the last three methods build coordinate-conversion
 * queries that carry none of the app's fields.
 */
package com.tortatix.zhsqd2c.api;

import com.tortatix.zhsqd2c.app.Constants;
import com.zx.zxutils.util.ZXMD5Util;
import com.zxmap.zxmapsdk.geometry.LatLng;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口参数：每个请求的 method 及其参数
 */
public class ApiParams {

    /**
     * 带登录凭据的基础参数
     */
    private static Map<String, String> getBaseParams(String method) {
        // A new map is made per call, so each builder can add keys freely without touching another
        // request's map.
        Map<String, String> map = new HashMap<>();
        map.put("method", method);
        // The Constants fields are read each time a map is built, so the map carries whatever
        // values are stored at that moment.
        map.put("code", Constants.code);
        map.put("e", Constants.e);
        map.put("grid", Constants.GR_ID);
        map.put("sysid", Constants.SYS_ID);
        map.put("devicetype", Constants.DEVICE_TYPE);
        map.put("systemtype", Constants.STSTEM_TYPE);
        return map;
    }

    /**
     * 空值按空串发送（查询参数不能为 null）
     */
    private static String nz(String value) {
        // Shared by most builders so that no value in a map is null; nz(null) gives "" and any
        // other string passes through unchanged.
        return value == null ? "" : value;
    }

    /**
     * 账号、密码、验证码登录
     */
    public static Map<String, String> getLoginParams(String account, String pwd, String captchaCode) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "login");
        map.put("loginname", account);
        // Hashed on the device; the other builders that send a password hash it the same way, so
        // the server only ever receives the digest.
        map.put("password", ZXMD5Util.getMD5(pwd));
        map.put("checkcode", captchaCode);
        map.put("devicetype", Constants.DEVICE_TYPE);
        return map;
    }

    /**
     * 凭 code 与 e 自动登录（游客或账号）
     */
    public static Map<String, String> getLoginAuthParams(boolean isTouristLogin) {
        // Same method name as getLoginParams, but identity comes from the stored code and e rather
        // than from a name, password and captcha.
        Map<String, String> map = getBaseParams("login");
        // Sent as the text "true" or "false".
        map.put("tourist", String.valueOf(isTouristLogin));
        return map;
    }

    /**
     * 底图列表
     */
    public static Map<String, String> getMapUrlDataInfo() {
        return getBaseParams("getMapUrls");
    }

    /**
     * 申请游客账号
     */
    public static Map<String, String> touristLogin() {
        // Built without getBaseParams, so no stored code or e goes out with this request.
        Map<String, String> map = new HashMap<>();
        map.put("method", "touristLogin");
        map.put("devicetype", Constants.DEVICE_TYPE);
        return map;
    }

    /**
     * 发送短信验证码（注册、找回密码、绑定手机）
     */
    public static Map<String, String> getCheckCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "sendCode");
        map.put("phone", nz(phone));
        map.put("devicetype", Constants.DEVICE_TYPE);
        return map;
    }

    /**
     * 绑定手机
     */
    public static Map<String, String> bindPhone(String newPhone, String code) {
        // Unlike getCheckCode, which requests the SMS code, this call sends the stored credentials
        // along with the phone and the received code.
        Map<String, String> map = getBaseParams("bindPhone");
        map.put("phone", nz(newPhone));
        map.put("smscode", nz(code));
        return map;
    }

    /**
     * 提交意见
     */
    public static Map<String, String> commitAdvice(String suggest) {
        Map<String, String> map = getBaseParams("commitAdvice");
        map.put("suggest", nz(suggest));
        return map;
    }

    /**
     * 注册
     */
    public static Map<String, String> doRegister(String arTruename, String arPassword, String arMobile, String arEmail,
                                                 String arTel, String arFax, String arAreacode, String arBranch, String code) {
        // A bare map like getLoginParams: none of the stored credential or id fields are sent.
        Map<String, String> map = new HashMap<>();
        map.put("method", "doRegister");
        map.put("truename", nz(arTruename));
        // nz runs before hashing, so getMD5 never receives null; doRetrieve and telModify do the
        // same.
        map.put("password", ZXMD5Util.getMD5(nz(arPassword)));
        map.put("mobile", nz(arMobile));
        map.put("email", nz(arEmail));
        map.put("tel", nz(arTel));
        map.put("fax", nz(arFax));
        map.put("areacode", nz(arAreacode));
        map.put("branch", nz(arBranch));
        map.put("smscode", nz(code));
        map.put("devicetype", Constants.DEVICE_TYPE);
        return map;
    }

    /**
     * 找回密码
     */
    public static Map<String, String> doRetrieve(String phone, String password, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "doRetrieve");
        map.put("phone", nz(phone));
        map.put("password", ZXMD5Util.getMD5(nz(password)));
        map.put("smscode", nz(code));
        map.put("devicetype", Constants.DEVICE_TYPE);
        return map;
    }

    /**
     * 注册可选的行政区
     */
    public static Map<String, String> getAreaRelief() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "getAreaRelief");
        map.put("devicetype", Constants.DEVICE_TYPE);
        return map;
    }

    /**
     * 游客绑定手机，转为正式账号
     */
    public static Map<String, String> telModify(String account, String userName, String phoneNum, String pwd, String code) {
        // Starts from the base map, so the current stored code and e travel with the new account,
        // name, phone and password.
        Map<String, String> map = getBaseParams("telModify");
        map.put("account", nz(account));
        map.put("username", nz(userName));
        map.put("phone", nz(phoneNum));
        map.put("password", ZXMD5Util.getMD5(nz(pwd)));
        map.put("smscode", nz(code));
        return map;
    }

    /**
     * 意见历史列表
     */
    public static Map<String, String> getHistoryList(int page, int rows) {
        Map<String, String> map = getBaseParams("getHistoryList");
        // Both numbers go out as decimal text, e.g. page 3 and rows 20 give "3" and "20"; no range
        // check is made, so zero or negative values pass unchanged.
        map.put("page", String.valueOf(page));
        map.put("rows", String.valueOf(rows));
        return map;
    }

    /**
     * 意见详情
     */
    public static Map<String, String> getHistoryDetail(String id) {
        Map<String, String> map = getBaseParams("getHistoryDetail");
        map.put("id", nz(id));
        return map;
    }

    /**
     * 推送消息（maxDate 之后的）
     */
    public static Map<String, String> getPushData(String maxDate) {
        Map<String, String> map = getBaseParams("getPushData");
        // Passed through as text; nothing here parses or checks its format, so the caller must
        // supply it in the form the server expects.
        map.put("maxdate", nz(maxDate));
        return map;
    }

    /**
     * 版本检查
     */
    public static Map<String, String> getVersionUpdate(String currentVersion) {
        Map<String, String> map = getBaseParams("getVersionInfo");
        map.put("version", nz(currentVersion));
        return map;
    }

    /**
     * 用户资料
     */
    public static Map<String, String> getUserInfo() {
        return getBaseParams("getUserInfo");
    }

    /**
     * 用户行为（搜索、登录、访问、轨迹），data 为 JSON 文本
     */
    public static Map<String, Object> getUserActionDataInfo(JSONObject data) {
        // The return type holds Object values, so the String base entries are copied in with
        // putAll instead of returning getBaseParams directly.
        Map<String, Object> map = new HashMap<>();
        map.putAll(getBaseParams("sendUserAction"));
        // The JSON goes out as one text value, e.g. {"logins":[]} is sent as that string; a null
        // object is sent as "{}" rather than dropping the key.
        map.put("data", data == null ? "{}" : data.toString());
        return map;
    }

    /**
     * 周边分类
     */
    public static Map<String, String> getPeripheryInfo() {
        return getBaseParams("getPeripheryList");
    }

    /**
     * 周边热门
     */
    public static Map<String, String> getHotAroundBase() {
        return getBaseParams("getPeripheryPublicList");
    }

    /**
     * 下级行政区
     */
    public static Map<String, String> queryAdminArea(String adminareacode) {
        Map<String, String> map = getBaseParams("queryAreaData");
        // queryAreaDrawData uses the same areacode key; only the method name separates the two
        // requests.
        map.put("areacode", nz(adminareacode));
        return map;
    }

    /**
     * 行政区边界
     */
    public static Map<String, String> queryAdminAreaDrawData(String areaCode) {
        Map<String, String> map = getBaseParams("queryAreaDrawData");
        map.put("areacode", nz(areaCode));
        return map;
    }

    /**
     * 踏勘记录列表（每页10条）
     */
    public static Map<String, String> getSurveyList(int page) {
        Map<String, String> map = getBaseParams("getSurveyList");
        map.put("page", String.valueOf(page));
        // Page size is fixed at ten here, whereas getHistoryList lets the caller choose rows.
        map.put("rows", "10");
        return map;
    }

    /**
     * 删除踏勘记录
     */
    public static Map<String, String> getDeleteSurveyData(String id) {
        Map<String, String> map = getBaseParams("deleteSurveyData");
        map.put("id", nz(id));
        return map;
    }

    /**
     * 添加踏勘记录
     */
    public static Map<String, String> getSendSuiveyInfo(String type, String description, String remark, String fileIds) {
        Map<String, String> map = getBaseParams("sendSurveyInfo");
        map.put("type", nz(type));
        // The server key is descript, not description.
        map.put("descript", nz(description));
        map.put("remark", nz(remark));
        map.put("fileids", nz(fileIds));
        return map;
    }

    /**
     * 热点专题
     */
    public static Map<String, String> getDataHot(String areaCode) {
        Map<String, String> map = getBaseParams("getMenuHots");
        map.put("areacode", nz(areaCode));
        return map;
    }

    /**
     * 专题下的全部数据
     */
    public static Map<String, String> getDataInfoAll(String code, String areacode) {
        Map<String, String> map = getBaseParams("getDataInfoAllById");
        // The argument is sent as hotcode; putting it under code would overwrite the credential
        // that getBaseParams already stored under that key.
        map.put("hotcode", nz(code));
        map.put("areacode", nz(areacode));
        return map;
    }

    /**
     * 搜索
     */
    public static Map<String, String> querySearch(String text, int start, int rows, String areacode, String areaname,
                                                  String type, String xzzd) {
        Map<String, String> map = getBaseParams("querySearch");
        map.put("keyword", nz(text));
        // start and rows go out as decimal text; this call takes start where the list calls take
        // page.
        map.put("start", String.valueOf(start));
        map.put("rows", String.valueOf(rows));
        map.put("areacode", nz(areacode));
        map.put("areaname", nz(areaname));
        map.put("type", nz(type));
        map.put("xzzd", nz(xzzd));
        return map;
    }

    /**
     * 统计表数据
     */
    public static Map<String, String> getHotDataDetails(String areaId, String dataIds) {
        Map<String, String> map = getBaseParams("getTableDetail");
        map.put("areaid", nz(areaId));
        map.put("dataids", nz(dataIds));
        return map;
    }

    /**
     * 区域的踏勘信息
     */
    public static Map<String, String> getSurveyInfo(String areaCode) {
        Map<String, String> map = getBaseParams("getSurveyInfo");
        map.put("areacode", nz(areaCode));
        return map;
    }

    /**
     * 数据的离线包
     */
    public static Map<String, String> getDataFileInfo(String areaID, String dataID) {
        Map<String, String> map = getBaseParams("getFilePath");
        map.put("areaid", nz(areaID));
        map.put("dataid", nz(dataID));
        return map;
    }

    /**
     * 720 全景
     */
    public static Map<String, String> getScenicInfoByWyid(String wyid) {
        Map<String, String> map = getBaseParams("getScenicInfo");
        map.put("wyid", nz(wyid));
        return map;
    }

    /**
     * 要素的图文内容
     */
    public static Map<String, String> getContentInfo(String hybsm, String muluBm, String mapGuid) {
        Map<String, String> map = getBaseParams("getContentInfo");
        map.put("hybsm", nz(hybsm));
        map.put("mulubm", nz(muluBm));
        map.put("mapguid", nz(mapGuid));
        return map;
    }

    /**
     * 在线查询单个要素
     */
    public static Map<String, String> getQueryOnlineData(String mapguid) {
        Map<String, String> map = getBaseParams("queryOnlineByUuid");
        map.put("mapguid", nz(mapguid));
        return map;
    }

    /**
     * 专题列表
     */
    public static Map<String, String> getTabDataInfoNewList() {
        return getBaseParams("getTopicList");
    }

    /**
     * 可选统计指标（keyword 为空取全部）
     */
    public static Map<String, String> getStatisticsList(String keyword) {
        Map<String, String> map = getBaseParams("getStatisticsData");
        map.put("keyword", nz(keyword));
        return map;
    }

    /**
     * 范围内的统计结果（表单提交）
     */
    public static Map<String, String> getStatisticsInfo(String statisticsIds, String latlngString) {
        Map<String, String> map = getBaseParams("getStatisticsInfo");
        map.put("ids", nz(statisticsIds));
        map.put("geometry", nz(latlngString));
        return map;
    }

    /**
     * 踏勘文件上传：文件类型（1 图片，2 录音）与位置 "纬度,经度"
     */
    public static Map<String, String> getUploadInfo(int type, LatLng point) {
        Map<String, String> map = getBaseParams("uploadFile");
        // The file type int is sent as its decimal text, e.g. 2 becomes "2".
        map.put("type", String.valueOf(type));
        // Latitude comes first, e.g. LatLng(30.5, 114.3) gives "30.5,114.3"; a null point leaves
        // the value empty. Doubles use Java's default text form, so a very small value such as
        // 0.0001 appears as "1.0E-4".
        map.put("point", point == null ? "" : point.getLatitude() + "," + point.getLongitude());
        return map;
    }

    /**
     * 转百度坐标（GPS 转 BD-09）
     */
    public static Map<String, String> toBaiduPoint(LatLng latLng, String mcode) {
        // A bare map: none of the app's credential, id or device fields are sent to the conversion
        // service.
        Map<String, String> map = new HashMap<>();
        // Longitude comes first, the reverse of getUploadInfo, e.g. LatLng(30.5, 114.3) gives
        // "114.3,30.5"; latLng has no null check here, so it must not be null.
        map.put("coords", latLng.getLongitude() + "," + latLng.getLatitude());
        map.put("from", "1");
        map.put("to", "5");
        map.put("ak", "");
        map.put("mcode", nz(mcode));
        map.put("output", "json");
        return map;
    }

    /**
     * 转高德坐标（GPS 转 GCJ-02）
     */
    public static Map<String, String> toGaodePoint(LatLng latLng) {
        Map<String, String> map = new HashMap<>();
        // Also longitude first, as in toBaiduPoint, and latLng must likewise be non-null.
        map.put("locations", latLng.getLongitude() + "," + latLng.getLatitude());
        map.put("coordsys", "gps");
        map.put("key", "");
        map.put("output", "json");
        return map;
    }

    /**
     * 转腾讯坐标（GPS 转 GCJ-02，坐标为 "纬度,经度"）
     */
    public static Map<String, String> toTengxunPoint(LatLng latLng) {
        Map<String, String> map = new HashMap<>();
        // Latitude comes first, the reverse of the other two converters, e.g. "30.5,114.3".
        map.put("locations", latLng.getLatitude() + "," + latLng.getLongitude());
        map.put("type", "1");
        map.put("key", "");
        map.put("output", "json");
        return map;
    }
}
