/*
 * Shows topic groups in a four-column popup grid and fetches them from the topic-list API as soon
 * as the popup is constructed. Construction goes through Builder, because the instance fields read
 * their context from the static builder while they initialize, so a popup can only be made while
 * that field is set. Tapping a group does one of two things: it toggles the group's map styles
 * through the MapFuncListener passed to onMapReady, or it opens the group's children as HTML
 * pages. refreshMenu later resets each group's selection from the styles DataManger reports as
 * active.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.app.MyApplication;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.other.widget.CommonPopupWindow;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.ShowTopicsHtmlActivity;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.TopicsBean;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter.TopicsAdapter;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TopicsPopup {

    /**
     * Shared by newBuilder, Builder.builder and the field initializers below; it is non-null only
     * from newBuilder until builder(context) returns.
     */
    private static Builder builder;

    /**
     * Read while fields initialize, so creating a TopicsPopup while the static builder is null
     * throws a NullPointerException; the inflation and grid below both depend on this context.
     */
    private Context mContext = builder.mContext;

/**
 * Null until onMapReady runs, and the click handler calls it for type 1 and 3 groups, so
 * onMapReady has to come first.
 */
private MapFuncListener mapListener;
    public TopicsPopup() {
    }

    /**
     * Declared before the initializer block, which hands this same list to the adapter; loads
     * clear and refill it in place so the adapter keeps seeing it.
     */
    List<TopicsBean> lismThemeBeanList = new ArrayList<>();


    /**
     * With a null root the attach flag has no effect, so this returns the inflated layout itself,
     * later used as the popup content.
     */
    private View rootView = LayoutInflater.from(mContext).inflate(R.layout.navbar_layout_popup_topics, null, true);


    private RecyclerView mRvMapTheme = rootView.findViewById(R.id.rv_map_theme);

    private TopicsAdapter mAdapter;

    private CommonPopupWindow mPopupWindow;

    private CommonPopupWindow.LayoutGravity mLayoutGravity;

    {

        mRvMapTheme.setHasFixedSize(true);


        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 4);
        mRvMapTheme.setLayoutManager(mGridLayoutManager);

        mAdapter = new TopicsAdapter(lismThemeBeanList);
        mRvMapTheme.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A group with no children does nothing when tapped, whatever its type.
                if (lismThemeBeanList == null || lismThemeBeanList.isEmpty() || lismThemeBeanList.get(position).getMsTabDatainfoList() == null || lismThemeBeanList.get(position).getMsTabDatainfoList().isEmpty()) {
                    return;
                }

                String type = lismThemeBeanList.get(position).getDpType();


                if (type.equals("0") || type.equals("2")) {
                    return;
                }

                if (type.equals("3") || type.equals("1")) {
                    // toggle the topic and add or remove its map styles
                    lismThemeBeanList.get(position).setSelect(!lismThemeBeanList.get(position).isSelect());

                    // Checked after the flip: a newly selected group adds each child's style keyed
                    // by its id, and a deselected group removes each of those ids.
                    if (lismThemeBeanList.get(position).isSelect()) {
                        List<TopicsBean.MsTabDatainfoListBean> childrenList = lismThemeBeanList.get(position).getMsTabDatainfoList();

                        if (childrenList != null && !childrenList.isEmpty()) {
                            for (TopicsBean.MsTabDatainfoListBean bean : childrenList) {
                                mapListener.onStyleAdd(bean.getId(), bean);

                            }
                        }
                    } else {
                        List<TopicsBean.MsTabDatainfoListBean> childrenList = lismThemeBeanList.get(position).getMsTabDatainfoList();

                        if (childrenList != null && !childrenList.isEmpty()) {
                            for (TopicsBean.MsTabDatainfoListBean bean : childrenList) {
                                mapListener.onStyleRemove(bean.getId());

                            }
                        }
                    }


                    // Redraws every cell so the changed selection shows.
                    mAdapter.notifyDataSetChanged();
                    return;
                }


                if (type.equals("4")) {
                    // open each child as an HTML page

                    List<TopicsBean.MsTabDatainfoListBean> childrenList = lismThemeBeanList.get(position).getMsTabDatainfoList();

                    if (childrenList != null && !childrenList.isEmpty()) {
                        for (TopicsBean.MsTabDatainfoListBean bean : childrenList) {
                            // The context is cast to BaseActivity, so the popup must be built with
                            // one; a group with three children starts three activities in turn.
                            ShowTopicsHtmlActivity.startAction((BaseActivity) mContext, false, bean.getName(), bean.getDatapath());
                        }
                    }
                    return;
                }

            }
        });

        // Both flags together place the popup to the left of and above the anchor.
        mLayoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_LEFT | CommonPopupWindow.LayoutGravity.ALIGN_ABOVE);

        mPopupWindow = new CommonPopupWindow(mContext, rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

            @Override
            protected void initView() {

            }

            @Override
            protected void initEvent() {

            }
        };
        // Starts the request once the popup is built; until it answers, the list stays empty and
        // showAsDropDown only shows a toast.
        loadData();
    }

    private void loadData() {
        Observable<List<TopicsBean>> observable = MyApplication.appComponent.repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getTopicList(ApiParams.getTabDataInfoNewList())
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());

        observable.subscribe(new ResponseSubscriber<List<TopicsBean>>(mContext) {
            @Override
            protected void _onNext(List<TopicsBean> topicsBeans) {
                // A null list is ignored, which leaves whatever the popup already showed.
                if (topicsBeans != null) {
                    onTabDataInfoNewListSucceed(topicsBeans);
                }
            }

            @Override
            public void _onError(int code, String message) {
                // Errors are left entirely to ResponseSubscriber's own handling.
                super._onError(code, message);
            }
        });
    }

    public void onTabDataInfoNewListSucceed(List<TopicsBean> data) {
        lismThemeBeanList.clear();
        // The loop only registers ids: each child id of a type 3 group goes to DataManger.put720,
        // and every other type falls through. The continue statements end only that pass of the
        // loop, so groups of every type are still added below.
        for (TopicsBean datum : data) {
            String type = datum.getDpType();
            if (type.equals("0") || type.equals("1") || type.equals("2")) {
                continue;
            }

            if (type.equals("3")) {

                if (datum.getMsTabDatainfoList() != null && !datum.getMsTabDatainfoList().isEmpty()) {
                    for (TopicsBean.MsTabDatainfoListBean bean : datum.getMsTabDatainfoList()) {
                        DataManger.getInstance().put720(bean.getId());
                    }
                }


                continue;
            }

            if (type.equals("4")) {

                continue;
            }
        }
        lismThemeBeanList.addAll(data);

        mAdapter.notifyDataSetChanged();


    }

    public void refreshMenu() {
        if (lismThemeBeanList == null || lismThemeBeanList.isEmpty()) {
            return;
        }

        // Every child overwrites the group's flag in turn, so the last child decides: children A
        // (style present) then B (absent) leave the group unselected.
        for (TopicsBean themeBean : lismThemeBeanList) {
            List<TopicsBean.MsTabDatainfoListBean> childrenList = themeBean.getMsTabDatainfoList();
            if (childrenList == null || childrenList.isEmpty()) {
                continue;
            }


            for (TopicsBean.MsTabDatainfoListBean bean : childrenList) {
                if (DataManger.getInstance().isStyleIn(bean.getId())) {
                    themeBean.setSelect(true);
                } else {
                    themeBean.setSelect(false);
                    continue;
                }
            }
        }

        mAdapter.notifyDataSetChanged();

    }

    public void showAsDropDown(View view) {
        // Empty until loadData succeeds, or when the server returned no groups.
        if (lismThemeBeanList.isEmpty()) {
            Toast.makeText(mContext, "暂无数据!", Toast.LENGTH_SHORT).show();
            return;
        }

        mPopupWindow.showBashOfAnchor(view, mLayoutGravity, 30, -22);

    }

    public void onMapReady(MapFuncListener mapFuncListener){
        this.mapListener = mapFuncListener;
    }
    /**
     * One Builder at a time; builder(context) lets it go once the popup is made, so it keeps no
     * screen's context.
     */
    public static Builder newBuilder() {
        // Creates a builder only when none is pending; otherwise the pending one is returned, so
        // two callers before builder(context) share it.
        if (builder == null) {
            synchronized (TopicsPopup.class) {
                builder = new Builder();
            }
        }
        return builder;
    }


    public static class Builder {
        private Context mContext;


        /**
         * Order matters: the context is stored, checked, and then read back by the constructor
         * through the static builder, which must be this same object. Clearing the static field
         * afterward lets the next newBuilder start over.
         */
        public TopicsPopup builder(Context context) {
            this.mContext = context;

            valid();
            TopicsPopup popup = new TopicsPopup();
            builder = null;
            return popup;

        }

        private void valid() {
            if (mContext == null) {
                // Thrown for a null context before any view is inflated.
                throw new RuntimeException("content can't be null");
            }
        }
    }
}
