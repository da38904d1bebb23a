package com.tortatix.zhsqd2c.ui.business.act_periphery.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the hot periphery list (exCutePeripheryPublicList). Its children are entries of the
 * same shape, each with a name and an icon path (relative, with a leading "/").
 */
public class PeripheryPublicBean {
    private String name;
    private String imagePath;
    /**
     * Starts empty: PeripheryPublicAdapter hands it to the child adapter without a null check.
     */
    private List<PeripheryPublicBean> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<PeripheryPublicBean> getChildren() {
        return children;
    }
}
