/*
 * Lets a permitted user long-press the map to attach photos and voice recordings to that point,
 * upload them, and then submit a survey record that references the uploaded file ids. When the
 * hosting activity's intent carries a list of existing records, it instead draws them as map
 * markers and blocks the long-press entry. The dialog grid is backed by mShowFileList, which holds
 * image and audio entries in display order followed by one shared add tile while fewer than 9
 * entries exist. mAlbumFileArrayList mirrors the checked images for the album picker and the
 * preview. Submitting uploads every attachment in parallel, counts the results in shared counters,
 * and sends the record only after the last upload succeeds.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.func.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tortatix.zhsqd2c.R;
import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.api.service.ApiService;
import com.tortatix.zhsqd2c.app.Constants;
import com.tortatix.zhsqd2c.app.MyApplication;
import com.tortatix.zhsqd2c.other.user.EmptyBean;
import com.tortatix.zhsqd2c.other.user.UserManage;
import com.tortatix.zhsqd2c.other.utils.DeviceUtils;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.business.act_survery.SurveyDetailActivity;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.FileUploadEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.layer.SurveryMarkerView;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.layer.SurveryMarkerViewOptions;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.GalleryAlbumWrapper;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.widget.divider.Api21ItemDivider;
import com.yanzhenjie.album.widget.divider.Divider;
import com.zx.zxutils.ZXApp;
import com.zx.zxutils.forutil.ZXRecordListener;
import com.zx.zxutils.util.ZXDialogUtil;
import com.zx.zxutils.util.ZXRecordUtil;
import com.zx.zxutils.util.ZXToastUtil;
import com.zxmap.zxmapsdk.annotations.MarkerViewManager;
import com.zxmap.zxmapsdk.camera.CameraUpdate;
import com.zxmap.zxmapsdk.camera.CameraUpdateFactory;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.geometry.LatLngBounds;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.SymbolLayer;
import com.zxmap.zxmapsdk.style.sources.GeoJsonSource;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class SurveyNewTool implements ZXMap.OnMapLongClickListener {
    private ZXMap mZXMap;
    private Activity mActivity;
    private LatLng mLatLng;      //地图长按坐标
    /**
     * Gate set by setShowSurvey; when false, a long press opens nothing.
     */
    private boolean mIsShow = true;
    /**
     * Kept as a field so the two option handlers can dismiss the choice dialog they belong to.
     */
    private Dialog selectFileDialog;
    /**
     * The single add-tile instance reused whenever the grid has room; it is recreated for each new
     * survey dialog.
     */
    private AlbumFileBean mAddAlbumFileBean;
    private SurveryAlbumAdapter mSurveryAlbumAdapter;
    /**
     * Grid contents: attachments in display order, then the add tile when there are fewer than 9
     * entries, so the add tile is always last when present.
     */
    private List<AlbumFileBean> mShowFileList = new ArrayList<>();
    /**
     * Images last returned by the album picker, passed back to it as the checked list and used for
     * the preview; audio never appears here.
     */
    private ArrayList<AlbumFile> mAlbumFileArrayList = new ArrayList<>();
    private String ids = "";     //调用上传文件的id
    private int uploadNum = 0;   //记录上传完成的文件数
    private int uploadTotal = 0; //需要上传的文件数
    private boolean uploadFailed; //本次提交是否有文件上传失败
    private ZXRecordUtil mZXRecordUtil;  //启用录音工具

    private MarkerViewManager markerViewManager;
    private GeoJsonSource geoJsonSource;
    private SymbolLayer symbolLayer;

    /**
     * Wires the tool to the map, then picks one of two modes: showing existing records, or
     * creating a new one on long press.
     */
    public SurveyNewTool(Activity activity, ZXMap zxMap) {
        mZXMap = zxMap;
        mActivity = activity;
        markerViewManager = mZXMap.getMarkerViewManager();
        mZXMap.setOnMapLongClickListener(this);

        // The recording directory is created up front because every recording path is built under
        // it in onInitPath.
        File file = new File(Constants.getOnlinePath());
        if (!file.exists()) {
            file.mkdirs();
        }

        // If records are present under this extra they are drawn immediately; the same extra later
        // makes onMapLongClick ignore presses.
        if (mActivity != null && mActivity.getIntent() != null && mActivity.getIntent().getSerializableExtra("surveryInfo") != null) {
            showMapSurvery();
        }
    }

    /**
     * 展示巡查列表中的巡查信息
     */
    private void showMapSurvery() {
        // The extra is cast to a list of records; the marker adapter registered next renders a
        // view for each of those markers.
        ArrayList<SurveyInfoEntity.ListBean> surveryList = (ArrayList<SurveyInfoEntity.ListBean>) mActivity.getIntent().getSerializableExtra("surveryInfo");
        markerViewManager.addMarkerViewAdapter(new SurveryAdapter(mActivity));

        geoJsonSource = new GeoJsonSource("survery_source");
        symbolLayer = new SymbolLayer("survery_layer", "survery_source");

        List<LatLng> mLatlngs = new ArrayList<>();
        for (int i = 0; i < surveryList.size(); i++) {
            SurveyInfoEntity.ListBean dataBean = surveryList.get(i);

            // A record is placed using only its first file's point; records with no files or an
            // empty point are skipped and do not affect the camera.
            if (dataBean.getFiles() == null || dataBean.getFiles().isEmpty() || TextUtils.isEmpty(dataBean.getFiles().get(0).getPoint())) {
                continue;
            }

            // The point has the form "first,second" and the first number becomes the latitude, so
            // "30.5,114.3" gives LatLng(30.5, 114.3).
            String[] split = dataBean.getFiles().get(0).getPoint().split(",");
            LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));

            // Each marker carries its record, so the adapter can show that record's picture and
            // open its detail page.
            SurveryMarkerViewOptions markerViewOptions = new SurveryMarkerViewOptions(mZXMap);
            markerViewOptions.position(latLng);
            markerViewOptions.dataBean(dataBean);
            markerViewOptions.title("");
            markerViewOptions.flat(true);
            mZXMap.addMarker(markerViewOptions);

            mLatlngs.add(latLng);
        }

        // A single marker centres the camera on it. Several markers are fitted into bounds with 10
        // px padding on each side. Both animations take 2000 ms; with no marker the camera stays.
        if (mLatlngs.size() == 1) {
            mZXMap.animateCamera(CameraUpdateFactory.newLatLng(mLatlngs.get(0)), 2000);
        } else if (mLatlngs.size() > 1) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().includes(mLatlngs).build(), 10, 10, 10, 10);
            mZXMap.animateCamera(cameraUpdate, 2000);
        }
    }

    /**
     * Switches the long-press dialog on or off without touching markers already drawn.
     */
    public void setShowSurvey(boolean isShow) {
        mIsShow = isShow;
    }

    @Override
    public void onMapLongClick(@NonNull LatLng point) {
        // Two gates apply: the user must hold the named permission, and the tool must be in entry
        // mode, with the shown flag on and no record list in the intent.
        if (UserManage.getInstance().isPermission("踏勘")) {
            if (mIsShow && mActivity.getIntent().getSerializableExtra("surveryInfo") == null) {
                showSurveryDialogView(point);
            }
        }
    }

    /**
     * 展示踏勘弹窗
     */
    private void showSurveryDialogView(LatLng latLng) {
        // The stored point is sent with every file upload of this dialog, so a new long press
        // replaces it for the next submission.
        mLatLng = latLng;
        mZXRecordUtil = new ZXRecordUtil(mActivity);
        // Clearing first means each dialog starts with only the add tile added below, whatever a
        // previous dialog left behind.
        clearData();

        View dialogSurveyView = View.inflate(mActivity, R.layout.dialog_layout_survey, null);
        EditText mEtSurveyDes = dialogSurveyView.findViewById(R.id.et_survey_des);
        RecyclerView mRvPhotos = dialogSurveyView.findViewById(R.id.rv_photos);
        LinearLayout mLlLongPress = dialogSurveyView.findViewById(R.id.ll_long_press);
        TextView mTvSurveyCancel = dialogSurveyView.findViewById(R.id.tv_survey_cancel);
        TextView mTvSurveySubmit = dialogSurveyView.findViewById(R.id.tv_survey_submit);

        //设置录音view
        mZXRecordUtil.bindView(mLlLongPress);
        //设置录音监听
        mZXRecordUtil.setOnRecordListener(new ZXRecordListener() {
            @Override
            public String onInitPath() {
                // Each recording gets a millisecond-timestamp name under the directory created in
                // the constructor.
                return Constants.getOnlinePath() + System.currentTimeMillis() + ".amr";
            }

            @Override
            public void onSuccess(File mAudioFile) {
                // Hiding the press area after a recording means another recording needs the add
                // tile's choice dialog again.
                mLlLongPress.setVisibility(View.GONE);
                // This removes the trailing add tile before appending: below 9 entries the last
                // item is always that tile, and at 9 it is removed only if present. Example:
                // [image, add] becomes [image, audio, add].
                if (!mShowFileList.isEmpty()) {
                    if (mShowFileList.size() < 9 || mShowFileList.get(mShowFileList.size() - 1).getItemType() == AlbumFileBean.ADD) {
                        mShowFileList.remove(mShowFileList.size() - 1);
                    }
                }
                mShowFileList.add(new AlbumFileBean(AlbumFileBean.AUDIO, mAudioFile));
                if (mShowFileList.size() < 9) {
                    mShowFileList.add(mAddAlbumFileBean);
                }
                mSurveryAlbumAdapter.notifyDataSetChanged();
            }
        });

        // Cancelling discards the grid and picker state, so nothing from this dialog carries into
        // the next one.
        mTvSurveyCancel.setOnClickListener(v -> {
            clearData();
            ZXDialogUtil.dismissDialog();
            DeviceUtils.hideSoftInput(mActivity);
        });
        mTvSurveySubmit.setOnClickListener(v -> {
            // Since the add tile is always last, a first item that is the add tile means no
            // attachment has been added.
            if (mShowFileList.isEmpty() || mShowFileList.get(0).getItemType() == AlbumFileBean.ADD) {
                ZXToastUtil.showToast("未添加附件");
            } else {
                // The dialog stays open here; it closes only when addSurveyInfo gets the success
                // code.
                doUploadFile(mEtSurveyDes.getText().toString().trim());
            }
            DeviceUtils.hideSoftInput(mActivity);
        });

        // The grid has three columns with a transparent 10 px gap.
        mRvPhotos.setLayoutManager(new GridLayoutManager(mActivity, 3));
        Divider divider = new Api21ItemDivider(Color.TRANSPARENT, 10, 10);
        mRvPhotos.addItemDecoration(divider);

        //初始化展示附件的适配器
        mAddAlbumFileBean = new AlbumFileBean(AlbumFileBean.ADD);
        mShowFileList.add(mAddAlbumFileBean);
        mSurveryAlbumAdapter = new SurveryAlbumAdapter(mShowFileList);
        // Taps are routed by item type: the add tile opens the picker-or-record choice, an image
        // opens the preview, and an audio entry plays its file.
        mSurveryAlbumAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mShowFileList.get(position).getItemType() == AlbumFileBean.ADD) {
                showSelectFileDialog(mLlLongPress);
            } else if (mShowFileList.get(position).getItemType() == AlbumFileBean.IMAGE) {
                // Tapping an image opens a read-only preview of the checked album files. Those hold
                // only the images, so the preview starts at the count of images before the tapped one.
                int current = 0;
                // For [image, audio, image], a tap at position 2 counts one image before it, so
                // the preview opens at index 1.
                for (int i = 0; i < position; i++) {
                    if (mShowFileList.get(i).getItemType() == AlbumFileBean.IMAGE) {
                        current++;
                    }
                }
                GalleryAlbumWrapper galleryAlbumWrapper = (GalleryAlbumWrapper) Album.galleryAlbum(mActivity);
                galleryAlbumWrapper.checkable(false).checkedList(mAlbumFileArrayList).currentPosition(current)
                        .widget(Widget.newDarkBuilder(mActivity).title("选中").build()).start();
            } else if (mShowFileList.get(position).getItemType() == AlbumFileBean.AUDIO) {
                // Playback goes through the same recorder bound to this dialog.
                mZXRecordUtil.playMedia(mShowFileList.get(position).getAudioFile().getAbsolutePath());
            }
        });
        // Only image and audio cells register the delete child click, so the add tile never
        // reaches this handler.
        mSurveryAlbumAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete_image) {
                if (!mShowFileList.isEmpty()) {
                    // The add tile is dropped first and added back only if the shrunken list has
                    // room. Because it is always last, removing it leaves position pointing at the
                    // same attachment.
                    if (mShowFileList.size() < 9 || mShowFileList.get(mShowFileList.size() - 1).getItemType() == AlbumFileBean.ADD) {
                        mShowFileList.remove(mShowFileList.size() - 1);
                    }
                }

                AlbumFileBean fileBean = mShowFileList.get(position);
                if (fileBean.getItemType() == AlbumFileBean.IMAGE) {
                    // A deleted image is also dropped from the picker's checked list, comparing
                    // paths case-insensitively, so reopening the picker or preview no longer shows
                    // it.
                    Iterator<AlbumFile> iter = mAlbumFileArrayList.iterator();
                    while (iter.hasNext()) {
                        AlbumFile item = iter.next();
                        if (item.getPath().toLowerCase().equals(fileBean.getImageFile().getPath().toLowerCase())) {
                            iter.remove();
                        }
                    }
                }

                mShowFileList.remove(position);

                if (mShowFileList.size() < 9) {
                    mShowFileList.add(mAddAlbumFileBean);
                }

                // At 9 attachments the removal also brings the add tile back at the end, so the
                // count stays the same and the whole grid is rebound.
                adapter.notifyDataSetChanged();
            }
        });
        mRvPhotos.setAdapter(mSurveryAlbumAdapter);

        ZXDialogUtil.showCustomViewDialog(mActivity, "踏勘", dialogSurveyView, null, null);
    }

    /**
     * 展示选择录音，图片的Dialog
     */
    private void showSelectFileDialog(LinearLayout mLlLongPress) {
        // The keyboard is hidden before the choice dialog opens.
        DeviceUtils.hideSoftInput(mActivity);
        AlertDialog.Builder buider = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.item_survey_select_dialog, null);
        view.findViewById(R.id.ll_survey_image).setOnClickListener(v -> {
            // Audio entries count against the shared limit of 9, so the picker may check at most 9
            // minus the recordings; with 2 recordings it allows 7 images.
            int selecctCount = 0;
            for (int i = 0; i < mShowFileList.size(); i++) {
                if (mShowFileList.get(i).getItemType() == AlbumFileBean.AUDIO) {
                    selecctCount += 1;
                }
            }

            // Passing the current checked list lets the picker start from the images already in
            // the grid.
            Album.image(mActivity).multipleChoice().camera(true).columnCount(3).selectCount(9 - selecctCount).checkedList(mAlbumFileArrayList).widget(Widget.newDarkBuilder(mActivity).title("相册").build())
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(@NonNull ArrayList<AlbumFile> result) {
                            // The picker returns the full checked set, not just additions, so the
                            // grid is reconciled against it below.
                            mAlbumFileArrayList = result;

                            // This is the same trailing add-tile removal as in the recorder
                            // callback.
                            if (!mShowFileList.isEmpty()) {
                                if (mShowFileList.size() < 9 || mShowFileList.get(mShowFileList.size() - 1).getItemType() == AlbumFileBean.ADD) {
                                    mShowFileList.remove(mShowFileList.size() - 1);
                                }
                            }

                            // An image unchecked in the picker leaves the grid as well.
                            Iterator<AlbumFileBean> iter = mShowFileList.iterator();
                            while (iter.hasNext()) {
                                AlbumFileBean fileBean = iter.next();
                                if (fileBean.getItemType() != AlbumFileBean.IMAGE) {
                                    continue;
                                }
                                boolean isChecked = false;
                                for (AlbumFile albumFile : result) {
                                    if (fileBean.getImageFile().getPath().toLowerCase().equals(albumFile.getPath().toLowerCase())) {
                                        isChecked = true;
                                        break;
                                    }
                                }
                                if (!isChecked) {
                                    iter.remove();
                                }
                            }

                            // Newly checked images are appended after existing entries, so earlier
                            // images and recordings keep their places. Matching uses lower-cased
                            // paths, so the same file in different letter case is not added twice.
                            for (AlbumFile albumFile : result) {
                                boolean isExist = false;
                                for (AlbumFileBean fileBean : mShowFileList) {
                                    if (fileBean.getItemType() == AlbumFileBean.IMAGE && fileBean.getImageFile().getPath().toLowerCase().equals(albumFile.getPath().toLowerCase())) {
                                        isExist = true;
                                        break;
                                    }
                                }

                                if (!isExist) {
                                    mShowFileList.add(new AlbumFileBean(AlbumFileBean.IMAGE, new File(albumFile.getPath())));
                                }
                            }

                            // The add tile is restored only if there is still room.
                            if (mShowFileList.size() < 9) {
                                mShowFileList.add(mAddAlbumFileBean);
                            }
                            mSurveryAlbumAdapter.notifyDataSetChanged();
                        }
                    }).onCancel(new Action<String>() {
                @Override
                public void onAction(@NonNull String result) {
                }
            }).start();
            // The press area is hidden and the choice dialog closes right after the picker is
            // started.
            mLlLongPress.setVisibility(View.GONE);
            selectFileDialog.dismiss();
        });
        view.findViewById(R.id.ll_survey_record).setOnClickListener(v -> {
            // Choosing record only reveals the press area; recording itself starts from the long
            // press bound in showSurveryDialogView.
            mLlLongPress.setVisibility(View.VISIBLE);
            selectFileDialog.dismiss();
        });
        buider.setView(view);
        selectFileDialog = buider.show();
        selectFileDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 清空列表
     */
    private void clearData() {
        // The add tile is not restored here. Callers that keep the dialog open add it back; cancel
        // does not, since the dialog closes.
        mShowFileList.clear();
        mAlbumFileArrayList.clear();
    }

    /**
     * 上传文件（图片或者音频），获取id集
     */
    private void doUploadFile(String surveyDes) {
        // These counters are shared with every upload callback of this submission, so they are
        // reset before any request starts.
        ids = "";
        uploadNum = 0;
        uploadTotal = 0;
        uploadFailed = false;
        // The total counts every entry except the add tile; with 2 images and 1 recording it is 3.
        for (AlbumFileBean fileBean : mShowFileList) {
            if (fileBean.getItemType() != AlbumFileBean.ADD) {
                uploadTotal++;
            }
        }
        ZXDialogUtil.showLoadingDialog(mActivity, "正在上传中:0/" + uploadTotal, 0);

        // All uploads start at once without waiting for each other, so completions may arrive in
        // any order.
        for (int i = 0; i < mShowFileList.size(); i++) {
            if (mShowFileList.get(i).getItemType() != AlbumFileBean.ADD) {
                uploadFile(mShowFileList.get(i), surveyDes);
            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(AlbumFileBean fileBean, String surveyDes) {
        int itemType = fileBean.getItemType();
        // The part body is the image file for images and the audio file otherwise, sent under the
        // form field name file with the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), (itemType == AlbumFileBean.IMAGE ? fileBean.getImageFile() : fileBean.getAudioFile()));
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", (itemType == AlbumFileBean.IMAGE ? fileBean.getImageFile().getName() : fileBean.getAudioFile().getName()), requestBody);

        // The upload parameters combine the item type with the long-pressed point, so every file
        // of this submission is tagged with the same location.
        Observable<FileUploadEntity> observable = MyApplication.appComponent.repositoryManager().obtainRetrofitService(ApiService.class)
                .uploadFile(ApiParams.getUploadInfo(itemType, mLatLng), filePart)
                .compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
        observable.subscribe(new ResponseSubscriber<FileUploadEntity>(mActivity) {
            @Override
            protected void _onNext(FileUploadEntity result) {
                // After a failed upload this submit sends no record, so a later success leaves
                // the closed loading dialog closed.
                if (uploadFailed) {
                    return;
                }
                // Ids accumulate in completion order with a trailing comma, which addSurveyInfo
                // strips.
                ids += result.getId() + ",";
                uploadNum++;
                // The percentage uses integer division: 2 of 3 done gives 200 / 3 = 66.
                int progress = uploadNum * 100 / uploadTotal;

                ZXDialogUtil.showLoadingDialog(mActivity, "正在上传中:" + uploadNum + "/" + uploadTotal, progress);
                // Only the final success sends the record, after this loading dialog is closed.
                if (uploadNum == uploadTotal) {
                    ZXDialogUtil.dismissLoadingDialog();
                    ZXToastUtil.showToast("上传完成！");
                    addSurveyInfo(surveyDes);
                }
            }

            @Override
            public void _onError(int code, String errorMsg) {
                super._onError(code, errorMsg);
                // The flag stops later successes from counting, so the record is not sent for this
                // submission; submitting again resets it.
                uploadFailed = true;
                ZXDialogUtil.dismissLoadingDialog();
                ZXToastUtil.showToast("上传失败！");
            }
        });
    }

    /**
     * 根据文件id添加踏勘信息
     */
    private void addSurveyInfo(String surveyDes) {
        // The last separator is stripped, so "12,15," becomes "12,15".
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }

        // Unlike the upload, this call skips RxHelper.handleResult, so the raw response reaches
        // _onNext and its code is checked there.
        Observable<EmptyBean> observable = MyApplication.appComponent.repositoryManager().obtainRetrofitService(ApiService.class)
                .sendSurveyInfo(ApiParams.getSendSuiveyInfo("踏勘", surveyDes, "", ids))
                .compose(RxSchedulers.io_main());
        observable.subscribe(new ResponseSubscriber<EmptyBean>(mActivity) {
            @Override
            protected void _onNext(EmptyBean emptyBean) {
                ZXDialogUtil.dismissLoadingDialog();
                // Only this code closes the survey dialog; any other code shows the server message
                // and keeps the dialog open for another try.
                if ("20000".equals(emptyBean.getCode())) {
                    ZXToastUtil.showToast("踏勘记录添加成功");
                    ZXDialogUtil.dismissDialog();
                } else {
                    ZXToastUtil.showToast(emptyBean.getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // This request shows its own loading dialog, which _onNext or _onError closes.
                ZXDialogUtil.showLoadingDialog(mActivity, "正在加载，请稍后...");
            }

            @Override
            public void _onError(int code, String errorMsg) {
                super._onError(code, errorMsg);
                ZXToastUtil.showToast("踏勘记录添加失败");
                ZXDialogUtil.dismissLoadingDialog();
            }
        });
    }

    /**
     * 展示添加不同类型区别的附件实体类
     */
    public class AlbumFileBean implements MultiItemEntity, Serializable {
        /**
         * Only one of the two files is set, chosen by the type given at construction; the add tile
         * has neither.
         */
        private int itemType;
        private File mImageFile;
        private File mAudioFile;

        //默认：添加图标
        public static final int ADD = 0;
        //添加的是图片
        public static final int IMAGE = 1;
        //添加的是音频
        public static final int AUDIO = 2;


        public AlbumFileBean(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Any type other than IMAGE stores the file as audio.
         */
        public AlbumFileBean(int itemType, File file) {
            this.itemType = itemType;
            if (itemType == IMAGE) {
                mImageFile = file;
            } else {
                mAudioFile = file;
            }
        }

        /**
         * Changing the type does not move the file between fields, so the getter used must match
         * the type the file was stored under.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public File getImageFile() {
            return mImageFile;
        }

        public void setImageFile(File imageFile) {
            mImageFile = imageFile;
        }

        public File getAudioFile() {
            return mAudioFile;
        }

        public void setAudioFile(File audioFile) {
            mAudioFile = audioFile;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    /**
     * 封装图片附件的适配器
     */
    public class SurveryAlbumAdapter extends BaseMultiItemQuickAdapter<AlbumFileBean, BaseViewHolder> {

        /**
         * Audio entries reuse the image cell layout and show a fixed audio icon instead of the
         * file's content.
         */
        public SurveryAlbumAdapter(@Nullable List<AlbumFileBean> data) {
            super(data);
            addItemType(AlbumFileBean.ADD, R.layout.item_content_add);
            addItemType(AlbumFileBean.IMAGE, R.layout.item_content_image);
            addItemType(AlbumFileBean.AUDIO, R.layout.item_content_image);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlbumFileBean item) {
            // The add tile has no case here: its layout is shown as inflated and it gets no delete
            // click.
            switch (helper.getItemViewType()) {
                case AlbumFileBean.IMAGE:
                    helper.addOnClickListener(R.id.iv_delete_image);
                    // Images load from their local path with a cross-fade, falling back to an
                    // error picture.
                    Glide.with(mContext).load(item.getImageFile().getPath())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions().error(R.mipmap.img_loaderror1))
                            .into((ImageView) helper.getView(R.id.iv_album_content_image));
                    break;
                case AlbumFileBean.AUDIO:
                    helper.addOnClickListener(R.id.iv_delete_image);
                    Glide.with(mContext).load(R.drawable.ic_audio)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions().error(R.mipmap.img_loaderror1))
                            .into((ImageView) helper.getView(R.id.iv_album_content_image));
                    break;
            }
        }
    }

    /**
     * 踏勘地图标点的适配器
     */
    class SurveryAdapter extends ZXMap.MarkerViewAdapter<SurveryMarkerView> {

        public SurveryAdapter(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public View getView(@NonNull SurveryMarkerView markerView, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Standard convertView reuse: the view holder is stored in the tag on first inflate
            // and read back when the view is reused.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_720_pop, parent, false);
                viewHolder.ll720 = convertView.findViewById(R.id.ll_720_layout);
                viewHolder.iv720 = convertView.findViewById(R.id.iv_720_img);
                viewHolder.tv720 = convertView.findViewById(R.id.tv_720_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SurveyInfoEntity.ListBean dataBean = markerView.getDataBean();
            viewHolder.tv720.setText("查看详情");

            // The picture comes from the record's first file whose type is 1, appended to the
            // fixed server prefix. When no file qualifies, loadUrl stays empty and the local
            // no-image drawable is loaded instead.
            String loadUrl = "";
            if (dataBean.getFiles() != null && dataBean.getFiles().size() > 0) {
                for (SurveyInfoEntity.ListBean.FilesBean filesBean : dataBean.getFiles()) {
                    if (filesBean.getType() == 1) {
                        loadUrl = "http://survey-server.example/survey_business" + filesBean.getPath().substring(0);
                        break;
                    }
                }
            }

            Glide.with(ZXApp.getContext()).load(loadUrl.length() > 0 ? loadUrl : R.mipmap.no_image)
                    .apply(new RequestOptions().placeholder(R.mipmap.img_loading1).error(R.mipmap.img_loaderror1)
                            .centerCrop()).transition(new DrawableTransitionOptions().crossFade()).into(viewHolder.iv720);

            // The click listener is set on every bind, so a reused view opens the record it
            // currently shows.
            viewHolder.ll720.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SurveyDetailActivity.startAction(mActivity, false, dataBean);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            LinearLayout ll720;
            ImageView iv720;
            TextView tv720;
        }
    }
}
