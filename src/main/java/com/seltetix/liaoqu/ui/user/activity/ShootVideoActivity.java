/*
 * A click on start passes a new RxPermissions to the presenter, which answers through onComplete;
 * that opens the Aliyun recorder for a result under REQUEST_RECORD. onActivityResult picks the
 * cropped or plain output path, wraps the file as the multipart part "fileData", and sends it with
 * an UploadRequest and a header built from the stored user id, token and timestamp. The progress
 * bar stays visible from the upload until showVideoUrl, which hands the url back to the caller.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.user.UploadRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.VideoPresenter;
import com.seltetix.liaoqu.presenter.contract.TextInputContract;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Records the compere's video once the microphone may be used, uploads it, and returns its url
 * as "url" with RESULT_OK.
 */
public class ShootVideoActivity extends BaseActivity<VideoPresenter> implements TextInputContract.View {

    /**
     * This code matches the recorder's result in onActivityResult.
     */
    private static final int REQUEST_RECORD = 1;

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.tv_shoot_start)
    TextView start;
    @BindView(R.id.pb_shoot)
    ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoot_video;
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        // Each click builds its own RxPermissions bound to this activity.
        RxView.clicks(start).subscribe(o -> presenter.requestPermission(new RxPermissions(this)));
    }

    /**
     * The microphone may be used: the recorder opens for a 10 second clip.
     */
    @Override
    public void onComplete() {
        // The minimum, maximum and minimum crop durations are all 10 * 1000 = 10000 ms, which
        // fixes the length. The front camera opens with beauty on at level 80.
        AliyunVideoRecorder.startRecordForResult(this, REQUEST_RECORD,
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
                false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a recording that ends without RESULT_OK return here, and nothing
        // is uploaded.
        if (requestCode != REQUEST_RECORD || resultCode != Activity.RESULT_OK) {
            return;
        }
        // Result type 4001 means the clip was cropped.
        String path = data.getIntExtra("result_type", 0) == 4001
                ? data.getStringExtra("crop_path") : data.getStringExtra("output_path");
        // The header below takes this request's timestamp, so the header and the part body agree.
        UploadRequest request = new UploadRequest(UploadRequest.TYPE_COMPERE_VIDEO);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        File file = new File(path);
        // The form field is "fileData", and the file name is the last segment of the recorder's
        // path.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileData", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // The bar is shown before the upload and is hidden only when the url arrives in
        // showVideoUrl.
        progressBar.setVisibility(View.VISIBLE);
        presenter.uploadVideo(header.getSubscriber(), request.getPartBody(), part);
    }

    /**
     * The uploaded video's url.
     */
    @Override
    public void showVideoUrl(String url) {
        progressBar.setVisibility(View.GONE);
        ToastUtils.show("视频上传成功");
        // The caller reads the uploaded address from the "url" extra of this result.
        setResult(RESULT_OK, new Intent().putExtra("url", url));
        finish();
    }
}
