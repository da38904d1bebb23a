/*
 * Wraps one of three data objects (a DetailsEntity, a SearchBean.MacroBean or a
 * TopicsBean.MsTabDatainfoListBean) together with display state: whether an alpha control and a
 * select control are shown, the alpha value, and whether the item is selected. Each constructor
 * sets one of the data objects. getDataBean returns whichever one is set, checking them in a fixed
 * order.
 */
package com.tortatix.zhsqd2c.ui.map.bean;

import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.TopicsBean;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;

public class StyleEntity {
    private boolean isShowAlpha;
    private boolean isShowSelect;
    private int alpha;
    private boolean isSelect;
    private DetailsEntity detailsEntity;
    private SearchBean.MacroBean databean;
    private TopicsBean.MsTabDatainfoListBean childrenBean;

    public StyleEntity(boolean isShowAlpha, int alpha, boolean isSelect, DetailsEntity detailsEntity) {
        this.isShowAlpha = isShowAlpha;
        // Every constructor shows the select control; only setShowSelect can hide it.
        this.isShowSelect = true;
        this.alpha = alpha;
        this.isSelect = isSelect;
        this.detailsEntity = detailsEntity;
    }

    public StyleEntity(boolean isShowAlpha, int alpha, boolean isSelect, SearchBean.MacroBean databean) {
        this.isShowAlpha = isShowAlpha;
        this.isShowSelect = true;
        this.alpha = alpha;
        this.isSelect = isSelect;
        this.databean = databean;
    }

    public StyleEntity(boolean isShowAlpha, int alpha, boolean isSelect, TopicsBean.MsTabDatainfoListBean childrenBean) {
        this.isShowAlpha = isShowAlpha;
        this.isShowSelect = true;
        this.alpha = alpha;
        this.isSelect = isSelect;
        this.childrenBean = childrenBean;
    }


    /**
     * This is the only setter for a data object. If a DetailsEntity was passed to the constructor,
     * getDataBean keeps returning that and ignores this MacroBean.
     */
    public void setDatabean(SearchBean.MacroBean databean) {
        this.databean = databean;
    }

    public boolean isShowAlpha() {
        return isShowAlpha;
    }

    public void setShowAlpha(boolean showAlpha) {
        isShowAlpha = showAlpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    /**
     * Checks detailsEntity, then databean, then childrenBean, and returns the first one that is
     * non-null, or null if none is set. Callers have to test the runtime type of the result.
     * Example: after constructing with a TopicsBean child and then calling setDatabean(m), this
     * returns m, because databean is checked before childrenBean.
     */
    public Object getDataBean(){
        if (detailsEntity!=null) {
            return detailsEntity;
        }else if(databean!=null){
            return databean;
        }else if(childrenBean!=null){
            return childrenBean;
        }
        return null;
    }
}
