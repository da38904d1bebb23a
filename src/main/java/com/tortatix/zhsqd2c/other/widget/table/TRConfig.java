/*
 * Holds the settings shared by one table: cell sizes in dp and sp that the row adapters read when
 * sizing cells, the clear listener, and the header and body RecyclerViews. TableRecycler creates
 * one instance and passes it to every adapter. It must set both recyclers before TRVerAdapter is
 * constructed, because that constructor reads the content recycler.
 */
package com.tortatix.zhsqd2c.other.widget.table;

import android.support.v7.widget.RecyclerView;

public class TRConfig {
    /**
     * The sizes have no setters, so these defaults are the values every cell uses.
     */
    private int nameWidthDp = 120;
    private int valueWidthDp = 70;
    private int itemHeightDp = 40;
    private int itemTextSizeSp = 12;

    private TRListener trListener;
    private RecyclerView headRecycler;
    private RecyclerView contentRecycler;

    public TRListener getTrListener() {
        return trListener;
    }

    public void setTrListener(TRListener trListener) {
        this.trListener = trListener;
    }

    public int getNameWidthDp() {
        return nameWidthDp;
    }

    public int getValueWidthDp() {
        return valueWidthDp;
    }

    public int getItemHeightDp() {
        return itemHeightDp;
    }

    public int getItemTextSizeSp() {
        return itemTextSizeSp;
    }

    public void setContentRecycler(RecyclerView contentRecycler) {
        this.contentRecycler = contentRecycler;
    }

    public RecyclerView getContentRecycler() {
        return contentRecycler;
    }


    public RecyclerView getHeadRecycler() {
        return headRecycler;
    }

    public void setHeadRecycler(RecyclerView headRecycler) {
        this.headRecycler = headRecycler;
    }
}
