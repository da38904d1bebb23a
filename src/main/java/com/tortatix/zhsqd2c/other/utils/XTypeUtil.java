/*
 * Decodes an integer type code into a template kind plus three feature flags. The tens digit picks
 * the kind. For the menu, data and style kinds, the units digit is also read as a bit mask. Each
 * call returns a new XTypeBean. A tens digit matching no branch leaves the default Style with all
 * flags false.
 */
package com.tortatix.zhsqd2c.other.utils;

public class XTypeUtil {

    public enum Type {
        Style,  //多次模板
        Html,  //h5模板
        Menu,   //目录直接跳转
        M720,   //全景模板
        Data,   //数据模板
        File    //文件
    }

    public static class XTypeBean {
        private boolean hasText = false;
        private boolean hasStyle = false;
        private boolean hasStatistics = false;
        public Type type=Type.Style;

        public boolean hasText() {
            return hasText;
        }

        public boolean hasStyle() {
            return hasStyle;
        }

        public boolean hasStatistics() {
            return hasStatistics;
        }

    }


    public static XTypeBean getxType(int xType) {
        XTypeBean bean = new XTypeBean();
        try {
            // Example: 25 has tens 2, so it is Style, and units 5 = 4|1, so it has text and style
            // but no statistics. Codes 3x and 4x ignore the units digit.
            if (xType / 10 == 0) {
                bean.type = Type.Menu;
                getScendType(bean, xType % 10);
            } else if (xType / 10 == 3) {
                bean.type = Type.Html;
            } else if (xType / 10 == 4) {
                bean.type = Type.M720;
            } else if (xType / 10 == 2) {
                bean.type = Type.Style;
                getScendType(bean, xType % 10);
            } else if (xType / 10 == 1) {
                bean.type = Type.Data;
                getScendType(bean, xType % 10);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Bit 4 sets text, bit 2 statistics and bit 1 style. Each flag is overwritten, not merged, and
     * bit 8 is ignored, so 9 yields style only.
     */
    public static void getScendType(XTypeBean bean, int scendType) {
        if ((scendType & 4) != 0) {
            bean.hasText = true;
        } else {
            bean.hasText = false;
        }
        if ((scendType & 2) != 0) {
            bean.hasStatistics = true;
        } else {
            bean.hasStatistics = false;
        }
        if ((scendType & 1) != 0) {
            bean.hasStyle = true;
        } else {
            bean.hasStyle = false;
        }
    }
}
