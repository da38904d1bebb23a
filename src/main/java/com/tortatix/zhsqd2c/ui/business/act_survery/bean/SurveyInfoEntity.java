package com.tortatix.zhsqd2c.ui.business.act_survery.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of survey records (getSurveyList). Its records travel through Intents, so ListBean and
 * FilesBean are Serializable.
 */
public class SurveyInfoEntity {
    /**
     * Starts empty: the list screen adds it to its own list without a null check.
     */
    private List<ListBean> list = new ArrayList<>();
    /**
     * Compared with the current page number to tell whether more pages follow.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One survey record. addTime is epoch seconds as text.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String descript;
        private String addTime;
        private List<FilesBean> files;

        public String getId() {
            return id;
        }

        public String getDescript() {
            return descript;
        }

        public String getAddTime() {
            return addTime;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        /**
         * One file of a record: type 1 is an image, 2 a recording; path is relative to the server
         * with a leading "/"; point is "lat,lng".
         */
        public static class FilesBean implements Serializable {
            private int type;
            private String path;
            private String point;

            public int getType() {
                return type;
            }

            public String getPath() {
                return path;
            }

            public String getPoint() {
                return point;
            }
        }
    }
}
