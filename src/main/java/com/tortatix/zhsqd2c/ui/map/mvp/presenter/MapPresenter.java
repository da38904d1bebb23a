/*
 * Drives the map screen's data. getFilePath asks for the archives linked to an area and topic,
 * takes the first entry and passes its path, its title and the md5 of any local copy to
 * downLoadFile. downLoadFile downloads the archive, then unZipFile extracts it and shows one file;
 * this follows HtmlPresenter but carries filePath and fileName through to the view.
 * getAreaDrawData and getSurveyInfo fetch boundary data and survey content, convert them with Gson
 * and hand the results to the view. Each subscription is composed with
 * RxHelper.bindToLifecycle(mView).
 */
package com.tortatix.zhsqd2c.ui.map.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.api.ApiUrls;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.other.utils.MyUtil;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaDrawEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.ZipBean;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.tortatix.zhsqd2c.ui.map.bean.SurveyInfoBean;
import com.tortatix.zhsqd2c.ui.map.mvp.contract.MapContract;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.http.download.DownInfo;
import com.frame.zxmvp.http.download.listener.DownloadOnNextListener;
import com.frame.zxmvp.http.download.manager.HttpDownManager;
import com.google.gson.Gson;
import com.zx.zxutils.util.ZXFileUtil;
import com.zx.zxutils.util.ZXSharedPrefUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图模块的Presenter
 */
public class MapPresenter extends MapContract.Presenter {
    public ZXSharedPrefUtil mSharedPrefUtil = new ZXSharedPrefUtil();

    @Override
    public void downLoadFile(String fileMd5, final String filePath, final String fileName) {
        // This is the same containment check as in HtmlPresenter, and here it also applies to
        // paths that come from the server through getFilePath.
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

                // After a fresh download, unZipFile receives the saved file's full path as
                // filePath. The 304 branch below passes the relative path as received, so the view
                // gets either form.
                @Override
                public void onComplete(File file) {
                    //文件下载成功主动进行解压缩
                    unZipFile(file, file.getPath(), fileName);
                }

                @Override
                public void onError(String e) {
                    // When the text contains "304", the copy already saved at the same relative
                    // path is extracted instead. If that file is missing, no view call is made.
                    if (e.contains("304")) {
                        if (ZXFileUtil.isFileExists(Constants.getZipPath() + filePath)) {
                            unZipFile(new File(Constants.getZipPath() + filePath), filePath, fileName);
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
            // This is the same rule as in HtmlPresenter: true only for a canonical target strictly
            // below the canonical zip folder.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void unZipFile(File mFile, final String filePath, final String fileName) {
        mModel.zipFile(mFile, filePath, fileName, new MapContract.DownloadDataListener<File>() {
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
                // Unlike HtmlPresenter, this closes the loading view before a file is chosen, so
                // it also closes when the result path no longer exists.
                mView.dismissLoading();
                if (file.exists()) {
                    //压缩包内若有多个文件时，返回首个文件夹下的文件
                    if (file.isFile()) {  //若为文件类型时直接显示
                        mView.onShowFileResult(file, filePath, fileName);
                    } else if (file.isDirectory()) {  //若为文件夹类型时，找文件夹下的文件
                        // Only the first plain file in listFiles order, which is not guaranteed,
                        // is shown. Deeper folders are ignored, and a folder with no plain files
                        // leaves the view without a result.
                        for (File innerFile : file.listFiles()) {
                            if (!innerFile.isDirectory()) {
                                mView.onShowFileResult(innerFile, filePath, fileName);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                mView.dismissLoading();
            }
        });
    }

    /**
     * 获取压缩文件列表
     *
     * @param areaID 地图区划ID
     * @param dataID 专题图关联id
     * @param name   名称
     */
    @Override
    public void getFilePath(String areaID, String dataID, String name) {
        mModel.getFilePath(ApiParams.getDataFileInfo(areaID, dataID))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<ArrayList<ZipBean>>(mView, mContext) {
            @Override
            protected void _onNext(ArrayList<ZipBean> zipBeans) {
                // A null or empty list reports the empty state and closes the loading view, since
                // no download follows to close it.
                if (zipBeans == null || zipBeans.isEmpty()) {
                    mView.onShowFileEmptyResult();
                    mView.dismissLoading();
                } else {
                    // Only the first archive in the list is used, and its title becomes fileName
                    // for the view.
                    String path = zipBeans.get(0).getFilePath();
                    String title = zipBeans.get(0).getTitle();
                    File file = new File(Constants.getZipPath() + path);
                    // The md5 of any copy already saved at the target path goes into the request.
                    // A null result is replaced with an empty string, because string concatenation
                    // would otherwise put the text "null" into the query.
                    String fileMd5 = MyUtil.getFileMd5(file);
                    if (fileMd5 == null) {
                        fileMd5 = "";
                    }
                    downLoadFile(fileMd5, path, title);
                }
            }

            @Override
            public void _onError(int code,String message) {
                // After the base error handling runs, the loading view is closed.
                super._onError(code,message);
                mView.dismissLoading();
            }
        });
    }

    /**
     * 获取行政区划线数据
     *
     * @param areaCode 行政区划唯一标识
     * @param areaName 行政区划名称
     * @param isLabel
     */
    @Override
    public void getAreaDrawData(final String areaCode, final String areaName, boolean isLabel) {
        mModel.queryAreaDrawData(ApiParams.queryAdminAreaDrawData(areaCode))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<String>(mView, mContext) {

            @Override
            protected void _onNext(String data) {
                AreaDrawEntity drawEntity = new Gson().fromJson(data, AreaDrawEntity.class);
                // The parsed entity is passed to the view with the areaCode and areaName from the
                // call. The last argument is the literal false, whatever isLabel was.
                mView.onDrawDataResult(areaCode, areaName, drawEntity, false);
            }

            @Override
            public void _onError(int code,String message) {
                super._onError(code,message);
            }
        });
    }

    @Override
    public void getSurveyInfo(Map<String, String> parmas, final String areaName) {
        mModel.getSurveyInfo(parmas)
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<Object>(mView,mContext) {
                    @Override
                    protected void _onNext(Object data) {
                        // typeList, titleList and dataList stay index-aligned: entry i of each
                        // describes the same section, with type 1 pairing a text string and type 2
                        // a SurveyInfoBean.
                        ArrayList<Integer> typeList = new ArrayList<>();     //1为文本，2为概况对象
                        ArrayList<String> titleList = new ArrayList<>();
                        ArrayList<Object> dataList = new ArrayList<>();
                        try {
                            // The response arrives as a generic Object, so Gson serializes it back
                            // to JSON and org.json reads it again to reach its "data" array.
                            JSONObject mJsonObject = new JSONObject(new Gson().toJson(data));
                            JSONArray jsonArray = mJsonObject.getJSONArray("data");
                            // Elements whose type is not 1 or 2 are skipped, which keeps the lists
                            // aligned. For example, types [1, 3, 2] produce typeList [1, 2], with
                            // their names and data in the same order.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject innerJson = (JSONObject) jsonArray.get(i);
                                if (innerJson.getInt("type") == 1) {  //文本
                                    typeList.add(1);
                                    titleList.add(innerJson.getString("name"));
                                    dataList.add(innerJson.getString("data"));
                                } else if (innerJson.getInt("type") == 2) {   //概况对象
                                    typeList.add(2);
                                    titleList.add(innerJson.getString("name"));
                                    SurveyInfoBean bean = new Gson().fromJson(innerJson.getJSONObject("data").toString(), SurveyInfoBean.class);
                                    dataList.add(bean);
                                }
                            }
                        } catch (JSONException e) {
                            // On a JSONException the loop stops, but the sections parsed so far
                            // are still sent, so a failure part-way through shows a partial survey
                            // rather than none.
                            e.printStackTrace();
                        }
                        // The page title is areaName followed by a fixed suffix, and the content
                        // is always marked as HtmlType.Text.
                        HtmlBean htmlBean = new HtmlBean(HtmlBean.HtmlType.Text, areaName + " 概况"
                                , typeList, titleList, dataList);
                        mView.onSurveyResult(htmlBean);
                    }

                    @Override
                    public void _onError(int code,String message) {
                        // Errors get only the base handling, because this method opens no loading
                        // view that would need closing.
                        super._onError(code,message);

                    }
                });
    }
}
