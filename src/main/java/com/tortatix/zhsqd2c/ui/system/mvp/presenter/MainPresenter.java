/*
 * Serves the main screen: it polls for push messages newer than a given date, asks the server
 * whether a newer app version exists, and downloads an APK. getVersionInfo passes its result to
 * the view, which may later hand the same InitDataBean to downLoadApk. The download runs through
 * HttpDownManager and reports start, progress, completion and failure back to the view's loading
 * dialog.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import android.util.Log;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.system.bean.InitDataBean;
import com.tortatix.zhsqd2c.ui.system.bean.MessageBean;
import com.tortatix.zhsqd2c.ui.system.mvp.contract.MainContract;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.http.download.DownInfo;
import com.frame.zxmvp.http.download.listener.DownloadOnNextListener;
import com.frame.zxmvp.http.download.manager.HttpDownManager;

import java.io.File;

public class MainPresenter extends MainContract.Presenter {
    @Override
    public void getPushData(String maxDate) {
        mModel.getPuishData(ApiParams.getPushData(maxDate))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<MessageBean>(mView,mContext) {
                    @Override
                    protected void _onNext(MessageBean bean) {
                        // Only a non-null result with at least one info item reaches the view;
                        // empty polls are dropped silently.
                        if(bean != null && bean.getInfos() != null && !bean.getInfos().isEmpty()){
                            mView.onPushDataResult(bean);
                        }
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                    }
                });
    }

    @Override
    public void getVersionInfo(String currentVersion) {
        mModel.getVersionInfo(ApiParams.getVersionUpdate(currentVersion))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<InitDataBean>(mView,mContext) {
                    @Override
                    protected void _onNext(InitDataBean bean) {
                        mView.onVersionResult(bean);
                    }
                    @Override
                    public void _onError(int status, String error) {
                        super._onError(status,error);
                    }
                });
    }

    @Override
    public void downLoadApk(InitDataBean bean) {
        // The file name is the part of the URL after its last slash, so "/app/v2.apk" is saved as
        // "v2.apk" under the APK directory. A URL with no slash keeps its full text, because
        // lastIndexOf returns -1 and substring then starts at 0.
        String url = bean.getVersion().getUrl();
        String fileName = url.substring(url.lastIndexOf("/")+1);
        String savePath = Constants.getApkPath() + fileName;
        // The download address is the version URL appended to a fixed base prefix.
        DownInfo downInfo = new DownInfo("http://download.example/business"+url);
        downInfo.setSavePath(savePath);
        downInfo.setListener(new DownloadOnNextListener() {
            @Override
            public void onNext(Object o) {
            }
            @Override
            public void onStart() {
                // Progress 0 opens the loading dialog; updateProgress later reuses the same dialog
                // with the current progress value.
                mView.showLoading("正在下载中...",0);
            }
            @Override
            public void onComplete(File file) {
                // The view receives the saved file before the dialog is closed.
                mView.onApkDownloadResult(file);
                mView.dismissLoading();
            }
            @Override
            public void updateProgress(final int progress) {
                Log.e("===","=========="+progress);
                mView.showLoading("正在下载中...",progress);
            }
            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // super.onError runs the listener's default handling, then the dialog is closed
                // without any result passed to the view.
                mView.dismissLoading();
            }
        });
        // Starts the download; from here on the listener callbacks above drive the view.
        HttpDownManager.getInstance().startDown(downInfo);

    }
}
