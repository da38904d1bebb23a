/*
 * Starts one download per path into the cache directory, and all of them share one loading dialog.
 * Progress from any download updates the dialog, and the shared counter nowDown counts finished
 * downloads so that the last completion closes it.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.mvp.presenter;

import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract.SurveyDetailContract;
import com.frame.zxmvp.http.download.DownInfo;
import com.frame.zxmvp.http.download.listener.DownloadOnNextListener;
import com.frame.zxmvp.http.download.manager.HttpDownManager;

import java.io.File;
import java.util.ArrayList;

public class SurveyDetailPresenter extends SurveyDetailContract.Presenter {

    /**
     * Counts finished downloads starting at 1, so the check in onComplete passes when the count
     * reaches the list size.
     */
    int nowDown = 1;

    @Override
    public void downloadRecord(ArrayList<String> paths) {
        nowDown = 1;
        for (int i = 0; i < paths.size(); i++) {
            final String path = paths.get(i);

            DownInfo downInfo = new DownInfo(path);
            // The file keeps the name after the last slash, so "a/b/rec.mp3" is saved as rec.mp3
            // in the cache path; a path with no slash keeps its whole text, because lastIndexOf
            // gives -1.
            downInfo.setSavePath(Constants.getCachePath() + path.substring(path.lastIndexOf("/") + 1));
            downInfo.setListener(new DownloadOnNextListener() {
                @Override
                public void onNext(Object o) {

                }

                @Override
                public void onStart() {
                    mView.showLoading("正在下载中...");
                }

                @Override
                public void onComplete(File path) {
                    // The dialog closes when the last of the downloads has finished.
                    if (nowDown++ >= paths.size()) {
                        mView.dismissLoading();
                    }
                }

                @Override
                public void updateProgress(int progress) {
                    mView.showLoading("正在下载中...", progress);
                }

                @Override
                public void onError(String e) {
                    // Super runs first, then the dialog closes on failure too. The failed download
                    // counts as finished.
                    super.onError(e);
                    nowDown++;
                    mView.dismissLoading();
                }
            });
            HttpDownManager.getInstance().startDown(downInfo);
        }

    }
}
