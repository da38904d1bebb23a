package com.tortatix.zhsqd2c.ui.system.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One base map: its style url, name and image, and its yearly versions in childList.
 * Stored in shared preferences as a list, so it is Serializable.
 */
public class MapDataBean implements Serializable {
    private int id;
    private String m_url;
    private String m_name;
    private String m_image;
    private List<ChildListBean> childList;

    public int getId() {
        return id;
    }

    public String getM_url() {
        return m_url;
    }

    public String getM_name() {
        return m_name;
    }

    public String getM_image() {
        return m_image;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    /**
     * One year of a base map; the year starts with four digits.
     */
    public static class ChildListBean implements Serializable {
        private int id;
        private String mUrl;
        private String year;

        public int getId() {
            return id;
        }

        public String getMUrl() {
            return mUrl;
        }

        public String getYear() {
            return year;
        }
    }
}
