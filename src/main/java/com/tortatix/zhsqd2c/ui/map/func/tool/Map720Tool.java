/*
 * Turns a map tap into a 720 or scenic marker. onMapClick looks for a rendered feature under the
 * tap in the layers whose style ids are registered in DataManger's 720 list, and if that feature
 * has a wyid it requests scenic info from the API. The reply either opens the area overview
 * through MapFuncListener or adds a marker whose view M720Adapter builds. The tap point, the
 * feature and the fetched bean are kept in fields shared by the tap handler, the async callback
 * and marker creation.
 */
package com.tortatix.zhsqd2c.ui.map.func.tool;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.app.MyApplication;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.map.Show720Activity;
import com.tortatix.zhsqd2c.ui.map.ShowImgsActivity;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.tortatix.zhsqd2c.ui.map.bean.ScenicBean;
import com.tortatix.zhsqd2c.ui.map.func.layer.M720MarkerView;
import com.tortatix.zhsqd2c.ui.map.func.layer.M720MarkerViewOptions;
import com.tortatix.zhsqd2c.ui.map.func.layer.PovertyInfoBean;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;
import com.zx.zxmap.tool.MapTool;
import com.zx.zxutils.ZXApp;
import com.zxmap.zxmapsdk.annotations.MarkerViewManager;
import com.zxmap.zxmapsdk.camera.CameraUpdateFactory;
import com.zxmap.zxmapsdk.geojson.Feature;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.maps.ZXMap;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class Map720Tool {
    private ZXMap zxMap;
    private Activity activity;
    private MarkerViewManager markerViewManager;
    private MapFuncListener mMapFuncListener;
    private ScenicBean mScenicBean;
    private Feature tempFeature;
    /**
     * Last tapped point; the callback compares it by reference to tell whether a newer tap has
     * happened.
     */
    private LatLng tapLatLng = null;
    private MapTool mapTool;

    /**
     * The adapter is registered here, before any marker is added, so M720MarkerView markers get
     * their custom view.
     */
    public Map720Tool(Activity activity, ZXMap zxMap, MapFuncListener mapFuncListener) {
        this.zxMap = zxMap;
        this.activity = activity;
        this.mMapFuncListener = mapFuncListener;
        markerViewManager = zxMap.getMarkerViewManager();
        markerViewManager.addMarkerViewAdapter(new M720Adapter(activity));
        mapTool = new MapTool(activity,zxMap);
    }


    /**
     * Returns true only when a feature with a wyid was found and a request was started. Every tap
     * first clears all annotations, including an earlier 720 marker.
     */
    public boolean onMapClick(LatLng latLng) {
        boolean isShow720 = false;
        tapLatLng = latLng;
        //清除标注信息
        zxMap.removeAnnotations();
        PointF point = zxMap.getProjection().toScreenLocation(latLng);
        // Half-size of the query box in screen pixels, taken as zoom / 7: at zoom 14 the value is
        // 2, giving a 4 x 4 pixel box centred on the tap, so the box grows as the map zooms in.
        float ref = Float.parseFloat(zxMap.getCameraPosition().zoom/7 + "");

        RectF r = new RectF(point.x - ref, point.y - ref, point.x + ref, point.y + ref);
        List<String> layerids = new ArrayList<>();
        // One style id can map to several layer ids, so all of them are collected for the query.
        for (String styleId :DataManger.getInstance().getM720List()) {
            List<String> queryids = zxMap.getLayerIdsById(styleId);
            layerids.addAll(queryids);
        }
        String[] layerArgs = layerids.toArray(new String[layerids.size()]);
        List<Feature> features = zxMap.queryRenderedFeatures(r,layerArgs);
        if (features.size() != 0) {
            // The last returned feature is used. It is kept in a field for the callback; a reply
            // that arrives after a newer tap is dropped, so it never reads that tap's feature.
            tempFeature = features.get(features.size() - 1);
            // A feature without a wyid still replaces tempFeature, but no request is made and
            // false is returned.
            if (tempFeature.hasProperty("wyid")) {
                String wyid = tempFeature.getStringProperty("wyid");
                isShow720 = true;
                queryScenicInfo(wyid);
                //移动地图中心点
                zxMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        }
        return isShow720;
    }

    private void queryScenicInfo(String wyid) {
        // Captured so the reply can be matched against the tap that triggered it.
        final LatLng tap = tapLatLng;
        Observable<ScenicBean> observable = MyApplication.appComponent
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getScenicInfo(ApiParams.getScenicInfoByWyid(wyid))
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());

        observable.subscribe(new ResponseSubscriber<ScenicBean>(activity) {
            @Override
            protected void _onNext(ScenicBean scenicBean) {
                // Each tap sets a new point, so a different one means a newer tap owns the fields.
                if (tap != tapLatLng) return;
                mScenicBean = scenicBean;
                // ztmc is set from whether the feature has a ptdm property at all, whatever its
                // value.
                mScenicBean.setZtmc(tempFeature.hasProperty("ptdm"));
                String sszq = "";
                String ptdm = (tempFeature.hasProperty("ptdm")) ? tempFeature.getStringProperty("ptdm") : "";
                // The ptdm value picks which feature property supplies the area code: qxdm, xzjdm
                // or sqcdm. Any other value, or a missing ptdm, leaves it as "".
                if (ptdm.equals("1001") || ptdm.equals("1000")) {
                    sszq = (tempFeature.hasProperty("qxdm")) ? tempFeature.getStringProperty("qxdm") : "";
                } else if (ptdm.equals("1002")) {
                    sszq = (tempFeature.hasProperty("xzjdm")) ? tempFeature.getStringProperty("xzjdm") : "";
                } else if (ptdm.equals("1003")) {
                    sszq = (tempFeature.hasProperty("sqcdm")) ? tempFeature.getStringProperty("sqcdm") : "";
                }
                if (mScenicBean.getBaseInfo() != null) mScenicBean.getBaseInfo().setAreaCode(sszq);
                // The overview is shown only when there is no 720 server, no image list, baseInfo
                // is present and ztmc is true; for example, a ztmc bean that has a 720 server
                // still gets a marker.
                if (mScenicBean.getMs720Server() == null && mScenicBean.getMsImageSource() == null && mScenicBean.getBaseInfo() !=null && mScenicBean.isZtmc()){
                    mMapFuncListener.onshowTableThemeHelpDetails(mScenicBean.getBaseInfo().getAreaCode(),mScenicBean.getBaseInfo().getName());
                } else {
                    addTourismMarker(wyid);
                }
            }

            // Errors go only to the base subscriber; no marker is added and the fields keep their
            // values.
            @Override
            public void _onError(int code, String message) {
                super._onError(code, message);
            }
        });

    }



    /**
     * 添加720自定义标注
     */
    private void addTourismMarker(String wyid) {
        if (mScenicBean != null) {
            // The marker goes at the point from baseInfo when there is one, otherwise at the
            // tapped point.
            LatLng point;
            if (mScenicBean.getBaseInfo() != null) {
                if (mScenicBean.getBaseInfo().getPoint() == null) {
                    point = tapLatLng;
                } else {
                    point = mScenicBean.getBaseInfo().getPoint();
                }
            } else {
                point = tapLatLng;
            }
            M720MarkerViewOptions m720MarkerViewOptions = new M720MarkerViewOptions(zxMap);
            m720MarkerViewOptions.position(point);
            m720MarkerViewOptions.scenicBean(mScenicBean);
            // Type 0 makes M720Adapter render the scenic layout rather than the poverty-info one.
            mScenicBean.setType(0);
            m720MarkerViewOptions.flat(true);
            zxMap.addMarker(m720MarkerViewOptions);

            // Pans to the marker over 1000 ms, then sets the tilt 0.01 below its current value.
            zxMap.animateCamera(CameraUpdateFactory.newLatLng(point), 1000);
            mapTool.cameraMapT( zxMap.getCameraPosition().tilt - 0.01);
        }
    }



    /**
     * Builds the pop-up view for each M720MarkerView, reusing convertView through a ViewHolder
     * stored in its tag.
     */
    class M720Adapter extends ZXMap.MarkerViewAdapter<M720MarkerView> {
        private Activity activity;
        public M720Adapter(Activity activity){
            super(activity);
            this.activity = activity;
        }

        @Nullable
        @Override
        public View getView(@NonNull M720MarkerView marker, @Nullable View convertView, @NonNull ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_720_pop, parent, false);
                holder.ll720 = convertView.findViewById(R.id.ll_720_layout);
                holder.iv720 = convertView.findViewById(R.id.iv_720_img);
                holder.tv720 = convertView.findViewById(R.id.tv_720_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Type 0 means a scenic bean; any other type is handled as a PovertyInfoBean.
            if (marker.getScenicBean().getType() == 0) {
                final ScenicBean scenicBean = marker.getScenicBean();
                String name = scenicBean.getBaseInfo() != null ? scenicBean.getBaseInfo().getName() : "";
                String imgUrl = "";
                // Image choice: the thumbnail of the first entry in the image list, otherwise the
                // first page's thumbnail; if neither exists, imgUrl stays "".
                if (scenicBean.getMsImageSource() != null && scenicBean.getMsImageSource().size() > 0) {
                    imgUrl = scenicBean.getMsImageSource().get(0).getFilePath() + scenicBean.getMsImageSource().get(0).getThumbnailName();
                }
                if (TextUtils.isEmpty(imgUrl) && scenicBean.getFirstPage() != null) {
                    imgUrl = scenicBean.getFirstPage().getFilePath() + scenicBean.getFirstPage().getThumbnailName();
                }
                // Label priority: overview for ztmc, then details when a 720 server exists,
                // otherwise pictures. The click handlers below rely on this label.
                if (scenicBean.isZtmc()) {
                    holder.tv720.setText("查看概况>");
                } else if (scenicBean.getMs720Server() != null) {
                    holder.tv720.setText("查看详情>");
                } else {
                    holder.tv720.setText("查看图片>");
                }
                Glide.with(ZXApp.getContext()).load("http://app.example/business" + imgUrl)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.img_loading1)
                                .error(R.mipmap.img_loaderror1)
                                .centerCrop()
                        )
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(holder.iv720);
                // Tapping the layout ignores ztmc and only checks for a 720 server: the 720 viewer
                // opens when one exists, otherwise the image viewer.
                holder.ll720.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HtmlBean htmlBean = new HtmlBean(HtmlBean.HtmlType.M720, scenicBean);
                        htmlBean.setTitleName(name);
                        if (scenicBean.getMs720Server() == null) {
                            ShowImgsActivity.startAction(activity,false, htmlBean);
                        } else {
                            Show720Activity.startAction(activity,false, htmlBean);
                        }
                    }
                });
                // Listeners are reassigned on every getView, so a reused view never keeps a
                // previous marker's bean.
                holder.tv720.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HtmlBean htmlBean = new HtmlBean(HtmlBean.HtmlType.M720, scenicBean);
                        htmlBean.setTitleName(name);
                        if (scenicBean.isZtmc()){
                            if (scenicBean.getBaseInfo() != null) {
                                mMapFuncListener.onshowTableThemeHelpDetails(scenicBean.getBaseInfo().getAreaCode(), scenicBean.getBaseInfo().getName());
                            }
                        } else {
                            // The label contains "详情" only when the bean is not ztmc and has a 720
                            // server, so this branch matches the layout click for non-ztmc beans.
                            if (holder.tv720.getText().toString().contains("详情")) {
                                Show720Activity.startAction(activity,false, htmlBean);
                            } else {
                                ShowImgsActivity.startAction(activity,false, htmlBean);
                            }
                        }
                    }
                });

            } else {
                // Poverty-info markers always show the overview label, and tapping their image
                // opens the 720 viewer.
                final PovertyInfoBean povertyInfoBean = marker.getPovertyInfoBean();
                holder.tv720.setText("查看概况>");
                Glide.with(ZXApp.getContext()).load("http://app.example/business" + povertyInfoBean.getFilePath() + povertyInfoBean.getThumbnail())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.img_loading1)
                                .error(R.mipmap.img_loaderror1)
                                .centerCrop()
                        )
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(holder.iv720);
                holder.iv720.setOnClickListener(v -> {
                    HtmlBean htmlBean = new HtmlBean(HtmlBean.HtmlType.M720, povertyInfoBean);
                    Show720Activity.startAction(activity,false, htmlBean);
                });
            }

            return convertView;
        }

        private class ViewHolder {
            LinearLayout ll720;
            ImageView iv720;
            TextView tv720;

        }
    }


}
