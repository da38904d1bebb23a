/*
 * Carries the data for drawing one area: numeric ids and counters, names and codes as strings,
 * shape length and area, a nested geometry object, a type number and a point list. The nested
 * GeojsonBean keeps the geometry type and coordinates and renders them as JSON-shaped text, which
 * the outer toString embeds in its own dump. No method checks or converts values, and every
 * accessor stores or returns the field as given.
 */
package com.tortatix.zhsqd2c.ui.business.frame_area.bean;

import java.util.List;

/*
 * 获取某些地区的绘制数据,行政区域划分实体
 */

public class AreaDrawEntity {

    /**
     * The int and double fields default to 0 when nothing sets them, so a missing value reads the
     * same as a real zero.
     */
    private int objectid;
    private int join_count;
    private int target_fid;
    private String areacode;
    private String areaname;
    private String areaname_a;
    private String praentid;
    /**
     * order_ and m_order are two separate int fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    private int order_;
    private String xzjb;//行政级别
    private String sj;//数据年份
    private String sjly;//数据来源
    private int orig_fid;
    private String zhsq_xzqhmc;
    private String zhsq_xzqhname;
    private String zhsq_xzqhattri;
    private double shape_length;
    private double shape_area;
    private String mapguid;
    private int m_order;
    private String address;
    private String zhsq_xzqhot;
    /**
     * This is null until it is set, and toString then prints null in its place, so callers reading
     * the geometry must handle that.
     */
    private GeojsonBean geojson;
    /**
     * This int is separate from the String type inside GeojsonBean, and the two are stored and set
     * independently.
     */
    private int type;
    /**
     * No length is enforced here, so the list may be null, empty or hold any number of values.
     */
    private List<Double> geopoint;

    /**
     * Every field is listed, and geojson appears through GeojsonBean.toString, so the geometry
     * shows up as JSON-shaped text inside this dump.
     */
    @Override
    public String toString() {
        return "SelectRegionDrawEntity{" +
                "objectid=" + objectid +
                ", join_count=" + join_count +
                ", target_fid=" + target_fid +
                ", areacode='" + areacode + '\'' +
                ", areaname='" + areaname + '\'' +
                ", areaname_a='" + areaname_a + '\'' +
                ", praentid='" + praentid + '\'' +
                ", order_=" + order_ +
                ", xzjb='" + xzjb + '\'' +
                ", sj='" + sj + '\'' +
                ", sjly='" + sjly + '\'' +
                ", orig_fid=" + orig_fid +
                ", zhsq_xzqhmc='" + zhsq_xzqhmc + '\'' +
                ", zhsq_xzqhname='" + zhsq_xzqhname + '\'' +
                ", zhsq_xzqhattri='" + zhsq_xzqhattri + '\'' +
                ", shape_length=" + shape_length +
                ", shape_area=" + shape_area +
                ", mapguid='" + mapguid + '\'' +
                ", m_order=" + m_order +
                ", address='" + address + '\'' +
                ", zhsq_xzqhot='" + zhsq_xzqhot + '\'' +
                ", geojson=" + geojson +
                ", type=" + type +
                ", geopoint=" + geopoint +
                '}';
    }

    public int getObjectid() {
        return objectid;
    }

    public void setObjectid(int objectid) {
        this.objectid = objectid;
    }

    public int getJoin_count() {
        return join_count;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
    }

    public int getTarget_fid() {
        return target_fid;
    }

    public void setTarget_fid(int target_fid) {
        this.target_fid = target_fid;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getAreaname_a() {
        return areaname_a;
    }

    public void setAreaname_a(String areaname_a) {
        this.areaname_a = areaname_a;
    }

    public String getPraentid() {
        return praentid;
    }

    public void setPraentid(String praentid) {
        this.praentid = praentid;
    }

    public int getOrder_() {
        return order_;
    }

    public void setOrder_(int order_) {
        this.order_ = order_;
    }

    public String getXzjb() {
        return xzjb;
    }

    public void setXzjb(String xzjb) {
        this.xzjb = xzjb;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }

    public int getOrig_fid() {
        return orig_fid;
    }

    public void setOrig_fid(int orig_fid) {
        this.orig_fid = orig_fid;
    }

    public String getZhsq_xzqhmc() {
        return zhsq_xzqhmc;
    }

    public void setZhsq_xzqhmc(String zhsq_xzqhmc) {
        this.zhsq_xzqhmc = zhsq_xzqhmc;
    }

    public String getZhsq_xzqhname() {
        return zhsq_xzqhname;
    }

    public void setZhsq_xzqhname(String zhsq_xzqhname) {
        this.zhsq_xzqhname = zhsq_xzqhname;
    }

    public String getZhsq_xzqhattri() {
        return zhsq_xzqhattri;
    }

    public void setZhsq_xzqhattri(String zhsq_xzqhattri) {
        this.zhsq_xzqhattri = zhsq_xzqhattri;
    }

    public double getShape_length() {
        return shape_length;
    }

    public void setShape_length(double shape_length) {
        this.shape_length = shape_length;
    }

    public double getShape_area() {
        return shape_area;
    }

    public void setShape_area(double shape_area) {
        this.shape_area = shape_area;
    }

    public String getMapguid() {
        return mapguid;
    }

    public void setMapguid(String mapguid) {
        this.mapguid = mapguid;
    }

    public int getM_order() {
        return m_order;
    }

    public void setM_order(int m_order) {
        this.m_order = m_order;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZhsq_xzqhot() {
        return zhsq_xzqhot;
    }

    public void setZhsq_xzqhot(String zhsq_xzqhot) {
        this.zhsq_xzqhot = zhsq_xzqhot;
    }

    public GeojsonBean getGeojson() {
        return geojson;
    }

    public void setGeojson(GeojsonBean geojson) {
        this.geojson = geojson;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<Double> getGeopoint() {
        return geopoint;
    }

    public void setGeopoint(List<Double> geopoint) {
        this.geopoint = geopoint;
    }

    /**
     * The four nesting levels match the GeoJSON MultiPolygon layout: a list of polygons, each a
     * list of rings, each a list of positions, each a list of numbers.
     */
    public static class GeojsonBean {

        private String type;
        private List<List<List<List<Double>>>> coordinates;

        /**
         * Builds the text by hand, putting the type in double quotes and writing coordinates with
         * List.toString, so type "MultiPolygon" with a single position 1.0, 2.0 gives
         * {"type":"MultiPolygon","coordinates":[[[[1.0, 2.0]]]]}. A null type prints as the quoted
         * word null, and a null coordinates list prints as bare null.
         */
        @Override
        public String toString() {
            return
                    "{\"type\":\"" + type + "\"" +
                            ",\"coordinates\":" + coordinates +
                            "}";
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the stored nested list rather than a copy, so edits made through it change this
         * geometry.
         */
        public List<List<List<List<Double>>>> getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(List<List<List<List<Double>>>> coordinates) {
            this.coordinates = coordinates;
        }
    }
}
