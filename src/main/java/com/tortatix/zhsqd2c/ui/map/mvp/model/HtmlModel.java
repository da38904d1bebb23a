/*
 * Unzips a downloaded archive into a folder under the cache path that is named after the archive,
 * and passes the unzip utility's start, progress, completion and error callbacks on to a
 * DownloadDataListener so the presenter can update its loading view. zipFile is the working entry
 * point, and DownloadDataListener is the callback type the presenter implements.
 */
package com.tortatix.zhsqd2c.ui.map.mvp.model;

import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.ui.map.mvp.contract.HtmlContract;
import com.frame.zxmvp.base.BaseModel;
import com.zx.zxutils.forutil.ZXUnZipRarListener;
import com.zx.zxutils.util.ZXUnZipRarUtil;

import java.io.File;

/**
 * 文件下载和解压model
 */
public class HtmlModel extends BaseModel implements HtmlContract.Model {

    @Override
    public void downloadData(String fileMd5, String filePath, DownloadDataListener listener) {

    }

    @Override
    public void zipFile(File file, final DownloadDataListener listener) {
        // The output folder is the cache path plus the archive name up to its first dot, so
        // "area.v2.zip" unzips into a folder ending in "area". A name with no dot makes indexOf
        // return -1, and substring then throws before unzipping starts.
        new ZXUnZipRarUtil().unFile(file.getPath(), Constants.getCachePath() + file.getName().substring(0, file.getName().indexOf(".")), new ZXUnZipRarListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onPregress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onComplete(String outPath) {
                File mFile = new File(outPath);
                listener.onResult(mFile);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(errorMsg);
            }
        });
    }

    /**
     * 下载解压的监听
     */
    public interface DownloadDataListener<T> {

        void onStart();

        /**
         * 处理成功
         *
         * @param data 结果数据
         */
        void onResult(T data);

        /**
         * 处理失败
         *
         * @param errorMsg 错误消息
         */
        void onError(String errorMsg);


        void onProgress(int pregress);
    }
}
