/*
 * Wraps one android.media.MediaPlayer created in the constructor. setSource only records the URL,
 * and prepareAsync hands that URL, the stored surface and the stored volume to the host. The
 * host's prepared callback then applies the scaling mode and any pending start position before it
 * notifies the listener. The hasSource flag is set by prepareAsync and cleared by reset. It makes
 * the position, duration and video-size getters answer 0, and it decides whether reset reports
 * onStopped.
 */
package com.aliyun.vodplayer.internal.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.playinfo.PlayInfo;

/**
 * Stand-in for the player's native decoder and renderer. It hands on to the host's
 * android.media.MediaPlayer: prepare, start, pause, seek, position, duration, video size and the
 * completion, error, info and buffering callbacks all come from the host. It cannot decrypt
 * encrypted streams, keeps no playing cache and has no native debug properties (they answer the
 * caller's default value).
 */
public class NativePlayer {

    private static final String TAG = "NativePlayer";

    private static boolean logEnabled = false;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String url;
    private int startPosition = 0;
    private int bufferPercent = 0;
    private float volume = 1.0f;
    private int scalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private boolean hasSource = false;

    private IAliyunVodPlayer.OnInfoListener infoListener;
    private IAliyunVodPlayer.OnErrorListener errorListener;
    private IAliyunVodPlayer.OnPreparedListener preparedListener;
    private IAliyunVodPlayer.OnCompletionListener completionListener;
    private IAliyunVodPlayer.OnStoppedListener stoppedListener;
    private IAliyunVodPlayer.OnSeekCompleteListener seekCompleteListener;
    private IAliyunVodPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private IAliyunVodPlayer.OnVideoSizeChangedListener videoSizeChangedListener;

    public NativePlayer(Context context) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVideoScalingMode(scalingMode);
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                    startPosition = 0;
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reportError(what, extra, "MediaPlayer error " + what + ", " + extra);
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // the native codes: 3 first frame, 101 loading start, 102 loading end
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    what = 101;
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    what = 102;
                }
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    private void reportError(int what, int extra, String msg) {
        if (logEnabled) {
            Log.e(TAG, msg);
        }
        if (errorListener != null) {
            errorListener.onError(what, extra, msg);
        }
    }

    public static void enableLog() {
        logEnabled = true;
    }

    public static void disableLog() {
        logEnabled = false;
    }

    public void setInfoListener(IAliyunVodPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setBufferingUpdateListener(IAliyunVodPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setVideoSizeChangedListener(IAliyunVodPlayer.OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        mediaPlayer.setSurface(surface);
    }

    public void surfaceChanged() {
        // the host renders to the surface it was given; nothing to redo
    }

    /**
     * The client rand only serves to decrypt encrypted streams, which the host cannot play.
     */
    public void setSource(PlayInfo playInfo, String clientRand) {
        url = playInfo.getUrl();
    }

    public void prepareAsync() {
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setVolume(volume, volume);
            hasSource = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, String.valueOf(e.getMessage()));
        }
    }

    public void start() {
        mediaPlayer.start();
    }

    public void resume() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void seekTo(int ms) {
        mediaPlayer.seekTo(ms);
    }

    /**
     * Applied by a seek once the next prepare is done.
     */
    public void setStartPosition(int ms) {
        startPosition = ms;
    }

    /**
     * Stops playback and returns to the idle state; a prepared source reports onStopped.
     */
    public void reset() {
        boolean hadSource = hasSource;
        hasSource = false;
        bufferPercent = 0;
        mediaPlayer.reset();
        if (hadSource && stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void release() {
        mediaPlayer.release();
    }

    public long getCurrentPosition() {
        return hasSource ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return hasSource ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Buffered position in ms, from the host's buffering percentage.
     */
    public int getBufferingPosition() {
        return (int) (getDuration() * bufferPercent / 100);
    }

    public int getVideoWidth() {
        return hasSource ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return hasSource ? mediaPlayer.getVideoHeight() : 0;
    }

    /**
     * 0 to 1.
     */
    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * 0 scales to fit, 1 scales to fit with cropping (IAliyunVodPlayer.VideoScalingMode order).
     */
    public void setVideoScalingMode(int mode) {
        scalingMode = mode == 1 ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
        if (hasSource) {
            mediaPlayer.setVideoScalingMode(scalingMode);
        }
    }

    public void setMaxBufferDuration(int ms) {
        // the host manages its own buffer
    }

    public void setNetworkTimeout(int seconds) {
        // the host uses its own network timeouts
    }

    public void setPlayingCache(boolean enabled, String dir, int maxDuration, long maxSizeMB) {
        // the host keeps no playing cache
    }

    public double getDoubleOption(int option, double defaultValue) {
        return defaultValue;
    }

    public long getLongOption(int option, long defaultValue) {
        return defaultValue;
    }
}
