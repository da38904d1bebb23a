/*
 * A tree node for the expandable menu list, holding its depth, its child nodes, open and selected
 * flags, a generated id and the DetailsEntity behind it. The helper sets index and xid
 * recursively, flips isOpen and isSelect, and flattens open nodes into the visible list, while
 * getXtype works out the node's kind from the entity's type on each call.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.bean;

import com.tortatix.zhsqd2c.other.utils.XTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuExpandBean {

    private int index; //当前项所在层级数
    private List<MenuExpandBean> childList; //当前项所对应的子项集合
    private boolean isOpen; //是否展开当前项
    private boolean isSelect; //是否选中当前项
    private String xid;

    private DetailsEntity detailsEntity;

    /**
     * A node made here starts open and unselected, with an empty child list rather than null.
     */
    public MenuExpandBean() {
        childList = new ArrayList<>();
        isOpen = true;
        isSelect = false;
    }

    /**
     * The given list is stored as passed, so childList can be null, and index and xid stay at
     * their defaults until the helper sets them.
     */
    public MenuExpandBean(List<MenuExpandBean> childList, boolean isOpen, boolean isSelect, DetailsEntity detailsEntity) {
        this.childList = childList;
        this.isOpen = isOpen;
        this.isSelect = isSelect;
        this.detailsEntity = detailsEntity;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<MenuExpandBean> getChildList() {
        return childList;
    }

    public void setChildList(List<MenuExpandBean> childList) {
        this.childList = childList;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    /**
     * The type is looked up again on every call, and detailsEntity must be set or the call throws
     * a NullPointerException.
     */
    public XTypeUtil.XTypeBean getXtype() {
        return XTypeUtil.getxType(detailsEntity.getType());
    }

    public DetailsEntity getDetailsEntity() {
        return detailsEntity;
    }

    public void setDetailsEntity(DetailsEntity detailsEntity) {
        this.detailsEntity = detailsEntity;
    }
}
