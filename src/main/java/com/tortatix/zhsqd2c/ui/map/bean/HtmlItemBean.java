/*
 * Describes one item of a page by an HtmlBean.HtmlType and, for two of the constructors, an
 * integer itemType. Each constructor fills a single source: the path from a ScenicBean's
 * Ms720Server, a SurveyInfoBean, a string of load data, or a bare URL path. Fields that a
 * constructor does not touch stay null, and every constructor overwrites the Simple default type.
 */
package com.tortatix.zhsqd2c.ui.map.bean;

import java.io.Serializable;
import java.util.List;

public class HtmlItemBean implements Serializable {

    private String urlPath;
    private ScenicBean scenicBean;
    private List<String> imgPaths;
    private HtmlBean.HtmlType type = HtmlBean.HtmlType.Simple;
    /**
     * itemType is a boxed Integer, so it is null rather than 0 after the scenic and URL
     * constructors.
     */
    private Integer itemType;
    private String loadData;
    private SurveyInfoBean mSurveyInfoBean;

    public HtmlItemBean(HtmlBean.HtmlType type, ScenicBean scenicBean) {
        this.type = type;
        // getMs720Server() is dereferenced without a null check, unlike HtmlBean's scenic
        // constructor. A ScenicBean without an Ms720Server therefore throws NullPointerException
        // here.
        this.urlPath = scenicBean.getMs720Server().getPath();
        this.scenicBean = scenicBean;
    }

    public HtmlItemBean(HtmlBean.HtmlType type, Integer itemType, SurveyInfoBean surveyInfoBean) {
        this.type = type;
        this.itemType = itemType;
        this.mSurveyInfoBean = surveyInfoBean;
    }

    public HtmlItemBean(HtmlBean.HtmlType type, Integer itemType, String loadData) {
        this.type = type;
        this.itemType = itemType;
        this.loadData = loadData;
    }

    public HtmlItemBean(HtmlBean.HtmlType type, String urlPath) {
        this.type = type;
        this.urlPath = urlPath;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public List<String> getImgPaths() {
        return imgPaths;
    }

    public void setImgPaths(List<String> imgPaths) {
        this.imgPaths = imgPaths;
    }

    public HtmlBean.HtmlType getType() {
        return type;
    }

    public void setType(HtmlBean.HtmlType type) {
        this.type = type;
    }

    public ScenicBean getScenicBean() {
        return scenicBean;
    }

    public void setScenicBean(ScenicBean scenicBean) {
        this.scenicBean = scenicBean;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public String getLoadData() {
        return loadData;
    }

    public void setLoadData(String loadData) {
        this.loadData = loadData;
    }

    public SurveyInfoBean getSurveyInfoBean() {
        return mSurveyInfoBean;
    }

    public void setSurveyInfoBean(SurveyInfoBean surveyInfoBean) {
        this.mSurveyInfoBean = surveyInfoBean;
    }
}
