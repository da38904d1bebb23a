/*
 * Backs the registration form: it loads the area list, sends a verification code to a phone number
 * and submits the registration. Each request is bound to the view's lifecycle and handled by the
 * shared response subscriber. The code and registration responses are re-read as JSON, with code
 * 20000 meaning success. A failed registration, whether a transport error or a non-20000 code,
 * goes through one error handler that chooses between the server message and a fixed message.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.system.bean.RegisterAreaBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.RegisterContract;
import com.frame.zxmvp.baserx.RxHelper;
import com.google.gson.Gson;
import com.zx.zxutils.util.ZXFormatCheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends RegisterContract.Presenter {
    @Override
    public void getAreaRelief() {
        mModel.getAreaRelief(ApiParams.getAreaRelief())
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<RegisterAreaBean>(mView,mContext) {
                    @Override
                    protected void _onNext(RegisterAreaBean registerAreaBean) {
                        // The area data goes straight to the view without checks.
                        mView.onAreaReliefResult(registerAreaBean);
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                        mView.showToast(error);
                    }
                });
    }

    @Override
    public void sendCode(String phone) {
        mModel.sendCode(ApiParams.getCheckCode(phone))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<Object>(mView,mContext) {
                    @Override
                    protected void _onNext(Object object) {
                        try {
                            // Gson re-serialises the untyped response so org.json can read code
                            // and message; a missing field is only logged, and the view gets no
                            // callback.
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
    public void doRegister(String arTruename,String arPassword,
                           String arMobile,String arEmail,
                           String arTel,String arFax,
                           String arAreacode,String arBranch,String code) {
        // All nine form values go to ApiParams.doRegister in the order received, together with the
        // verification code.
        mModel.doRegister(ApiParams.doRegister(arTruename,arPassword,
                arMobile,arEmail,
                arTel,arFax,
                arAreacode,arBranch,code))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<Object>(mView,mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        try {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(o));
                            if (20000 == jsonObject.getInt("code")) {
                                mView.onRegisterResult();
                            } else {
                                // A non-20000 code is routed into _onError with the server's code
                                // and message, so it gets the same toast logic as a transport
                                // failure.
                                _onError(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                        // The server text is shown only when it contains Chinese characters. Any
                        // other text, such as an English exception message, is replaced by a fixed
                        // Chinese failure message.
                        if (ZXFormatCheckUtil.isContainsChinese(error)) {
                            mView.showToast(error);
                        } else {
                            mView.showToast("注册失败！请核查信息，稍后再试！");
                        }
                    }
                });
    }
}
