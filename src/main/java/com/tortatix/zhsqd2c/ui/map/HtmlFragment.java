/*
 * Shows one content item, either a local PDF in a PDFView or a page in an X5 web view, picked in
 * initView from the HtmlItemBean stored in the fragment arguments. initView reads the arguments,
 * sets up the web view and its progress bar, then dispatches on the item's type and item type.
 * Depending on that, it loads a file, a URL, an inline HTML string, or a survey file requested
 * through the presenter. onShowFileResult, the contract callback, loads a received file into the
 * same web view. The 720 back and switch controls are made visible only for the M720 type, and the
 * owning activity releases the web view by calling destroy.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.base.BaseFragment;
import com.tortatix.zhsqd2c.other.utils.MyUtil;
import com.tortatix.zhsqd2c.other.widget.X5WebView;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlItemBean;
import com.tortatix.zhsqd2c.ui.map.bean.SurveyInfoBean;
import com.tortatix.zhsqd2c.ui.map.mvp.contract.HtmlContract;
import com.tortatix.zhsqd2c.ui.map.mvp.model.HtmlModel;
import com.tortatix.zhsqd2c.ui.map.mvp.presenter.HtmlPresenter;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class HtmlFragment extends BaseFragment<HtmlPresenter, HtmlModel> implements HtmlContract.View {


    @BindView(R.id.web_html)
    X5WebView webView;
    @BindView(R.id.iv_720_back)
    ImageView iv720Back;
    @BindView(R.id.tv_720_change)
    TextView tv720Change;

    @BindView(R.id.pb_htl_progress)
    ProgressBar pbProgress;

    @BindView(R.id.rl_x5_webview)
    RelativeLayout rlX5Webview;

    @BindView(R.id.pdf_view)
    PDFView pdfView;

    /**
     * The item to display; both factories store it, so initView expects it to be present in the
     * arguments.
     */
    private HtmlItemBean htmlBean;
    /**
     * The whole parent bean, set only by the two-argument factory; the switch control passes it on
     * to ShowImgsActivity.
     */
    private HtmlBean html;

    /**
     * Single-item variant. "html" stays unset, so the switch control does nothing here.
     */
    public static HtmlFragment newInstance(HtmlItemBean htmlBean) {
        HtmlFragment fragment = new HtmlFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("htmlBean", htmlBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Two-argument variant, which also keeps the whole HtmlBean so the M720 switch control can
     * open ShowImgsActivity with it.
     */
    public static HtmlFragment newInstance(HtmlBean html,HtmlItemBean htmlBean) {
        HtmlFragment fragment = new HtmlFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("html", html);
        bundle.putSerializable("htmlBean", htmlBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_html;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        html = (HtmlBean) getArguments().getSerializable("html");
        htmlBean = (HtmlItemBean) getArguments().getSerializable("htmlBean");

        // Single-column layout, overview mode and a wide viewport together scale the page to the
        // view width; cache and history are then cleared before this fragment's first load.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应内容大小
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.clearCache(true);
        webView.clearHistory();

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // The null check covers progress reports that arrive after the view binding's
                // unbind has set pbProgress to null. Values 1 to 99 update and show the bar, 100
                // hides it, and 0 leaves it unchanged.
                if (pbProgress != null) {
                    if(progress > 0 && progress < 100){
                        pbProgress.setProgress(progress);
                        pbProgress.setVisibility(View.VISIBLE);
                    }else if(progress == 100){
                        pbProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
        initHtmlData();
    }

    private void initHtmlData() {
        if (htmlBean.getType() == HtmlBean.HtmlType.File) {
            if (htmlBean.getUrlPath().endsWith("pdf")) {
                pdfView.setVisibility(View.VISIBLE);
                rlX5Webview.setVisibility(View.GONE);
                displayFromFile(new File(htmlBean.getUrlPath()));
            } else {
                pdfView.setVisibility(View.GONE);
                rlX5Webview.setVisibility(View.VISIBLE);
                webView.loadUrl("file://" + htmlBean.getUrlPath());
            }
        } else if (htmlBean.getType() == HtmlBean.HtmlType.M720) {
            // Loaded as a direct URL; M720 also shows the back and switch controls and gives the
            // web view a black background after zeroing the old background's alpha.
            webView.loadUrl(htmlBean.getUrlPath());
            iv720Back.setVisibility(View.VISIBLE);
            tv720Change.setVisibility(View.VISIBLE);
            webView.getBackground().setAlpha(0);
            webView.setBackgroundColor(Color.BLACK);
        } else if (htmlBean.getType() == HtmlBean.HtmlType.Text) {
            // Item type 1 renders the stored HTML string directly; item type 2 only asks the
            // presenter for the survey file and loads nothing here; any other item type leaves the
            // web view empty.
            switch (htmlBean.getItemType()) {
                case 1:
                    webView.loadData(htmlBean.getLoadData(), "text/html; charset=UTF-8", null);//注意转码

                    break;
                case 2:
                    SurveyInfoBean surveyInfoBean = htmlBean.getSurveyInfoBean();
                    // The MD5 of the local copy under the zip path is sent to the presenter with
                    // the file name; a null digest is replaced by an empty string.
                    File file = new File(Constants.getZipPath() + surveyInfoBean.getDataDesc());
                    String md5 = MyUtil.getFileMd5(file);
                    if (md5 == null) md5 = "";
                    // Set before the request so that a file loaded afterwards, as in
                    // onShowFileResult, is decoded as GBK.
                    webView.getSettings().setDefaultTextEncodingName("gbk");//设置字符编码
                    mPresenter.downLoadFile(md5, surveyInfoBean.getDataDesc());
                    break;
            }
        } else {
            // Every remaining type is treated as a plain URL and loaded as given.
            webView.loadUrl(htmlBean.getUrlPath());
        }
    }

    @Override
    public void onShowFileResult(File file) {

        webView.loadUrl("file://" + file.getPath());

    }

    /**
     * Renders the PDF at the item's path from page 0 with annotations, a scroll handle, 10 dp
     * between pages and pages fitted in both directions, on a light gray background.
     */
    private void displayFromFile(File f) {
        pdfView.setBackgroundColor(Color.LTGRAY);
        pdfView.setVisibility(View.VISIBLE);
        pdfView.fromFile(new File(htmlBean.getUrlPath()))
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(mContext))
                .spacing(10) // in dp
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
    }

    /**
     * The back control forwards to the activity's back handling; when hosted by ShowHtmlActivity
     * that also destroys every page's web view.
     */
    @OnClick({R.id.iv_720_back, R.id.tv_720_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_720_back:
                mActivity.onBackPressed();
                break;
            case R.id.tv_720_change:
                if (html != null)
                    ShowImgsActivity.startAction(mActivity, false, html);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Not a lifecycle callback; ShowHtmlActivity calls it on each of its fragments when back is
     * pressed, and the web view must not be used after it.
     */
    public void destroy() {
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.resumeTimers();
    }
}
