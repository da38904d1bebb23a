/*
 * A map marker view that carries a ScenicBean and asks the map's MarkerViewManager to redraw when
 * that bean is replaced. The manager is read from the ZXMap at construction, so zxMap must be
 * non-null.
 */
package com.tortatix.zhsqd2c.ui.map.func.layer;

import com.tortatix.zhsqd2c.ui.map.bean.ScenicBean;
import com.zxmap.zxmapsdk.annotations.BaseMarkerViewOptions;
import com.zxmap.zxmapsdk.annotations.MarkerView;
import com.zxmap.zxmapsdk.annotations.MarkerViewManager;
import com.zxmap.zxmapsdk.maps.ZXMap;

public class M720MarkerView extends MarkerView {
    private ScenicBean scenicBean;
    private MarkerViewManager markerViewManager;
    private ZXMap zxMap;
    private PovertyInfoBean povertyInfoBean;

    public M720MarkerView(BaseMarkerViewOptions baseMarkerViewOptions,ZXMap zxMap, ScenicBean scenicBean) {
        super(baseMarkerViewOptions);
        this.scenicBean = scenicBean;
        this.zxMap = zxMap;
        markerViewManager = zxMap.getMarkerViewManager();
    }

    /**
     * 获取景点信息
     */
    public ScenicBean getScenicBean() {
        return scenicBean;
    }

    public PovertyInfoBean getPovertyInfoBean() {
        return povertyInfoBean;
    }

    /**
     * 设置景点信息
     */
    public void setScenicBean(ScenicBean scenicBean) {
        this.scenicBean = scenicBean;
        // Flags the manager as waiting for a render and then calls update, so the marker is
        // redrawn with the new bean. The null check skips the redraw when the map gave no manager.
        if (markerViewManager != null) {
            markerViewManager.setWaitingForRenderInvoke(true);
            markerViewManager.update();
        }
    }
}
