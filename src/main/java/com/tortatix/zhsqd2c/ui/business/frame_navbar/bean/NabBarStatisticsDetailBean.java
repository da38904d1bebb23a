package com.tortatix.zhsqd2c.ui.business.frame_navbar.bean;

/**
 * One row of the statistics result dialog: a Title row (name and count) or an Item row (field
 * name and formatted value).
 */
public class NabBarStatisticsDetailBean {
    private String name;
    private String num;
    private Type type;

    public NabBarStatisticsDetailBean(String name, String num, Type type) {
        this.name = name;
        this.num = num;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        Title, Item
    }
}
