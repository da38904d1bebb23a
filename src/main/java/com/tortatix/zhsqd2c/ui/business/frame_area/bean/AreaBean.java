/*
 * Holds one area record as plain strings, with getters, setters and a toString that prints all
 * eight fields. AreaItemEntity wraps it for the list adapter, which shows its areaname, and the
 * area contract and model return lists of it as query results.
 */
package com.tortatix.zhsqd2c.ui.business.frame_area.bean;

public class AreaBean {
    private String areacode;//行政编码
    private String parentid;
    /**
     * Kept as text, so any sort done directly on this value compares characters: "10" sorts before
     * "9" unless it is parsed to a number first.
     */
    private String mOrder;//排序字段
    private String areaname;//地区名称
    private String xzzd;
    private String sj;
    private String xzjb;//行政级别
    private String address;
    /**
     * Each value is wrapped in single quotes, and a field that was never set prints as null,
     * because Java string concatenation turns a null reference into that word.
     */
    @Override
    public String toString() {
        return "AreaEntity{" +
                "areacode='" + areacode + '\'' +
                ", parentid='" + parentid + '\'' +
                ", mOrder='" + mOrder + '\'' +
                ", areaname='" + areaname + '\'' +
                ", xzzd='" + xzzd + '\'' +
                ", sj='" + sj + '\'' +
                ", xzjb='" + xzjb + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getMOrder() {
        return mOrder;
    }

    public void setMOrder(String mOrder) {
        this.mOrder = mOrder;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getXzzd() {
        return xzzd;
    }

    public void setXzzd(String xzzd) {
        this.xzzd = xzzd;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getXzjb() {
        return xzjb;
    }

    public void setXzjb(String xzjb) {
        this.xzjb = xzjb;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
