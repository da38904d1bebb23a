/*
 * A data holder for one record. It carries descriptive fields (name, file path, thumbnail, ids,
 * area code and path) alongside query and result fields (success, message, paging values and sort
 * settings). HtmlBean's PovertyInfoBean constructor uses getPath and getName as the page URL and
 * title, and MarkerViewBean attaches an instance to a marker. Every accessor is a plain get or set
 * with no validation or derived values.
 */
package com.tortatix.zhsqd2c.ui.map.func.layer;

import java.io.Serializable;

public class PovertyInfoBean implements Serializable {
    private String name;
    private String filePath;
    private String thumbnail;
    private String dataId;
    private String areacode;
    /**
     * id is a primitive int that defaults to 0. It is separate from the String dataId, and setting
     * one leaves the other unchanged.
     */
    private int id;
    private String path;
    /**
     * success, message, topCount, sortColumns and cmd are typed Object, so whatever was assigned
     * comes back unconverted and callers must cast it to the type they expect.
     */
    private Object success;
    private Object message;
    /**
     * maxResults and firstResult are primitive ints and read as 0 when never set, so there is no
     * way to tell an unset value from an explicit 0.
     */
    private int maxResults;
    private QueryDynamicConditionsBean queryDynamicConditions;
    private SortedConditionsBean sortedConditions;
    private Object topCount;
    private Object sortColumns;
    private DynamicPropertiesBean dynamicProperties;
    /**
     * sortColumnsString is kept beside the Object sortColumns, and neither setter updates the
     * other.
     */
    private String sortColumnsString;
    private Object cmd;
    private int firstResult;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getSuccess() {
        return success;
    }

    public void setSuccess(Object success) {
        this.success = success;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public QueryDynamicConditionsBean getQueryDynamicConditions() {
        return queryDynamicConditions;
    }

    public void setQueryDynamicConditions(QueryDynamicConditionsBean queryDynamicConditions) {
        this.queryDynamicConditions = queryDynamicConditions;
    }

    public SortedConditionsBean getSortedConditions() {
        return sortedConditions;
    }

    public void setSortedConditions(SortedConditionsBean sortedConditions) {
        this.sortedConditions = sortedConditions;
    }

    public Object getTopCount() {
        return topCount;
    }

    public void setTopCount(Object topCount) {
        this.topCount = topCount;
    }

    public Object getSortColumns() {
        return sortColumns;
    }

    public void setSortColumns(Object sortColumns) {
        this.sortColumns = sortColumns;
    }

    public DynamicPropertiesBean getDynamicProperties() {
        return dynamicProperties;
    }

    public void setDynamicProperties(DynamicPropertiesBean dynamicProperties) {
        this.dynamicProperties = dynamicProperties;
    }

    public String getSortColumnsString() {
        return sortColumnsString;
    }

    public void setSortColumnsString(String sortColumnsString) {
        this.sortColumnsString = sortColumnsString;
    }

    public Object getCmd() {
        return cmd;
    }

    public void setCmd(Object cmd) {
        this.cmd = cmd;
    }

    public int getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(int firstResult) {
        this.firstResult = firstResult;
    }

    /**
     * These three nested types declare no members. Because they implement Serializable, a
     * PovertyInfoBean holding instances of them can still be serialized as a whole.
     */
    public static class QueryDynamicConditionsBean implements Serializable{

    }

    public static class SortedConditionsBean implements Serializable{

    }

    public static class DynamicPropertiesBean implements Serializable{

    }
}
