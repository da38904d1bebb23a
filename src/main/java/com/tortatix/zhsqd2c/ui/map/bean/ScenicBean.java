package com.tortatix.zhsqd2c.ui.map.bean;

import com.zxmap.zxmapsdk.geometry.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * A scenic spot (getScenicInfo): its base info, 720 panorama, image album and cover image. Image
 * urls are the server prefix + filePath + thumbnailName (thumbnail) or + fileQuality (large).
 * It travels inside HtmlBean and HtmlItemBean through Intents and Bundles, so it and every nested
 * class are Serializable.
 * ztmc (the tapped feature is an area overview object) and type (0 = scenic marker) are set on the
 * client.
 */
public class ScenicBean implements Serializable {
    private BaseInfoBean baseInfo;
    /**
     * Null when the spot has no 720 panorama.
     */
    private Ms720ServerBean ms720Server;
    private List<MsImageSourceBean> msImageSource;
    private FirstPageBean firstPage;
    private boolean ztmc;
    private int type;

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public Ms720ServerBean getMs720Server() {
        return ms720Server;
    }

    public List<MsImageSourceBean> getMsImageSource() {
        return msImageSource;
    }

    public FirstPageBean getFirstPage() {
        return firstPage;
    }

    public boolean isZtmc() {
        return ztmc;
    }

    public void setZtmc(boolean ztmc) {
        this.ztmc = ztmc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Name, area code (set on the client from the tapped feature) and location, which may be null.
     */
    public static class BaseInfoBean implements Serializable {
        private String name;
        private String areaCode;
        private LatLng point;

        public String getName() {
            return name;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public LatLng getPoint() {
            return point;
        }
    }

    /**
     * The 720 panorama: the page url and its name.
     */
    public static class Ms720ServerBean implements Serializable {
        private String path;
        private String name;

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One picture of the album.
     */
    public static class MsImageSourceBean implements Serializable {
        private String filePath;
        private String thumbnailName;
        private String fileQuality;

        public String getFilePath() {
            return filePath;
        }

        public String getThumbnailName() {
            return thumbnailName;
        }

        public String getFileQuality() {
            return fileQuality;
        }
    }

    /**
     * The cover picture, shown when the album is empty.
     */
    public static class FirstPageBean implements Serializable {
        private String filePath;
        private String thumbnailName;
        private String fileQuality;

        public String getFilePath() {
            return filePath;
        }

        public String getThumbnailName() {
            return thumbnailName;
        }

        public String getFileQuality() {
            return fileQuality;
        }
    }
}
