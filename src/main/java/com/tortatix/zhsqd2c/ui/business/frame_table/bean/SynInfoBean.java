package com.tortatix.zhsqd2c.ui.business.frame_table.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The indicator values of one area for one year, as HandleData parses them from the table detail
 * reply.
 */
public class SynInfoBean {
    private String name;
    private String areaName;
    private String year;
    /**
     * Starts empty: HandleData loops over it without a null check.
     */
    private List<MacroDataInfolistBean> macroDataInfolist = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getYear() {
        return year;
    }

    public List<MacroDataInfolistBean> getMacroDataInfolist() {
        return macroDataInfolist;
    }

    /**
     * One indicator: mKey is its name (a table column), mValue its value.
     */
    public static class MacroDataInfolistBean {
        private String mKey;
        private String mValue;

        public String getMKey() {
            return mKey;
        }

        public String getMValue() {
            return mValue;
        }
    }
}
