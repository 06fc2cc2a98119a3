/*
 * Contract for a video-on-demand player. Callers prepare it from one of three source types and
 * drive it with start, pause, resume, seekTo, replay, stop, reset and release. They can query
 * position, duration, size, volume, brightness, quality and state. Events arrive through the
 * listener interfaces declared inside it, with one setter per listener. OnChangeQualityListener
 * carries the success and failure callbacks for quality switches.
 */
package com.aliyun.vodplayer.media;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 点播播放器接口
 */
public interface IAliyunVodPlayer {

    /**
     * 播放器状态。播放完成后状态仍为 Started。
     */
    enum PlayerState {
        Idle,
        Prepared,
        Started,
        Paused,
        Stopped,
        Replay,
        ChangeQuality,
        Released,
        Error,
    }

    /**
     * 画面缩放模式
     */
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING,
    }

    interface OnInfoListener {
        /**
         * what: 3 首帧渲染, 101 开始缓冲, 102 缓冲结束, 105 缓冲进度(extra 为百分比)
         */
        void onInfo(int what, int extra);
    }

    interface OnErrorListener {
        void onError(int code, int extra, String msg);
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }

    interface OnAutoPlayListener {
        void onAutoPlayStarted();
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String quality);

        /**
         * code: 1 播放器未准备, 2 当前状态不能切换, 3 与当前清晰度相同
         */
        void onChangeQualityFail(int code, String msg);
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    Map<String, String> getAllDebugInfo();

    void changeQuality(String quality);

    /**
     * Overload that also takes an AliyunPlayAuth, the type AliyunRefreshPlayAuthCallback returns.
     */
    void changeQuality(String quality, AliyunPlayAuth playAuth);

    void disableNativeLog();

    void enableNativeLog();

    int getBufferingPosition();

    long getCurrentPosition();

    String getCurrentQuality();

    long getDuration();

    /**
     * AliyunMediaInfo.getSize returns 0 for any quality it doesn't list, so a zero size can mean
     * an unknown quality.
     */
    AliyunMediaInfo getMediaInfo();

    PlayerState getPlayerState();

    int getScreenBrightness();

    int getVideoHeight();

    int getVideoWidth();

    int getVolume();

    boolean isPlaying();

    void pause();

    /**
     * One overload per source type: AliyunLocalSource for a file or address, AliyunPlayAuth for a
     * vid with play auth, and AliyunVidSource for a vid with STS credentials. AliyunDataSource has
     * no overload here.
     */
    void prepareAsync(AliyunLocalSource localSource);

    void prepareAsync(AliyunPlayAuth playAuth);

    void prepareAsync(AliyunVidSource vidSource);

    void release();

    void replay();

    void reset();

    void resume();

    void seekTo(int time);

    void setAutoPlay(boolean isAutoPlay);

    void setDisplay(SurfaceHolder holder);

    void setMaxBufferDuration(int time);

    void setMuteMode(boolean isMuteMode);

    void setNetworkTimeout(int second);

    void setOnAutoPlayListener(OnAutoPlayListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnChangeQualityListener(OnChangeQualityListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnFirstFrameStartListener(OnFirstFrameStartListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnLoadingListener(OnLoadingListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnRePlayListener(OnRePlayListener listener);

    void setOnStoppedListner(OnStoppedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * Takes a directory, a duration limit and a size limit in MB, the same three values
     * CacheDecider is built from.
     */
    void setPlayingCache(boolean isPlayingCache, String path, int cacheDuration, long maxSizeMB);

    void setScreenBrightness(int value);

    void setSurface(Surface surface);

    void setThreadExecutorService(ExecutorService pool);

    void setVideoScalingMode(VideoScalingMode mode);

    void setVolume(int volume);

    void start();

    void stop();

    void surfaceChanged();
}
