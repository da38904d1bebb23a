/*
 * Holds the areas a user may pick when registering, each with its own branches. Both nested types
 * return their name from toString, so a picker that shows items through toString shows the name,
 * while the code stays reachable by its getter.
 */
package com.tortatix.zhsqd2c.ui.system.bean;

import java.util.List;

/**
 * 注册可选的行政区及其下属单位
 */
public class RegisterAreaBean {

    private List<AreaBean> areas;

    public List<AreaBean> getAreas() {
        return areas;
    }

    public static class AreaBean {
        private String areacode;
        private String areaname;
        private List<BranchBean> branchs;

        public String getAreacode() {
            return areacode;
        }

        public List<BranchBean> getBranchs() {
            return branchs;
        }

        /**
         * 选择框中显示的名称
         */
        @Override
        public String toString() {
            return areaname;
        }
    }

    public static class BranchBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
