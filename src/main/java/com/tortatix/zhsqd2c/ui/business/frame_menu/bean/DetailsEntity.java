package com.tortatix.zhsqd2c.ui.business.frame_menu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a hot item's data tree (getDataInfoAllById). type is the numeric kind read through
 * XTypeUtil.getxType; datapath is a style path under ApiUrls.MAP_URL or a page url; children are
 * nodes of the same shape.
 */
public class DetailsEntity {
    private String id;
    private String name;
    private int type;
    private String datapath;
    private String areacode;
    /**
     * Starts empty: MapFragment reads its size without a null check.
     */
    private List<DetailsEntity> children = new ArrayList<>();
    private List<TargetBean> target;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getDatapath() {
        return datapath;
    }

    public String getAreacode() {
        return areacode;
    }

    public List<DetailsEntity> getChildren() {
        return children;
    }

    public List<TargetBean> getTarget() {
        return target;
    }

    /**
     * An indicator attached to a node. cityTarget uses "|ZX|" as its line break.
     */
    public static class TargetBean {
        private String dataId;
        private String name;
        private String areaname;
        private String year;
        private String cityTarget;

        public String getDataId() {
            return dataId;
        }

        public String getName() {
            return name;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getYear() {
            return year;
        }

        public String getCityTarget() {
            return cityTarget;
        }
    }
}
