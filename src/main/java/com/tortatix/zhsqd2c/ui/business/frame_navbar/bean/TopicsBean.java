package com.tortatix.zhsqd2c.ui.business.frame_navbar.bean;

import java.util.List;

/**
 * One topic of the topics popup (getTopicList). dpType "0".."4" decides what a tap does;
 * dpImagePath is relative, with a leading "/". select is the popup's own state.
 */
public class TopicsBean {
    private String dpType;
    private String dpName;
    private String dpImagePath;
    private List<MsTabDatainfoListBean> msTabDatainfoList;
    private boolean select;

    public String getDpType() {
        return dpType;
    }

    public String getDpName() {
        return dpName;
    }

    public String getDpImagePath() {
        return dpImagePath;
    }

    public List<MsTabDatainfoListBean> getMsTabDatainfoList() {
        return msTabDatainfoList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One data item of a topic: a style path under ApiUrls.MAP_URL, or a page url for type "4".
     */
    public static class MsTabDatainfoListBean {
        private String id;
        private String name;
        private String datapath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDatapath() {
            return datapath;
        }
    }
}
