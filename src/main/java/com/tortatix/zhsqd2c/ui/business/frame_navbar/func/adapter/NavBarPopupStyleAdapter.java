/*
 * Lists map style layers that the user can show, hide, delete and fade. Each row wraps one of
 * three bean types, from which the id, name and data path are read. Checking a row adds the style
 * to the ZXMap from ApiUrls.MAP_URL plus the data path and applies its alpha, and unchecking
 * removes it. The map is touched only after setReady has supplied the map and tool; before that
 * only the items' flags change. notifyDataSetChanged(boolean) shows or hides the fade bar on every
 * row.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.func.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiUrls;
import com.tortatix.zhsqd2c.other.widget.SeekBar;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.TopicsBean;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;
import com.tortatix.zhsqd2c.ui.map.bean.StyleEntity;
import com.zx.zxmap.tool.MapTool;
import com.zxmap.zxmapsdk.maps.ZXMap;

import java.util.List;

public class NavBarPopupStyleAdapter extends BaseQuickAdapter<StyleEntity, BaseViewHolder> {

    private OnStyleListener mOnStyleListener;
    /**
     * Both stay null until setReady is called.
     */
    private ZXMap mZXMap;
    private MapTool mMapTool;
    /**
     * This flag is changed only through notifyDataSetChanged(boolean).
     */
    private boolean mIsShowSeekBar = false;

    public NavBarPopupStyleAdapter(@Nullable List<StyleEntity> data) {
        super(R.layout.navbar_item_popup_style_view, data);
    }

    public void setOnStyleListener(OnStyleListener onStyleListener) {
        mOnStyleListener = onStyleListener;
    }

    public void setReady(ZXMap zxMap, MapTool mapTool) {
        mZXMap = zxMap;
        mMapTool = mapTool;
    }


    @Override
    protected void convert(BaseViewHolder helper, StyleEntity item) {
        // If the bean is none of the three known types, or a MacroBean has no data, these stay at
        // their defaults for this row.
        String styleId = "";
        String styleName = "";
        String styleDataPath = "";
        Integer styleAlpha = 0;

        // The divider is hidden only on the last row.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

        if (item.getDataBean() instanceof DetailsEntity) {
            DetailsEntity data = (DetailsEntity) item.getDataBean();
            styleName = data.getName();
            styleId = data.getId();
            styleAlpha = item.getAlpha();
            styleDataPath = data.getDatapath();
        } else if (item.getDataBean() instanceof SearchBean.MacroBean) {
            SearchBean.MacroBean data = (SearchBean.MacroBean) item.getDataBean();
            if (data != null && data.getData() != null) {
                styleName = data.getData().getName();
                styleId = data.getData().getId();
                styleAlpha = item.getAlpha();
                styleDataPath = data.getData().getDatapath();
            }

        } else if (item.getDataBean() instanceof TopicsBean.MsTabDatainfoListBean) {
            TopicsBean.MsTabDatainfoListBean data = (TopicsBean.MsTabDatainfoListBean) item.getDataBean();
            styleName = data.getName();
            styleId = data.getId();
            styleAlpha = item.getAlpha();
            styleDataPath = data.getDatapath();
        }
        helper.setText(R.id.tv_name, styleName);

        // These are effectively final copies so the listeners below can capture them.
        String finalStyleId = styleId;
        String finalStyleDataPath = styleDataPath;
        Integer finalStyleAlpha = styleAlpha;
        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mZXMap != null) {
                    mZXMap.removeStyle(finalStyleId);
                }
                // The position is read at click time, not bind time, so it stays correct after
                // earlier rows are removed. The adapter does not remove the item itself.
                mOnStyleListener.onRremoveStyle(helper.getAdapterPosition(), finalStyleId);
            }
        });

        SeekBar seekBar = helper.getView(R.id.seekbar);
        // The bar is restored from the item's alpha on every bind, whether or not it is shown.
        seekBar.setBarPosition(item.getAlpha());
        if (mIsShowSeekBar) {
            seekBar.setVisibility(View.VISIBLE);
            // The item's alpha is always updated. The map changes only when it is ready and the
            // row is selected.
            seekBar.setOnChangeListener(position -> {
                item.setAlpha(position);
                if (mZXMap != null && item.isSelect()) {
                    // Bar position 100 means fully transparent, so the style is removed rather
                    // than drawn at opacity 0.
                    if (position == 100) {
                        mZXMap.removeStyle(finalStyleId);

                    } else {
                        // This re-adds a style that was removed at 100 once the bar moves back.
                        // Position 30 then gives opacity (100-30)/100 = 0.7.
                        if (!mZXMap.isStyleExist(finalStyleId)) {
                            mZXMap.addStyle(ApiUrls.MAP_URL + finalStyleDataPath, finalStyleId);
                        }
                        mMapTool.setStyleAlpha(finalStyleId, (100 - position) / 100f);
                    }
                }
            });
        } else {
            seekBar.setVisibility(View.GONE);
        }
        //绑定数据
        CheckBox checkBox = helper.getView(R.id.cb_show);
        // showSelect only ticks the box. It does not set item.select until the user clicks.
        if (item.isSelect()) {
            checkBox.setChecked(true);
        } else {
            if (item.isShowSelect()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

        }
        // The listener is told of the change before the readiness check, so it hears about it even
        // when the map is not ready.
        checkBox.setOnClickListener(v -> {
            item.setSelect(checkBox.isChecked());
            if (mOnStyleListener != null) {
                mOnStyleListener.onCheckBoxChange();
            }
            if (mZXMap == null || mMapTool == null) {
                return;
            }
            if (checkBox.isChecked()) {
                // The style URL is MAP_URL with the item's data path appended.
                mZXMap.addStyle(ApiUrls.MAP_URL + finalStyleDataPath, finalStyleId);
                // Uses the item's alpha, which the bar may have changed while the row was
                // unchecked; for example, alpha 20 gives opacity 0.8.
                mMapTool.setStyleAlpha(finalStyleId, (100 - item.getAlpha()) / 100f);
            } else {
                mZXMap.removeStyle(finalStyleId);
            }
        });

    }

    /**
     * Sets the flag and then rebinds every row, so each row's bar visibility follows it.
     */
    public void notifyDataSetChanged(boolean isShow) {
        mIsShowSeekBar = isShow;
        notifyDataSetChanged();
    }

    public interface OnStyleListener {

        /**
         * This is called after the style is removed from the map, if the map is ready. The
         * receiver must remove the row from the data.
         */
        void onRremoveStyle(int position, String styleId);

        /**
         * This is called after item.select has been updated from the checkbox.
         */
        void onCheckBoxChange();

    }


}
