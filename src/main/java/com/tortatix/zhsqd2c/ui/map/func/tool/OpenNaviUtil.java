/*
 * Lets the user pick one of three external map apps from a bottom sheet and hands the destination
 * to that app for driving directions. The public startNavi stores the context and address in
 * static fields, inflates the picker and wires one click handler per app. A handler either opens
 * the store listing when the package is missing, or calls a to*Point method. That method asks a
 * backend service to convert the LatLng for that app, parses the reply and passes it with mapType
 * 0, 1 or 2 to the private startNavi, which builds the route intent.
 */
package com.tortatix.zhsqd2c.ui.map.func.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.app.MyApplication;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.frame.zxmvp.baserx.RxSchedulers;
import com.zx.zxutils.ZXApp;
import com.zx.zxutils.util.ZXSystemUtil;
import com.zx.zxutils.util.ZXToastUtil;
import com.zx.zxutils.views.BottomSheet.ZXBottomSheet;
import com.zxmap.zxmapsdk.geometry.LatLng;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 描述: 打开外部导航
 * 包名: com.tortatix.zhsqd2c.ui.map.func.tool
 */
public class OpenNaviUtil {

   /**
    * Destination text captured by the public startNavi and read later inside the asynchronous
    * conversion callbacks, which receive only coordinates; a newer startNavi call overwrites it
    * for replies still pending.
    */
   private static String mAddress;
   /**
    * Context from the latest public startNavi call, used for the subscribers and to launch the
    * final intent, so it must be set before any to*Point method runs.
    */
   private static Context mContext;

   /**
    * 开始导航
    * @param context 上下文
    * @param address 目的地地址
    * @param latLng  经纬度
    */
   public static void startNavi(final Activity context, final String address, final LatLng latLng){

      // Stored before the sheet is shown because the network callbacks started by the click
      // handlers have no other route to the context and address.
      mContext = context;
      mAddress = address;

      // Inflated with no parent; the bottom sheet below takes the view as its content.
      View view = LayoutInflater.from(context).inflate(R.layout.layout_map_navi, null, false);
      view.findViewById(R.id.ll_navi_gaode).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Only an installed package leads to the coordinate request; otherwise the user is
            // told and sent to the store listing instead, and the other two rows follow the same
            // pattern.
            if (isAvilible(context, "com.autonavi.minimap")){
               toGaodePoint( latLng);
            } else {
               Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
               Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
               Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               // ActivityNotFoundException is thrown when nothing on the device handles market:
               // URIs; it is only logged, so the user sees just the toast.
               try {
                  context.startActivity(intent);
               } catch (ActivityNotFoundException e) {
                  e.printStackTrace();
               }
            }
         }
      });
      view.findViewById(R.id.ll_navi_baidu).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (isAvilible(context, "com.baidu.BaiduMap")){
               toBaiduPoint( latLng);
            } else {
               Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
               Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
               Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               try {
                  context.startActivity(intent);
               } catch (ActivityNotFoundException e) {
                  e.printStackTrace();
               }
            }
         }
      });
      view.findViewById(R.id.ll_navi_tengxun).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (isAvilible(context, "com.tencent.map")){
               toTengxunPoint(latLng);
            } else {
               Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
               Uri uri = Uri.parse("market://details?id=com.tencent.map");
               Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               try {
                  context.startActivity(intent);
               } catch (ActivityNotFoundException e) {
                  e.printStackTrace();
               }
            }
         }
      });
      // Close view and check mark are hidden; the listeners set on the three rows drive everything
      // that follows.
      ZXBottomSheet.initCustom(context, view)
              .showCloseView(false)
              .showCheckMark(false)
              .build()
              .show();
   }

   /**
    * 判断应用是否安装
    */
   public static boolean isAvilible(Context context, String packageNmae) {
      // Collects every installed package name and checks for an exact match; a null list from the
      // PackageManager leaves the name list empty, so the result is false.
      PackageManager packageManager = context.getPackageManager();
      List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
      List<String> pName = new ArrayList<String>();
      if (pinfo != null) {
         for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            pName.add(pn);
         }
      }
      return pName.contains(packageNmae);
   }

   /**
    * 转百度坐标
    */
   private static void toBaiduPoint( LatLng latLng ){
      // This conversion request also needs the security code from getMcode; the other two requests
      // send only the point.
      String mcode = OpenNaviUtil.getMcode();
      Observable<Object> baiduLatlng = MyApplication.appComponent.repositoryManager().obtainRetrofitService(ApiService.class).toBaiduLPoint(ApiParams.toBaiduPoint(latLng, mcode));
      baiduLatlng.compose(RxSchedulers.io_main()).subscribe(new ResponseSubscriber<Object>(mContext) {

         @Override
         protected void _onNext(Object response) {

            // Zero serves as the not-found value: a missing key, empty array or JSONException
            // leaves it at 0, and the private startNavi then shows the failure toast instead of
            // navigating.
            double longitude=0.0f;
            double latitude=0.0f;

            try {
               // The response arrives as a Map and is wrapped in a JSONObject so keys can be
               // probed with has(); the first element of result supplies x as longitude and y as
               // latitude.
               JSONObject jsonObject = new JSONObject((Map) response);
               if (jsonObject.has("result")){
                  JSONArray jsonArray = jsonObject.getJSONArray("result");
                  if ( jsonArray.length() > 0 ){
                     JSONObject latLngObj = jsonArray.getJSONObject(0);
                     if ( latLngObj.has("x") ){
                        longitude = latLngObj.getDouble("x");
                     }

                     if ( latLngObj.has("y") ){
                        latitude = latLngObj.getDouble("y");
                     }
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            // mapType 1 selects the intent: URI branch in the private startNavi.
            startNavi( 1, mAddress, longitude, latitude );

         }

         @Override
         public void _onError(int code, String message) {
            // Keeps the subscriber's default error handling and adds a retry hint; no intent is
            // started.
            super._onError(code, message);
            ZXToastUtil.showToast("获取坐标点失败，请重试");
         }
      });
   }

   /**
    * 转高德坐标
    */
   private static void toGaodePoint( LatLng latLng ){
      // Unlike the other two replies, this one carries the point as a single comma-separated
      // string, longitude first, instead of a JSON object.
      Observable<Object> gaodeLatlng = MyApplication.appComponent.repositoryManager().obtainRetrofitService(ApiService.class).toGaodeLPoint(ApiParams.toGaodePoint(latLng));
      gaodeLatlng.compose(RxSchedulers.io_main()).subscribe(new ResponseSubscriber<Object>(mContext) {

         @Override
         protected void _onNext(Object response) {

            double longitude=0.0f;
            double latitude=0.0f;

            try {
               JSONObject jsonObject = new JSONObject((Map) response);
               if (jsonObject.has("locations")){
                  String locations = jsonObject.getString("locations");
                  // Example: "106.55,29.57" splits into two parts, giving longitude 106.55 and
                  // latitude 29.57; a string without a comma yields one part and both values stay
                  // 0.
                  String[] locationsArr = locations.split(",");
                  if ( locationsArr.length>1){
                     longitude = Double.parseDouble(locationsArr[0]);
                     latitude = Double.parseDouble(locationsArr[1]);
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            // mapType 0 selects the amapuri route-plan branch.
            startNavi( 0, mAddress, longitude, latitude );

         }

         @Override
         public void _onError(int code, String message) {
            super._onError(code, message);
            ZXToastUtil.showToast("获取坐标点失败，请重试");
         }
      });
   }

   /**
    * 转腾讯点
    */
   private static void toTengxunPoint( LatLng latLng ){
      Observable<Object> tengxunLatlng = MyApplication.appComponent.repositoryManager().obtainRetrofitService(ApiService.class).toTengxunLPoint(ApiParams.toTengxunPoint(latLng));
      tengxunLatlng.compose(RxSchedulers.io_main()).subscribe(new ResponseSubscriber<Object>(mContext) {

         @Override
         protected void _onNext(Object response) {

            double longitude=0;
            double latitude=0;

            try {
               JSONObject jsonObject = new JSONObject((Map) response);
               if (jsonObject.has("locations")){
                  JSONArray jsonArray = jsonObject.getJSONArray("locations");
                  // Only the first entry of locations is used, read through its lng and lat keys.
                  if ( jsonArray.length() > 0 ){
                     JSONObject latLngObj = jsonArray.getJSONObject(0);
                     if ( latLngObj.has("lng") ){
                        longitude = latLngObj.getDouble("lng");
                     }

                     if ( latLngObj.has("lat") ){
                        latitude = latLngObj.getDouble("lat");
                     }
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            // mapType 2 falls to the final else branch, the qqmap routeplan URI.
            startNavi( 2, mAddress, longitude, latitude );

         }

         @Override
         public void _onError(int code, String message) {
            super._onError(code, message);
            ZXToastUtil.showToast("获取坐标点失败，请重试");
         }
      });
   }

   /**
    * 跳转导航
    * @param mapType 地图类型
    * @param address 目的地
    * @param mLongitude 目的地经度
    * @param mLatitude 目的地纬度
    */
   private static void startNavi(int mapType, String address, double mLongitude, double mLatitude) {
      // Both coordinates must be non-zero; a point with either value exactly 0, as left by a
      // failed parse, ends in the toast. Example: longitude 106.55 with latitude 0 is rejected.
      if (mLongitude != 0.0f && mLatitude != 0.0f ){
         Intent intent = null;
         // All three URIs put latitude before longitude, the reverse of this method's parameter
         // order, and the address goes through Uri.encode so spaces and non-ASCII text survive in
         // the query.
         if ( mapType == 0 ){
            try {
               intent = Intent.getIntent("amapuri://route/plan/?sourceApplication=重庆市情&dname=" + Uri.encode(address) + "&dlat=" + mLatitude+"&dlon=" + mLongitude + "&dev=0");
            } catch (URISyntaxException e) {
               e.printStackTrace();
            }
         } else if ( mapType == 1 ){
            try {
               // Intent.getIntent parses the intent: URI form, so the scheme and target package
               // come from the #Intent;...;end suffix rather than from setters.
               intent = Intent.getIntent("intent://map/direction?destination=latlng:"+mLatitude+","+mLongitude+"|name:"+Uri.encode(address)+ "&mode=driving&&src=重庆市情#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            } catch (URISyntaxException e) {
               Log.e("intent", e.getMessage());
            }
         } else {
            // Any mapType other than 0 and 1 lands here; Uri.parse has no URISyntaxException path.
            String urlContact = "qqmap://map/routeplan?type=drive&to="+Uri.encode(address)+"&tocoord="+mLatitude+","+mLongitude+"&policy=2&referer=myapp";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlContact));
         }

         // intent stays null when getIntent could not parse its URI; then nothing is launched and
         // no toast appears.
         if (intent !=null){
            mContext.startActivity(intent);
         }
      } else {
         ZXToastUtil.showToast("获取坐标点失败，请重试");
      }
   }


   /**
    * 百度接口所需的安全码: 签名证书指纹;包名
    */
   private static String getMcode(){
      // The code is built as fingerprint;package name, and which fingerprint is used depends on
      // whether the running build is debuggable.
      boolean isDebug;
      try {
         ApplicationInfo info = ZXApp.getContext().getApplicationInfo();
         // FLAG_DEBUGGABLE is tested bitwise on the application flags; if reading them throws, the
         // release fingerprint is chosen.
         isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
      } catch (Exception e) {
         isDebug = false;
         e.printStackTrace();
      }
      String mcode = isDebug ? "YOUR_DEBUG_SHA1_FINGERPRINT" : "YOUR_RELEASE_SHA1_FINGERPRINT";

      // Joined with a semicolon: fingerprint F and package name P give "F;P".
      return new StringBuilder().append(mcode).append(";").append(ZXSystemUtil.getPackageName()).toString();
   }
}
