/*
 * Shows a map screen for survey data. The two startAction methods put either a list of survey
 * entries under "surveryInfo" or a single collect point under "collectPoint" into the Intent.
 * initView sizes the status bar, adds the first saved map style and waits for the map
 * asynchronously; once the map is ready it creates the survey, map and collect-point tools that
 * the collect button uses. Each activity lifecycle callback is forwarded to the MapView.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.CollectPointBean;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.tool.CollectPointTool;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.tool.SurveyNewTool;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract.SimplemapContract;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.model.SimplemapModel;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.presenter.SimplemapPresenter;
import com.tortatix.zhsqd2c.ui.system.bean.MapDataBean;
import com.zx.zxmap.tool.MapTool;
import com.zx.zxutils.util.ZXScreenUtil;
import com.zx.zxutils.util.ZXSystemUtil;
import com.zxmap.zxmapsdk.camera.CameraPosition;
import com.zxmap.zxmapsdk.camera.CameraUpdateFactory;
import com.zxmap.zxmapsdk.maps.MapView;
import com.zxmap.zxmapsdk.maps.OnMapReadyCallback;
import com.zxmap.zxmapsdk.maps.ZXMap;

import java.io.Serializable;
import java.util.List;

public class SimplemapActivity extends BaseActivity<SimplemapPresenter, SimplemapModel> implements SimplemapContract.View {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.mapView)
    MapView mapView;

    /**
     * Null until onMapReady runs, and assigned there together with the three tools below.
     */
    private ZXMap zxMap;
    private SurveyNewTool surveryTool;
    private MapTool mapTool;
    /**
     * Created only in onMapReady; onViewClicked uses it for the collect button.
     */
    private CollectPointTool collectPointTool;

    public static void startAction(Activity context, boolean isFinish, List<SurveyInfoEntity.ListBean> dataList) {
        Intent intent = new Intent(context, SimplemapActivity.class);
        // The list is cast to Serializable for the extra, so the concrete list passed in must
        // itself be serializable, as ArrayList is.
        intent.putExtra("surveryInfo", (Serializable) dataList);
        context.startActivity(intent);
        if (isFinish)
            context.finish();
    }

    public static void startAction(Activity context, boolean isFinish, CollectPointBean data) {
        Intent intent = new Intent(context, SimplemapActivity.class);
        intent.putExtra("collectPoint", data);
        context.startActivity(intent);
        if (isFinish)
            context.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simplemap;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The status bar placeholder gets full-width LayoutParams whose height is replaced by the
        // system status bar height, so content starts below it.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        ll.height = ZXScreenUtil.getStatusHeight();
        statusBar.setLayoutParams(ll);

        // Forwards the saved state to the map view before any style is added or the map is
        // requested.
        mapView.onCreate(savedInstanceState);
        List<MapDataBean> mapDataBeanList = mSharedPrefUtil.getList(Constants.SP.MAP_URLS);
        //加载子地图——默认从第一个子地图开始加载
        if(mapDataBeanList != null && !mapDataBeanList.isEmpty()){
            MapDataBean mapData = mapDataBeanList.get(0);
            if(mapData.getChildList() != null && !mapData.getChildList().isEmpty()){
                MapDataBean.ChildListBean child = mapData.getChildList().get(0);
                mapView.addStyle(mapData.getM_url(), "base_style_" + child.getId());
            }else{
                mapView.addStyle(mapData.getM_url(), "base_style_" + mapData.getId());
            }
        }
        // Setup runs in this callback because the ZXMap object only exists once the map is ready.
        // Any exception is printed, and the tools created after the failing step stay null.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(ZXMap zxMap) {
                try {
                    SimplemapActivity.this.zxMap = zxMap;
                    // Limits zoom-out to level 5 and resets the bearing to 0, so the map starts
                    // pointing north.
                    SimplemapActivity.this.zxMap.setMinZoomPreference(5);
                    CameraPosition mapStatus = new CameraPosition.Builder().bearing(0.0f).build();
                    SimplemapActivity.this.zxMap.moveCamera(CameraUpdateFactory.newCameraPosition(mapStatus));
                    surveryTool = new SurveyNewTool(SimplemapActivity.this, SimplemapActivity.this.zxMap);
                    mapTool = new MapTool(SimplemapActivity.this, SimplemapActivity.this.zxMap);
                    collectPointTool = new CollectPointTool(SimplemapActivity.this, SimplemapActivity.this.zxMap);
                    //设置指南针位置
                    SimplemapActivity.this.zxMap.getUiSettings().setCompassImage(ContextCompat.getDrawable(mContext, R.mipmap.map_ic_compass));
                    SimplemapActivity.this.zxMap.getUiSettings().setCompassGravity(Gravity.LEFT);
                    // The margins are 5 dp on the left and 70 dp on top, converted to pixels,
                    // which places the compass at the left below the top area.
                    SimplemapActivity.this.zxMap.getUiSettings().setCompassMargins(ZXSystemUtil.dp2px(5f), ZXSystemUtil.dp2px(70f), 0, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @OnClick({ R.id.iv_title_back, R.id.tv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_collect:
                // Relies on collectPointTool having been created in onMapReady.
                collectPointTool.showCollectDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
