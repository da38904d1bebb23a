package com.tortatix.zhsqd2c.ui.business.act_survery.bean;

import com.zxmap.zxmapsdk.geometry.LatLng;

import java.io.File;

/**
 * A recorded or picked file and the map point it was taken at, waiting to be uploaded.
 */
public class FilePointEntity {
    private File file;
    private LatLng point;

    public FilePointEntity(File file, LatLng point) {
        this.file = file;
        this.point = point;
    }

    public File getFile() {
        return file;
    }

    public LatLng getPoint() {
        return point;
    }
}
