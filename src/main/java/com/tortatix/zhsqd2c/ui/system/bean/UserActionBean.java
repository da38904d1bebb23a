package com.tortatix.zhsqd2c.ui.system.bean;

/**
 * One row of the user centre list: title, content, whether it opens something (shows an arrow)
 * and its icon, a drawable resource id set as the icon view's background.
 */
public class UserActionBean {
    private String title;
    private String content;
    private boolean clickable;
    private int icon;

    public UserActionBean(String title, String content, boolean clickable, int icon) {
        this.title = title;
        this.content = content;
        this.clickable = clickable;
        this.icon = icon;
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

    public int getIcon() {
        return icon;
    }
}
