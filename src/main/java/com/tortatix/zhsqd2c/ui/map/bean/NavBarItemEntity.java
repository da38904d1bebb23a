package com.tortatix.zhsqd2c.ui.map.bean;

/**
 * One button of the nav bar: tag is a Constants.NavBarTag value, visible a View visibility, count
 * the badge number (shown when above 0) and image a drawable resource id.
 */
public class NavBarItemEntity {
    private int tag;
    private int visible;
    private int count;
    private int image;

    public NavBarItemEntity(int tag, int visible, int count, int image) {
        this.tag = tag;
        this.visible = visible;
        this.count = count;
        this.image = image;
    }

    public int getTag() {
        return tag;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
