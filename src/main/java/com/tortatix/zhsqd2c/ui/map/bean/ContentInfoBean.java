package com.tortatix.zhsqd2c.ui.map.bean;

/**
 * The reply to getContentInfo: the url of the content page for a feature.
 */
public class ContentInfoBean {
    private String path;

    public String getPath() {
        return path;
    }
}
