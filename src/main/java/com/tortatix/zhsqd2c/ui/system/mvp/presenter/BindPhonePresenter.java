/*
 * Drives the bind-phone screen: it requests a verification code for a phone number, then binds the
 * new number with that code. Both calls send a request built by ApiParams and treat a response
 * code of 20000 as success; any other code shows the server's message. Transport errors show the
 * error text after the shared subscriber's default handling. The two methods read the untyped
 * response differently: one through a JSON round trip, the other as a map.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.BindPhoneContract;
import com.frame.zxmvp.baserx.RxHelper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class BindPhonePresenter extends BindPhoneContract.Presenter {
    @Override
    public void sendCode(String phone) {
        mModel.sendCode(ApiParams.getCheckCode(phone))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<Object>(mView,mContext) {
                    @Override
                    protected void _onNext(Object object) {
                        try {
                            // Turns the untyped response back into JSON text with Gson and
                            // reparses it with org.json, so code and message can be read with
                            // typed getters. A missing field throws JSONException, which is only
                            // logged, so the view gets no callback at all.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(object));
                            int code = jsonObject.getInt("code");
                            String message = jsonObject.getString("message");
                            if (20000 == code) {
                                mView.onCodeSendResult();
                            } else {
                                mView.showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                        mView.showToast(error);
                    }
                });
    }

    @Override
    public void bindPhone(String newPhone, String code) {
        mModel.bindPhone(ApiParams.bindPhone(newPhone,code))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<Object>(mView,mContext) {
                    @Override
                    protected void _onNext(Object bean) {
                        // Here the response is read directly as a map; String.valueOf turns a
                        // missing message into the text "null" instead of throwing.
                        Map result = (Map) bean;
                        if (20000 == ((Number) result.get("code")).intValue()) {
                            mView.doBindPhoneResult();
                        } else {
                            mView.showToast(String.valueOf(result.get("message")));
                        }
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                        mView.showToast(error);
                    }
                });
    }
}
