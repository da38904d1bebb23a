/*
 * Shows a titled list of key-value rows built from two parallel string lists passed in the
 * starting intent. startAction packs the title and both lists into the intent. initView sizes the
 * status bar spacer, pairs each title with the entry at the same index, and hands the pairs to
 * ShowDatailsAdapter in a vertical RecyclerView.
 */
package com.tortatix.zhsqd2c.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.base.BaseActivity;
import com.tortatix.zhsqd2c.ui.map.func.adapter.ShowDatailsAdapter;
import com.zx.zxutils.entity.KeyValueEntity;
import com.zx.zxutils.util.ZXScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowDatailsActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rvTitleBar;
    @BindView(R.id.tv_name)
    TextView tvHtmlName;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Rows for the adapter, one per title, in the order the titles arrive in the intent.
     */
    private List<KeyValueEntity> identifyValue = new ArrayList<>();

    ArrayList<String> titleNames;
    ArrayList<String> loadDatas;

    /**
     * Starts this screen with the title and both lists as extras, and finishes the calling
     * activity right after when isFinish is true.
     */
    public static void startAction(FragmentActivity activity, boolean isFinish, String title, ArrayList<String> titleNames, ArrayList<String> loadDatas) {
        Intent intent = new Intent(activity, ShowDatailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("titleNames", titleNames);
        intent.putExtra("loadDatas", loadDatas);
        activity.startActivity(intent);
        if (isFinish)
            activity.finish();
    }
    @Override
    public int getLayoutId(){
        return R.layout.activity_show_datails;
    }
    @Override
    public void initView(Bundle savedInstanceState){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sizes the full-width spacer view to the system status bar height.
        layoutParams.height = ZXScreenUtil.getStatusHeight();
        statusBar.setLayoutParams(layoutParams);
        Intent intent = getIntent();

        titleNames = intent.getStringArrayListExtra("titleNames");
        loadDatas = intent.getStringArrayListExtra("loadDatas");
        // Row i pairs titleNames[i] with loadDatas[i], so both extras must be present and
        // loadDatas needs at least as many entries as titleNames; titles [A, B] with data [1, 2]
        // give rows A→1 and B→2.
        for (int i = 0; i < titleNames.size(); i++) {
            identifyValue.add(new KeyValueEntity(titleNames.get(i), loadDatas.get(i)));
        }
        tvHtmlName.setText(getIntent().getStringExtra("title"));

        // Lets RecyclerView skip relayout of itself when only item content changes.
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerview.setAdapter(new ShowDatailsAdapter(identifyValue));



    }
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result from any activity started from here closes this screen too.
        if (resultCode == RESULT_CANCELED)
            finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
