/*
 * Holds the login reply as three nested parts, each read through getters: the user record, the
 * system settings and the push server details. Only the permission list in SysinfoBean has a
 * setter, so it is the one part of the reply that can be replaced after parsing.
 */
package com.tortatix.zhsqd2c.ui.system.bean;

import java.util.List;

/**
 * The login reply: the user, the system settings with the permission ids, and the push server.
 */
public class LoginBean {
    private UserinfoBean userinfo;
    private SysinfoBean sysinfo;
    private PushinfoBean pushinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public SysinfoBean getSysinfo() {
        return sysinfo;
    }

    public PushinfoBean getPushinfo() {
        return pushinfo;
    }

    public static class UserinfoBean {
        private int id;
        private String name;
        private String code;
        private String salt;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getSalt() {
            return salt;
        }
    }

    public static class SysinfoBean {
        private int grid;
        private int sysid;
        private String areacode;
        private String areaname;
        /**
         * No initial value is given here, unlike the list in HistoryBean, so it stays null until
         * the reply or setAutuority fills it.
         */
        private List<Integer> autuority;

        public int getGrid() {
            return grid;
        }

        public int getSysid() {
            return sysid;
        }

        public String getAreacode() {
            return areacode;
        }

        public String getAreaname() {
            return areaname;
        }

        public List<Integer> getAutuority() {
            return autuority;
        }

        public void setAutuority(List<Integer> autuority) {
            this.autuority = autuority;
        }
    }

    public static class PushinfoBean {
        private String adrApikey;
        /**
         * The push server's address and port are both kept as strings, so any numeric use of the
         * port needs a parse first.
         */
        private String apiip;
        private String apiport;

        public String getAdrApikey() {
            return adrApikey;
        }

        public String getApiip() {
            return apiip;
        }

        public String getApiport() {
            return apiport;
        }
    }
}
