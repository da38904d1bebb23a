/*
 * Drives an expandable menu of several levels in a RecyclerView. setData takes the node tree,
 * gives each node its depth and a fresh random id, and flattens it into showList, the list the
 * adapter draws. withRecycler must run before build, and multiSelected only counts if set before
 * build. A row click goes through clickItem, which sends it to the ItemClickListener by the node's
 * type; an expand tap from the adapter flips the node found by its id. After each change showList
 * is rebuilt from dataList, and each node's selected flag is reset from whether DataManger holds
 * its entity's style.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.func;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortatix.zhsqd2c.other.utils.XTypeUtil;
import com.tortatix.zhsqd2c.ui.business.frame_menu.adapter.MenuHotExpandAdpter;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.MenuExpandBean;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.zx.zxutils.other.ZXItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 菜单管理列表栏目
 */
public class MenuHotExpandHelper {
    /**
     * Read only in build, where it is handed to the adapter.
     */
    private boolean isMultiSelected = true; //多选 或 单选
    private Context context;
    private RecyclerView recyclerView;

    private MenuHotExpandListener.ItemClickListener itemClickListener;
    private MenuHotExpandAdpter adapter;

    private List<MenuExpandBean> tempDataList = new ArrayList<>(); //临时数据集合
    /**
     * dataList holds the top-level nodes of the tree. showList is the adapter's own list object,
     * so it is cleared and refilled in place, never replaced.
     */
    private List<MenuExpandBean> dataList = new ArrayList<>(); //数据集合
    private List<MenuExpandBean> showList = new ArrayList<>(); //当前显示数据集合

    private boolean closeSecendMenu = false;

    public MenuHotExpandHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns a new helper on every call, not a shared one.
     */
    public static MenuHotExpandHelper getInstance(Context context) {
        MenuHotExpandHelper XexpandHelper = new MenuHotExpandHelper(context);
        return XexpandHelper;
    }

    public MenuHotExpandHelper withRecycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        ZXItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new ZXItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // position indexes the flattened showList, so it maps a row straight to
                        // its node.
                        MenuExpandBean xBean = showList.get(position);
                        clickItem(xBean);
                    }
                });
        return this;
    }

    public void clickItem(MenuExpandBean xBean) {
        List<MenuExpandBean> ExpandBeanList = new ArrayList<>();

        if (xBean.getXtype().hasStatistics())
            ExpandBeanList.add(xBean);
        //选中详情业务，变色（新），弹出详情（新），弹出loading，弹出详情（旧），弹出详情业务列表（旧），弹出图标业务列表，
        if (xBean.getXtype().type == XTypeUtil.Type.File) {
            //xxx点击返回网页(直接文件滑动)
            itemClickListener.onFileClick(xBean);
        } else if (xBean.getXtype().type == XTypeUtil.Type.M720) {
            //xxx点击返回网页(720)
            itemClickListener.on720Click(xBean);
        } else if (xBean.getXtype().type == XTypeUtil.Type.Html) {
            //xxx点击返回网页
            itemClickListener.onHtmlClick(xBean);
        } else if (xBean.getXtype().type == XTypeUtil.Type.Data
                || xBean.getXtype().type == XTypeUtil.Type.Style
                || xBean.getXtype().type == XTypeUtil.Type.Menu) {
            //菜单数据风格或信息  点击选中
            //菜单基础数据 可变色 变色    菜单基础文本  可变色 变色
            if (xBean.getXtype().hasStatistics() || (!xBean.getXtype().hasText() || xBean.getXtype().hasStyle())) {
                // Selection flips for statistics nodes, for nodes without text, and for styled
                // nodes, while a node with text only keeps its flag. refresh below then sets the
                // flag again from DataManger.
                xBean.setSelect(!xBean.isSelect());
            }
            if (xBean.getXtype().hasStyle()) {
                //有风格   判断风格选中更新
                itemClickListener.onStyleClick(xBean);
            }
            // Statistics come before text, so a node with both reaches onDetailClick only.
            if (xBean.getXtype().hasStatistics()) {
                //xxx点击返回网页,以便显示统计图标
                itemClickListener.onDetailClick(xBean);
            } else if (xBean.getXtype().hasText()) {
                itemClickListener.onFileClick(xBean);
            }
        }
        // Every click, File, 720 and Html ones included, ends by rebuilding and redrawing the
        // visible list.
        showList.clear();
        refresh(dataList);
        notifyDataSetChanged();
    }

    private boolean hasThirdList() {
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildList().size(); j++) {
                if (dataList.get(i).getChildList().get(j).getChildList().size() > 0)
                    return true;
            }
        }
        return false;
    }


    /**
     * Walks the tree depth first, adding each node before its children and going into children
     * only when the node is open. For example, A (open) with children B and C, where B is closed
     * with child D, gives A, B, C. It adds without clearing, so callers clear showList first, and
     * every node needs its DetailsEntity set.
     */
    private void refresh(List<MenuExpandBean> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            if (DataManger.getInstance().isStyleIn(dataList.get(i).getDetailsEntity().getId())) {
                dataList.get(i).setSelect(true);
            } else {
                dataList.get(i).setSelect(false);
            }
            showList.add(dataList.get(i));
            if (dataList.get(i).getChildList() != null && !dataList.get(i).getChildList().isEmpty() && dataList.get(i).isOpen()) {
                refresh(dataList.get(i).getChildList());
            }
        }
    }

    //通过id查找到集合在整体进行展开收起和选择处理
    private void setShowById(List<MenuExpandBean> dataList, String id) {
        for (int i = 0; i < dataList.size(); i++) {
            // The matched node's open flag flips, and closing it also closes all nodes below it,
            // so reopening it later shows only its direct children.
            if (id.equals(dataList.get(i).getXid())) {
                dataList.get(i).setOpen(!dataList.get(i).isOpen());
                if (!dataList.get(i).isOpen()) {
                    closeChild(dataList.get(i));
                }
                break;
            } else {
                if (dataList.get(i).getChildList() != null && dataList.get(i).getChildList().size() > 0)
                    setShowById(dataList.get(i).getChildList(), id);
            }
        }
    }

    /**
     * Sets the open flag to false on every node in the subtree, but leaves this node's own flag as
     * it is.
     */
    private void closeChild(MenuExpandBean XexpandBean) {
        if (XexpandBean.getChildList() != null) {
            for (int i = 0; i < XexpandBean.getChildList().size(); i++) {
                XexpandBean.getChildList().get(i).setOpen(false);
                if (XexpandBean.getChildList().get(i).getChildList() != null && !XexpandBean.getChildList().get(i).getChildList().isEmpty())
                    closeChild(XexpandBean.getChildList().get(i));
            }
        }
    }

    /**
     * Only the node references are copied, so later changes to the caller's list object have no
     * effect here, but the nodes themselves are shared.
     */
    public MenuHotExpandHelper setData(List<MenuExpandBean> dataList) {
        this.dataList.clear();
        showList.clear();
        this.dataList.addAll(dataList);
        // New UUIDs are given on every call, so xids from an earlier load no longer match any
        // node.
        setIndex(this.dataList, 0);
        if (!this.dataList.isEmpty()) {
            // Forces the first top-level node open so its children show at the start, while the
            // other nodes keep their own flags.
            this.dataList.get(0).setOpen(true);
        }
        refresh(this.dataList);
        return this;
    }

    /**
     * Top-level nodes get 0, their children 1, and so on down the tree.
     */
    private void setIndex(List<MenuExpandBean> dataList, int index) {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setIndex(index);
            String uuid = UUID.randomUUID().toString();
            dataList.get(i).setXid(uuid);
            if (dataList.get(i).getChildList() != null && !dataList.get(i).getChildList().isEmpty()) {
                setIndex(dataList.get(i).getChildList(), index + 1);
            }
        }
    }

    public MenuHotExpandHelper multiSelected(boolean isMultiSelected) {
        this.isMultiSelected = isMultiSelected;
        return this;
    }

    public MenuHotExpandHelper setItemClickListener(MenuHotExpandListener.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }


    /**
     * Needs withRecycler to have run, because recyclerView is used straight away, and the adapter
     * shows showList itself, so the helper's rebuilds in place are what appears on screen.
     */
    public void build() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.adapter = new MenuHotExpandAdpter(context, showList, isMultiSelected);
        recyclerView.setAdapter(adapter);
        adapter.setXecpandListener(new MenuHotExpandListener.ViewClickListener() {
            @Override
            public void onMenuExpand(int position) {
                try {
                    String id = showList.get(position).getXid();
                    // Ids come from setData, so a node that never passed through it has no id and
                    // nothing is toggled.
                    if (id == null || id.length() == 0)
                        return;
                    setShowById(dataList, id);
                    showList.clear();
                    refresh(dataList);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDetailClick(MenuExpandBean expandBean) {
                // Forwarded directly, so setItemClickListener must have been called before the
                // adapter reports a detail tap.
                itemClickListener.onDetailClick(expandBean);
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Syncs the selected flags with DataManger again and redraws, without changing any open state.
     */
    public MenuHotExpandHelper resetItemStatus() {
        showList.clear();
        refresh(dataList);
        notifyDataSetChanged();
        return this;
    }
}
