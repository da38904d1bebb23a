/*
 * Carries a message-list payload: a del_ids string plus a list of InfosBean records, each holding
 * file name, file URL, text content, id, add time and type. MessageAdapter renders one row per
 * InfosBean from its p_addtime and p_content only. There is no logic beyond getters and setters;
 * unset strings and the list stay null, and unset numbers stay 0.
 */
package com.tortatix.zhsqd2c.ui.system.bean;

import java.util.List;

public class MessageBean {
    private String del_ids;
    /**
     * Handed as-is to MessageAdapter's constructor when the caller passes it; this class never
     * creates or copies the list.
     */
    private List<InfosBean> infos;

    public String getDel_ids() {
        return del_ids;
    }

    public void setDel_ids(String del_ids) {
        this.del_ids = del_ids;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    public static class InfosBean {
        private String p_filename;
        private String p_fileurl;
        private String p_content;
        private int p_id;
        /**
         * Treated as seconds, not milliseconds: MessageAdapter.excuteDate multiplies it by 1000
         * before building a Date.
         */
        private long p_addtime;
        private int p_type;

        public String getP_filename() {
            return p_filename;
        }

        public void setP_filename(String p_filename) {
            this.p_filename = p_filename;
        }

        public String getP_fileurl() {
            return p_fileurl;
        }

        public void setP_fileurl(String p_fileurl) {
            this.p_fileurl = p_fileurl;
        }

        public String getP_content() {
            return p_content;
        }

        public void setP_content(String p_content) {
            this.p_content = p_content;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public long getP_addtime() {
            return p_addtime;
        }

        public void setP_addtime(long p_addtime) {
            this.p_addtime = p_addtime;
        }

        public int getP_type() {
            return p_type;
        }

        public void setP_type(int p_type) {
            this.p_type = p_type;
        }
    }
}
