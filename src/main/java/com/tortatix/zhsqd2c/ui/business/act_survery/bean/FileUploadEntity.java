package com.tortatix.zhsqd2c.ui.business.act_survery.bean;

/**
 * The reply to a file upload: the id the server gave the file, later sent comma-joined with the
 * survey record.
 */
public class FileUploadEntity {
    private String id;

    public String getId() {
        return id;
    }
}
