package com.tortatix.zhsqd2c.ui.business.frame_navbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiUrls;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.other.widget.X5WebView;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.contract.ShowTopicsHtmlContract;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.model.ShowTopicsHtmlModel;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.presenter.ShowTopicsHtmlPresenter;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zx.zxutils.util.ZXScreenUtil;

/**
 * 专题页面：在X5浏览器中展示专题（类型"4"）的网页，标题栏显示专题名称。
 */
public class ShowTopicsHtmlActivity extends BaseActivity<ShowTopicsHtmlPresenter, ShowTopicsHtmlModel> implements ShowTopicsHtmlContract.View {

    private View statusBar;
    private TextView tvTitle;
    private ProgressBar pbProgress;
    private X5WebView webView;

    /**
     * 跳转页面
     *
     * @param activity 上下文
     * @param isFinish 当前界面是否关闭
     * @param title    专题名称，显示在标题栏
     * @param url      专题页面地址
     */
    public static void startAction(Activity activity, boolean isFinish, String title, String url) {
        Intent intent = new Intent(activity, ShowTopicsHtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        if (isFinish)
            activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_topics_html;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        statusBar = findViewById(R.id.status_bar);
        tvTitle = findViewById(R.id.tv_topics_name);
        pbProgress = findViewById(R.id.pb_topics_progress);
        webView = findViewById(R.id.web_topics);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        statusBar.setLayoutParams(layoutParams);
        // The title-bar back closes the screen at once; the device back first steps back through
        // the pages opened inside it (onBackPressed).
        findViewById(R.id.iv_topics_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title == null ? "" : title);

        // X5WebView itself turns JavaScript on and keeps links inside the view.
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应内容大小
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress callbacks can arrive after onDestroy has dropped the views.
                if (pbProgress == null) {
                    return;
                }
                if (progress > 0 && progress < 100) {
                    pbProgress.setProgress(progress);
                    pbProgress.setVisibility(View.VISIBLE);
                } else if (progress == 100) {
                    pbProgress.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(getPageUrl(getIntent().getStringExtra("url")));
    }

    /**
     * The topic's datapath is normally a full page url and is loaded as it is. A bare path (one
     * starting with "/") is taken to be on the same server as the topics' map styles.
     */
    private static String getPageUrl(String dataPath) {
        if (TextUtils.isEmpty(dataPath)) {
            return "";
        }
        if (dataPath.startsWith("/")) {
            return ApiUrls.MAP_URL + dataPath;
        }
        return dataPath;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    protected void onPause() {
        if (webView != null) webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is taken out of the window before it is destroyed.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        pbProgress = null;
        super.onDestroy();
    }
}
