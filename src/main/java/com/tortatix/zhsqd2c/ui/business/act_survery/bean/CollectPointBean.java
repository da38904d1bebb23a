package com.tortatix.zhsqd2c.ui.business.act_survery.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A saved set of collected points with its remark and save time. It goes through an Intent and is
 * stored as a list in shared preferences, so it and PointBean are Serializable.
 */
public class CollectPointBean implements Serializable {
    private String remark;
    private String time;
    private List<PointBean> pointBeans;

    public CollectPointBean(String remark, String time, List<PointBean> pointBeans) {
        this.remark = remark;
        this.time = time;
        this.pointBeans = pointBeans;
    }

    public List<PointBean> getPointBeans() {
        return pointBeans;
    }

    /**
     * One point; the constructor takes the longitude first.
     */
    public static class PointBean implements Serializable {
        private double longitude;
        private double latitude;

        public PointBean(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
    }
}
