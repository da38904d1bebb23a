package com.tortatix.zhsqd2c.ui.system.bean;

/**
 * One row of the user data list: title, content and whether it opens something (shows an arrow).
 */
public class UserDataEntity {
    private String title;
    private String content;
    private boolean clickable;

    public UserDataEntity(String title, String content, boolean clickable) {
        this.title = title;
        this.content = content;
        this.clickable = clickable;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isClickable() {
        return clickable;
    }
}
