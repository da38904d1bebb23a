package com.tortatix.zhsqd2c.ui.map.func.layer;

import com.tortatix.zhsqd2c.ui.map.bean.ScenicBean;
import com.zxmap.zxmapsdk.annotations.BaseMarkerViewOptions;
import com.zxmap.zxmapsdk.maps.ZXMap;

/**
 * 720标注的配置：位置等通用项来自父类，另外携带景点信息。
 * zxMap.addMarker(options) adds the M720MarkerView built by getMarker(); Map720Tool's M720Adapter
 * then draws it from the scenic bean.
 */
public class M720MarkerViewOptions extends BaseMarkerViewOptions<M720MarkerView, M720MarkerViewOptions> {

    private ZXMap zxMap;
    private ScenicBean scenicBean;
    private M720MarkerView marker;

    /**
     * zxMap must be non-null: the marker takes its marker view manager from it.
     */
    public M720MarkerViewOptions(ZXMap zxMap) {
        this.zxMap = zxMap;
    }

    /**
     * 设置景点信息. The bean is kept by reference, so changes made to it before addMarker (such as
     * Map720Tool's setType(0)) are seen by the marker.
     */
    public M720MarkerViewOptions scenicBean(ScenicBean scenicBean) {
        this.scenicBean = scenicBean;
        return getThis();
    }

    @Override
    public M720MarkerViewOptions getThis() {
        return this;
    }

    /**
     * Built on the first call, from the options as set at that moment, and the same instance on
     * every later call.
     */
    @Override
    public M720MarkerView getMarker() {
        if (marker == null) {
            marker = new M720MarkerView(this, zxMap, scenicBean);
        }
        return marker;
    }
}
