/*
 * Adapts a flat list of MenuExpandBean rows to a RecyclerView that draws them as an indented tree.
 * Each row's depth sets the width of a spacer view, and its child list decides whether an expand
 * arrow appears and which icon it shows. Its select flag picks a gray or white background, and its
 * DetailsEntity fills the name, area, year and city-target texts. Taps on the arrow area go to the
 * listener set through setXecpandListener with the row's adapter position; the adapter itself does
 * not change the list.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.MenuExpandBean;
import com.tortatix.zhsqd2c.ui.business.frame_menu.func.MenuHotExpandListener;
import com.zx.zxutils.util.ZXSystemUtil;

import java.util.List;

/**
 * 菜单里面Hot页面的Adapter
 */
public class MenuHotExpandAdpter extends RecyclerView.Adapter<MenuHotExpandAdpter.MyHolder>{
    /**
     * Rows in display order. The adapter reads this list directly, so whoever changes it must also
     * notify the adapter.
     */
    private List<MenuExpandBean> showList;
    private Context context;

    private MenuHotExpandListener.ViewClickListener viewClickListener;
    private boolean isMultiSelected = true; // 是否多选  true是多选


    /**
     * @param display 是否多选
     */
    public MenuHotExpandAdpter(Context context, List<MenuExpandBean> showList, boolean display) {
        this.context = context;
        this.showList = showList;
        this.isMultiSelected = display;
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        MenuExpandBean expandBean = showList.get(i);
        initView(myHolder, expandBean);
    }

    private void initView(MyHolder myHolder, MenuExpandBean info) {
        ViewGroup.LayoutParams layoutParams = myHolder.viewIndex.getLayoutParams();
        // The spacer grows 20 dp per level: index 0 gives width 0, and index 2 gives dp2px(40).
        layoutParams.width = ZXSystemUtil.dp2px(info.getIndex() * 20); // 每个index值就代表需要多走20dp
        myHolder.viewIndex.setLayoutParams(layoutParams);

        // 设置箭头显示隐藏,有子列表显示隐藏
        if (info.getChildList().isEmpty()) {
            myHolder.ivArrow.setVisibility(View.INVISIBLE);
            myHolder.llArrow.setVisibility(View.INVISIBLE);
        } else {
            // 根据展开状态切换箭头图标
            if (info.isOpen()) {
                myHolder.ivArrow.setVisibility(View.VISIBLE);
                myHolder.llArrow.setVisibility(View.VISIBLE);
                // Expanded rows show the stop icon and collapsed rows the open icon. Both branches
                // set visibility again because a recycled holder may come from a leaf row.
                myHolder.ivArrow.setBackground(ContextCompat.getDrawable(context, R.drawable.business_menu_ic_hot_details_stop));
            } else {
                myHolder.ivArrow.setVisibility(View.VISIBLE);
                myHolder.llArrow.setVisibility(View.VISIBLE);
                myHolder.ivArrow.setBackground(ContextCompat.getDrawable(context, R.drawable.business_menu_ic_hot_details_open));
            }
        }


        String name = info.getDetailsEntity().getName();   // 元素名称
        // 修改背景颜色
        if (info.isSelect()) {
            myHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
        } else {
            myHolder.llBg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        setText(myHolder, info.getDetailsEntity());

    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.business_item_menu_hot_expand, viewGroup, false);
        MyHolder viewHolder = new MyHolder(view);
        return viewHolder;
    }

    /**
     * Looks up all row views once per holder. The arrow listener is attached here rather than in
     * onBindViewHolder, so it reads the current position at click time.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        private TextView tvName, tvAreaName, tvYear, tvCityTarget;
        private View viewIndex;
        private ImageView ivArrow;
        private LinearLayout llBg, llArrow;

        public MyHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvAreaName = (TextView) view.findViewById(R.id.tv_area_name);
            tvYear = (TextView) view.findViewById(R.id.tv_year);
            tvCityTarget = (TextView) view.findViewById(R.id.tv_city_target);

            viewIndex = view.findViewById(R.id.view_index);

            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            llBg = (LinearLayout) view.findViewById(R.id.ll_item_bg);
            llArrow = (LinearLayout) view.findViewById(R.id.ll_arrow);
            // 点击箭头处理
            llArrow.setOnClickListener(v -> {
                // setXecpandListener must be called before any tap, since this call uses the
                // listener directly. getAdapterPosition can be RecyclerView.NO_POSITION while the
                // row is being removed.
                MenuHotExpandAdpter.this.viewClickListener.onMenuExpand(getAdapterPosition());
            });
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setXecpandListener(MenuHotExpandListener.ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    // 给布局填充数据
    private void setText(MyHolder helper, DetailsEntity info) {
        // Without targets, only the name is shown and the three detail texts are hidden; an empty
        // name shows as "".
        if (info.getTarget() == null || info.getTarget().isEmpty()) {
            helper.tvName.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
            helper.tvAreaName.setVisibility(View.GONE);
            helper.tvYear.setVisibility(View.GONE);
            helper.tvCityTarget.setVisibility(View.GONE);
            return;
        }
        // Only the first target is displayed; further entries in the list are ignored.
        helper.tvName.setText(info.getName());
        helper.tvAreaName.setText(TextUtils.isEmpty(info.getTarget().get(0).getAreaname()) ? "" : info.getTarget().get(0).getAreaname());
        if (!TextUtils.isEmpty(info.getTarget().get(0).getYear())) {
            helper.tvYear.setVisibility(View.VISIBLE);
            helper.tvYear.setText(info.getTarget().get(0).getYear());
        } else {
            helper.tvYear.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getTarget().get(0).getCityTarget())) {
            // Each |ZX| separator becomes a line break, so "a|ZX|b" shows as two lines.
            helper.tvCityTarget.setText(info.getTarget().get(0).getCityTarget().replace("|ZX|", "\n"));
        } else {
            helper.tvCityTarget.setText("");
        }

        // Area and city-target are made visible even when their text came out empty. This undoes
        // the GONE set when this holder last showed a row without targets.
        helper.tvAreaName.setVisibility(View.VISIBLE);
        helper.tvCityTarget.setVisibility(View.VISIBLE);
    }

}
