/*
 * A pull-to-refresh header for SpringView that builds its own TextView instead of inflating a
 * layout, and swaps its text as the pull crosses the release limit, when the refresh starts and
 * when it ends.
 */
package com.tortatix.zhsqd2c.other.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.container.BaseHeader;

/**
 * 下拉刷新的头：一行文字（下拉刷新 / 松开刷新 / 正在刷新...），在代码里创建。
 */
public class DefaultHeader extends BaseHeader {

    private final Context context;
    private TextView text;

    public DefaultHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // A new TextView is made on every getView call, and the callbacks update whichever one was
        // made last.
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xFF999999);
        text.setText("下拉刷新");
        // 50dp converted to pixels for this screen, e.g. 100 px at a density of 2.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return text;
    }

    @Override
    public void onPreDrag(View rootView) {
        setText("下拉刷新");
    }

    /**
     * upORdown is false once the pull has gone past the limit, true when it has come back.
     */
    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        setText(upORdown ? "下拉刷新" : "松开刷新");
    }

    @Override
    public void onStartAnim() {
        setText("正在刷新...");
    }

    @Override
    public void onFinishAnim() {
        setText("下拉刷新");
    }

    private void setText(String s) {
        // Guards against callbacks that arrive before getView has created the view.
        if (text != null) {
            text.setText(s);
        }
    }
}
