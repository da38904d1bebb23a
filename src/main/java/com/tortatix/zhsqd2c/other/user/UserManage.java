/*
 * Holds the logged-in user's data and feature permissions in a lazily created singleton.
 * setLoginData stores the login bean. persistence then writes name, password, tourist flag, code
 * and a derived key into shared preferences, copies server, push and area settings into the static
 * Constants fields, and passes the numeric authority list to requestPermission, which maps it to
 * permission names. isPermission looks a name up in that list, and quitUser clears it and drops
 * the instance. The list is static, so it is shared and is also emptied whenever a new instance is
 * constructed.
 */
package com.tortatix.zhsqd2c.other.user;

import android.text.TextUtils;

import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.ui.system.bean.LoginBean;
import com.zx.zxutils.util.ZXMD5Util;
import com.zx.zxutils.util.ZXSharedPrefUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class UserManage {

    /**
     * 图层
     */
    public static final String PERMISSION_CODE_1 = "图层";
    /**
     * 图层叠加
     */
    @Deprecated
    public static final String PERMISSION_CODE_2 = "图层叠加";
    /**
     * 量算
     */
    public static final String PERMISSION_CODE_3 = "量算";
    /**
     * 3D 切换
     */
    public static final String PERMISSION_CODE_4 = "3D 切换";
    /**
     * 欢迎页面
     */
    public static final String PERMISSION_CODE_5 = "欢迎页";
    /**
     * 矢量全图
     */
    public static final String PERMISSION_CODE_6 = "矢量全图";

    /**
     * 地图全屏
     */
    @Deprecated
    public static final String PERMISSION_CODE_7 = "地图全屏";

    /**
     * 定位
     */
    public static final String PERMISSION_CODE_8 = "定位";
    /**
     * 行政区划叠加
     */
    @Deprecated
    public static final String PERMISSION_CODE_9 = "行政区划叠加";
    /**
     * 旅游专题
     */
    @Deprecated
    public static final String PERMISSION_CODE_10 = "旅游专题";
    /**
     * 扶贫专题
     */
    @Deprecated
    public static final String PERMISSION_CODE_11 = "扶贫专题";

    /**
     * 统计
     */
    public static final String PERMISSION_CODE_12 = "统计";
    /**
     * 专题
     */
    public static final String PERMISSION_CODE_13 = "专题";
    /**
     * 目录
     */
    public static final String PERMISSION_CODE_14 = "目录";

    /**
     * 报表
     */
    @Deprecated
    public static final String PERMISSION_CODE_15 = "报表";

    /**
     * 踏勘
     */
    public static final String PERMISSION_CODE_16 = "踏勘";
    /**
     * 游客登录用的表示
     */
    public static boolean isTouristLogin = false;
    /**
     * Created on the first getInstance call and set to null by quitUser, so the next call builds a
     * fresh instance.
     */
    private static UserManage manager ;
    /**
     * Granted permission names, each one of the PERMISSION_CODE_ strings; static, so it is shared
     * across instances.
     */
    private static ArrayList<String > permissions = new ArrayList<>();
    public LoginBean mLoginBean;
    private ZXSharedPrefUtil mSharedPrefUtil = new ZXSharedPrefUtil();
    /**
     * Building a new instance, as getInstance does after quitUser, wipes any permissions granted
     * earlier.
     */
    public UserManage(){
        if (permissions != null){
            permissions.clear();
        }
    }
    /**
     * Lazy creation with no locking.
     */
    public static UserManage getInstance(){
        if (manager==null){
            manager = new UserManage();
        }
        return manager;
    }
    public LoginBean getLoginBean() {
        return mLoginBean;
    }

    /**
     * 保存登录数据
     *
     * @param isTourist
     * @param loginBean
     */
    public void setLoginData(boolean isTourist, LoginBean loginBean, String userPwd, String code, String e) {
        // The bean must be set before persistence, which reads it throughout.
        mLoginBean = loginBean;
        persistence(isTourist, userPwd, code, e);
    }

    /**
     * 持久化
     */
    private void persistence(boolean isTourist, String userPwd, String code, String e) {
        isTouristLogin = isTourist;

        // Userinfo, sysinfo and pushinfo must all be non-null, since each is dereferenced below.
        mSharedPrefUtil.putString(Constants.SP.KEY_USER_NAME, mLoginBean.getUserinfo().getName());
        mSharedPrefUtil.putString(Constants.SP.KEY_USER_PWD, userPwd);
        mSharedPrefUtil.putBool(Constants.SP.KEY_USER_TOURIST, isTourist);
        // Tourists use the code and key passed in; other users get the code from userinfo and a
        // key equal to MD5 of (MD5 of the password plus the salt).
        if (isTourist) {
            Constants.code = code;
            Constants.e = e;
        } else {
            Constants.code = mLoginBean.getUserinfo().getCode();
            Constants.e = ZXMD5Util.getMD5(ZXMD5Util.getMD5(userPwd) + mLoginBean.getUserinfo().getSalt());
        }

        // The stored code always comes from userinfo, even for tourists, whose Constants.code
        // holds the passed-in code.
        mSharedPrefUtil.putString(Constants.SP.KEY_CODE, mLoginBean.getUserinfo().getCode());
        mSharedPrefUtil.putString(Constants.SP.KEY_E, Constants.e);

        Constants.usename = mLoginBean.getUserinfo().getName();
        Constants.GR_ID = String.valueOf(mLoginBean.getSysinfo().getGrid());
        Constants.SYS_ID = String.valueOf(mLoginBean.getSysinfo().getSysid());
        Constants.adrApikey = mLoginBean.getPushinfo().getAdrApikey();
        Constants.notifyIp = mLoginBean.getPushinfo().getApiip();
        // An empty port leaves the previous value; a non-numeric port makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(mLoginBean.getPushinfo().getApiport())) {
            Constants.notifyPort = Integer.parseInt(mLoginBean.getPushinfo().getApiport());
        }
        Constants.DefaultAreaCode = mLoginBean.getSysinfo().getAreacode();
        Constants.DefaultAreaName = mLoginBean.getSysinfo().getAreaname();

        // Granting reads the authority list from sysinfo, and requestPermission writes the same
        // list back to sysinfo.
        requestPermission(mLoginBean.getSysinfo().getAutuority());
    }

    public boolean isPermission(String permissionCode) {
        if (mLoginBean == null){
            mLoginBean = getLoginBean();
        }
        // Exact string match, e.g. isPermission(PERMISSION_CODE_3) is true only once an authority
        // list containing 3 has been applied.
        for (String permission : permissions) {
            if (permission.equals(permissionCode)){
                return true;
            }
        }
        return false;
    }

    /**
     * 根据权限编号添加权限
     * @param autuority
     */
    public void requestPermission(@PermissionType  List<Integer> autuority ) {
        if (mLoginBean != null) {
            mLoginBean.getSysinfo().setAutuority(autuority);
        }


        // Each number from 1 to 16 maps to the PERMISSION_CODE_ constant with the same number,
        // e.g. 3 adds "量算", and other numbers add nothing. The list must be non-null, and names
        // are appended to the existing list without clearing it first.
        for (int i : autuority){
            if (!permissions.contains(i)){
                if (i==1){
                    permissions.add(UserManage.PERMISSION_CODE_1);
                }else if (i==2){
                    permissions.add(UserManage.PERMISSION_CODE_2);
                }else if (i==3){
                    permissions.add(UserManage.PERMISSION_CODE_3);
                }else if (i==4){
                    permissions.add(UserManage.PERMISSION_CODE_4);
                }else if (i==5){
                    permissions.add(UserManage.PERMISSION_CODE_5);
                }else if (i==6){
                    permissions.add(UserManage.PERMISSION_CODE_6);
                }else if (i==7){
                    permissions.add(UserManage.PERMISSION_CODE_7);
                }else if (i==8){
                    permissions.add(UserManage.PERMISSION_CODE_8);
                }else if (i==9){
                    permissions.add(UserManage.PERMISSION_CODE_9);
                }else if (i==10){
                    permissions.add(UserManage.PERMISSION_CODE_10);
                }else if (i==11){
                    permissions.add(UserManage.PERMISSION_CODE_11);
                }else if (i==12){
                    permissions.add(UserManage.PERMISSION_CODE_12);
                }else if (i==13){
                    permissions.add(UserManage.PERMISSION_CODE_13);
                }else if (i==14){
                    permissions.add(UserManage.PERMISSION_CODE_14);
                }else if (i==15){
                    permissions.add(UserManage.PERMISSION_CODE_15);
                }else if (i==16){
                    permissions.add(UserManage.PERMISSION_CODE_16);
                }
            }
        }
    }

    /**
     * 退出 清除用户数据
     */
    public void quitUser(){
        // Only the shared list and the instance are reset; isTouristLogin, the Constants fields
        // and the stored preferences keep their values.
        permissions.clear();
        mLoginBean  = null;
        manager = null;
    }
    /**
     * Source retention means the annotation is discarded at compile time and has no runtime
     * effect; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionType {

    }
}
