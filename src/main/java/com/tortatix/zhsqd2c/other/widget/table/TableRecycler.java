/*
 * A vertical LinearLayout that builds the scrolling table: a header RecyclerView above a body
 * RecyclerView, both registered in one TRConfig shared with their adapters. loadData puts the area
 * name first among the header labels and refreshes the header. It then flattens the groups through
 * TRItem.excuteData and hands the rows to TRVerAdapter. Horizontal drags on the header are
 * forwarded to TRVerAdapter.onScroll, so the body rows follow the header.
 */
package com.tortatix.zhsqd2c.other.widget.table;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tortatix.zhsqd2c.R;

import java.util.ArrayList;
import java.util.List;

public class TableRecycler extends LinearLayout {
    private TRConfig trConfig;
    /**
     * The adapters hold these same list instances, so loadData refills the lists instead of
     * replacing them.
     */
    private List<TRItem.CellItem> datas = new ArrayList<>();
    private TRVerAdapter trVerAdapter;
    private Context context;
    private List<String> headList = new ArrayList<>();
    private TRHorAdapter headAdapter;
    private RecyclerView headRecycler;
    private RecyclerView contentRecycler;

    public TableRecycler(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TableRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TableRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //参数配置设置
    private void init(Context context) {
        this.setOrientation(VERTICAL);
        this.context = context;
        trConfig = new TRConfig();


        headRecycler = new RecyclerView(context);
        headRecycler.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        RecyclerView.LayoutParams headParams = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headRecycler.setLayoutParams(headParams);

        contentRecycler = new RecyclerView(context);
        RecyclerView.LayoutParams contentParams = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
        contentRecycler.setLayoutParams(contentParams);

        this.addView(headRecycler);
        this.addView(contentRecycler);



        // Must run before the TRVerAdapter constructor below, which reads the content recycler
        // from the config.
        trConfig.setHeadRecycler(headRecycler);
        trConfig.setContentRecycler(contentRecycler);

        headRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        headRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        headAdapter = new TRHorAdapter(context, headList, TRItem.ItemType.Head, trConfig);
        headRecycler.setAdapter(headAdapter);

        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        trVerAdapter = new TRVerAdapter(context, datas, trConfig);
        contentRecycler.setNestedScrollingEnabled(false);
        contentRecycler.setAdapter(trVerAdapter);

        // Header drags feed the shared offset, which then repositions the body rows; a drag on a
        // body row moves the header back to the same offset.
        headRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                trVerAdapter.onScroll(dx);
            }
        });
    }

    public TableRecycler loadData(List<String> headLists, List<TRItem> dataList, String areaName) {
        // Example: labels [A, B] with area name X give the header [X, A, B], three columns, and
        // each data row is then padded or trimmed to three entries.
        headList.clear();
        headList.add(0,areaName);
        headList.addAll(headLists);
        if (headAdapter != null) {
            headAdapter.setData(headList);
        }
        datas.clear();
        // excuteData changes the given rows in place, prepending each row's title to its data, so
        // the same TRItem list should not be loaded twice.
        datas.addAll(TRItem.excuteData(dataList,headList));
        if (trVerAdapter != null) {
            trVerAdapter.setData(datas);
        }
        return this;
    }

    //清除item事件
    public TableRecycler setTRListener(TRListener trListener){
        // Returns this so the call can be chained with loadData.
        trConfig.setTrListener(trListener);
        return this;
    }

}
