package com.tortatix.zhsqd2c.ui.map.bean;

import java.io.Serializable;

/**
 * An area-overview object (a "type 2" entry of getSurveyInfo). dataDesc is the name of its data
 * file under Constants.getZipPath(). It travels inside HtmlBean and HtmlItemBean, so it is
 * Serializable.
 */
public class SurveyInfoBean implements Serializable {
    private String dataDesc;

    public String getDataDesc() {
        return dataDesc;
    }
}
