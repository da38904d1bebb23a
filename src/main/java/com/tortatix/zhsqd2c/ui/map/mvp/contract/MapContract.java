/*
 * Declares the MVP contract for the map screen: survey info, zipped file paths, file download and
 * unzip, and GIS drawing data. The Model returns Observables for request-style calls, while
 * download and unzip return nothing and report through DownloadDataListener. The View receives
 * results through its on*Result callbacks, with onShowFileEmptyResult as the no-file case.
 */
package com.tortatix.zhsqd2c.ui.map.mvp.contract;

import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaDrawEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.ZipBean;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import rx.Observable;

public interface MapContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * 返回调查信息
         * @param result 返回请求结果
         */
        void onSurveyResult( HtmlBean result );

        /**
         * 返回文件路径
         */
        void onShowFileResult(File file, String title, String topDirectory  );

        /**
         * 返回空
         */
        void onShowFileEmptyResult();

        /**
         * 返回图形数据
         * @param result 返回请求结果
         */
        void onDrawDataResult(String callBack,String  title, AreaDrawEntity result, boolean showMenu );
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * 获取调查信息
         */
        Observable<Object> getSurveyInfo(Map<String, String> orderStatusRequest);

        /**
         * 获取文件路径
         */
        Observable<ArrayList<ZipBean>> getFilePath(Map<String, String> orderStatusRequest);

        /**
         * 下载文件
         */
        void downloadData(String fileName, String url, String title, DownloadDataListener<File> listener);

        /**
         * 解压缩文件
         */
        void zipFile(File zipFile, String title, String topDirectory, DownloadDataListener<File> listener);

        /**
         * 获取GIS绘制数据
         */
        Observable<String> queryAreaDrawData(Map<String, String> orderStatusRequest);
    }

    /**
     * Bound to MapContract.View and MapContract.Model through BasePresenter; the boolean showMenu
     * and the callBack and title strings taken by getAreaDrawData match the parameters of
     * View.onDrawDataResult.
     */
    abstract class Presenter extends BasePresenter<MapContract.View, MapContract.Model> {

        /**
         * 获取调查信息
         * @param orderStatusRequest 请求参数
         * @param webType 类型
         */
        public abstract void getSurveyInfo(Map<String, String> orderStatusRequest, String webType );

        /**
         * 获取最新导航
         * @param luhanmkbs 标识
         * @param webType 类型
         */
        public abstract void getFilePath(String luhanmkbs, String webType, String topDirectory );

        /**
         * Takes webType in the position where Model.downloadData takes a title.
         */
        public abstract void downLoadFile(String fileName, String url, String webType);

        /**
         * Same argument order as Model.zipFile minus the listener; View.onShowFileResult has
         * matching title and topDirectory parameters.
         */
        public abstract void unZipFile(File zipFile, String webType,String topDirectory);

        /**
         * 获取GIS绘制数据
         */
        public abstract void getAreaDrawData(String callBack, String title , boolean showMenu);
    }

    /**
     * Callback for Model.downloadData and Model.zipFile, which return nothing themselves; T is
     * File in both.
     */
    interface DownloadDataListener<T> {

        void onStart();

        void onProgress(int progress);

        void onError(String errorMsg);

        void onResult(T file);

    }
}
