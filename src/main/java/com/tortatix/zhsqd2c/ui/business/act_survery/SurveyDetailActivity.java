/*
 * Shows one survey entry passed in through the launch intent: its description, a three-column grid
 * of image files and a list of audio recordings. startAction packs the entry as a serializable
 * extra under the key "dataBean", and initView reads it back. initView then splits each file into
 * a recording URL or an image URL by its type and hands the two lists to their adapters. Tapping
 * an image opens a read-only gallery at that position. The presenter is given the recording URLs,
 * and a section whose list came out empty is hidden.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.adapter.SurveyFileAdapter;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.adapter.SurveyRecordAdapter;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract.SurveyDetailContract;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.model.SurveyDetailModel;
import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.presenter.SurveyDetailPresenter;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.zx.zxutils.util.ZXRecordUtil;
import com.zx.zxutils.util.ZXScreenUtil;
import com.zx.zxutils.views.SwipeBack.ZXSwipeBackHelper;

import java.util.ArrayList;

public class SurveyDetailActivity extends BaseActivity<SurveyDetailPresenter, SurveyDetailModel>
        implements SurveyDetailContract.View {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_survey_des)
    TextView tvSurveyDes;
    @BindView(R.id.rv_survey_detail_file)
    RecyclerView mRvSurveyDetailFile;
    @BindView(R.id.rv_survey_record)
    RecyclerView rvSurveyRecord;
    @BindView(R.id.ll_record_img)
    LinearLayout llImg;
    @BindView(R.id.ll_record_media)
    LinearLayout llMedia;
    /**
     * Static, so it holds the last entry shown by any instance; each initView overwrites it from
     * its own intent.
     */
    private static SurveyInfoEntity.ListBean dataBean;
    private SurveyFileAdapter mSurveyFileAdapter;
    private String mPoint;
    /**
     * Full image URLs, shared by reference with the grid adapter and with the gallery opened on
     * tap.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private SurveyRecordAdapter recordAdapter;
    /**
     * Full recording URLs, shared by reference with the record adapter and passed to the
     * presenter.
     */
    private ArrayList<String> recordPaths = new ArrayList<>();
    private ZXRecordUtil recordUtil = new ZXRecordUtil(this);

    /**
     * The entry must be Serializable because it travels as an intent extra; isFinish closes the
     * calling activity right after starting this one.
     */
    public static void startAction(Activity activity, boolean isFinish,
                                   SurveyInfoEntity.ListBean dataBean) {
        Intent intent = new Intent(activity, SurveyDetailActivity.class);
        intent.putExtra("dataBean", dataBean);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sizes the status_bar placeholder to the device status-bar height, so the content starts
        // below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        statusBar.setLayoutParams(layoutParams);
        ZXSwipeBackHelper.onCreate(this)
                .setSwipeBackEnable(true)
                .setSwipeRelateEnable(true);
        // Requires the extra that startAction sets; the description and file list are read from it
        // directly below.
        dataBean = (SurveyInfoEntity.ListBean) getIntent().getSerializableExtra("dataBean");
        tvSurveyDes.setText(dataBean.getDescript());

        // type 2 files are recordings, everything else is shown as an image
        for (int i = 0; i < dataBean.getFiles().size(); i++) {
            if (dataBean.getFiles().get(i).getPoint().length() > 0 && mPoint == null) {
                mPoint = dataBean.getFiles().get(i).getPoint();
            }
            // Each stored path is relative and gets the server base address prefixed, so the
            // adapters and the gallery receive complete URLs.
            if (dataBean.getFiles().get(i).getType() == 2) {
                recordPaths.add("http://server.example/zhsq_business" + dataBean.getFiles().get(i).getPath());
            } else {
                photoPaths.add("http://server.example/zhsq_business" + dataBean.getFiles().get(i).getPath());
            }
        }
        mSurveyFileAdapter = new SurveyFileAdapter(photoPaths);
        mRvSurveyDetailFile.setAdapter(mSurveyFileAdapter);
        // Three columns, so for example seven images fill two full rows and one partial row.
        mRvSurveyDetailFile.setLayoutManager(new GridLayoutManager(mContext, 3));
        mSurveyFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the album library's gallery over all image URLs, starting at the tapped
                // index; checkable(false) turns off selection, and both the result and cancel
                // callbacks do nothing.
                Album.gallery(mContext)
                        .widget(
                                Widget.newLightBuilder(mContext)
                                        .title("踏勘")
                                        .build()
                        )
                        .currentPosition(position)
                        .checkedList(photoPaths)
                        .checkable(false)
                        .onResult(new Action<ArrayList<String>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<String> result) {
                            }
                        })
                        .onCancel(new com.yanzhenjie.album.Action<String>() {
                            @Override
                            public void onAction(@NonNull String result) {
                            }
                        })
                        .start();
            }
        });
        rvSurveyRecord.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new SurveyRecordAdapter(this, recordPaths);
        // Turns off load-more for this list, which is complete as read from the intent.
        recordAdapter.hasLoadMore = false;
        rvSurveyRecord.setAdapter(recordAdapter);
        // Hands every recording URL to the presenter; SurveyRecordAdapter plays a recording only
        // when its file is found in the local cache directory at tap time.
        mPresenter.downloadRecord(recordPaths);
        // Runs after both adapters are attached, so an entry with no recordings or no images shows
        // only the other section.
        if (recordPaths.size() == 0) llMedia.setVisibility(View.GONE);
        if (photoPaths.size() == 0) llImg.setVisibility(View.GONE);
    }

    /**
     * The back arrow in the title bar closes this screen.
     */
    @OnClick(R.id.iv_title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
