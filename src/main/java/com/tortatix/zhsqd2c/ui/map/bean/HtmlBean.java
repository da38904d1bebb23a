/*
 * Holds what a page view needs: a URL path and a title, plus the object those came from and a
 * content type. The constructors fill it from different sources: a ScenicBean (path and name from
 * its Ms720Server), a PovertyInfoBean (its own path and name), plain strings, or three lists of
 * item types, titles and load data for a page with several parts. Every constructor sets the type,
 * so the Simple default only matters if the field is read before construction finishes.
 */
package com.tortatix.zhsqd2c.ui.map.bean;

import com.tortatix.zhsqd2c.ui.map.func.layer.PovertyInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HtmlBean implements Serializable {
    private String urlPath;
    private String titleName;
    private ScenicBean scenicBean;
    private List<String> imgPaths;
    private HtmlType type = HtmlType.Simple;
    private PovertyInfoBean povertyInfoBean;
    /**
     * These start as empty lists, so their getters return non-null for the first three
     * constructors. The fourth constructor replaces them with the caller's lists, which may be
     * null.
     */
    ArrayList<Integer> types = new ArrayList<>();
    ArrayList<String> titleNames = new ArrayList<>();
    ArrayList<Object> loadDatas = new ArrayList<>();

    public HtmlBean(HtmlType type, ScenicBean scenicBean) {
        this.type = type;
        // Path and title stay null when the scenic bean has no Ms720Server. The scenicBean
        // argument itself must be non-null, or getMs720Server throws NullPointerException.
        if (scenicBean.getMs720Server() != null) {
            this.urlPath = scenicBean.getMs720Server().getPath();
            this.titleName = scenicBean.getMs720Server().getName();
        }
        this.scenicBean = scenicBean;
    }

    public HtmlBean(HtmlType type, PovertyInfoBean povertyInfoBean) {
        this.type = type;
        // There is no null check here, unlike the scenic constructor, so a null povertyInfoBean
        // throws NullPointerException.
        this.urlPath = povertyInfoBean.getPath();
        this.titleName = povertyInfoBean.getName();
        this.povertyInfoBean = povertyInfoBean;
    }

    public HtmlBean(HtmlType type, String urlPath, String titleName) {
        this.type = type;
        this.urlPath = urlPath;
        this.titleName = titleName;
    }

    /**
     * urlPath is left null. The three lists are stored by reference, so later changes the caller
     * makes to them show through the getters.
     */
    public HtmlBean(HtmlType type, String titleName, ArrayList<Integer> types, ArrayList<String> titleNames, ArrayList<Object> loadDatas) {
        this.titleName = titleName;
        this.type = type;
        this.types = types;
        this.titleNames = titleNames;
        this.loadDatas = loadDatas;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<String> getImgPaths() {
        return imgPaths;
    }

    public void setImgPaths(List<String> imgPaths) {
        this.imgPaths = imgPaths;
    }

    public HtmlType getType() {
        return type;
    }

    public void setType(HtmlType type) {
        this.type = type;
    }

    public ScenicBean getScenicBean() {
        return scenicBean;
    }

    public void setScenicBean(ScenicBean scenicBean) {
        this.scenicBean = scenicBean;
    }

    public ArrayList<Integer> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<Integer> types) {
        this.types = types;
    }

    public ArrayList<String> getTitleNames() {
        return titleNames;
    }

    public void setTitleNames(ArrayList<String> titleNames) {
        this.titleNames = titleNames;
    }

    public ArrayList<Object> getLoadDatas() {
        return loadDatas;
    }

    public void setLoadDatas(ArrayList<Object> loadDatas) {
        this.loadDatas = loadDatas;
    }

    /**
     * The kinds of page content. Simple is the field default in both HtmlBean and HtmlItemBean.
     */
    public enum HtmlType implements Serializable {
        Text, Simple, File, M720
    }
}
