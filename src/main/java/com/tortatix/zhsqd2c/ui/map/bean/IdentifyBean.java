package com.tortatix.zhsqd2c.ui.map.bean;

import java.util.LinkedHashMap;

/**
 * The reply to a feature query (queryOnlineByUuid). data is JSON text
 * {"_type":"<layer>","_source":{field:value,...}}; layerType maps each field key to its display
 * label, in display order.
 */
public class IdentifyBean {
    private String data;
    private LinkedHashMap<String, String> layerType;

    public String getData() {
        return data;
    }

    public LinkedHashMap<String, String> getLayerType() {
        return layerType;
    }
}
