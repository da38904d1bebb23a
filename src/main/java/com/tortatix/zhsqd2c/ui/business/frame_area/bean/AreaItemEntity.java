/*
 * Pairs an AreaBean with two flags for the list adapter: isClick picks the item's background
 * colour and isLongChick picks its text colour.
 */
package com.tortatix.zhsqd2c.ui.business.frame_area.bean;

public class AreaItemEntity {
    /**
     * Field initializers run before this body, so the flags passed in replace the false defaults.
     */
    public AreaItemEntity(boolean isClick, boolean isLongChick, AreaBean areaEntity) {
        this.isClick = isClick;
        this.isLongChick = isLongChick;
        mAreaEntity = areaEntity;
    }

    private boolean isClick = false;
    private boolean isLongChick = false;
    private AreaBean mAreaEntity;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isLongChick() {
        return isLongChick;
    }

    public void setLongChick(boolean longChick) {
        isLongChick = longChick;
    }

    public AreaBean getAreaEntity() {
        return mAreaEntity;
    }

    public void setAreaEntity(AreaBean areaEntity) {
        mAreaEntity = areaEntity;
    }
}
