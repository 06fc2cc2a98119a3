/*
 * Plays a single video from a URL over its cover image. launch passes the URL, cover and title as
 * extras. initViews draws the cover as the frame's background and waits for the texture surface,
 * then creates a MediaPlayer, prepares the URL asynchronously and starts it once it is prepared.
 * Video size reports drive a center-crop transform on the texture, and the lifecycle methods
 * pause, resume and release the player.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.SimpleActivity;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;

import java.io.IOException;

public class TrendVideoActivity extends SimpleActivity {

  @BindView(R.id.toolbar)
  CommonToolbar mToolbar;
  @BindView(R.id.bg)
  FrameLayout bg;
  @BindView(R.id.texture)
  TextureView mTextureView;

  private MediaPlayer mediaPlayer;

  public static void launch(Context context, String videoUrl, String cover, String videoTitle) {
    Intent intent = new Intent(context, TrendVideoActivity.class);
    intent.putExtra("videoUrl", videoUrl);
    intent.putExtra("cover", cover);
    intent.putExtra("videoTitle", videoTitle);
    context.startActivity(intent);
  }

  private void onBackClick(View view) {
    finish();
  }

  @Override
  protected void initViews() {
    mToolbar.setNavigationOnClickListener(this::onBackClick);
    GlideUtils.with(bg)
        .load(getIntent().getStringExtra("cover"))
        .centerCrop()
        .into(new ViewTarget<FrameLayout, Drawable>(bg) {
          @Override
          public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            view.setBackground(resource);
          }
        });
    // A non-opaque texture lets the cover background show through until video frames are drawn.
    mTextureView.setOpaque(false);
    mTextureView.setSurfaceTextureListener(
        new TextureView.SurfaceTextureListener() {
          @Override
          public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // A new player is created whenever the surface becomes available. The size lambda
            // captures the surface's width and height at that moment for the later scaling.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(this::onVideoError);
            mediaPlayer.setOnVideoSizeChangedListener(
                (mediaPlayer, videoWidth, videoHeight) -> this.onVideoSizeChanged(
                    width, height, mediaPlayer, videoWidth, videoHeight));

            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            try {
              // If the source cannot be set, the failure is shown and the player is not prepared.
              mediaPlayer.setDataSource(getIntent().getStringExtra("videoUrl"));
            } catch (IOException e) {
              e.printStackTrace();
              onVideoError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
              return;
            }
            mediaPlayer.setSurface(new Surface(surface));
            mediaPlayer.prepareAsync();
          }

          private boolean onVideoError(MediaPlayer mp, int what, int extra) {
            ToastUtils.show("加载视频失败");
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            return true;
          }

          // Makes a center-crop. TextureView stretches the video to fill the view; preScale undoes
          // that stretch, the translation centers the native-size frame, and postScale by the
          // larger ratio about the view center fills the view and crops the other axis. For
          // example, a 1000x2000 view and a 500x500 video give sx 2, sy 4 and max 4. The frame is
          // placed at (250, 750) and scaled to 2000x2000, so 500 pixels are cut on each side
          // horizontally.
          private void onVideoSizeChanged(
              int width, int height, MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
            float viewW = width;
            float videoW = videoWidth;
            float viewH = height;
            float videoH = videoHeight;
            float sx = viewW / videoW;
            float sy = viewH / videoH;
            float max = Math.max(sx, sy);
            Matrix matrix = new Matrix();
            matrix.preTranslate((width - videoWidth) / 2, (height - videoHeight) / 2);
            matrix.preScale(videoW / viewW, videoH / viewH);
            matrix.postScale(max, max, width / 2, height / 2);
            mTextureView.setTransform(matrix);
          }

          @Override
          public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

          @Override
          public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false;
          }

          @Override
          public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
        });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Only a playing player is paused, and onResume starts any player that exists but is not
    // playing.
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
      mediaPlayer.start();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The player is null if no surface ever became available. Otherwise it is stopped only if
    // playing, then released.
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.release();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_video_player;
  }
}
