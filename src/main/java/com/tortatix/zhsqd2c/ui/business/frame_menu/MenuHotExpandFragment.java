/*
 * Shows the expandable detail tree for a chosen menu node and area in a RecyclerView managed by
 * MenuHotExpandHelper. A LoadSir wrapper switches among the loading, error, empty and success
 * pages. loadDataInfoAll stores the request flags, clears the list and asks the presenter for
 * details. The presenter answers through onHotDetailsSuccess, onHotDetailsError or
 * onHotDetailsEmpty. On success the tree is synced into the DataManger style map and turned into
 * MenuExpandBean items, preselected from DataManger's style ids. The map listener is also told to
 * refresh statistics, and it may be asked to open the right menu or to act on the first item. Item
 * clicks update DataManger's styles, record visits and call the map listener. setMapFucListener
 * must be called before any reply or click, since the listener is used without a null check.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.other.user.SaveUserActionTool;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.other.utils.XTypeUtil;
import com.tortatix.zhsqd2c.other.widget.loadsir.EmptyCallback;
import com.tortatix.zhsqd2c.other.widget.loadsir.ErrorCallback;
import com.tortatix.zhsqd2c.other.widget.loadsir.LoadingCallback;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.MenuExpandBean;
import com.tortatix.zhsqd2c.ui.business.frame_menu.func.MenuHotExpandHelper;
import com.tortatix.zhsqd2c.ui.business.frame_menu.func.MenuHotExpandListener;
import com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.contract.MenuHotExpandContract;
import com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.model.MenuHotExpandModel;
import com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.presenter.MenuHotExpandPresenter;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.tortatix.zhsqd2c.ui.map.func.listener.MapFuncListener;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

public class MenuHotExpandFragment extends BaseFragment<MenuHotExpandPresenter, MenuHotExpandModel> implements MenuHotExpandContract.View {

    @BindView(R.id.rv_menu_hot_detail)
    RecyclerView mRecyclerView;
    private MenuHotExpandHelper menuHelper;


    private List<MenuExpandBean> dataList = new ArrayList<>();
    private List<DetailsEntity> detailEntitys =new ArrayList<>();
    private MapFuncListener mapFuncListener;
    /**
     * Set by each load and reset to false after every successful reply, so the first-item
     * auto-click happens at most once per load.
     */
    private boolean hotClick =false;//是否由热门菜单点击进来的
    /**
     * Set by each load and cleared after the first successful reply, so refreshMenu never reopens
     * the right menu.
     */
    private boolean isMenuOpen;
    private String areacode;
    private String dataCode;
    private boolean resetOpen =true;

    public static MenuHotExpandFragment newInstance() {
        MenuHotExpandFragment fragment = new MenuHotExpandFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_fragment_menu_hot_expand;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        menuHelper = new MenuHotExpandHelper(getActivity());
        // The helper receives this same dataList instance. Later code clears and refills it in
        // place rather than replacing it.
        menuHelper.withRecycler(mRecyclerView).multiSelected(true).setData(dataList).setItemClickListener(itemClickListener).build();
    }

    //Loading
    public LoadService mLoadService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The content is returned inside LoadSir's wrapper layout, so the state pages can cover
        // rootView. The reload callback is empty, so tapping an error or empty page does not
        // retry.
        mLoadService = LoadSir.getDefault().register(rootView, v -> {
        });
        return mLoadService.getLoadLayout();
    }


    public void loadDataInfoAll(String dataCode, String areacode, boolean isShowLoading,boolean hotClick,boolean isMenuOpen) {
        // The old list is cleared at once, so previous items disappear while the new request is
        // pending.
        mLoadService.showCallback(LoadingCallback.class);
        this.hotClick =hotClick;
        this.areacode =areacode;
        this.dataCode =dataCode;
        this.isMenuOpen =isMenuOpen;
        mPresenter.getHotDetails(dataCode, areacode);
        dataList.clear();
        menuHelper.setData(dataList).notifyDataSetChanged();
    }

    /**
     * Rebuilds from the last reply with resetOpen=false, which resets item status instead of
     * resetting the helper's data. Before any reply arrives, detailEntitys is an empty list, so
     * only the statistics refresh and success page remain.
     */
    public void refreshMenu() {
        onHotDetailsSuccess(detailEntitys,false);
    }


    //热门详情列表数据加载成功
    @Override
    public void onHotDetailsSuccess(List<DetailsEntity> detailsEntityList,boolean resetOpen) {
        //更新DataManger的数据
        refreshDataManager(detailsEntityList);
        // Opens the right menu only when the load asked for it and the first top-level entity has
        // children. For example, showMenuHotExpand with the permission passes isMenuOpen=true.
        if(this.isMenuOpen && detailsEntityList.size()>0&&detailsEntityList.get(0).getChildren()!=null&&detailsEntityList.get(0).getChildren().size()>0){
            mapFuncListener.onShowRightMenu(true);//打开右侧菜单
        }
        this.isMenuOpen =false;
        mapFuncListener.onDetailsDataRefresh(false);//更新统计数据

        // Kept so refreshMenu can rebuild the list without a new request.
        detailEntitys =detailsEntityList;
        List<MenuExpandBean> tempLsit = getDataList(detailsEntityList);
        dataList.clear();
        dataList.addAll(tempLsit);
        if(resetOpen){
            menuHelper.setData(dataList).notifyDataSetChanged();
        }else {
            menuHelper.resetItemStatus();
        }

        // Auto-clicks the first item only on a hot-menu load, only if that item is not already
        // selected, and only for the Style, Data, Html, File or Menu types.
        if (hotClick&&tempLsit.size()>0&&!tempLsit.get(0).isSelect()
                && (tempLsit.get(0).getXtype().type == XTypeUtil.Type.Style || tempLsit.get(0).getXtype().type == XTypeUtil.Type.Data ||
                tempLsit.get(0).getXtype().type == XTypeUtil.Type.Html || tempLsit.get(0).getXtype().type == XTypeUtil.Type.File ||
                tempLsit.get(0).getXtype().type == XTypeUtil.Type.Menu)) {
            menuHelper.clickItem(tempLsit.get(0));//只加载第一个数据
        }
        hotClick =false;
        mLoadService.showSuccess();
    }

    @Override
    public void onHotDetailsError() {
        mLoadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void onHotDetailsEmpty() {
        mLoadService.showCallback(EmptyCallback.class);
    }

    //向全局DataManger中存入数据
    private void refreshDataManager(List<DetailsEntity> detailsEntities){
        // Walks the whole tree depth-first. Any entity at any depth whose id is already a style id
        // replaces its stored map entry with the fresh one.
        for(DetailsEntity detailsEntity:detailsEntities){
            if(DataManger.getInstance().getStyleIds().contains(detailsEntity.getId())){
                DataManger.getInstance().getStylesMap().put(detailsEntity.getId(),detailsEntity);
            }
            if(detailsEntity.getChildren()!=null && detailsEntity.getChildren().size()>0){
                refreshDataManager(detailsEntity.getChildren());
            }
        }
    }

    //封装菜单列表的数据
    private List<MenuExpandBean> getDataList(List<DetailsEntity> detailsEntities) {
        List<String> styleIds = DataManger.getInstance().getStyleIds();
        List<MenuExpandBean> menuExpandBeans = new ArrayList<>();
        for (int i = 0; i < detailsEntities.size(); i++) {
            MenuExpandBean menuExpandBean = new MenuExpandBean();
            menuExpandBean.setDetailsEntity(detailsEntities.get(i));
            // Selection mirrors DataManger's style ids, so items stay selected across reloads and
            // area changes.
            if(styleIds.contains(menuExpandBean.getDetailsEntity().getId())){
                menuExpandBean.setSelect(true);
            }else {
                menuExpandBean.setSelect(false);
            }
            if (detailsEntities.get(i).getChildren()!=null && !detailsEntities.get(i).getChildren().isEmpty()) { //判断当前节点是否有子节点
                menuExpandBean.setChildList(getDataList(detailsEntities.get(i).getChildren()));
            }
            menuExpandBeans.add(menuExpandBean);
        }
        return menuExpandBeans;
    }


    MenuHotExpandListener.ItemClickListener itemClickListener = new MenuHotExpandListener.ItemClickListener() {

        @Override
        public void onMenuClick(MenuExpandBean expandBean) {

        }

        @Override
        public void onDetailClick(MenuExpandBean expandBean) {
            // DataManger is keyed by the first target's dataId here. A missing, empty or null
            // first target skips both the visit record and the style update.
            if(expandBean.isSelect()){
                List<DetailsEntity.TargetBean> target = expandBean.getDetailsEntity().getTarget();
                if(target!=null&&!target.isEmpty()&&target.get(0)!=null){
                    SaveUserActionTool.addVisitInfo(UserManage.getInstance().getLoginBean().getUserinfo().getId(),
                            target.get(0).getDataId(), expandBean.getDetailsEntity().getName());
                    DataManger.getInstance().putStyle(target.get(0).getDataId(),expandBean.getDetailsEntity());
                }
            }else {
                List<DetailsEntity.TargetBean> target = expandBean.getDetailsEntity().getTarget();
                if(target!=null&&!target.isEmpty()&&target.get(0)!=null){
                    DataManger.getInstance().removeStyle(target.get(0).getDataId());//从管理中移除
                }
            }
            // A selected item with statistics but no style shows its statistics and opens the
            // right menu. Every other case only refreshes without showing them.
            if(!expandBean.getXtype().hasStyle()&&expandBean.getXtype().hasStatistics()&&expandBean.isSelect()){
                //直接显示统计数据
                mapFuncListener.onDetailsDataRefresh(true);//更新统计数据
                mapFuncListener.onShowRightMenu(true);//打开右侧菜单
            }else {
                mapFuncListener.onDetailsDataRefresh(false);//更新统计数据
            }
        }

        @Override
        public void onFileClick(MenuExpandBean expandBean) {
            SaveUserActionTool.addVisitInfo(UserManage.getInstance().getLoginBean().getUserinfo().getId(),
                    expandBean.getDetailsEntity().getId(), expandBean.getDetailsEntity().getName());
            // The visit is recorded under the entity id before the file is shown.
            mapFuncListener.onShowFile(expandBean.getDetailsEntity().getId(), expandBean.getDetailsEntity().getName());
        }

        @Override
        public void onHtmlClick(MenuExpandBean expandBean) {
            SaveUserActionTool.addVisitInfo(UserManage.getInstance().getLoginBean().getUserinfo().getId(),
                    expandBean.getDetailsEntity().getId(), expandBean.getDetailsEntity().getName());

            String urlPath =expandBean.getDetailsEntity().getDatapath();
            String titleName =expandBean.getDetailsEntity().getName();
            mapFuncListener.onShowHtml(new HtmlBean(HtmlBean.HtmlType.Simple,urlPath,titleName));
        }

        @Override
        public void on720Click(MenuExpandBean expandBean) {

        }

        @Override
        public void onStyleClick(MenuExpandBean expandBean) {

            // The item's selected state decides whether the style is added to the map or removed,
            // both keyed by the entity id.
            if (expandBean.isSelect()) {
                SaveUserActionTool.addVisitInfo(UserManage.getInstance().getLoginBean().getUserinfo().getId(),
                        expandBean.getDetailsEntity().getId(), expandBean.getDetailsEntity().getName());
                mapFuncListener.onStyleAdd(expandBean.getDetailsEntity().getId(),expandBean.getDetailsEntity());
            } else {
                mapFuncListener.onStyleRemove(expandBean.getDetailsEntity().getId());
            }
        }
    };

    public void setMapFucListener(MapFuncListener mapFucListener) {
        this.mapFuncListener = mapFucListener;
    }
}
