/*
 * Declares the Retrofit interface the app uses to reach its backend and three outside
 * coordinate-conversion services. Each method returns an RxJava 1 Observable, and with Retrofit's
 * RxJava adapter a request is sent only when that Observable is subscribed, once per subscription.
 * Nearly every method targets the same apiv4.do URL, so the entries in the caller's query map are
 * all that tell those calls apart on the server. Replies wrapped in BaseRespose are parsed into
 * typed beans, while methods returning Object or a bare EmptyBean leave the body's shape to the
 * converter and the caller.
 */
package com.tortatix.zhsqd2c.api.service;

import com.tortatix.zhsqd2c.other.user.EmptyBean;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryBean;
import com.tortatix.zhsqd2c.ui.business.act_periphery.bean.PeripheryPublicBean;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.FileUploadEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaBean;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.HotEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.ZipBean;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.NabBarStatisticsBean;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.TopicsBean;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;
import com.tortatix.zhsqd2c.ui.map.bean.AutuorityBean;
import com.tortatix.zhsqd2c.ui.map.bean.ContentInfoBean;
import com.tortatix.zhsqd2c.ui.map.bean.IdentifyBean;
import com.tortatix.zhsqd2c.ui.map.bean.ScenicBean;
import com.tortatix.zhsqd2c.ui.map.bean.ScenicImgBean;
import com.tortatix.zhsqd2c.ui.map.func.layer.PovertyInfoBean;
import com.tortatix.zhsqd2c.ui.system.bean.HistoryBean;
import com.tortatix.zhsqd2c.ui.system.bean.InitDataBean;
import com.tortatix.zhsqd2c.ui.system.bean.LoginBean;
import com.tortatix.zhsqd2c.ui.system.bean.MapDataBean;
import com.tortatix.zhsqd2c.ui.system.bean.MessageBean;
import com.tortatix.zhsqd2c.ui.system.bean.RegisterAreaBean;
import com.tortatix.zhsqd2c.ui.system.bean.TouristLoginBean;
import com.tortatix.zhsqd2c.ui.system.bean.UserDataBean;
import com.frame.zxmvp.basebean.BaseRespose;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    /**
     * GlobalConfiguration adds a saved cookie to any request whose URL contains method=login, so
     * that cookie is sent only if this map produces that text in the URL.
     */
    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<LoginBean>> doLogin(@QueryMap Map<String, String> params);

    /**
     * The account calls from here through bindPhone return untyped Object, so callers read fields
     * from whatever the converter builds.
     */
    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<Object> doRegister(@QueryMap Map<String, String> params);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<Object> doRetrieve(@QueryMap Map<String, String> params);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<Object> telModify(@QueryMap Map<String, String> params);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<Object> sendCode(@QueryMap Map<String, String> params);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<Object> bindPhone(@QueryMap Map<String, String> params);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<Object> getSurveyInfo(@QueryMap Map<String, String> params);

    /**
     * These three calls go to outside coordinate-conversion services rather than the backend.
     * Their parameter names and keys must follow each service's own API, and their replies are not
     * wrapped in BaseRespose.
     */
    @GET("https://restapi.amap.com/v3/assistant/coordinate/convert")
    Observable<Object> toGaodeLPoint(@QueryMap Map<String, String> params);

    @GET("http://api.map.baidu.com/geoconv/v1/")
    Observable<Object> toBaiduLPoint(@QueryMap Map<String, String> params);

    @GET("https://apis.map.qq.com/ws/coord/v1/translate")
    Observable<Object> toTengxunLPoint(@QueryMap Map<String, String> params);

    /**
     * Untyped, unlike getStatisticsData further down, which parses a list of NabBarStatisticsBean
     * from the same URL.
     */
    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<Object> getStatisticsInfo(@QueryMap Map<String, String> params);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<Object> commitAdvice(@QueryMap Map<String, String> params);

    /**
     * 获取内容
     */
    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<List<MapDataBean>>> getMapData(@QueryMap Map<String, String> data);

    @Multipart
    @POST("zhsq_business/app/upload.do")
    Observable<BaseRespose<FileUploadEntity>> uploadFile(@QueryMap Map<String, String> data, @Part MultipartBody.Part file);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<InitDataBean>> getVersionInfo(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<List<AreaBean>>> queryAreaData(@QueryMap Map<String, String> data);

    /**
     * The data arrives as a plain String, so the caller parses any structure inside it, not the
     * converter.
     */
    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<String>> queryAreaDrawData(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<List<SearchBean>>> querySearch(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<List<NabBarStatisticsBean>>> getStatisticsData(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<List<TopicsBean>>> getTopicList(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<List<PeripheryBean>>> getPeripheryList(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<List<PeripheryPublicBean>>> exCutePeripheryPublicList(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<SurveyInfoEntity>> getSurveyList(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<UserDataBean>> getUserInfo(@QueryMap Map<String, String> data);

    /**
     * This method and sendUserAction parse the whole body into EmptyBean with no BaseRespose
     * wrapper, so the caller never sees the wrapper's fields.
     */
    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<EmptyBean> sendSurveyInfo(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<ArrayList<ZipBean>>> getFilePath(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<List<DetailsEntity>>> getDataInfoAllById(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<List<ScenicImgBean>>> getScenicImgs(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<TouristLoginBean>> touristLogin(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<ScenicBean>> getScenicInfo(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<RegisterAreaBean>> getAreaRelief(@QueryMap Map<String, String> data);

    @POST("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<ContentInfoBean>> getContentInfo(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<MessageBean>> getPuishData(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<HistoryBean>> getHistoryList(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<Object> getHistoryDetail(@QueryMap Map<String, String> data);

    /**
     * Unlike sendSurveyInfo, this keeps the BaseRespose wrapper around an empty payload.
     */
    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<EmptyBean>> deleteSurveyData(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<Object>> getTableDetail(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<PovertyInfoBean>> getPovertyInfo(@QueryMap Map<String, String> data);

    /**
     * This is the only map with Object values. Retrofit turns each value into query text with its
     * string converter, which calls toString by default, so a nested bean or collection is sent as
     * its toString output.
     */
    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<EmptyBean> sendUserAction(@QueryMap Map<String, Object> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<AutuorityBean>> getAutuority(@QueryMap Map<String, String> data);

    /**
     * A POST with its parameters in the query and an empty body, like getContentInfo.
     */
    @POST("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<IdentifyBean>> queryOnlineByUuid(@QueryMap Map<String, String> data);

    @GET("http://backend.example/zhsq_business/app/apiv4.do")
    Observable<BaseRespose<List<HotEntity>>> getMenuHots(@QueryMap Map<String, String> data);
}
