/*
 * Holds an integer marker type, which is 0 until set, together with a PovertyInfoBean, both as
 * plain get/set properties.
 */
package com.tortatix.zhsqd2c.ui.map.func.layer;

import java.io.Serializable;

public class MarkerViewBean implements Serializable {
    private int type = 0;

    private PovertyInfoBean povertyInfoBean;

    public PovertyInfoBean getPovertyInfoBean() {
        return povertyInfoBean;
    }

    public void setPovertyInfoBean(PovertyInfoBean povertyInfoBean) {
        this.povertyInfoBean = povertyInfoBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
