/*
 * Lets the user write a trend post with text, a location and either a grid of images or one
 * recorded video, then uploads the media and publishes the post. The "isVideo" intent extra picks
 * the mode in initData. In video mode the camera recorder is launched, its result is played in a
 * looping texture preview, and on submit a voucher from the presenter drives a VOD upload whose
 * video id is then published. In image mode picked paths fill the adapter, and on submit each
 * image is compressed and uploaded through the presenter; showText gathers the returned URLs and
 * publishes once all have arrived. A shared progress dialog is shown on submit and dismissed by
 * the upload or publish callbacks.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.base.itemtouch.ItemTouchCallback;
import com.seltetix.liaoqu.base.decoration.GridSpacingItemDecoration;
import com.seltetix.liaoqu.presenter.TrendPresenter;
import com.seltetix.liaoqu.presenter.contract.VoucherContract;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.VoucherBean;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.system.PhotoPicker;
import com.seltetix.liaoqu.ui.trend.adapter.PublishTrendAdapter;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import top.zibin.luban.Luban;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PublishTrendActivity extends BaseActivity<TrendPresenter>
    implements VoucherContract.View, PublishTrendAdapter.OnPhotoActionListener {

  @BindView(R.id.tv_publish_trend_cancel)
  TextView mCancel;
  @BindView(R.id.tv_publish_trend_submit)
  TextView mSubmit;
  @BindView(R.id.rv_publish_trend_images)
  RecyclerView mRecyclerView;
  @BindView(R.id.et_publish_trend_content)
  EditText mTrendContent;
  @BindView(R.id.tv_publish_trend_location)
  TextView mTrendLocation;
  @BindView(R.id.sc_publish_trend_show)
  SwitchCompat mTrendShow;
  @BindView(R.id.texture)
  TextureView mTextureView;

  /**
   * Created lazily on the first available surface, and then paused and resumed with the activity.
   */
  private AliyunVodPlayer player;
  /**
   * Only created in video mode, so it stays null when images are posted.
   */
  private VODUploadClient uploader;
  /**
   * Set by showVoucher before the upload starts, because the upload callbacks read the auth,
   * address and video id from it.
   */
  private VoucherBean voucher;
  private ProgressDialog progressDialog;
  /**
   * Only created in image mode; the add, preview and pick-result paths all depend on it.
   */
  private PublishTrendAdapter adapter;
  /**
   * Grows by "url|" for each uploaded image and is emptied on every submit. The trailing
   * separator is cut before publishing, so two uploads give "u1|u2|", which is sent as "u1|u2".
   */
  private String imageUrls = "";
  /**
   * Text and location are captured at submit, so edits made while uploading do not change what is
   * published.
   */
  private String trendContent;
  private String locationText;
  /**
   * Reset to zero by compressImages and raised once for each URL that reaches showText.
   */
  private int uploadedCount;
  private boolean locationOn;
  private boolean isVideo;

  /**
   * Filled from the recorder's result and read both when the preview surface appears and when the
   * upload file is added.
   */
  private String videoPath;

  /**
   * Plays the recorded video in a loop on the texture. Completion triggers a replay, and
   * preparation triggers start.
   */
  private TextureView.SurfaceTextureListener surfaceListener =
      new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
          if (player == null) {
            player = new AliyunVodPlayer(activity);
          }
          player.setSurface(new Surface(surface));
          player.setOnCompletionListener(() -> this.replayVideo());
          player.setOnPreparedListener(() -> this.startVideo());
          player.setAutoPlay(true);
          AliyunLocalSource.AliyunLocalSourceBuilder sourceBuilder =
              new AliyunLocalSource.AliyunLocalSourceBuilder();
          sourceBuilder.setSource(videoPath);
          // Preparation is asynchronous, so playback begins later, from the prepared listener.
          player.prepareAsync(sourceBuilder.build());
        }

        private void replayVideo() {
          player.replay();
        }

        private void startVideo() {
          player.start();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
          // The player is released along with the surface, and returning true lets TextureView
          // release the SurfaceTexture.
          player.release();
          return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
      };

  private AMapLocationClient locationClient = null;
  private AMapLocationListener locationListener =
      new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
          // Observable.just with no scheduler delivers the location synchronously on the thread
          // that called this listener.
          Observable.just(aMapLocation)
              .subscribe(this::showLocation);
        }

        private void showLocation(AMapLocation location) {
          // An error code of 0 means success. The label becomes "province-city", and latitude and
          // longitude are saved as strings under "lat" and "lon". Any other code unchecks the
          // switch, which sends onLocationToggled false and so puts back the default label.
          if (location.getErrorCode() == 0) {
            mTrendLocation.setText(String.format("%s-%s", location.getProvince(), location.getCity()));
            Preferences.saveString("lat", String.valueOf(location.getLatitude()));
            Preferences.saveString("lon", String.valueOf(location.getLongitude()));
          } else {
            ToastUtils.show("获取定位信息失败");
            mTrendShow.setChecked(false);
          }
        }
      };

  private VODUploadCallback uploadListener =
      new VODUploadCallback() {
        @Override
        public void onUploadSucceed(UploadFileInfo fileInfo) {
          progressDialog.dismiss();
          // The image field is empty for a video post; the voucher's video id identifies the
          // uploaded file instead.
          presenter.publishTrend(trendContent, "", locationText, voucher.getVideoId());
        }

        @Override
        public void onUploadProgress(UploadFileInfo fileInfo, long uploadedSize, long totalSize) {
          Log.d("onUploadProgress", uploadedSize + "/" + totalSize);
        }

        @Override
        public void onUploadStarted(UploadFileInfo fileInfo) {
          // Each file is given the voucher's upload auth and address as it starts. This is why
          // showVoucher stores the voucher before calling addFile and start.
          uploader.setUploadAuthAndAddress(fileInfo, voucher.getUploadAuth(), voucher.getUploadAddress());
        }

        @Override
        public void onUploadTokenExpired() {
          Log.d("onUploadTokenExpired", "aaa");
        }

        @Override
        public void onUploadFailed(UploadFileInfo fileInfo, String code, String message) {
          progressDialog.dismiss();
          ToastUtils.show("上传视频失败:" + code);
        }
      };

  @Override
  protected void onStop() {
    super.onStop();
    if (player != null) {
      player.stop();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (player != null) {
      player.resume();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches this screen's listener; the shared client is only stopped, since it outlives
    // this screen.
    locationClient.unRegisterLocationListener(locationListener);
    locationClient.stopLocation();
  }

  @Override
  public void onAddImage() {
    // Request code 1 matches the case in onActivityResult that adds the picked paths to the
    // adapter.
    PhotoPicker.pickImages(activity, adapter.getRemainingCount(), 1);
  }

  @Override
  public void onDeleteImage(int position) {
    // Opens ImagePreviewActivity with the full image list, positioned at the tapped item.
    ImagePreviewActivity.start(activity, adapter.getImages(), position);
  }

  @Override
  public void showResult(BaseBean bean) {
    progressDialog.dismiss();
    // Only code 200 closes the screen. Any other code leaves it open with its inputs, so the user
    // can submit again.
    if (bean.getCode() == 200) {
      ToastUtils.show(bean.getMsg());
      finish();
    } else {
      ToastUtils.show(bean.getMsg());
    }
  }

  @Override
  public void showVoucher(VoucherBean voucherBean) {
    // The voucher must be stored before start(), because onUploadStarted reads it as soon as the
    // upload begins.
    voucher = voucherBean;
    VodInfo vodInfo = new VodInfo();
    vodInfo.setTitle("");
    vodInfo.setDesc("");
    uploader.addFile(videoPath, vodInfo);
    uploader.start();
  }

  @Override
  public void showText(String url) {
    // Called once for each uploaded image. URLs are joined in the order they arrive, not in grid
    // order. With two images, the first call gives "u1|" and count 1; the second gives "u1|u2|"
    // and count 2, which equals the list size, so "u1|u2" is published.
    imageUrls = imageUrls + url + "|";
    uploadedCount++;
    if (uploadedCount == adapter.getImages().size()) {
      presenter.publishTrendByRequest(
          trendContent, imageUrls.substring(0, imageUrls.length() - 1), locationText);
    }
  }

  @Override
  protected void initData() {
    // The location client is shared through App, so this screen swaps in its own listener and only
    // detaches it on destroy.
    locationClient = App.getInstance().locationClient;
    locationClient.setLocationListener(locationListener);

    isVideo = getIntent().getBooleanExtra("isVideo", false);

    progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage("文件上传中");
    progressDialog.setCanceledOnTouchOutside(false);
    // checkedChanges emits the switch's current state as soon as it is subscribed, so subscribing
    // before setChecked(true) makes that call trigger the location permission request.
    com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(mTrendShow).subscribe(this::onLocationToggled);
    mTrendShow.setChecked(true);
    if (isVideo) {
      mRecyclerView.setVisibility(View.GONE);
      mTextureView.setVisibility(View.VISIBLE);
      uploader = new VODUploadClientImpl(getApplicationContext());
      uploader.init(uploadListener);
      // Recorder settings for the camera screen: front camera, beauty on, automatic flash and HD
      // quality, with the length limits set here.
      AliyunSnapVideoParam vodParam =
          new AliyunSnapVideoParam.Builder()
              .setResolutionMode(2)
              .setRatioMode(2)
              .setRecordMode(2)
              .setBeautyLevel(80)
              .setBeautyStatus(true)
              .setCameraType(CameraType.FRONT)
              .setFlashType(FlashType.AUTO)
              .setNeedClip(true)
              .setMaxDuration(10000)
              .setMinDuration(5000)
              .setMinCropDuration(2000)
              .setMaxVideoDuration(60000)
              .setVideoQuality(VideoQuality.HD)
              .setGop(5)
              .setFrameRate(25)
              .setSortMode(0)
              .build();
      // The recorder is started only after camera, microphone and storage permissions are granted.
      // Its result comes back with request code 2000.
      new RxPermissions(activity)
          .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          .subscribe(granted -> this.onRecordPermission(vodParam, granted));
    } else {
      mRecyclerView.setVisibility(View.VISIBLE);
      mTextureView.setVisibility(View.GONE);
      adapter = new PublishTrendAdapter(activity);
      adapter.setCallback(this);
      // Images are laid out four per row with 4dp gaps, and ItemTouchCallback handles touch
      // gestures on the same adapter.
      mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
      mRecyclerView.addItemDecoration(
          GridSpacingItemDecoration.builder()
              .setVerticalSpacing(AppUtils.appDpToPx(4.0F))
              .setHorizontalSpacing(AppUtils.appDpToPx(4.0F))
              .build());
      ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
      itemTouchHelper.attachToRecyclerView(mRecyclerView);
      mRecyclerView.setAdapter(adapter);
    }
    com.jakewharton.rxbinding2.view.RxView.clicks(mCancel).subscribe(this::onCancelClick);
    // throttleFirst accepts the first tap in each two-second window and drops the rest, so quick
    // double taps cannot start two uploads.
    com.jakewharton.rxbinding2.view.RxView.clicks(mSubmit).throttleFirst(2, TimeUnit.SECONDS).subscribe(this::onSubmitClick);
  }

  private void onLocationToggled(Boolean onOff) {
    if (onOff) {
      locationOn = true;
      requestLocationPermission();
    } else {
      locationOn = false;
      // When location is off, a fixed placeholder place name is shown and is what gets published.
      mTrendLocation.setText("银河系-火星");
    }
  }

  private void onRecordPermission(AliyunSnapVideoParam vodParam, Boolean granted) {
    if (granted) {
      AliyunVideoRecorder.startRecordForResult(this, 2000, vodParam, true);
    } else {
      ToastUtils.show("请打开相机、麦克风、文件权限");
    }
  }

  private void onCancelClick(Object obj) {
    finish();
  }

  private void onSubmitClick(Object obj) {
    // The dialog stays up until showResult or the video upload callbacks dismiss it.
    progressDialog.show();
    trendContent = mTrendContent.getText().toString().trim();
    locationText = mTrendLocation.getText().toString().trim();
    if (isVideo) {
      // Video posts first fetch a voucher; the presenter answers through showVoucher, which starts
      // the upload.
      presenter.loadVoucher(null);
    } else {
      compressImages(adapter.getImages());
    }
  }

  private void requestLocationPermission() {
    new RxPermissions(activity)
        .request(Manifest.permission.ACCESS_COARSE_LOCATION)
        .subscribe(this::onLocationPermission);
  }

  private void onLocationPermission(Boolean granted) {
    if (granted) {
      locationClient.startLocation();
    } else {
      ToastUtils.show("定位权限被拒绝，无法定位，将使用默认位置");
      mTrendLocation.setText("银河系-火星");
      // Unchecking the switch fires onLocationToggled false, which sets the same placeholder again
      // and clears locationOn.
      mTrendShow.setChecked(false);
    }
  }

  private void compressImages(final List<String> images) {
    // Both values are reset on every submit, so a retry starts a fresh URL list and count.
    uploadedCount = 0;
    imageUrls = "";
    Observable.fromIterable(images)
        .filter(PublishTrendActivity::isNotAddButton)
        .map((String path) -> this.compressImage(path))
        .subscribe((File imgFile) -> this.uploadImage(imgFile));
  }

  private static boolean isNotAddButton(String path) {
    return !TextUtils.equals(path, "add");
  }

  private File compressImage(String path) throws IOException {
    // Only one file is loaded, so the first entry of Luban's result list is the compressed copy.
    // An IOException surfaces inside the Rx chain.
    return Luban.with(activity).load(new File(path)).get().get(0);
  }

  private void uploadImage(File file) {
    presenter.uploadImage(file);
  }

  @Override
  protected void initViews() {
    buildComponent().inject(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_publish_trend;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than OK closes the screen, including a cancelled image pick or an aborted
    // recording.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1:
          adapter.addImages(com.zhihu.matisse.Matisse.obtainPathResult(data));
          break;
        case 2000:
          int resultType = data.getIntExtra("result_type", 0);
          // 录制界面返回
          if (resultType == 4001) {
            // Result type 4001 carries a cropped clip and 4002 an uncropped recording. Any other
            // type leaves videoPath as it was, which is null on first return and closes the screen
            // below.
            videoPath = data.getStringExtra("crop_path");
          } else if (resultType == 4002) {
            videoPath = data.getStringExtra("output_path");
          }

          if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
          }

          // An already available surface (drawn behind the permission dialog) will not call the
          // listener, so it is handed over here. Otherwise preparation runs when the surface appears.
          if (mTextureView.isAvailable()) {
            surfaceListener.onSurfaceTextureAvailable(mTextureView.getSurfaceTexture(),
                mTextureView.getWidth(), mTextureView.getHeight());
          }
          // The listener is still installed so that later surface creations, for example after
          // returning to the screen, prepare playback again.
          mTextureView.setSurfaceTextureListener(surfaceListener);
          break;
      }
    } else {
      finish();
    }
  }
}
