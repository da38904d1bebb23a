package com.tortatix.zhsqd2c.ui.business.act_periphery.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One periphery category (getPeripheryList): its name and the search words under it.
 */
public class PeripheryBean {
    private String name;
    /**
     * Starts empty: PeripheryAdapter sizes the grid from it without a null check.
     */
    private List<ChildrenBean> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
