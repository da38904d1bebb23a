/*
 * Handles password recovery: it requests a verification code for a phone number, then resets the
 * password using phone, new password and code. Both responses are re-serialised with Gson and
 * parsed with org.json, and code 20000 means success. sendCode shows the server message when the
 * code is rejected but leaves transport errors to the shared subscriber. doRetrieve shows a toast
 * for rejected codes and transport errors alike.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.RetrievePasswordContract;
import com.frame.zxmvp.baserx.RxHelper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordPresenter extends RetrievePasswordContract.Presenter {
    @Override
    public void sendCode(String phone) {
        mModel.sendCode(ApiParams.getCheckCode(phone))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<Object>(mView,mContext) {
                    @Override
                    protected void _onNext(Object object) {
                        try {
                            // A missing code or message field throws JSONException, which is only
                            // logged, so the view gets neither a callback nor a toast.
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
                        // Only the default handling runs here; this presenter shows no toast of
                        // its own for a failed code request.
                        super._onError(status,error);
                    }
                });
    }

    @Override
    public void doRetrieve(String phone,String password,String code) {
        mModel.doRetrieve(ApiParams.doRetrieve(phone,password,code))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<Object>(mView,mContext) {
                    @Override
                    protected void _onNext(Object bean) {
                        try {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(bean));
                            // getInt throws if code is missing, which lands in the catch below.
                            if (20000 == jsonObject.getInt("code")) {
                                mView.doRetrieveResult();
                            } else {
                                // A rejected reset is passed to _onError with the server's code
                                // and message, so it is shown the same way as a transport failure.
                                _onError(jsonObject.getInt("code"), jsonObject.getString("message"));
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
}
