package com.tortatix.zhsqd2c.ui.business.frame_menu.bean;

/**
 * A data file to show (getFilePath): its path relative to Constants.getZipPath() and its title.
 */
public class ZipBean {
    private String filePath;
    private String title;

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }
}
