/*
 * Logs the user in, either with account, password and captcha code or through an authorization
 * login that tourist sessions also use, then fetches the map data list in the same chain. Each
 * path stores the login response through UserManage inside flatMap before the map request is
 * issued, so the map request always follows the saved login. The map list's children are sorted by
 * year, and a non-empty list is cached in shared preferences before the view hears of success.
 * doTouristLogin first obtains tourist credentials and passes them to the authorization login.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import android.text.TextUtils;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.system.bean.MapDataBean;
import com.tortatix.zhsqd2c.ui.system.bean.TouristLoginBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.LoginContract;
import com.frame.zxmvp.baserx.RxHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.zx.zxutils.util.ZXMD5Util;
import com.zx.zxutils.util.ZXSharedPrefUtil;

import java.util.Collections;
import java.util.List;

public class LoginPresenter extends LoginContract.Presenter {
    /**
     * Shared-preference helper that caches the map data list under Constants.SP.MAP_URLS.
     */
    public ZXSharedPrefUtil mSharedPrefUtil = new ZXSharedPrefUtil();
    @Override
    public void doLogin(String account, String userPwd,String code) {
        // Fields are checked in the order account, password, code; only the first empty one is
        // reported, and no request is made.
        if (TextUtils.isEmpty(account)) {
            mView.showToast("用户名不能为空");
        } else if (TextUtils.isEmpty(userPwd)) {
            mView.showToast("密码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            mView.showToast("验证码不能为空");
        }else {
            // Crash reports are tagged with the account before the request goes out.
            CrashReport.setUserId(account);
            mModel.doLogin(ApiParams.getLoginParams(account, userPwd,code))
                    .flatMap(loginBean -> {
                        // The false argument marks a non-tourist login; the empty strings fill the
                        // code and e slots that only the authorization login supplies.
                        UserManage.getInstance().setLoginData(false, loginBean, userPwd, "", "");
                        return mModel.getMapData(ApiParams.getMapUrlDataInfo());
                    }).compose(RxHelper.bindToLifecycle(mView))
                    .subscribe(new ResponseSubscriber<List<MapDataBean>>(mContext) {
                        @Override
                        protected void _onNext(List<MapDataBean> bean) {
                            // sort each map's children by year, ascending
                            for(MapDataBean data : bean){
                                if (data.getChildList() != null && !data.getChildList().isEmpty()) {
                                    // The comparator reads the first four characters of each year
                                    // as an integer, so "2019…" sorts before "2021…". A year
                                    // shorter than four characters, or not numeric there, throws
                                    // inside the sort.
                                    Collections.sort(data.getChildList(), (o1, o2) -> Integer.valueOf(o1.getYear().substring(0, 4)) - Integer.valueOf(o2.getYear().substring(0, 4)));
                                }
                            }
                            // An empty list is not cached, which leaves any earlier cached list in
                            // preferences, yet the view is still told the login succeeded.
                            if(!bean.isEmpty()){
                                mapUrlSucceed(bean);
                            }
                            mView.onLoginSucceed(false);
                        }

                        @Override
                        public void _onError(int status, String error) {
                            // This subscriber is built without the view and does not call
                            // super._onError; it shows the error itself and forwards the status to
                            // the view's onError.
                            mView.showToast(error);
                            mView.onError(status,error);
                        }
                    });
        }
    }

    @Override
    public void doLoginAuth(String userName, String code, String e) {
        doLoginAuth(true, userName, "", code, e);
    }

    @Override
    public void doLoginAuth(String name, String pwd, String code, String e) {
        doLoginAuth(false, name, pwd, code, e);
    }

    /**
     * Both doLoginAuth overloads land here; the tourist overload passes true and an empty
     * password. code and e are stored in Constants before the request and passed again to
     * setLoginData, while the login parameters are built from the tourist flag alone.
     */
    public void doLoginAuth(boolean isTouristLogin, String name, String pwd, String code, String e) {
        CrashReport.setUserId(name);
        Constants.code = code;
        Constants.e = e;
        mModel.doLogin(ApiParams.getLoginAuthParams(isTouristLogin))
                .flatMap(loginBean -> {
                    UserManage.getInstance().setLoginData(isTouristLogin,loginBean, pwd, code, e);
                    return mModel.getMapData(ApiParams.getMapUrlDataInfo());
                }).compose(RxHelper.bindToLifecycle(mView))
            .subscribe(new ResponseSubscriber<List<MapDataBean>>(mContext) {
                @Override
                protected void _onNext(List<MapDataBean> bean) {
                    // sort each map's children by year, ascending
                    for(MapDataBean data : bean){
                        if (data.getChildList() != null && !data.getChildList().isEmpty()) {
                            Collections.sort(data.getChildList(), (o1, o2) -> Integer.valueOf(o1.getYear().substring(0, 4)) - Integer.valueOf(o2.getYear().substring(0, 4)));
                        }
                    }
                    if(!bean.isEmpty()){
                        mapUrlSucceed(bean);
                    }
                    // true tells the view this was an authorization login, in contrast with the
                    // false sent from doLogin.
                    mView.onLoginSucceed(true);
                }

                @Override
                public void _onError(int status, String error) {
                    mView.showToast(error);
                    mView.onError(status,error);
                }
            });
    }

    @Override
    public void doTouristLogin() {
        mModel.touristLogin(ApiParams.touristLogin())
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<TouristLoginBean>(mView,mContext) {
                    @Override
                    protected void _onNext(TouristLoginBean bean) {
                        // Tourist credentials become an authorization login. name and code pass
                        // through unchanged, and e is the MD5 of the e field joined with the salt.
                        // The three-argument overload is used, so isTouristLogin is true.
                        doLoginAuth(bean.getName(), bean.getCode(), ZXMD5Util.getMD5(bean.getE() + bean.getSalt()));
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                    }
                });
    }

    /**
     * Writes the list to preferences only when it is non-empty; both callers have already checked
     * this.
     */
    private void mapUrlSucceed(List<MapDataBean> dataBean){
        if(!dataBean.isEmpty()) {
            mSharedPrefUtil.putList(Constants.SP.MAP_URLS,dataBean);
        }
    }
}
