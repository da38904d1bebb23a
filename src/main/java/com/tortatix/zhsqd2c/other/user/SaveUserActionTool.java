/*
 * Collects user activity (searches, visits and map trajectory points) in static lists and sends it
 * to the server, while a login record is sent at once. Each add method appends a bean stamped in
 * epoch seconds. sendVisitInfo packs the three lists into one JSON object through initStr, posts
 * it with sendAction, then empties the lists. All state is static, so records from every caller
 * pile up in the same lists until the next send.
 */
package com.tortatix.zhsqd2c.other.user;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.app.MyApplication;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.frame.zxmvp.baserx.RxSchedulers;
import com.google.gson.Gson;
import com.zx.zxutils.util.ZXSystemUtil;
import com.zxmap.zxmapsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class SaveUserActionTool {

    /**
     * Pending records shared by all callers; only sendVisitInfo empties them.
     */
    private static List<UserActionBean.VisitBean> visitBeans = new ArrayList<>();
    private static List<UserActionBean.SearchsBean> searchBeans = new ArrayList<>();
    private static List<UserActionBean.TrajectoryBean> trajectoryBeans = new ArrayList<>();
    /**
     * Epoch seconds of the last recorded trajectory point; 0 means no point has been recorded yet.
     */
    private static int timestamp;
    /**
     * Location of the last recorded trajectory point, against which new fixes are measured.
     */
    private static Location mLocation ;
    /**
     * 登录动作
     *
     * @param context
     * @param userId
     */
    public static void sendLoginInfo(final Context context, int userId) {
        UserActionBean.LoginBean loginBean = new UserActionBean.LoginBean();
        loginBean.setUserId(String.valueOf(userId));
        loginBean.setSoftwareVersion(ZXSystemUtil.getVersionName());
        loginBean.setSystemVersion(Build.VERSION.RELEASE);
        // Milliseconds are divided down to whole epoch seconds and sent as a string, e.g.
        // 1700000000123 becomes "1700000000".
        loginBean.setTime(System.currentTimeMillis() / 1000 + "");

        String deviceBrand = Build.BRAND;// 手机品牌
        String deviceTypeModel = Build.MODEL;// 机型

        if (TextUtils.isEmpty(deviceTypeModel)) {
            deviceTypeModel = "";
        } else {
            // Every whitespace character is removed from the model, e.g. " Pixel 7 " becomes
            // "Pixel7"; the brand is then joined to it with one space.
            deviceTypeModel = deviceTypeModel.trim().replaceAll("\\s*", "");
        }

        loginBean.setPhoneModel(deviceBrand + " " + deviceTypeModel);
        List<UserActionBean.LoginBean> loginBeans = new ArrayList<>();
        loginBeans.add(loginBean);
        // Only the login list is filled; initStr turns the three null lists into empty arrays.
        JSONObject userData = initStr(loginBeans,null,null,null);
        sendAction(context, userData);
    }

    /**
     * 搜索记录
     *
     * @param userId
     * @param searchName
     */
    public static void addSearchInfo(int userId, String searchName) {
        UserActionBean.SearchsBean mSearchsBean = new UserActionBean.SearchsBean();
        mSearchsBean.setSearchName(searchName);
        mSearchsBean.setUserId(String.valueOf(userId));
        mSearchsBean.setTime(System.currentTimeMillis() / 1000 + "");
        // Only queued here; nothing is sent until sendVisitInfo.
        searchBeans.add(mSearchsBean);
    }

    /**
     * 访问记录
     *
     * @param userId
     */
    public static void addVisitInfo(int userId, String dataId, String dataName) {
        UserActionBean.VisitBean visitBean = new UserActionBean.VisitBean();
        visitBean.setUserId(String.valueOf(userId));
        visitBean.setDataId(dataId);
        visitBean.setDataName(dataName);
        visitBean.setTime(System.currentTimeMillis() / 1000 + "");
        visitBeans.add(visitBean);
    }
    /**
     * 移动轨迹（距上次记录超过50米或10秒时记录）
     *
     */
    public static void addTrajectory(Location location , LatLng  latLngSw, LatLng latLngNe) {
        if (location==null)return;
        int stimestamp = (int) (System.currentTimeMillis() / 1000);
        // A point is recorded when there is no earlier point, when it lies more than 50 m from the
        // last one, or when more than 10 s have passed. Example: a fix 30 m away 5 s later is
        // skipped, but the same fix 11 s after the last point is recorded.
        if (mLocation==null||timestamp==0||!(mLocation.distanceTo(location) <= 50) || stimestamp-timestamp>10) {
            mLocation = location;
            timestamp = stimestamp;
            UserActionBean.TrajectoryBean bean = new UserActionBean.TrajectoryBean();
            // Needs a logged-in user, since the id is read from the login bean held by UserManage.
            bean.setArId(UserManage.getInstance().getLoginBean().getUserinfo().getId()+"");
            String styleIds = "";
            for (String styleId : DataManger.getInstance().getStyleIds()) {
                styleIds+=("," + styleId);
            }
            // Drops the leading comma when at least one id was appended, e.g. ids a and b build
            // ",a,b", which becomes "a,b"; with no ids the string stays "".
            styleIds = styleIds.substring(DataManger.getInstance().getStyleIds().size() > 0 ? 1 : 0,styleIds.length());
            if (location != null) {
                mLocation=location;
                bean.setPoint(location.getLongitude() + "," + location.getLatitude());
            } else {
                bean.setPoint("0,0");
            }

            bean.setDataIds(styleIds);
            // Both corners are required and, like the point, are written as "longitude,latitude".
            bean.setSw(latLngSw.getLongitude() + "," + latLngSw.getLatitude());
            bean.setNe(latLngNe.getLongitude() + "," + latLngNe.getLatitude());
            // Uses the same epoch seconds just stored in timestamp, so the next distance and time
            // check compares against this point.
            bean.setVisitTime(timestamp + "");
            trajectoryBeans.add(bean);
        }

    }

    /**
     * 发送用户行为记录
     *
     * @param context
     */
    public static void sendVisitInfo(Context context) {
        // Returns without a request when nothing is queued.
        if (visitBeans.isEmpty() && searchBeans.isEmpty() && trajectoryBeans.isEmpty()) {
            return;
        }
        JSONObject userData = initStr(null, visitBeans, searchBeans,trajectoryBeans);
        sendAction(context, userData);
        // initStr has already serialized the lists into the JSON object, so clearing them right
        // after the request starts does not change the payload; clearing does not wait for the
        // result.
        visitBeans.clear();
        searchBeans.clear();
        trajectoryBeans.clear();
    }

    /**
     * Always produces the four keys searchs, logins, visits and trajectory, with null lists
     * written as empty arrays. Gson turns the map into a string, which is then parsed into a
     * JSONObject; if parsing fails, null is returned.
     */
    private static JSONObject initStr(List<UserActionBean.LoginBean> loginBeans, List<UserActionBean.VisitBean> visitBeans, List<UserActionBean.SearchsBean> searchsBeans,List<UserActionBean.TrajectoryBean> trajectoryBeans) {

        HashMap<String, Object> dataMap = new HashMap<>();

        dataMap.put("searchs", searchsBeans == null ? new ArrayList<>() : searchsBeans);
        dataMap.put("logins", loginBeans == null ? new ArrayList<>() : loginBeans);
        dataMap.put("visits", visitBeans == null ? new ArrayList<>() : visitBeans);
        dataMap.put("trajectory", trajectoryBeans == null ? new ArrayList<>(): trajectoryBeans);
        Gson gson = new Gson();
        JSONObject contactData = null;
        try {
            contactData = new JSONObject(gson.toJson(dataMap));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contactData;
    }

    private static void sendAction(Context context, JSONObject userActionDataInfo) {


        // The request runs when subscribed below. The success value is ignored, and errors go to
        // ResponseSubscriber's default handling through super._onError.
        Observable<EmptyBean> resultObservable = MyApplication.appComponent.repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .sendUserAction(ApiParams.getUserActionDataInfo(userActionDataInfo))
                .compose(RxSchedulers.io_main());

        resultObservable.subscribe(new ResponseSubscriber<EmptyBean>(context) {
            @Override
            protected void _onNext(EmptyBean data) {

            }

            @Override
            public void _onError(int code, String msg) {
                super._onError(code, msg);

            }
        });
    }
}
