package com.tortatix.zhsqd2c.ui.map.mvp.contract;

import com.tortatix.zhsqd2c.ui.map.mvp.model.HtmlModel;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.io.File;

/**
 * This contract covers downloading a file and unzipping it. The View receives the resulting File.
 * Note that Model callbacks use HtmlModel.DownloadDataListener, not the MapContract listener.
 */
public interface HtmlContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * 返回文件路径
         */
        void onShowFileResult( File file );
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * 下载文件
         * @param fileName   文件名称
         * @param url        下载地址
         * @param listener   回调接口
         */
        void downloadData(String fileName, String url, HtmlModel.DownloadDataListener<File> listener );

        /**
         * 解压缩文件
         * @param zipFile   需要解压缩的文件
         * @param listener  回调接口
         */
        void zipFile( File zipFile, HtmlModel.DownloadDataListener<File> listener );
    }

    /**
     * Presenter calls run in order: downLoadFile fetches the named file, and unZipFile then
     * expands it.
     */
    abstract class Presenter extends BasePresenter<HtmlContract.View, HtmlContract.Model> {

        /**
         * 下载文件
         * @param fileName    文件名称含后缀
         * @param url         文件地址
         */
        public abstract void downLoadFile( String fileName, String url  );

        /**
         * 解压缩文件
         * @param zipFile 需解压缩文件
         */
        public abstract void unZipFile(File zipFile);
    }

}
