/*
 * Renders SearchBean results in a RecyclerView, choosing one of seven row layouts by each item's
 * type and sending taps to one shared listener. Each bind first paints the row gray or white from
 * the item's selection flag. It then fills text for the item's type: POIs, areas, macro records,
 * elements, or a simpler area row. Types 0 and 3 get only the background. Every tap reports the
 * adapter position first and then the typed bean.
 */
package com.tortatix.zhsqd2c.ui.business.frame_search.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder> {
    /**
     * Used without a null check in the click handlers and in the type 2 bind, so it must be set
     * before rows with data are bound.
     */
    private OnClickListener mOnClickListener;

    /**
     * Registers one layout for each item type from 0 to 6; each SearchBean's getItemType picks
     * among them.
     */
    public SearchAdapter(@Nullable List<SearchBean> data) {
        super(data);
        addItemType(0, R.layout.business_search_item_0);
        addItemType(1, R.layout.business_search_item_1);
        addItemType(2, R.layout.business_search_item_2);
        addItemType(3, R.layout.business_search_item_3);
        addItemType(4, R.layout.business_search_item_4);
        addItemType(5, R.layout.business_search_item_5);
        addItemType(6, R.layout.business_search_item_6);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SearchBean item) {
        // Both branches set a color, so a recycled row never keeps the previous item's highlight.
        if (item.isSelect()) {
            holder.setBackgroundColor(R.id.ll_search_content, ContextCompat.getColor(mContext, R.color.gray));
        } else {
            holder.setBackgroundColor(R.id.ll_search_content, ContextCompat.getColor(mContext, R.color.white));
        }
        switch (item.getItemType()) {
            case 0:
                break;
            case 1:
                // A POI row prefixes the name with the item's index, so index 3 and name "Park"
                // show "3. Park".
                if (item.getPoi() != null) {
                    holder.setText(R.id.tv_name, item.getIndex() + ". " + item.getPoi().getName());
                    holder.setText(R.id.tv_address, item.getPoi().getAddress());
                    // getAdapterPosition is read at tap time, so the reported position follows the
                    // row even after items shift.
                    holder.itemView.setOnClickListener(v -> {
                        mOnClickListener.onClick(holder.getAdapterPosition());
                        mOnClickListener.onPoiClick(item.getPoi());
                    });
                }
                break;
            case 2:
                if (item.getArea() != null) {
                    List<SearchBean.AreaBean.AreaTargetBean> areaTargetBeans = item.getArea().getAreaTarget();
                    if (areaTargetBeans != null && !areaTargetBeans.isEmpty()) {
                        // Only the first target in the list is shown; any others are ignored.
                        SearchBean.AreaBean.AreaTargetBean areaTargetBean = areaTargetBeans.get(0);
                        if (areaTargetBean != null) {
                            String cityTarget = areaTargetBean.getCityTarget();
                            holder.setText(R.id.tv_name, item.getArea().getAreaname());
                            if (!TextUtils.isEmpty(cityTarget)) {
                                // Each "|ZX|" marker becomes a line break, so "A|ZX|B" shows as
                                // two lines, "A" and "B".
                                String regionAdress = cityTarget.replace("|ZX|", "\n");
                                holder.setText(R.id.tv_address, regionAdress);
                            } else {
                                // Clears the address so a recycled row does not show text left
                                // from an earlier item.
                                holder.setText(R.id.tv_address, "");
                            }
                        }
                    } else {
                        // With no targets, the area's own name and address are shown instead.
                        holder.setText(R.id.tv_name, item.getArea().getAreaname());
                        holder.setText(R.id.tv_address, item.getArea().getAddress());
                    }
                    holder.itemView.setOnClickListener(v -> {
                        mOnClickListener.onClick(holder.getAdapterPosition());
                        mOnClickListener.onAreaClick(item.getArea());
                    });
                    // An area whose code is exactly six characters, bound at position 0, is
                    // reported through onAreaClick during binding, with no tap, and again each
                    // time that row is rebound.
                    if (item.getArea().getAreacode().length() == 6 && holder.getAdapterPosition() == 0) {
                        mOnClickListener.onAreaClick(item.getArea());
                    }
                }
                break;
            case 3:
                break;
            case 4:
                if (item.getMacro() != null) {
                    // Each macro field that is empty is hidden rather than shown blank.
                    holder.getView(R.id.tv_name).setVisibility(TextUtils.isEmpty(item.getMacro().getName()) ? View.GONE : View.VISIBLE);
                    holder.getView(R.id.tv_area_name).setVisibility(TextUtils.isEmpty(item.getMacro().getAreaName()) ? View.GONE : View.VISIBLE);
                    holder.getView(R.id.tv_year).setVisibility(TextUtils.isEmpty(item.getMacro().getYear()) ? View.GONE : View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getMacro().getFiledsData())) {
                        // The pipes are escaped because split takes a regex; only the first
                        // segment is shown, so "12.5|ZX|extra" shows "12.5".
                        String[] filedsData = item.getMacro().getFiledsData().split("\\|ZX\\|");
                        holder.getView(R.id.tv_fileds_data).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_fileds_data, filedsData[0]);
                    } else {
                        holder.getView(R.id.tv_fileds_data).setVisibility(View.GONE);
                        // Clears the text as well as hiding it, so a recycled row keeps no stale
                        // value.
                        holder.setText(R.id.tv_fileds_data, "");
                    }
                    holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getMacro().getName()) ? "" : item.getMacro().getName());
                    holder.setText(R.id.tv_area_name, TextUtils.isEmpty(item.getMacro().getAreaName()) ? "" : item.getMacro().getAreaName());
                    holder.setText(R.id.tv_year, TextUtils.isEmpty(item.getMacro().getYear()) ? "" : item.getMacro().getYear());
                    holder.itemView.setOnClickListener(v -> {
                        mOnClickListener.onClick(holder.getAdapterPosition());
                        mOnClickListener.onMacroClick(item.getMacro());
                    });
                }
                break;
            case 5:
                if (item.getElement() != null) {
                    // An element row uses the same index prefix as a POI row; an empty description
                    // becomes empty text.
                    holder.setText(R.id.tv_name, item.getIndex() + ". " + item.getElement().getName());
                    holder.setText(R.id.tv_address, TextUtils.isEmpty(item.getElement().getDesc()) ? "" : item.getElement().getDesc());
                    holder.itemView.setOnClickListener(v -> {
                        mOnClickListener.onClick(holder.getAdapterPosition());
                        mOnClickListener.onElementClick(item.getElement());
                    });
                }
                break;
            case 6:
                if (item.getArea() != null) {
                    // This area form shows name and address directly, with no target list and no
                    // call during binding.
                    holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getArea().getAreaname()) ? "" : item.getArea().getAreaname());
                    holder.setText(R.id.tv_address, TextUtils.isEmpty(item.getArea().getAddress()) ? "" : item.getArea().getAddress());
                    holder.itemView.setOnClickListener(v -> {
                        mOnClickListener.onClick(holder.getAdapterPosition());
                        mOnClickListener.onAreaClick(item.getArea());
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * For every tap onClick runs first with the position, then exactly one of the typed callbacks.
     */
    public interface OnClickListener {
        void onClick(int position);

        void onPoiClick(SearchBean.PoiBean poi);

        void onAreaClick(SearchBean.AreaBean area);

        void onMacroClick(SearchBean.MacroBean macro);

        void onElementClick(SearchBean.ElementBean element);
    }

    /**
     * Replaces any earlier listener; one instance serves every row.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
