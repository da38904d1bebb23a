package com.tortatix.zhsqd2c.ui.system.bean;

/**
 * One row of the feedback conversation: key is "date" (value a Long of epoch seconds), "me" or
 * "manager" (value a String).
 */
public class KeyValueBean {
    private String key;
    private Object value;

    public KeyValueBean(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
