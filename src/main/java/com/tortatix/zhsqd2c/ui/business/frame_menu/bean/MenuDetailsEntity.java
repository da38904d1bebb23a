/*
 * Wraps a DetailsEntity as one node of an expandable list built on BaseQuickAdapter's entity
 * types. AbstractExpandableItem lets it hold child nodes of the same type, and MultiItemEntity
 * lets an adapter pick a layout from its type. The constructor sets every field, and the selected,
 * directory and sub-item flags are plain state for callers to read and change.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MenuDetailsEntity extends AbstractExpandableItem<MenuDetailsEntity> implements MultiItemEntity{
    private  int levelType = 0;
    private DetailsEntity detailsEntity; // 菜单的属性元素
    private boolean isSubItems;
    private boolean isSelected; // 选中值  true 该目录  或者该属性元素被选中
    private boolean isDirectory; // 是否是目录  true是目录


    public MenuDetailsEntity(int levelType, DetailsEntity detailsEntity, boolean isSubItems, boolean isSelected, boolean isDirectory) {
        this.levelType = levelType;
        this.detailsEntity = detailsEntity;
        this.isSubItems = isSubItems;
        this.isSelected = isSelected;
        this.isDirectory = isDirectory;
    }

    public DetailsEntity getDetailsEntity() {
        return detailsEntity;
    }

    public void setDetailsEntity(DetailsEntity detailsEntity) {
        this.detailsEntity = detailsEntity;
    }

    public boolean isSubItems() {
        return isSubItems;
    }

    public void setSubItems(boolean subItems) {
        isSubItems = subItems;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    /**
     * Level and item type both return levelType, so a node's depth also chooses its layout: a node
     * built with 1 reports level 1 and type 1.
     */
    @Override
    public int getLevel() {
        return levelType;
    }

    @Override
    public int getItemType() {
        return levelType;
    }
}
