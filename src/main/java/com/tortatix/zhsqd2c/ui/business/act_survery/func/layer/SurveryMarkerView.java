/*
 * Map marker that carries one survey list entry and keeps a handle to its map's marker view
 * manager. Replacing the entry through setDataBean flags the manager as waiting for a render and
 * calls update, so the views can pick up the new data.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.func.layer;

import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.zxmap.zxmapsdk.annotations.BaseMarkerViewOptions;
import com.zxmap.zxmapsdk.annotations.MarkerView;
import com.zxmap.zxmapsdk.annotations.MarkerViewManager;
import com.zxmap.zxmapsdk.maps.ZXMap;

public class SurveryMarkerView extends MarkerView {

    private SurveyInfoEntity.ListBean dataBean;
    /**
     * Taken from the map when the marker is built; setDataBean only redraws when it is non-null.
     */
    private MarkerViewManager markerViewManager;
    private ZXMap zxMap;

    public SurveryMarkerView(BaseMarkerViewOptions baseMarkerViewOptions, ZXMap mapboxMap, SurveyInfoEntity.ListBean dataBean) {
        super(baseMarkerViewOptions);
        this.dataBean = dataBean;
        this.zxMap = mapboxMap;
        markerViewManager = mapboxMap.getMarkerViewManager();
    }

    public SurveyInfoEntity.ListBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(SurveyInfoEntity.ListBean dataBean) {
        this.dataBean = dataBean;
        if (markerViewManager != null) {
            markerViewManager.setWaitingForRenderInvoke(true);
            markerViewManager.update();
        }
    }

}
