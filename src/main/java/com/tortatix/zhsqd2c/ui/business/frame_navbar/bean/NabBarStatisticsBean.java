package com.tortatix.zhsqd2c.ui.business.frame_navbar.bean;

/**
 * One statistics indicator (getStatisticsData): its label and the id that keys its figures in the
 * statistics reply. seleted is the popup's check state.
 */
public class NabBarStatisticsBean {
    private String target;
    private String targetId;
    private boolean seleted;

    public String getTarget() {
        return target;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
