/*
 * Walks a user through a four-panel application, one panel visible at a time: an agreement, front
 * and back ID card photos, an avatar, and a ten-second front-camera video. Each picked image or
 * recorded video comes back to onActivityResult under its request code and is handed to the
 * presenter for upload. showTitle, showContent and showUrl store the returned identity info,
 * avatar URL and video URL, and unlock the next panel or button. Submitting sends these three
 * values with a header built from the stored user id and token, and a 200 result closes the
 * activity.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.library.media.VideoThumbnails;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.user.UpdateIdentInfo;
import com.seltetix.liaoqu.model.http.request.user.UploadRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.UploadPresenter;
import com.seltetix.liaoqu.presenter.contract.ProtocolContract;
import com.seltetix.liaoqu.ui.system.PhotoPicker;
import com.seltetix.liaoqu.ui.system.activity.WebActivity;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.util.UrlUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompereApplyActivity extends BaseActivity<UploadPresenter>
        implements ProtocolContract.View {
    
    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_apply_start)
    TextView btnStart;
    @BindView(R.id.view_apply_first)
    LinearLayout first;
    @BindView(R.id.view_apply_second)
    ConstraintLayout second;
    @BindView(R.id.iv_id_card_1)
    ImageView idCard1;
    @BindView(R.id.iv_id_card_2)
    ImageView idCard2;
    @BindView(R.id.iv_id_card_icon1)
    ImageView idCardIcon1;
    @BindView(R.id.iv_id_card_icon2)
    ImageView idCardIcon2;
    @BindView(R.id.tv_apply_next)
    TextView btnNext;
    @BindView(R.id.view_apply_third)
    LinearLayout third;
    @BindView(R.id.iv_apply_add_avatar)
    ImageView avatarView;
    @BindView(R.id.view_apply_fourth)
    LinearLayout fourth;
    @BindView(R.id.iv_apply_add_video)
    ImageView videoView;
    @BindView(R.id.tv_apply_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_apply_protocol)
    TextView btnProtocol;
    @BindView(R.id.cb_apply_agree)
    CheckBox checkBox;
    /**
     * Local paths of the chosen ID card photos; the real-name submit uploads them as a pair only
     * when both are set.
     */
    private String frontCardPath;
    private String backCardPath;
    /**
     * Value delivered to showTitle, then sent as the third field of the final submission.
     */
    private String identityInfo;
    private String avatarUrl;
    private String videoUrl;
    /**
     * Set in showContent once an avatar URL is stored; after that the toolbar's back button asks
     * before leaving.
     */
    private boolean avatarUploaded = false;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_compere_apply;
    }
    
    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }
    
    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
        checkBox.setOnCheckedChangeListener(this::onAgreeChanged);
        // Avatar and card clicks open the picker directly. The video click goes through
        // RxPermissions.ensure, which emits true only when the camera, storage and audio
        // permissions are all granted.
        com.jakewharton.rxbinding2.view.RxView.clicks(avatarView).subscribe(this::onAvatarClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(idCard1).subscribe(this::onIdCardFrontClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(idCard2).subscribe(this::onIdCardBackClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(videoView)
                .compose(new com.tbruyelle.rxpermissions2.RxPermissions(activity).ensure(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO)
                ).subscribe(this::onCameraPermission);
    }
    
    private void onNavigationClick(View view) {
        // Before an avatar is stored, back simply finishes. Afterwards a dialog offers a positive
        // button, which only dismisses, and a negative button, which finishes.
        if (!avatarUploaded) {
            finish();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("当前提交的信息不会保存，是否仍要退出？")
                    .setCancelable(true)
                    .setPositiveButton("继续认证", CompereApplyActivity::continueApply)
                    .setNegativeButton("退出认证", this::quitApply)
                    .show();
        }
    }
    
    private static void continueApply(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
    private void quitApply(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }
    
    private void onAgreeChanged(CompoundButton button, boolean checked) {
        // Enables the start button exactly while the agreement box is checked.
        btnStart.setEnabled(checked);
    }
    
    private void onAvatarClick(Object event) {
        // Request code 1001 routes the cropped avatar back to onActivityResult, which passes its
        // path to uploadImage.
        PhotoPicker.pickCroppedImage(activity, 1001);
    }
    
    private void onIdCardFrontClick(Object event) {
        // One image each, under 1002 for the front and 1003 for the back, so onActivityResult can
        // tell which card view to fill.
        PhotoPicker.pickImages(activity, 1, 1002);
    }
    
    private void onIdCardBackClick(Object event) {
        PhotoPicker.pickImages(activity, 1, 1003);
    }
    
    @OnClick({R.id.tv_apply_next,
            R.id.tv_apply_start,
            R.id.tv_apply_protocol,
            R.id.tv_apply_submit,
            R.id.tv_real_name_submit})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_real_name_submit:
                // Both card paths must be present; the progress bar shown here is hidden again in
                // showTitle.
                if (TextUtils.isEmpty(frontCardPath) || TextUtils.isEmpty(backCardPath)) {
                    showMessage("必须上传实名认证图片");
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    presenter.uploadImagePair(frontCardPath, backCardPath);
                }
                break;
            case R.id.tv_apply_next:
                // Advances from the avatar panel to the video panel; btnNext is enabled in
                // showContent after an avatar URL arrives.
                third.setVisibility(View.GONE);
                fourth.setVisibility(View.VISIBLE);
                mToolbar.setTitle("视频认证");
                break;
            case R.id.tv_apply_start:
                first.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
                mToolbar.setTitle("实名认证");
                break;
            case R.id.tv_apply_protocol:
                presenter.loadProtocolUrl();
                break;
            case R.id.tv_apply_submit:
                // avatarUrl, videoUrl and identityInfo are filled by showContent, showUrl and
                // showTitle. The header reuses the request's own timestamp, so header and body
                // carry the same one.
                UpdateIdentInfo info = new UpdateIdentInfo(avatarUrl, videoUrl, identityInfo);
                BaseHeader header = new BaseHeader(
                        Preferences.getUserId(),
                        Preferences.getUserToken(),
                        info.getTimestamp());
                presenter.submitIdentInfo(header.getSubscriber(), info.getBody());
                break;
        }
    }
    
    @Override
    public void showProtocol(ProtocolBean bean) {
        // Passes the whole ProtocolBean to WebActivity under the extra key "data".
        startActivity(new Intent(activity, WebActivity.class).putExtra("data", bean));
    }
    
    @Override
    public void showResult(BaseBean baseBean) {
        // On 200 a toast is shown and the activity closes; otherwise the response message is shown
        // and the user stays on this screen.
        if (baseBean.getCode() == 200) {
            ToastUtils.show("已提交，请等待审核");
            finish();
        } else {
            ToastUtils.show(baseBean.getMsg());
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and recordings are ignored, leaving any earlier path or URL in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    idCardIcon1.setVisibility(View.GONE);
                    // Matisse returns a list of picked paths; with a limit of one, the first entry
                    // is the chosen photo.
                    frontCardPath = com.zhihu.matisse.Matisse.obtainPathResult(data).get(0);
                    GlideUtils.with(activity)
                            .load(frontCardPath)
                            .transforms(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(AppUtils.appDpToPx(4.0F), 0),
                                    new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                            .into(idCard1);
                    break;
                case 1003:
                    idCardIcon2.setVisibility(View.GONE);
                    backCardPath = com.zhihu.matisse.Matisse.obtainPathResult(data).get(0);
                    GlideUtils.with(activity)
                            .load(backCardPath)
                            .transforms(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(AppUtils.appDpToPx(4.0F), 0),
                                    new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                            .into(idCard2);
                    break;
                case 3:
                    // result of the video recorder
                    String outPutPath;
                    // Request code 3 is the one passed to the recorder in onCameraPermission. A
                    // result_type of 4001 selects the crop_path extra, and any other value selects
                    // output_path.
                    if (data.getIntExtra("result_type", 0) == 4001) {
                        // 裁剪之后的视频地址
                        outPutPath = data.getStringExtra("crop_path");
                    } else {
                        // 录制之后的视频地址
                        outPutPath = data.getStringExtra("output_path");
                    }
                    // A frame of the video, scaled to the thumbnail view's measured size, replaces
                    // the placeholder before the upload starts.
                    this.videoView.setImageBitmap(VideoThumbnails.getVideoFrame(outPutPath,
                            videoView.getMeasuredWidth(),
                            videoView.getMeasuredHeight()));
                    mProgressBar.setVisibility(View.VISIBLE);
                    UploadRequest request = new UploadRequest(UploadRequest.TYPE_COMPERE_VIDEO);
                    BaseHeader header = new BaseHeader(
                            Preferences.getUserId(),
                            Preferences.getUserToken(),
                            request.getTimestamp());
                    File file = new File(outPutPath);
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),
                            file);
                    // The file is sent as multipart field fileData under its own name, beside the
                    // part body of a TYPE_COMPERE_VIDEO request that shares the header's
                    // timestamp.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("fileData",
                            file.getName(),
                            body);
                    presenter.uploadFile(header.getSubscriber(), request.getPartBody(), part);
                    break;
                case 1001:
                    // The cropped avatar path goes straight to uploadImage with no local preview;
                    // showContent later fills the view from the completed URL.
                    presenter.uploadImage(com.zhihu.matisse.Matisse.obtainPathResult(data).get(0));
                    break;
            }
        }
    }
    
    @Override
    public void showContent(String url) {
        // The raw URL is stored and later submitted; only the image load completes it with
        // UrlUtils.completeUrl.
        avatarUrl = url;
        mProgressBar.setVisibility(View.GONE);
        btnNext.setEnabled(true);
        avatarUploaded = true;
        GlideUtils.with(activity).load(UrlUtils.completeUrl(url)).into(avatarView);
    }
    
    @Override
    public void showTitle(String paths) {
        mProgressBar.setVisibility(View.GONE);
        // Keeps the value for submission and swaps the ID card panel for the avatar panel.
        identityInfo = paths;
        third.setVisibility(View.VISIBLE);
        second.setVisibility(View.GONE);
    }
    
    @Override
    public void showUrl(String url) {
        mProgressBar.setVisibility(View.GONE);
        videoUrl = url;
        // Submission is enabled here, when the video URL, the last of the three values in panel
        // order, arrives.
        btnSubmit.setEnabled(true);
    }
    
    private void onCameraPermission(Boolean granted) {
        if (granted) {
            // Records with the front camera for exactly 10 seconds, because the minimum and
            // maximum durations are both 10 × 1000 ms; the result returns under request code 3.
            AliyunVideoRecorder.startRecordForResult(
                    this,
                    3,
                    new AliyunSnapVideoParam.Builder()
                            .setResolutionMode(2)
                            .setRatioMode(2)
                            .setRecordMode(2)
                            .setMaxDuration(10 * 1000)
                            .setMinDuration(10 * 1000)
                            .setMinCropDuration(10 * 1000)
                            .setCameraType(CameraType.FRONT)
                            .setBeautyLevel(80)
                            .setBeautyStatus(true)
                            .build(),
                    false
            );
        } else {
            // Shown when ensure reports that at least one of the four permissions was refused.
            showMessage("摄像头、麦克风或文件全选被拒绝，该功能无法使用");
        }
    }
}
