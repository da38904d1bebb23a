/*
 * Supplies map data to the presenter. Three Retrofit calls, built through the shared repository
 * manager, return Observables for area boundary data, survey info and the list of downloadable
 * archives. zipFile unpacks a downloaded archive into the cache path and passes the unzip
 * callbacks on to a MapContract.DownloadDataListener. Each Observable only describes its request,
 * and nothing is sent until the presenter subscribes.
 */
package com.tortatix.zhsqd2c.ui.map.mvp.model;

import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.ZipBean;
import com.tortatix.zhsqd2c.ui.map.mvp.contract.MapContract;
import com.frame.zxmvp.base.BaseModel;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;
import com.zx.zxutils.forutil.ZXUnZipRarListener;
import com.zx.zxutils.util.ZXFileUtil;
import com.zx.zxutils.util.ZXUnZipRarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import rx.Observable;

/**
 * 地图模块的数据获取类
 */
public class MapModel extends BaseModel implements MapContract.Model {

    @Override
    public void downloadData(String fileMd5, String filePath, String fileName, MapContract.DownloadDataListener<File> listener) {

    }

    @Override
    public void zipFile(File file, String filePath, String fileName, final MapContract.DownloadDataListener<File> listener) {
        //解压前清理解压目录
        ZXFileUtil.deleteFiles(Constants.getCachePath());

        // Unlike HtmlModel, this extracts straight into the cache path root, which is cleared just
        // before. filePath and fileName play no part in extraction.
        ZXUnZipRarUtil.unFile(file.getPath(), Constants.getCachePath(), new ZXUnZipRarListener() {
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
     * 行政区划线
     */
    @Override
    public Observable<String> queryAreaDrawData(Map<String, String> parmas) {
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .queryAreaDrawData(parmas)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Unlike the other two requests, this one skips RxHelper.handleResult, and
     * MapPresenter.getSurveyInfo reads the "data" array out of whatever object it receives.
     */
    @Override
    public Observable<Object> getSurveyInfo(Map<String, String> parmas) {
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .getSurveyInfo(parmas)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<ArrayList<ZipBean>> getFilePath(Map<String, String> parmas) {
        return mRepositoryManager
                .obtainRetrofitService(ApiService.class)
                .getFilePath(parmas)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
