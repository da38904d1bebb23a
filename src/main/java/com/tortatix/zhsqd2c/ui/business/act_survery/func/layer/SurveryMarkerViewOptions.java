package com.tortatix.zhsqd2c.ui.business.act_survery.func.layer;

import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.zxmap.zxmapsdk.annotations.BaseMarkerViewOptions;
import com.zxmap.zxmapsdk.maps.ZXMap;

/**
 * 踏勘标注的配置：位置、标题等通用项来自父类，另外携带一条踏勘记录。
 * zxMap.addMarker(options) adds the SurveryMarkerView built by getMarker(); the tools'
 * SurveryAdapter then draws it from the entry.
 */
public class SurveryMarkerViewOptions extends BaseMarkerViewOptions<SurveryMarkerView, SurveryMarkerViewOptions> {

    private ZXMap zxMap;
    private SurveyInfoEntity.ListBean dataBean;
    private SurveryMarkerView marker;

    /**
     * zxMap must be non-null: the marker takes its marker view manager from it.
     */
    public SurveryMarkerViewOptions(ZXMap zxMap) {
        this.zxMap = zxMap;
    }

    /**
     * 设置踏勘记录
     */
    public SurveryMarkerViewOptions dataBean(SurveyInfoEntity.ListBean dataBean) {
        this.dataBean = dataBean;
        return getThis();
    }

    @Override
    public SurveryMarkerViewOptions getThis() {
        return this;
    }

    /**
     * Built on the first call, from the options as set at that moment, and the same instance on
     * every later call.
     */
    @Override
    public SurveryMarkerView getMarker() {
        if (marker == null) {
            marker = new SurveryMarkerView(this, zxMap, dataBean);
        }
        return marker;
    }
}
