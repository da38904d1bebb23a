/*
 * Lets a user long-press the map to open a survey dialog, attach photos or voice recordings at
 * that spot, upload each attachment, and then submit one survey record that carries the ids
 * returned by the uploads. When the hosting Activity was started with a "surveryInfo" extra, it
 * instead draws the existing survey entries as marker views and moves the camera to them, and
 * long-press is ignored. photoPaths and filePointList are parallel lists with the same indexes: a
 * recording shows in photoPaths as a fixed string starting with "http", while its real file sits
 * in filePointList. doUpload starts one upload per file; each success adds to uploadNum and ids,
 * and only the last one triggers addSurveyInfo. The host must forward onActivityResult so picked
 * photos reach the picker and the lists are resynced.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.func.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.FilePointEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.FileUploadEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.bean.SurveyInfoEntity;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.layer.SurveryMarkerView;
import com.tortatix.zhsqd2c.ui.business.act_survery.func.layer.SurveryMarkerViewOptions;
import com.frame.zxmvp.baserx.RxHelper;
import com.frame.zxmvp.baserx.RxSchedulers;
import com.zx.zxutils.ZXApp;
import com.zx.zxutils.forutil.ZXRecordListener;
import com.zx.zxutils.util.ZXDialogUtil;
import com.zx.zxutils.util.ZXFileUtil;
import com.zx.zxutils.util.ZXRecordUtil;
import com.zx.zxutils.util.ZXToastUtil;
import com.zx.zxutils.views.PhotoPicker.ZXPhotoPreview;
import com.zx.zxutils.views.PhotoPicker.widget.ZXPhotoPickerView;
import com.zxmap.zxmapsdk.annotations.MarkerViewManager;
import com.zxmap.zxmapsdk.camera.CameraUpdate;
import com.zxmap.zxmapsdk.camera.CameraUpdateFactory;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.geometry.LatLngBounds;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.SymbolLayer;
import com.zxmap.zxmapsdk.style.sources.GeoJsonSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Registers itself as the map's long-click listener in the constructor, so each long-press reaches
 * onMapLongClick.
 */
public class SurveryTool implements ZXMap.OnMapLongClickListener {
    private Activity mActivity;
    private ZXMap zxMap;
    /**
     * Location of the last long-press; every attachment created while that dialog is open is
     * tagged with this same point through getPoint.
     */
    private LatLng point;
    private ZXRecordUtil recordUtil;

    public ZXPhotoPickerView pvFile;
    private EditText etDes;
    private TextView tvCancel;
    private TextView tvSubmit;
    private LinearLayout llLongPress;
    /**
     * Entries shown by the picker, index-aligned with filePointList; a recording is marked only by
     * its entry starting with "http".
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private Dialog dialog;
    private List<FilePointEntity> filePointList = new ArrayList<>();
    /**
     * Successful uploads in the current doUpload round; the record is sent when this equals
     * filePointList.size().
     */
    private int uploadNum = 0;
    /**
     * Set by any failed upload in the round so later successes stop counting.
     */
    private boolean uploadFailed;
    /**
     * Comma-joined ids returned by the uploads, in order of completion, not list order.
     */
    private String ids = "";
    /**
     * Gate for long-press, changed from outside through setShowSurvey.
     */
    private boolean mIsShow = true;
    private GeoJsonSource geoJsonSource;
    private SymbolLayer symbolLayer;


    private MarkerViewManager markerViewManager;

    public SurveryTool(Activity activity, ZXMap zxMap) {
        this.mActivity = activity;
        this.zxMap = zxMap;
        // Fetched before showMapSurvery runs, because that method registers the marker adapter on
        // it.
        markerViewManager = zxMap.getMarkerViewManager();
        this.zxMap.setOnMapLongClickListener(this);

        // Recordings are written under this directory by onInitPath, so it must exist before the
        // first recording.
        File file = new File(Constants.getOnlinePath());
        if (!file.exists()) {
            file.mkdirs();
        }

        // An Intent carrying "surveryInfo" means viewing mode: existing entries are drawn and
        // onMapLongClick will not open the editor.
        if (mActivity != null && mActivity.getIntent() != null &&
                mActivity.getIntent().getSerializableExtra("surveryInfo") != null) {
            showMapSurvery();
        }
    }

    private void showMapSurvery() {
        SurveyInfoEntity surveyInfo = (SurveyInfoEntity) mActivity.getIntent().getSerializableExtra("surveryInfo");
        // The adapter is registered before any marker is added, so SurveryMarkerView markers are
        // drawn with its layout.
        markerViewManager.addMarkerViewAdapter(new SurveryAdapter(mActivity));

        geoJsonSource = new GeoJsonSource("survery_source");
        symbolLayer = new SymbolLayer("survery_layer", "survery_source");
        List<LatLng> mLatlngs = new ArrayList<>();
        for (int i = 0; i < surveyInfo.getList().size(); i++) {
            SurveyInfoEntity.ListBean info = surveyInfo.getList().get(i);
            // Entries with no files or an empty point are skipped; only the first file's point
            // places the marker.
            if (info.getFiles() != null && !info.getFiles().isEmpty()
                    && !TextUtils.isEmpty(info.getFiles().get(0).getPoint())) {
                // Point text is "lat,lng", e.g. "30.5,114.3" gives LatLng(30.5, 114.3);
                // non-numeric text makes parseDouble throw, and a string without a comma throws on
                // mLoc[1].
                String[] mLoc = info.getFiles().get(0).getPoint().split(",");
                LatLng markPoint = new LatLng(Double.parseDouble(mLoc[0]), Double.parseDouble(mLoc[1]));
                SurveryMarkerViewOptions surveryMarkerViewOptions = new SurveryMarkerViewOptions(zxMap);
                surveryMarkerViewOptions.position(markPoint);
                surveryMarkerViewOptions.dataBean(info);
                surveryMarkerViewOptions.title("");
                surveryMarkerViewOptions.flat(true);
                zxMap.addMarker(surveryMarkerViewOptions);
                mLatlngs.add(markPoint);
            }
        }
        // One point centers the camera on it; several are fitted with 10 px padding on each side.
        // Both animate over 2000 ms; with no point the camera stays.
        if (mLatlngs.size() == 1) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(mLatlngs.get(0));
            zxMap.animateCamera(cameraUpdate, 2000);
        } else if (mLatlngs.size() > 1) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().includes(mLatlngs).build(), 10, 10, 10, 10);
            zxMap.animateCamera(cameraUpdate, 2000);
        }
    }

    public void setShowSurvey(boolean isShow) {
        this.mIsShow = isShow;
    }

    @Override
    public void onMapLongClick(@NonNull LatLng latLng) {
        // Opens the editor only when it is enabled, the screen is not in viewing mode, and the
        // user holds the "踏勘" permission.
        if (mIsShow && mActivity.getIntent().getSerializableExtra("surveryInfo") == null && UserManage.getInstance().isPermission("踏勘")) {
            showSurveryView(latLng);
        }
    }

    /**
     * 显示踏勘View
     */
    private void showSurveryView(LatLng latLng) {
        // The point is saved first and the lists cleared, so each dialog starts empty and all its
        // attachments share this location.
        point = latLng;
        clearData();
        // A new recorder is made for each dialog and bound to that dialog's long-press bar.
        recordUtil = new ZXRecordUtil(mActivity);
        View surveryView = View.inflate(mActivity, R.layout.dialog_survey, null);
        etDes = surveryView.findViewById(R.id.et_survey_des);
        pvFile = surveryView.findViewById(R.id.pv_survey_file);
        tvCancel = surveryView.findViewById(R.id.tv_survey_cancel);
        tvSubmit = surveryView.findViewById(R.id.tv_survey_submit);
        llLongPress = surveryView.findViewById(R.id.ll_long_press);
        recordUtil.bindView(llLongPress);
        recordUtil.setOnRecordListener(new ZXRecordListener() {
            @Override
            public String onInitPath() {
                // Names the file after the current millisecond with an .amr suffix; uploadFile
                // relies on that suffix to send type 2.
                return Constants.getOnlinePath() + System.currentTimeMillis() + ".amr";
            }

            @Override
            public void onSuccess(File file) {
                // Hides the record bar, stores the file, and adds a placeholder entry so the
                // picker shows a tile at the same index.
                llLongPress.setVisibility(View.GONE);
                filePointList.add(new FilePointEntity(file, getPoint()));
                photoPaths.add("http://img.blog.csdn.net/20170804175543366?watermark/2/text/aHR0cDovL2Jsb2cuY3Nkbi5uZXQvU3Rhbm55X0Jpbmc=/font/5a6L5L2T/fontsize/400/fill/I0JBQkFCMA==/dissolve/70/gravity/Center");
                pvFile.photoAdapter.notifyDataSetChanged();
            }
        });

        // Cancel drops all attachments before closing, so none carry over to the next long-press.
        tvCancel.setOnClickListener(v -> {
            clearData();
            ZXDialogUtil.dismissDialog();
            DeviceUtils.hideSoftInput(mActivity);
        });
        tvSubmit.setOnClickListener(v -> {
            // Submitting with no attachment only shows a toast; the keyboard is hidden in both
            // cases.
            if (filePointList.size() == 0) {
                ZXToastUtil.showToast("未添加附件");
            } else {
                doUpload();
            }
            DeviceUtils.hideSoftInput(mActivity);
        });
        // The first callback deletes the item at position, the second handles a tap; both keep the
        // two lists index-aligned.
        pvFile.init(mActivity, 1, photoPaths, position -> {
            File file = filePointList.get(position).getFile();
            // Only recordings have their local file deleted; for picked photos only the list
            // entries are removed.
            if (photoPaths.get(position).startsWith("http")) {
                ZXFileUtil.deleteFiles(file);
            }
            filePointList.remove(position);
            photoPaths.remove(position);
            pvFile.photoAdapter.notifyDataSetChanged();
            refreshFileList();
        }, position -> {
            // Resync first so photos just returned by the picker have matching entries before
            // position is used to index filePointList.
            refreshFileList();
            // A position equal to the list size is the add tile; with 9 entries the tile sits at 9
            // and only a limit toast is shown.
            if (position == photoPaths.size()) {
                if (position == 9) {
                    ZXToastUtil.showToast("文件数量已达上限！");
                } else {
                    showSelectDialog();
                }
            } else {
                // Recordings are played from their local file; photos open in the previewer at the
                // tapped index.
                if (photoPaths.get(position).startsWith("http")) {
                    recordUtil.playMedia(filePointList.get(position).getFile().getAbsolutePath());
                } else {
                    ZXPhotoPreview.builder()
                            .setShowDeleteButton(false)
                            .setPhotos(photoPaths)
                            .setAction(1)
                            .setCurrentItem(position)
                            .start(mActivity);
                }
            }
        });
        ZXDialogUtil.showCustomViewDialog(mActivity, "踏勘", surveryView, null, null);
    }

    /**
     * 选择拍照还是录音的对话框
     */
    private void showSelectDialog() {
        DeviceUtils.hideSoftInput(mActivity);
        AlertDialog.Builder buider = new AlertDialog.Builder(mActivity);
        View dialogView = View.inflate(mActivity, R.layout.item_survey_select_dialog, null);
        dialogView.findViewById(R.id.ll_survey_image).setOnClickListener(v -> {
            int curType = 0;
            for (int j = 0; j < photoPaths.size(); j++) {
                if (photoPaths.get(j).startsWith("http")) {
                    curType++;
                }
            }
            llLongPress.setVisibility(View.GONE);
            dialog.dismiss();
        });
        dialogView.findViewById(R.id.ll_survey_record).setOnClickListener(v -> {
            // Shows the long-press bar that recordUtil was bound to, so holding it records a new
            // .amr file.
            llLongPress.setVisibility(View.VISIBLE);
            dialog.dismiss();
        });
        buider.setView(dialogView);
        // Kept in a field so the option click handlers can dismiss this dialog.
        dialog = buider.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Both lists are always cleared together to keep their indexes aligned.
     */
    private void clearData() {
        photoPaths.clear();
        filePointList.clear();
    }

    private void doUpload() {
        // Reset at the start of each round so a retry after a failure counts from zero.
        ids = "";
        uploadNum = 0;
        uploadFailed = false;
        ZXDialogUtil.showLoadingDialog(mActivity, "正在上传中:0/" + filePointList.size(), 0);

        for (int i = 0; i < filePointList.size(); i++) {
            uploadFile(filePointList.get(i));
        }
    }

    private void uploadFile(FilePointEntity filePointEntity) {
        // Type 1 for photos, 2 for files whose name ends in "amr", i.e. recordings.
        int type = 1;
        if (filePointEntity.getFile().getName().endsWith("amr")) {
            type = 2;
        }
        //创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), filePointEntity.getFile());
        //MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", filePointEntity.getFile().getName(), requestFile);
        Observable<FileUploadEntity> observable = MyApplication.appComponent.repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .uploadFile(ApiParams.getUploadInfo(type, filePointEntity.getPoint()), body)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
        observable.subscribe(new ResponseSubscriber<FileUploadEntity>(mActivity) {
            @Override
            protected void _onNext(FileUploadEntity fileUploadEntity) {
                // After a failed upload no record is sent, so later successes leave the dialog
                // closed.
                if (uploadFailed) {
                    return;
                }
                ids += fileUploadEntity.getId() + ",";
                uploadNum++;
                // Integer percent: 2 of 3 uploads gives 200 / 3 = 66.
                int progress = uploadNum * 100 / filePointList.size();
                ZXDialogUtil.showLoadingDialog(mActivity, "正在上传中:" + uploadNum + "/" + filePointList.size(), progress);
                // Only the upload that brings the count to the list size closes the progress
                // dialog and sends the record.
                if (uploadNum == filePointList.size()) {
                    ZXDialogUtil.dismissLoadingDialog();
                    ZXToastUtil.showToast("上传完成！");
                    addSurveyInfo();
                }
            }

            @Override
            public void _onError(int code, String message) {
                super._onError(code, message);
                // uploadNum can no longer reach the list size in this round, so the record is not
                // sent until the user submits again.
                uploadFailed = true;
                ZXDialogUtil.dismissLoadingDialog();
                ZXToastUtil.showToast("上传失败！");
            }
        });
    }

    private void addSurveyInfo() {
        // Drops the trailing comma left by _onNext, e.g. "12,15," becomes "12,15"; an empty ids is
        // left as is.
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        Observable<EmptyBean> observableCommon = MyApplication.appComponent.repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .sendSurveyInfo(ApiParams.getSendSuiveyInfo("踏勘", etDes.getText().toString(), "", ids))
                .compose(RxSchedulers.io_main());
        observableCommon.subscribe(new ResponseSubscriber<EmptyBean>(mActivity) {
            @Override
            public void onStart() {
                super.onStart();
                ZXDialogUtil.showLoadingDialog(mActivity, "正在加载，请稍后...");
            }

            @Override
            protected void _onNext(EmptyBean commonEntity) {
                ZXDialogUtil.dismissLoadingDialog();

                // Only the code "20000" counts as success and closes the survey dialog; on any
                // other code the dialog stays open with its attachments.
                if ("20000".equals(commonEntity.getCode())) {
                    ZXToastUtil.showToast("踏勘记录添加成功");
                    ZXDialogUtil.dismissDialog();
                } else {
                    ZXToastUtil.showToast(commonEntity.getMessage());
                }
            }

            @Override
            public void _onError(int code, String message) {
                super._onError(code, message);
                ZXToastUtil.showToast("踏勘记录添加失败");
                ZXDialogUtil.dismissLoadingDialog();
            }
        });
    }

    /**
     * 文件选择回调函数
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pvFile stays null until the first survey dialog has been opened.
        if (pvFile != null) {
            pvFile.onActivityResult(requestCode, resultCode, data);
        }
        // Rebuilds filePointList even when pvFile is null, in which case both lists are empty.
        refreshFileList();
    }

    /**
     * Rebuilds filePointList in photoPaths order, reusing an old entity with the same absolute
     * path and keeping its point; otherwise it makes a new one at the current point, and removed
     * photos drop out. A recording is found at the same index in the old list, so both lists must
     * be aligned on entry. E.g. old [a.amr] and paths ["http…", "/x.jpg"] give [a.amr, new x.jpg].
     */
    private void refreshFileList() {
        List<FilePointEntity> tempList = new ArrayList<>();
        tempList.addAll(filePointList);
        filePointList.clear();

        for (int i = 0; i < photoPaths.size(); i++) {
            boolean isnew = true;
            String path;
            if (photoPaths.get(i).startsWith("http")) {
                path = tempList.get(i).getFile().getAbsolutePath();
            } else {
                path = photoPaths.get(i);
            }

            for (int j = 0; j < tempList.size(); j++) {
                if (path != null && path.equals(tempList.get(j).getFile().getAbsolutePath())) {
                    filePointList.add(tempList.get(j));
                    isnew = false;
                    break;
                }
            }

            if (isnew) {
                filePointList.add(new FilePointEntity(new File(path), getPoint()));
            }
        }
    }

    private LatLng getPoint() {
        return point;
    }

    /**
     * Builds the popup view for each survey marker from the entry attached to that marker.
     */
    class SurveryAdapter extends ZXMap.MarkerViewAdapter<SurveryMarkerView> {
        public SurveryAdapter(@NonNull Context context) {
            super(context);
        }

        @Nullable
        @Override
        public View getView(@NonNull SurveryMarkerView marker, @Nullable View convertView, @NonNull ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates once and keeps the child views in a tagged holder; reused views read the
            // holder back from the tag.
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
            final SurveyInfoEntity.ListBean dataBean = marker.getDataBean();
            viewHolder.tv720.setText("查看详情");

            String url = "";
            // The first file of type 1 supplies the image URL; if there is none, the local
            // no_image resource is loaded.
            if (dataBean.getFiles() != null && dataBean.getFiles().size() > 0) {
                for (SurveyInfoEntity.ListBean.FilesBean filesBean : dataBean.getFiles()) {
                    if (filesBean.getType() == 1) {
                        url = "http://files.example/business" + filesBean.getPath().substring(0);
                        break;
                    }
                }
            }
            Glide.with(ZXApp.getContext()).load(url.length() > 0 ? url : R.mipmap.no_image)
                    .apply(new RequestOptions().placeholder(R.mipmap.img_loading1)
                            .error(R.mipmap.img_loaderror1).centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewHolder.iv720);
            // The listener is set on every bind, so a reused view opens the details of the marker
            // it now shows.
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
