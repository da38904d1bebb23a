/*
 * Fetches one archive for display. downLoadFile checks that the requested path stays inside the
 * local zip folder, asks the server for the file by path and local md5, and saves it under that
 * folder. When the download completes, or when the error text contains "304" and a local copy
 * exists, unZipFile has the model extract it and hands the first plain file found to the view. One
 * loading view is reused for checking, downloading and extracting.
 */
package com.tortatix.zhsqd2c.ui.map.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiUrls;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.ui.map.mvp.contract.HtmlContract;
import com.tortatix.zhsqd2c.ui.map.mvp.model.HtmlModel;
import com.frame.zxmvp.http.download.DownInfo;
import com.frame.zxmvp.http.download.listener.DownloadOnNextListener;
import com.frame.zxmvp.http.download.manager.HttpDownManager;
import com.zx.zxutils.util.ZXFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 文件模块的Presenter
 */
public class HtmlPresenter extends HtmlContract.Presenter {


    @Override
    public void downLoadFile(String fileMd5, final String filePath) {
        // The path is rejected before any network or disk work, so downloads and extraction stay
        // inside Constants.getZipPath(). On rejection the user sees the same toast as for a failed
        // download.
        if (!isInsideZipPath(filePath)) {
            mView.showToast("文件下载失败");
            mView.dismissLoading();
            return;
        }
        try {
            DownInfo downInfo = new DownInfo("http://app-server.example/business/" + ApiUrls.FILECHECK_URL +
                    "?md5=" + fileMd5
                    + "&path=" + "/serviceMap/zip/" + URLEncoder.encode(filePath, "utf-8"));
            //单个文件下载完成后会自动解压
            if (!new File(Constants.getZipPath()).exists())
                new File(Constants.getZipPath()).mkdirs();
            // The save path is the zip folder plus the same relative path sent to the server, and
            // the 304 branch below looks for the file at this same path.
            downInfo.setSavePath(Constants.getZipPath() + filePath);
            downInfo.setListener(new DownloadOnNextListener() {
                @Override
                public void onStart() {
                    mView.showLoading("正在校验文件中，请稍后...", 0);
                }

                @Override
                public void updateProgress(int progress) {
                    mView.showLoading("正在下载中，请稍后...", progress);
                }

                @Override
                public void onNext(Object object) {
                }

                @Override
                public void onComplete(File file) {
                    //文件下载成功主动进行解压缩
                    unZipFile(file);
                }

                @Override
                public void onError(String e) {
                    // An error whose text contains "304" reuses the archive already saved at the
                    // same path. If that file is absent, nothing else is called here and the
                    // loading view stays as it was.
                    if (e.contains("304")) {
                        if (ZXFileUtil.isFileExists(Constants.getZipPath() + filePath)) {
                            unZipFile(new File(Constants.getZipPath() + filePath));
                        }
                    } else {
                        mView.dismissLoading();
                        mView.showToast("文件下载失败");
                    }
                }
            });
            HttpDownManager.getInstance().startDown(downInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static boolean isInsideZipPath(String filePath) {
        if (filePath == null) {
            return false;
        }
        try {
            String base = new File(Constants.getZipPath()).getCanonicalPath();
            String target = new File(Constants.getZipPath() + filePath).getCanonicalPath();
            // Canonical paths resolve ".." and links before the comparison. The separator added to
            // base stops a sibling such as /a/zipx from matching base /a/zip. An empty filePath,
            // whose target equals base, also returns false.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void unZipFile(File mFile) {
        mModel.zipFile(mFile, new HtmlModel.DownloadDataListener<File>() {
            @Override
            public void onStart() {
                mView.showLoading("正在解压文件中", 0);
            }

            @Override
            public void onProgress(int pregress) {
                mView.showLoading("正在解压文件中", pregress);
            }

            @Override
            public void onResult(File file) {
                if (file.exists()) {
                    //压缩包内若有多个文件时，返回首个文件夹下的文件
                    if (file.isFile()) {  //若为文件类型时直接显示
                        mView.onShowFileResult(file);
                    } else if (file.isDirectory()) {  //若为文件夹类型时，找文件夹下的文件
                        // Only the first non-folder entry in listFiles order is shown. That order
                        // is not guaranteed, so with several files any one may be picked, and
                        // nested folders are not searched.
                        for (File innerFile : file.listFiles()) {
                            if (!innerFile.isDirectory()) {
                                mView.onShowFileResult(innerFile);
                                break;
                            }
                        }
                    }
                }
                mView.dismissLoading();
            }

            @Override
            public void onError(String errorMsg) {
                // Extraction errors only close the loading view; no toast is shown.
                mView.dismissLoading();
            }
        });
    }

}
