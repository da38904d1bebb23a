/*
 * Plain records for the user-action log: four nested classes, one per record kind, each with only
 * private fields and setters, so they are filled by callers and read only through serialization.
 */
package com.tortatix.zhsqd2c.other.user;

/**
 * The user-action records SaveUserActionTool collects and sends. Gson writes each record's fields
 * as JSON keys, under "logins", "searchs", "visits" and "trajectory". Times are epoch seconds as
 * text.
 */
public class UserActionBean {

    /**
     * Has no getters; Gson reads the private fields directly, so renaming a field changes its JSON
     * key.
     */
    public static class LoginBean {
        private String userId;
        private String softwareVersion;
        private String systemVersion;
        private String time;
        private String phoneModel;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setSoftwareVersion(String softwareVersion) {
            this.softwareVersion = softwareVersion;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
        }
    }

    /**
     * Any field whose setter is never called stays null in the record that gets sent.
     */
    public static class SearchsBean {
        private String searchName;
        private String userId;
        private String time;

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Setters only, so no code can read a field back except through serialization.
     */
    public static class VisitBean {
        private String userId;
        private String dataId;
        private String dataName;
        private String time;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public void setDataName(String dataName) {
            this.dataName = dataName;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * One map visit: point, sw and ne are "lng,lat"; dataIds is the comma-joined style ids.
     */
    public static class TrajectoryBean {
        private String arId;
        private String point;
        private String dataIds;
        private String sw;
        private String ne;
        /**
         * Named visitTime, not time as in the other three records, so its JSON key differs.
         */
        private String visitTime;

        public void setArId(String arId) {
            this.arId = arId;
        }

        /**
         * Stored unchecked, so the caller must produce the "lng,lat" order itself; swapping it
         * would put the point in the wrong place.
         */
        public void setPoint(String point) {
            this.point = point;
        }

        public void setDataIds(String dataIds) {
            this.dataIds = dataIds;
        }

        public void setSw(String sw) {
            this.sw = sw;
        }

        public void setNe(String ne) {
            this.ne = ne;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }
    }
}
