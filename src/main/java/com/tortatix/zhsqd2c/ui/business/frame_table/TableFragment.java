/*
 * Shows a statistics table for the current area inside a sliding drawer, and cross-fades the
 * drawer's two header bars as the drawer moves. The host supplies a listener with onMapReady, the
 * outer frame with setFrameView and a label with setAreaName, then calls refreshStatus when the
 * area or the selected styles change. refreshStatus fills the header text, stores the area code,
 * and shows or hides the outer frame. Opening the drawer runs refreshData, which asks the
 * presenter for data only when the styles or area differ from the last request. The presenter
 * answers through onloadData, which fills the table; the selected styles are read from the shared
 * DataManger singleton throughout.
 */
package com.tortatix.zhsqd2c.ui.business.frame_table;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.other.utils.XTypeUtil;
import com.tortatix.zhsqd2c.other.widget.MySlidingDrawer;
import com.tortatix.zhsqd2c.other.widget.table.TRItem;
import com.tortatix.zhsqd2c.other.widget.table.TableRecycler;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;
import com.tortatix.zhsqd2c.ui.business.frame_table.mvp.contract.TableContract;
import com.tortatix.zhsqd2c.ui.business.frame_table.mvp.model.TableModel;
import com.tortatix.zhsqd2c.ui.business.frame_table.mvp.presenter.TablePresenter;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter and model come from the BaseFragment type parameters, and the layout views below
 * are injected by TableFragment_ViewBinding.
 */
public class TableFragment extends BaseFragment<TablePresenter, TableModel> implements TableContract.View {

    @BindView(R.id.iv_table_up)
    ImageView ivTableUp;
    @BindView(R.id.tv_table_data_name)
    TextView tvTableDataName;
    @BindView(R.id.tv_table_area_name)
    TextView tvTableAreaName;
    @BindView(R.id.tv_table_year)
    TextView tvTableYear;
    @BindView(R.id.tv_table_target)
    TextView tvTableTarget;
    @BindView(R.id.tr_list)
    TableRecycler trList;
    @BindView(R.id.ll_tr_list_layout)
    LinearLayout llTrListLayout;
    @BindView(R.id.sd_tr_content)
    MySlidingDrawer sdTrContent;
    @BindView(R.id.ll_tr_bar_title)
    LinearLayout barTitle;
    @BindView(R.id.ll_tr_bar_data)
    LinearLayout barData;
    @BindView(R.id.rl_tr_title)
    FrameLayout rlTrTitle;
    Unbinder unbinder;
    Unbinder unbinder1;
    private View mFrameView;
    private String mAreaCode;
    /**
     * Used only by onloadData as the table's area label, and changed only through setAreaName; the
     * areaName parameter of refreshStatus shadows this field and does not update it.
     */
    private String areaName = Constants.DefaultAreaName;

    private MapFuncListener mapListener;
    /**
     * Snapshot of the style ids sent with the last presenter request, compared with DataManger on
     * each drawer open to decide whether a new request is needed.
     */
    private List<String> tempStyleIds = new ArrayList<>();
    /**
     * Area code of the last request; it stays null until refreshData first sends one.
     */
    private String mPreviousAreaCode;
    private float dy;
    private View mStatusBar;
    private int mStatusBarHeight;

    public static TableFragment newInstance() {
        Bundle args = new Bundle();
        TableFragment fragment = new TableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_table_recycler;
    }

    @Override
    protected void initView(Bundle state) {
        //获取状态栏高度
        mStatusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        mStatusBar = rootView.findViewById(R.id.status_bar);
        // Cross-fades the two bars by the drawer's top offset over a 300 pixel band; for example,
        // top 150 gives both bars alpha 0.5, and top 300 or more shows only the data bar.
        sdTrContent.setScrollListener(new MySlidingDrawer.ScrollListener() {
            @Override
            public void OnScroll(Rect dirty) {

                if (dirty.top == 0) {
                    barTitle.setAlpha(1f);
                    barData.setAlpha(0f);
                } else if (dirty.top < 300) {
                    barData.setVisibility(View.VISIBLE);
                    barTitle.setVisibility(View.VISIBLE);
                    barTitle.setAlpha(1 - ((float) dirty.top / 300f));
                    barData.setAlpha(((float) dirty.top / 300f));
                } else {
                    barData.setAlpha(1f);
                    barTitle.setAlpha(0f);
                }
            }
        });

        // Loads data on every open, then locks the drawer so it cannot be dragged while open; the
        // back and clear buttons close it with animateClose.
        sdTrContent.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                refreshData();
                sdTrContent.lock();
                barTitle.setAlpha(1f);
                barData.setAlpha(0f);
                barData.setVisibility(View.GONE);
                barTitle.setVisibility(View.VISIBLE);
            }
        });

        // Unlocks dragging again and leaves only the data bar visible, undoing the header state
        // set on open.
        sdTrContent.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                sdTrContent.unlock();
                barData.setAlpha(1f);
                barTitle.setAlpha(0f);
                barData.setVisibility(View.VISIBLE);
                barTitle.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.ll_tr_back, R.id.tv_tr_clear,R.id.ll_tr_bar_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tr_back:
                sdTrContent.animateClose();
                break;
            // Closes the drawer and tells the map listener to clear style data, so onMapReady must
            // have set mapListener before this button is used.
            case R.id.tv_tr_clear:
                sdTrContent.animateClose();
                mapListener.onStyleDataClear();
                break;
            case R.id.ll_tr_bar_title:

                break;
            default:
                break;
        }
    }

    public void onMapReady(MapFuncListener listener) {
        this.mapListener = listener;

    }

    /**
     * Returns true only when the drawer was open and a closing animation was started, and false
     * when there was nothing to close.
     */
    public boolean hideSlidingView() {
        boolean isShow = false;
        if (sdTrContent.isOpened()) {
            isShow = true;
            sdTrContent.animateClose();
        }
        return isShow;
    }

    public void setFrameView(FrameLayout frameView) {
        this.mFrameView = frameView;
    }

    //刷新指标
    private void refreshData() {
        // A request is needed when the cached ids differ in count from DataManger's, or when any
        // cached id is no longer in it; for example, cached [a, b] against current [a, c] has
        // equal sizes, but b is missing, so it refreshes.
        boolean isFresh = false;
        if (tempStyleIds.size() != DataManger.getInstance().getStyleIds().size()) {
            isFresh = true;
        } else {
            for (String styleId : tempStyleIds) {
                if (!DataManger.getInstance().isStyleIn(styleId)) {
                    isFresh = true;
                    break;
                }
            }
        }
        // The area check is skipped until a first request has stored an area code, so the first
        // open refreshes only if the style ids differ from the empty cache.
        if (mPreviousAreaCode != null) {
            if (!mPreviousAreaCode.equals(mAreaCode)) {
                isFresh = true;
            }
        }
        // The snapshot is taken before the request, so a later open with unchanged styles and area
        // sends nothing.
        if (isFresh) {
            mPreviousAreaCode = mAreaCode;
            tempStyleIds.clear();
            tempStyleIds.addAll(DataManger.getInstance().getStyleIds());
            Map<String,String> styleName = new HashMap<>();
            // Builds a display name for each style code; a DetailsEntity with a null name gets a
            // fixed placeholder, while a MacroBean with null data is left out of the map.
            for (String code: DataManger.getInstance().getStylesMap().keySet()){
                Object o = DataManger.getInstance().getStylesMap().get(code);
                if(o instanceof DetailsEntity){
                    styleName.put(code, ((DetailsEntity) o).getName() == null?"暂无该数据":((DetailsEntity) o).getName());
                }else if(o instanceof SearchBean.MacroBean){
                    SearchBean.MacroBean macroBean = (SearchBean.MacroBean) o;
                    if(macroBean.getData() != null) {
                        styleName.put(code, macroBean.getData().getName() == null ? "暂无该数据" : macroBean.getData().getName());
                    }
                }
            }
            mPresenter.geiHotDataDetails(mAreaCode, DataManger.getInstance().getStyleIds(),styleName);
        }
    }


    /**
     * Presenter callback that passes the result to the table along with the label set through
     * setAreaName.
     */
    @Override
    public void onloadData(List<String> times, List<TRItem> items) {
        trList.loadData(times, items, areaName);
    }


    /**
     * The listener is notified before the frame is shown and after it is hidden; mFrameView must
     * have been set through setFrameView first.
     */
    private void showFrameView(boolean isShow) {
        if (isShow) {
            mapListener.onResetDetailsView(true);
            this.mFrameView.setVisibility(View.VISIBLE);
        } else if (!isShow) {
            this.mFrameView.setVisibility(View.GONE);
            mapListener.onResetDetailsView(false);
        }
    }

    /**
     * 刷新当前location
     *
     * @param areaCode
     * @param areaName
     */
    public void refreshStatus(String areaCode, String areaName, boolean showDetail) {
        // The header describes the style whose id is last in DataManger's id list; with no style
        // ids the header keeps its previous text.
        if (DataManger.getInstance().getStyleIds().size() > 0) {
            Object object = DataManger.getInstance().getStylesMap().get(DataManger.getInstance().getStyleIds().get(DataManger.getInstance().getStyleIds().size() - 1));
            if (object != null) {
                if (object instanceof DetailsEntity) {
                    DetailsEntity entity = (DetailsEntity) object;
                    // A DetailsEntity without targets shows its own name and the passed area name
                    // and blanks year and target text; otherwise the first target supplies all
                    // four fields.
                    if (entity.getTarget() == null || entity.getTarget().isEmpty()) {
                        tvTableDataName.setText(entity.getName());
                        tvTableAreaName.setText(areaName);
                        tvTableYear.setText("");
                        tvTableTarget.setText("");
                    } else {
                        tvTableDataName.setText(entity.getTarget().get(0).getName());
                        tvTableYear.setText(entity.getTarget().get(0).getYear());
                        tvTableAreaName.setText(entity.getTarget().get(0).getAreaname());
                        // Embedded "|ZX|" markers become line breaks; when the target text is
                        // empty, the previous text stays in the view.
                        if (!TextUtils.isEmpty(entity.getTarget().get(0).getCityTarget())) {
                            tvTableTarget.setText(entity.getTarget().get(0).getCityTarget().replace("|ZX|", "\n"));
                        }
                    }
                } else if (object instanceof SearchBean.MacroBean) {
                    SearchBean.MacroBean macroBean = ((SearchBean.MacroBean) object);
                    if (macroBean.getData() != null) {
                        tvTableDataName.setText(macroBean.getData().getName());
                    }
                    tvTableYear.setText(macroBean.getYear());
                    tvTableAreaName.setText(macroBean.getAreaName());

                    if (!TextUtils.isEmpty(macroBean.getFiledsData())) {
                        tvTableTarget.setText(macroBean.getFiledsData().replace("|ZX|", "\n"));
                    }
                }

            }
        }
        // Saved for refreshData, which compares it with the area code of the last request on the
        // next drawer open.
        mAreaCode = areaCode;
        boolean showTable = false;
        // The table frame is shown if a DetailsEntity whose type has statistics is reached first,
        // in the map's iteration order; a MacroBean reached first decides by its own type and ends
        // the loop, so later entries are not checked.
        for (String styleId : DataManger.getInstance().getStylesMap().keySet()) {
            Object object = DataManger.getInstance().getStylesMap().get(styleId);
            if (object instanceof DetailsEntity) {
                DetailsEntity entity = (DetailsEntity) object;
                XTypeUtil.XTypeBean xType = XTypeUtil.getxType(entity.getType());
                if (xType.hasStatistics()) {
                    showTable = true;
                    break;
                }
            } else if (object instanceof SearchBean.MacroBean) {
                SearchBean.MacroBean macroBean = (SearchBean.MacroBean) object;
                if(macroBean.getData() != null) {
                    XTypeUtil.XTypeBean xType = XTypeUtil.getxType(macroBean.getData().getType());
                    if (xType.hasStatistics()) {
                        showTable = true;
                    }
                }
                // the first macro entry decides
                break;
            }
        }
        // Both outcomes notify mapListener, so onMapReady must have run before refreshStatus.
        showFrameView(showTable);
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
