// Stand-in for SpringView (com.liaoinstan.springview), which is unavailable here.
// Written from the app's calls.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer: a short line of text ("上拉加载更多" / "松开加载更多" / "正在加载...") with a
 * small spinner while loading. The view is built in code.
 */
public class AliFooter extends BaseFooter {

    private final Context context;
    private final boolean showText;
    private TextView text;
    private ProgressBar progress;

    /** @param showText false hides the text and leaves only the spinner */
    public AliFooter(Context context, boolean showText) {
        this.context = context;
        this.showText = showText;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The inflater and viewGroup arguments are ignored and the view is built in code from the
        // constructor's context, whereas SpringView's AliFooter inflates its own layout with them.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        root.addView(progress, new LinearLayout.LayoutParams(dp(20), dp(20)));

        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xFF999999);
        text.setText("上拉加载更多");
        text.setVisibility(showText ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = dp(8);
        root.addView(text, textLp);
        return root;
    }

    @Override
    public void onPreDrag(View rootView) {
        progress.setVisibility(View.GONE);
        text.setText("上拉加载更多");
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        text.setText(upORdown ? "上拉加载更多" : "松开加载更多");
    }

    @Override
    public void onStartAnim() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
            text.setText("正在加载...");
        }
    }

    @Override
    public void onFinishAnim() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
            text.setText("上拉加载更多");
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
