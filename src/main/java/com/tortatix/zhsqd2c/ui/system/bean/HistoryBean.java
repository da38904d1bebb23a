package com.tortatix.zhsqd2c.ui.system.bean;

import java.util.ArrayList;

/**
 * One page of the user's feedback history (getHistoryList). total is compared with the current
 * page number to tell whether more pages follow.
 */
public class HistoryBean {
    /**
     * Starts empty: the history screen adds it to its own list without a null check.
     */
    private ArrayList<ListBean> list = new ArrayList<>();
    private int total;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One piece of feedback and its reply; addtime is epoch seconds.
     */
    public static class ListBean {
        private String id;
        private long addtime;
        private String suggest;
        private String suggestReply;

        public String getId() {
            return id;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getSuggest() {
            return suggest;
        }

        public String getSuggestReply() {
            return suggestReply;
        }
    }
}
