/*
 * Shows a popup list of statistics indicators loaded from the server, lets the user pick some and
 * draw an area on the map, then queries totals for that area and lists them in a dialog. A Builder
 * holds the context, activity, MapMeasureView and listener in a static field that the constructor
 * reads, so instances must come from newBuilder() followed by builder(context, activity). The
 * constructor inflates the list, wires the cancel and commit buttons, creates the popup window and
 * the detail dialog, and starts loading the indicator list. Commit hands control to
 * MapMeasureView, whose callback passes the drawn area to getStatisticsInfo. handleDetailData
 * turns that reply into title and item rows in mDetailBeans, which the dialog adapter shows.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.app.MyApplication;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.other.widget.CommonPopupWindow;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.NabBarStatisticsBean;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.NabBarStatisticsDetailBean;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter.NavBarDialogStatisticsAdapter;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter.NavBarPopupStatisticsAdapter;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.func.listener.NavBarOnStatisticsPopupListener;
import com.frame.zxmvp.base.RxBaseActivity;
import com.frame.zxmvp.basebean.BaseRespose;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.zxmap.tool.MapTool;
import com.zx.zxmap.view.MapMeasureView;
import com.zx.zxutils.util.ZXToastUtil;
import com.zxmap.zxmapsdk.maps.ZXMap;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;

public class NavBarStatisticsPopup {
    private CommonPopupWindow mPopupWindow;
    private View rootView;
    private CommonPopupWindow.LayoutGravity mLayoutGravity;

    /**
     * Shared by all instances: set by newBuilder(), read by the constructor, then set back to null
     * by Builder.builder() once the popup exists.
     */
    private static Builder builder;
    private Context mContext;
    private RxBaseActivity mActivity;
    private NavBarOnStatisticsPopupListener mNavBarOnStatisticsPopupListener;
    private MapMeasureView mMapMeasureView;
    /**
     * Rows for the detail dialog. The same list object is handed to the dialog adapter, so it is
     * only cleared and refilled, never replaced.
     */
    private List<NabBarStatisticsDetailBean> mDetailBeans;
    private ZXMap mZXMap;
    private MapTool mMapTool;
    private NavBarPopupStatisticsAdapter mStatisticsAdapter;
    /**
     * Indicator list bound to the popup adapter. Selection flags live on its beans and are read by
     * the commit handler and getStatisticsIds().
     */
    public List<NabBarStatisticsBean> mStatisticsListBeans = new ArrayList<>();
    private NavBarDialogStatisticsAdapter mDialogStatisticsAdapter;
    /**
     * Created in initDialog and reused for every query result.
     */
    private Dialog detailDialog;

    /**
     * Only works inside Builder.builder(), because it reads the static builder, which is null
     * unless newBuilder() has been called. A direct call would otherwise throw a
     * NullPointerException.
     */
    public NavBarStatisticsPopup() {
        mContext = builder.mContext;
        mActivity = builder.mActivity;
        mNavBarOnStatisticsPopupListener = builder.mNavBarOnStatisticsPopupListener;
        mMapMeasureView = builder.mMapMeasureView;
        mDetailBeans = new ArrayList<>();

        rootView = LayoutInflater.from(mContext).inflate(R.layout.navbar_layout_popup_statistics, null, true);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_statistics);
        TextView tvCancel = rootView.findViewById(R.id.tv_statistics_cancel);
        TextView tvCommit = rootView.findViewById(R.id.tv_statistics_commit);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStatisticsAdapter = new NavBarPopupStatisticsAdapter(mStatisticsListBeans);
        recyclerView.setAdapter(mStatisticsAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Cancel only closes the popup; the selections made in the list are kept.
        tvCancel.setOnClickListener((View v) -> {
            mPopupWindow.dismiss();
        });

        tvCommit.setOnClickListener((View v) -> {
            // The popup is dismissed before the selection check, so it closes even when nothing is
            // selected and only the toast remains.
            mPopupWindow.dismiss();

            // Commit needs at least one selected indicator; otherwise a toast says none is
            // selected and measuring never starts.
            boolean hasSeletData = false;
            for (NabBarStatisticsBean bean : mStatisticsListBeans) {
                if (bean.isSeleted()) {
                    hasSeletData = true;
                    break;
                }
            }

            if (hasSeletData) {
                if (mMapMeasureView != null) {

                    // Hands control to the measuring view. Its callback receives the drawn area as
                    // a string and runs the query with the selected ids, whose leading comma is
                    // cut off by substring(1), e.g. ",3,7" becomes "3,7".
                    mMapMeasureView.showStatistics(new MapMeasureView.OnStatisticsCallBack() {
                        @Override
                        public void onStatisticsCallBack(String latlngString) {
                            //调接口查询是数据
                            getStatisticsInfo(getStatisticsIds().substring(1), latlngString);
                        }

                        @Override
                        public void onStatisticsClose() {

                            // When measuring is closed, every indicator is deselected and the list
                            // redrawn, so the next opening starts with nothing selected.
                            for (NabBarStatisticsBean bean : mStatisticsListBeans) {
                                bean.setSeleted(false);
                            }
                            mStatisticsAdapter.notifyDataSetChanged();

                        }
                    });
                }
            } else {
                Toast.makeText(mContext, "暂未选择统计指标", Toast.LENGTH_SHORT).show();
            }
        });


        // The popup window wraps rootView, which is already inflated above. initDialog creates the
        // dialog and its adapter over mDetailBeans before any query can fill it, and the indicator
        // list is requested last.
        initPopupWindows();
        initDialog();
        getStatisticsData();
    }

    /**
     * Builds the detail dialog over mDetailBeans. The dialog can be closed with back (cancelable)
     * or with the close icon, but not by touching outside it.
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        View view = LayoutInflater.from(mContext).inflate(R.layout.navbar_layout_dialog_statistics, null,false);
        view.findViewById(R.id.iv_statistics_detail_close).setOnClickListener((View v) -> {
            if (detailDialog != null) {
                detailDialog.cancel();
            }
        });
        ImageView mIvStatisticsDetailClose = view.findViewById(R.id.iv_statistics_detail_close);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv_statistics_detail);


        mDialogStatisticsAdapter = new NavBarDialogStatisticsAdapter(mDetailBeans);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.setAdapter(mDialogStatisticsAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        mIvStatisticsDetailClose.setOnClickListener((View v) -> {
            if (detailDialog != null) {
                detailDialog.cancel();
            }
        });
        // 将自定义的布局文件设置给dialog
        builder.setView(view);
        builder.setCancelable(true);
        detailDialog = builder.create();
        detailDialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        detailDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Posts the selected ids and the drawn area as form fields with one-minute timeouts. OkHttp
     * calls back on a background thread, where the reply's envelope is parsed; the rest of the
     * parsing and all dialog work are moved to the UI thread.
     */
    private void getStatisticsInfo(String statisticsIds, String latlngString) {
        //调接口查询是数据
        ((BaseActivity) mContext).showLoading();

        // A new client is built for each request with one-minute connect and read limits. A
        // timeout ends in onFailure, which reports it as a request timeout.
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES);
        clientBuilder.readTimeout(1, TimeUnit.MINUTES);
        clientBuilder.readTimeout(1, TimeUnit.MINUTES);
        // Every entry of the parameter map becomes one form field of the POST body.
        Map<String, String> map = ApiParams.getStatisticsInfo(statisticsIds, latlngString);

        FormBody.Builder builder = new FormBody.Builder();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
            builder.add(entry.getKey(), entry.getValue());
        }
        RequestBody fromBody = builder.build();
        Request request = new Request.Builder().
                url("http://business.example/zhsq_business/app/apiv4.do")
                .post(fromBody)
                .build();
        Call call = clientBuilder.build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((BaseActivity) mContext).dismissLoading();
                ((BaseActivity) mContext).showToast("请求超时");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body. An empty reply is reported as a data error
                // without any parsing.
                String body = response.body().string();
                if (TextUtils.isEmpty(body)) {
                    ((BaseActivity) mContext).dismissLoading();
                    ((BaseActivity) mContext).showToast("数据错误");
                } else {
                    try {
                        // Parsed here, inside the try, so a reply that is no JSON (an error page)
                        // only dismisses the loading instead of throwing on the UI thread.
                        BaseRespose baseRespose = new Gson().fromJson(body, BaseRespose.class);
                        // mDetailBeans, its adapter and the dialog belong to the UI thread, so all
                        // work on them is posted through mActivity.
                        mActivity.runOnUiThread(() -> {
                            if (!baseRespose.success()) {
                                ((BaseActivity) mContext).dismissLoading();
                                ((BaseActivity) mContext).showToast(baseRespose.message);
                            } else {
                                //统计查询结果是
                                mDetailBeans.clear();
                                // data is turned back into JSON text so handleDetailData can walk
                                // it with JSONObject, keyed by the same ids that were sent. An
                                // empty result, including one emptied by a parse error there, ends
                                // with the "no statistics elements in current range" toast instead
                                // of an empty dialog.
                                mDetailBeans.addAll(handleDetailData(statisticsIds, new Gson().toJson(baseRespose.data)));
                                if (mDetailBeans == null || mDetailBeans.size() == 0) {
                                    ((BaseActivity) mContext).dismissLoading();
                                    ZXToastUtil.showToast("当前范围无统计要素");
                                } else {
                                    // The adapter is notified before show(), so the dialog opens
                                    // with the new rows.
                                    mDialogStatisticsAdapter.notifyDataSetChanged();
                                    if (detailDialog == null) {
                                        initDialog();
                                    }
                                    if (detailDialog != null) {
                                        detailDialog.show();
                                    }
                                    ((BaseActivity) mContext).dismissLoading();
                                }

                            }
                        });

                    } catch (Exception e) {
                        // A malformed envelope ends here: the stack trace is printed and loading
                        // is dismissed, with no toast.
                        e.printStackTrace();
                        ((BaseActivity) mContext).dismissLoading();
                    }
                }
            }
        });
    }

    /**
     * Walks a JSON object keyed by indicator id. For each id in dataId found in it, the keys in
     * its "listorder" array give the order of its sub-objects. Each sub-object that has "data" and
     * a doc_count other than "0" yields a Title row (key, count), followed by one Item row per
     * name in "fieldsName" with the matching "fields" value from data. Any exception empties the
     * list, so the result is either complete or empty.
     */
    public List<NabBarStatisticsDetailBean> handleDetailData(String dataId, String resonse) {
        List<NabBarStatisticsDetailBean> detailBeans = new ArrayList<>();

        // Ids without an entry in the reply are skipped. Output order follows dataId first, then
        // listorder.
        List<String> idList = Arrays.asList(dataId.split(","));
        try {
            JSONObject result = new JSONObject(resonse);
            if (idList == null || idList.size() == 0) {

            } else {
                for (String key : idList) {
                    if (result.has(key)) {
                        Gson gson = new Gson();
                        JSONObject data = result.getJSONObject(key);
                        List<String> list = gson.fromJson(data.getJSONArray("listorder").toString(), new TypeToken<List<String>>() {
                        }.getType());
                        for (String k : list) {
                            if (data.has(k)) {
                                JSONObject jsonObject = data.getJSONObject(k);

                                if (jsonObject.has("data")) {
                                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                    String doc_count;
                                    String fields;
                                    String fieldsName;
                                    if (jsonObjectData.has("doc_count")) {
                                        doc_count = jsonObjectData.getString("doc_count");
                                    } else {
                                        doc_count = "0";
                                    }
                                    // A missing doc_count counts as "0", and such groups get
                                    // neither a title nor items. Only the exact string "0" is
                                    // skipped.
                                    if ("0".equals(doc_count)) {
                                        continue;
                                    }

                                    detailBeans.add(new NabBarStatisticsDetailBean(k, doc_count, NabBarStatisticsDetailBean.Type.Title));


                                    if (jsonObject.has("fields")) {
                                        fields = jsonObject.getString("fields");
                                    } else {
                                        fields = "";
                                    }
                                    if (jsonObject.has("fieldsName")) {
                                        fieldsName = jsonObject.getString("fieldsName");
                                    } else {
                                        fieldsName = "";
                                    }
                                    // Without both lists the title row stays, but no items follow
                                    // it.
                                    if (TextUtils.isEmpty(fields) || TextUtils.isEmpty(fieldsName)) {
                                        continue;
                                    }

                                    String[] fieldsArray = fields.split(",");
                                    String[] fieldsNameArray = fieldsName.split(",");
                                    // Fields and names pair by index. For example, fields
                                    // "area,len" with names "Area" gives only an Area item, and a
                                    // field missing from data shows as 0.00.
                                    for (int i = 0; i < fieldsArray.length; i++) {
                                        double fieldsValue;
                                        DecimalFormat df;
                                        if (jsonObjectData.has(fieldsArray[i])) {
                                            fieldsValue = jsonObjectData.getDouble(fieldsArray[i]);
                                        } else {
                                            fieldsValue = 0;
                                        }
                                        // The pattern keeps exactly two decimals and at least one
                                        // integer digit, with no grouping, e.g. 12.5 becomes
                                        // "12.50" and 0 becomes "0.00".
                                        df = new DecimalFormat("######0.00");

                                        if (i < fieldsNameArray.length) {
                                            detailBeans.add(new NabBarStatisticsDetailBean(fieldsNameArray[i], df.format(fieldsValue), NabBarStatisticsDetailBean.Type.Item));
                                        }
                                    }

                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Rows already added are dropped, so a bad reply never yields partial results.
            detailBeans.clear();
            e.printStackTrace();
        }

        return detailBeans;
    }

    /**
     * Loads the indicator list once, during construction. Loading is shown from onStart and hidden
     * on completion or error.
     */
    private void getStatisticsData() {
        Observable<List<NabBarStatisticsBean>> observable =
                MyApplication.appComponent.repositoryManager()
                        .obtainRetrofitService(ApiService.class)
                        .getStatisticsData(ApiParams.getStatisticsList(""))
                        .compose(RxHelper.handleResult())
                        .compose(RxSchedulers.io_main());
        observable.subscribe(new ResponseSubscriber<List<NabBarStatisticsBean>>(mContext) {
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) mContext).showLoading();
            }

            @Override
            protected void _onNext(List<NabBarStatisticsBean> nabBarStatisticsBeans) {
                // The content is replaced in place because the adapter holds this same list
                // object.
                mStatisticsListBeans.clear();
                mStatisticsListBeans.addAll(nabBarStatisticsBeans);
                mStatisticsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                ((BaseActivity) mContext).dismissLoading();
            }

            @Override
            public void _onError(int code, String message) {
                super._onError(code, message);
                ((BaseActivity) mContext).dismissLoading();
                ((BaseActivity) mContext).showToast("请求超时");
            }
        });
    }

    /**
     * Joins the target ids of the selected beans, each with a leading comma. For example, beans 3
     * (selected), 5 and 7 (selected) give ",3,7"; with nothing selected the result is empty.
     */
    public String getStatisticsIds() {
        String dataId = "";
        for (NabBarStatisticsBean bean : mStatisticsListBeans) {
            if (bean.isSeleted()) {
                dataId += "," + bean.getTargetId();
            }
        }
        return dataId;
    }

    private void initPopupWindows() {
        // Places the popup to the left of and above the anchor. initView and initEvent stay empty
        // because rootView is already wired in the constructor.
        mLayoutGravity = new CommonPopupWindow.LayoutGravity(CommonPopupWindow.LayoutGravity.TO_LEFT | CommonPopupWindow.LayoutGravity.ALIGN_ABOVE);

        mPopupWindow = new CommonPopupWindow(mContext, rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initView() {
            }

            @Override
            protected void initEvent() {
            }
        };
    }

    public void setReady(ZXMap zxMap, MapTool mapTool) {
        mZXMap = zxMap;
        mMapTool = mapTool;
    }

    public View getView() {
        return rootView;
    }

    /**
     * Shows the popup at the anchor using the gravity set in initPopupWindows, shifted by the
     * fixed offsets 30 and -22.
     */
    public void showAsDropDown(View view) {
        mPopupWindow.showBashOfAnchor(view, mLayoutGravity, 30, -22);
    }


    /**
     * Lazily creates the Builder; builder() releases it once the popup is made, so no value set
     * on it (context, activity, views) stays in place for later builds.
     */
    public static Builder newBuilder() {
        if (builder == null) {
            synchronized (NavBarStatisticsPopup.class) {
                builder = new Builder();
            }
        }
        return builder;
    }

    public static class Builder {

        private Context mContext;
        private RxBaseActivity mActivity;

        private NavBarOnStatisticsPopupListener mNavBarOnStatisticsPopupListener;
        private MapMeasureView mMapMeasureView;

        /**
         * Stores the context and activity, checks that the context and MapMeasureView are set, and
         * builds the popup. The static builder is cleared only after the constructor has read it,
         * so that order must stay. The context is cast to BaseActivity throughout the popup, and
         * the activity supplies the UI thread for query results.
         */
        public NavBarStatisticsPopup builder(Context context, RxBaseActivity activity) {
            this.mContext = context;
            this.mActivity = activity;
            valid();
            NavBarStatisticsPopup popup = new NavBarStatisticsPopup();
            builder = null;
            return popup;
        }

        public Builder setMapMeasureView(MapMeasureView mapMeasureView) {
            this.mMapMeasureView = mapMeasureView;
            return this;
        }

        public Builder setNavBarOnStatisticsPopupListener(NavBarOnStatisticsPopupListener navBarOnStatisticsPopupListener) {
            this.mNavBarOnStatisticsPopupListener = navBarOnStatisticsPopupListener;
            return this;
        }


        /**
         * Throws a RuntimeException when the context or MapMeasureView is missing. The activity
         * and listener are not checked, so the listener may be left unset.
         */
        private void valid() {
            if (mContext == null) {
                throw new RuntimeException("Context content can't be null");
            }

            if (mMapMeasureView == null) {
                throw new RuntimeException("MapMeasureView content can't be null");
            }
        }
    }
}
