/*
 * Drives the phone-binding screen for visitor accounts. sendCode requests a verification code, and
 * telModify submits the account, name, phone, password and code; both pass parameters built by
 * ApiParams to mModel. Each subscribes with a ResponseSubscriber, rebuilds the untyped response
 * into a JSONObject through Gson, and branches on its code field. A code of 20000 calls the
 * matching view callback, onCodeSendResult or onTelModifyResult, and any other code shows the
 * server message as a toast.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.TouristBindPhoneContract;
import com.frame.zxmvp.baserx.RxHelper;
import com.google.gson.Gson;
import com.zx.zxutils.util.ZXFormatCheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客绑定手机页的Presenter层
 */
public class TouristBindPhonePresenter extends TouristBindPhoneContract.Presenter {

    @Override
    public void sendCode(String phoneNum) {
        mModel.sendCode(ApiParams.getCheckCode(phoneNum)).compose(RxHelper.bindToLifecycle(mView)).subscribe(new ResponseSubscriber<Object>(mView,mContext) {
            @Override
            protected void _onNext(Object object) {
                try {
                    // The response arrives as a plain Object, so it is turned back into JSON text
                    // to read its fields by name. A missing code or message throws JSONException,
                    // which is only printed, so the view gets neither a callback nor a toast.
                    JSONObject jsonObject=new JSONObject(new Gson().toJson(object));
                    int code=jsonObject.getInt("code");
                    String message=jsonObject.getString("message");
                    if (20000 == code) {
                        mView.onCodeSendResult();
                    } else {
                        mView.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**失败统一处理
             */
            @Override
            public void _onError(int returnCode,String message) {
                // super runs the shared ResponseSubscriber failure handling first, and only then
                // is the message shown as a toast.
                super._onError(returnCode,message);
                mView.showToast(message);
            }
        });
    }


    @Override
    public void telModify(String account, String userName, String phoneNum, String pwd, String code) {
        mModel.telModify(ApiParams.telModify(account, userName, phoneNum, pwd, code)).compose(RxHelper.bindToLifecycle(mView)).subscribe(new ResponseSubscriber<Object>(mView,mContext) {
            @Override
            protected void _onNext(Object object) {
                try {
                    JSONObject jsonObject=new JSONObject(new Gson().toJson(object));
                    int code=jsonObject.getInt("code");
                    String message=jsonObject.getString("message");
                    if (20000 == code) {
                        mView.onTelModifyResult();
                    } else {
                        mView.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**失败统一处理
             */
            @Override
            public void _onError(int returnCode,String message) {
                super._onError(returnCode,message);
                // Messages that contain Chinese text are shown as they are. Any other message,
                // such as an English exception text, is replaced by a fixed registration-failure
                // hint.
                if (ZXFormatCheckUtil.isContainsChinese(message)) {
                    mView.showToast(message);
                } else {
                    mView.showToast("注册失败！请核查信息，稍后再试！");
                }
            }
        });
    }
}
