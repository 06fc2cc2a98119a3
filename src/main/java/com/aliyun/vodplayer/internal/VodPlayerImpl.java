/*
 * Adapts a native player core to the IAliyunVodPlayer interface by tying a media source, a quality
 * selector and a state machine to it. A prepareAsync overload wraps its input in a MediaSource
 * held in flow, and startPrepare asks that source to prepare. When the source reports success, its
 * media info, play info and quality are copied into fields and doPrepare picks one PlayInfo,
 * creates the core on first use, hands it the URL and cache settings, and starts the core's
 * asynchronous prepare. Core callbacks arrive through the inner listener classes, which update
 * preparing, completed and the state machine before forwarding to the caller's listeners. Control
 * calls ask PlayerStateMachine.canPerform first and set the new state only after the core call.
 */
package com.aliyun.vodplayer.internal;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.vodplayer.internal.PlayerStateMachine.PlayerAction;
import com.aliyun.vodplayer.internal.core.NativePlayer;
import com.aliyun.vodplayer.source.MediaSource;
import com.aliyun.vodplayer.localsource.LocalVodSource;
import com.aliyun.vodplayer.playinfo.PlayInfo;
import com.aliyun.vodplayer.media.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.stat.TrackLogger;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VodPlayerImpl implements IAliyunVodPlayer {

    private static final String TAG = VodPlayerImpl.class.getSimpleName();

    private Context context = null;
    /**
     * Null until initCore runs and again after release; most controls treat null as "nothing to
     * act on" and return early.
     */
    private PlayerStateMachine stateMachine = null;
    /**
     * Created on first use inside doPrepare; while null, getters return 0 and setters that go
     * straight to the core do nothing.
     */
    private NativePlayer nativeCore = null;

    private OnInfoListener infoListener = null;
    private OnErrorListener errorListener = null;
    private OnRePlayListener rePlayListener = null;
    private OnAutoPlayListener autoPlayListener = null;

    private OnPreparedListener preparedListener = null;
    private OnCompletionListener completionListener = null;
    private OnStoppedListener stoppedListener = null;

    private OnSeekCompleteListener seekCompleteListener = null;
    private OnBufferingUpdateListener bufferingUpdateListener = null;
    private OnVideoSizeChangedListener videoSizeChangedListener = null;
    private OnLoadingListener loadingListener = null;
    private OnChangeQualityListener changeQualityListener = null;
    private OnFirstFrameStartListener firstFrameStartListener = null;

    /**
     * Set by setAutoPlay and read only in the plain prepared branch, so changing it after prepare
     * has no effect until the next prepare.
     */
    private boolean autoPlayEnabled = false;
    /**
     * These four cache settings are stored only when setPlayingCache cannot apply them at once;
     * doPrepare passes them to startPlayingCache before each core prepare.
     */
    private boolean playingCacheEnabled = false;
    private String playingCacheDir = null;
    private int playingCacheMaxDuration = 0;
    private long playingCacheMaxSizeMB = 0;

    private AliyunMediaInfo mediaInfo;
    private MediaSource flow;  // 针对不同的点播来源，封装的对象
    private QualitySelector qualitySelector; // 视频清晰度播放信息
    /**
     * Quality asked for by changeQuality; doPrepare uses it instead of requestedQuality only while
     * the state is ChangeQuality.
     */
    private String pendingQuality = null;
    /**
     * Refreshed from flow.getQuality() each time the source is prepared or reused, and used by
     * doPrepare for ordinary prepares and replays.
     */
    private String requestedQuality;

    /**
     * Static, so every player instance shares one pool, and setThreadExecutorService replaces it
     * for all of them.
     */
    private static ExecutorService threadPool = Executors.newCachedThreadPool();

    private Surface surface = null;

    /**
     * Set by the completion callback and cleared at the start of each doPrepare; while true,
     * getCurrentPosition reports the duration instead of asking the core.
     */
    private boolean completed = false;

    /**
     * Guard that makes startPrepare ignore a second call while a prepare is in flight; every
     * failure path and both the prepared and error callbacks clear it.
     */
    private boolean preparing = false;
    /**
     * Remembered so a core created later by initCore gets the same native log switch.
     */
    private boolean nativeLogEnabled = false;

    /**
     * Position captured before a quality switch and passed to the core as its start position; cut
     * to int at that call.
     */
    private long changeQualityPosition = 0; // 切换清晰度

    public VodPlayerImpl(Context context) {
        // Keeps the application context rather than the one passed in, so the player does not hold
        // on to the caller's context.
        this.context = context.getApplicationContext();
        VcPlayerLog.e(TAG, "");
    }

    public static ExecutorService getThreadExecutorService() {
        return threadPool;
    }

    /**
     * Receives every info event from the core, routes a few codes to the loading and first-frame
     * listeners, then forwards every code unchanged.
     */
    private class InnerInfoListener implements OnInfoListener {
        @Override
        public void onInfo(int what, int extra) {
            VcPlayerLog.d(TAG, "InnerInfoListener $ onInfo == arg0 = " + what + ", arg1 = " + extra);
            if (3 == what) {
                // During a quality switch this branch only logs; the first-frame listener below
                // fires in every state.
                if (stateMachine != null && stateMachine.getState() == PlayerState.ChangeQuality) {
                    VcPlayerLog.d(TAG, "");
                }

                // 第一帧渲染显示
                if (firstFrameStartListener != null) {
                    firstFrameStartListener.onFirstFrameStart();
                }
            } else if (101 == what) {
                VcPlayerLog.d(TAG, "");
                // 加载开始
                if (loadingListener != null) {
                    loadingListener.onLoadStart();
                }

            } else if (102 == what) {
                VcPlayerLog.d(TAG, "");
                // 加载结束
                if (loadingListener != null) {
                    loadingListener.onLoadEnd();
                }
            } else if (105 == what) {
                // For this code extra is read as a percentage, which is why the log appends "%"
                // and it goes to onLoadProgress as is.
                VcPlayerLog.d(TAG, "" + extra + "%");
                if (loadingListener != null) {
                    loadingListener.onLoadProgress(extra);
                }

            }
            // Runs for every code, including those handled above, so a caller using both listeners
            // sees those events twice.
            if (infoListener != null) {

                infoListener.onInfo(what, extra);
            }
        }
    }

    private class InnerErrorListener implements OnErrorListener {
        @Override
        public void onError(int code, int extra, String msg) {
            VcPlayerLog.w(TAG, "InnerErrorListener $ onError == arg0 = " + code + ", arg1 = " + extra);
            // Clearing the flag lets a later prepareAsync get past startPrepare's guard after a
            // failed prepare.
            preparing = false;

            if (errorListener != null) {
                errorListener.onError(code, extra, msg);
            }
        }
    }

    private class InnerPreparedListener implements OnPreparedListener {
        @Override
        public void onPrepared() {
            VcPlayerLog.d(TAG, "InnerPreparedListener $ onPrepared");
            preparing = false;

            // release sets stateMachine to null, so a prepared callback arriving after release
            // stops here without starting anything.
            if (stateMachine == null) {
                VcPlayerLog.w(TAG, "InnerPreparedListener $ onPrepared released, return");
                return;
            }
            // The state left by the caller picks the branch: ChangeQuality from changeQuality,
            // Replay from replay, anything else is a first prepare.
            if (stateMachine.getState() == PlayerState.ChangeQuality) {
                // 切换清晰度，prepare 准备完毕
                VcPlayerLog.d(TAG, "");
                // The state must become Prepared before start(), because start() checks
                // canPerform(Start) against the current state.
                stateMachine.setState(PlayerState.Prepared);
                start();

                // The core already received this position through setStartPosition before the
                // prepare, so it is cleared once the switch succeeds.
                changeQualityPosition = 0;
                VcPlayerLog.e(TAG, "切换清晰度 $ onPrepared mOutChangeQualityListener = " + String.valueOf(changeQualityListener));
                if (changeQualityListener != null) {
                    // Reports qualitySelector's quality, which changeQuality refreshed from the
                    // source before preparing.
                    changeQualityListener.onChangeQualitySuccess(getCurrentQuality());
                }

            } else if (stateMachine.getState().equals(PlayerState.Replay)) {
                // 表示用户调用了 replay 方法。
                VcPlayerLog.d(TAG, "重播 $ onPrepared");
                stateMachine.setState(PlayerState.Prepared);
                start();
                if (rePlayListener != null) {
                    rePlayListener.onReplaySuccess();
                }
            } else {
                // For a first prepare the prepared listener is told before any auto start, so it
                // fires even when autoplay is off.
                stateMachine.setState(PlayerState.Prepared);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }

                if (autoPlayEnabled) {
                    // 自动播放
                    start();
                    if (autoPlayListener != null) {
                        autoPlayListener.onAutoPlayStarted();
                    }
                }
            }
        }
    }

    private class InnerCompletionListener implements OnCompletionListener {
        @Override
        public void onCompletion() {
            VcPlayerLog.d(TAG, " InnerCompletionListener $ onCompletion");
            // Makes getCurrentPosition return the duration until the next doPrepare clears it.
            completed = true;

            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    }

    private class InnerStoppedListener implements OnStoppedListener {
        @Override
        public void onStopped() {
            if (stoppedListener != null) {
                stoppedListener.onStopped();
            }
        }
    }

    private class InnerBufferingUpdateListener implements OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(int percent) {
            VcPlayerLog.d(TAG, "InnerBufferingUpdateListener $ onBufferingUpdate == percent = " + percent);
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(percent);
            }
        }
    }

    private class InnerSeekCompleteListener implements OnSeekCompleteListener {

        @Override
        public void onSeekComplete() {
            VcPlayerLog.d(TAG, "InnerSeekCompleteListener $ onSeekComplete  ");
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete();
            }
        }
    }

    private class InnerVideoSizeChangedListener implements OnVideoSizeChangedListener {

        @Override
        public void onVideoSizeChanged(int width, int height) {
            VcPlayerLog.d(TAG, "InnerVideoSizeChangedListener $ onVideoSizeChanged  width = " + width + " , height = " + height);
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        }
    }

    /**
     * Formats a time value in decimal units: 1500 gives "1.50 sec", 999 gives "999 msec".
     */
    private static String formatTime(long time) {
        if (time >= 1000) {
            return String.format(Locale.US, "%.2f sec", time / 1000f);
        } else {
            return String.format(Locale.US, "%d msec", time);
        }
    }

    /**
     * Formats a byte count with powers of 1000: 250000 gives "0.25 MB", 5000 gives "5.0 KB", 99
     * gives "99 B", and 100 already gives "0.1 KB".
     */
    private static String formatSize(long size) {
        if (size >= 100 * 1000) {
            return String.format(Locale.US, "%.2f MB", size / 1000f / 1000f);
        } else if (size >= 100) {
            return String.format(Locale.US, "%.1f KB", size / 1000f);
        } else {
            return String.format(Locale.US, "%d B", size);
        }
    }

    /**
     * Local sources always get caching switched off while the passed directory and limits are
     * still handed on; otherwise a user request is kept only if CacheDecider accepts this video's
     * duration and its size at the current quality. When userEnabled is true, mediaInfo and
     * qualitySelector must be set, as they are when doPrepare reaches this call.
     */
    private void startPlayingCache(boolean userEnabled, String storageDirectory, int maxDuration, long maxSizeMB) {
        // 如果是本地播放，不启用和下载相关的
        if (flow != null && flow instanceof LocalVodSource) {
            nativeCore.setPlayingCache(false, storageDirectory, maxDuration, maxSizeMB);
        } else {
            boolean caCache = userEnabled;
            if (userEnabled) {
                CacheDecider cacheDecider = new CacheDecider(storageDirectory, maxDuration, maxSizeMB);
                caCache = cacheDecider.shouldCache(mediaInfo.getDuration(), mediaInfo.getSize(qualitySelector.getQuality()));
            }

            VcPlayerLog.d(TAG, "caCache = " + caCache);
            nativeCore.setPlayingCache(caCache, storageDirectory, maxDuration, maxSizeMB);
        }
    }

    private void startPrepare() {
        // A second prepareAsync during a prepare in flight is dropped with no callback; the first
        // prepare's result is the only one reported.
        if (preparing) {
            return;
        }

        preparing = true;
        // Fails at once with the no-input-file error, extra 2, when the source has nothing to
        // play, and clears the guard so a later call can try again.
        if (!MediaSource.isAvailable(flow)) {
            VcPlayerLog.w(TAG, "！！！！！BaseFlow.hasSetSource");
            preparing = false;
            if (errorListener != null) {
                AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
                errorListener.onError(errorCode.getCode(), 2, errorCode.getDescription());
            }
            return;
        }

        // The listener is set anew on each startPrepare, so only the latest call's handling runs
        // when the source finishes.
        flow.setListener(new MediaSource.Listener() {
            @Override
            public void onPrepared() {
                // flow is null if release ran while the source was still preparing; the result is
                // then ignored.
                if (flow != null) {
                    mediaInfo = flow.getMediaInfo();
                    qualitySelector = flow.getPlayInfo();
                    requestedQuality = flow.getQuality();
                    doPrepare();
                }

            }

            @Override
            public void onError(int code, String msg) {
                VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : code = " + code + ", msg = " + msg);

                // Source errors pass their own code and message to the caller with extra 2, the
                // same extra used for local failures.
                preparing = false;
                if (null != errorListener) {
                    errorListener.onError(code, 2, msg);
                }
            }
        });

        // Result comes back through the listener above, which on success continues in doPrepare.
        flow.prepare();

    }

    /**
     * 开始真正的准备。
     * 根据是否是切换清晰度进行不同操作
     */
    private void doPrepare() {
        VcPlayerLog.d(TAG, "");
        // Cleared before the new prepare so positions come from the core again instead of the
        // finished item's duration.
        completed = false;

        // The core exists only after the first successful source prepare; initCore also puts the
        // state machine in place.
        if (nativeCore == null) {
            initCore();
        }

        if (stateMachine == null) {
            preparing = false;
            return;
        }
        // Returns quietly with no error callback when the current state does not allow Prepare,
        // only clearing the guard.
        if (!stateMachine.canPerform(PlayerAction.Prepare)) {
            preparing = false;
            return;
        }
        VcPlayerLog.d(TAG, "");

        PlayInfo playInfo = null;
        // 如果是切换清晰度，这里的清晰度ID为切换的清晰度ID
        if (qualitySelector != null && stateMachine.getState() == PlayerState.ChangeQuality) {
            playInfo = qualitySelector.selectPlayInfo(pendingQuality, flow.isForceQuality());
        } else {
            playInfo = qualitySelector == null ? null : qualitySelector.selectPlayInfo(requestedQuality, flow.isForceQuality());
        }
        VcPlayerLog.d(TAG, "playInfo = " + playInfo);
        // 判断playInfo或者url是否可用
        AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;

        if (playInfo == null) {

            preparing = false;

            if (errorListener != null) {
                errorListener.onError(errorCode.getCode(), 2, errorCode.getDescription());
            }
            return;
        }

        String url = playInfo.getUrl();
        // Each prepare starts a new tracking session with its URL and definition; an empty
        // definition is recorded when there is no selector.
        TrackLogger.setVideoUrl(url);
        TrackLogger.newSession();
        if (qualitySelector != null) {
            TrackLogger.setDefinition(qualitySelector.getQuality());
            VcPlayerLog.w(TAG, "prepareAsync  url  Definition = " + qualitySelector.getQuality());

        } else {
            TrackLogger.setDefinition("");
            VcPlayerLog.w(TAG, "prepareAsync  url  Definition = OD");

        }

        VcPlayerLog.w(TAG, "prepareAsync  url  = " + url);

        // The URL is logged and tracked before this check, so an empty URL still opens a tracking
        // session before failing.
        if (TextUtils.isEmpty(url)) {
            preparing = false;

            if (errorListener != null) {
                errorListener.onError(errorCode.getCode(), 2, errorCode.getDescription());
            }

            return;
        }

        // The selector's client rand goes with the PlayInfo when there is a selector; otherwise
        // null is passed.
        if (null != qualitySelector) {
            nativeCore.setSource(playInfo, qualitySelector.getClientRand());
        } else {
            nativeCore.setSource(playInfo, null);
        }

        // Cache settings must reach the core before prepareAsync, using the stored values from
        // setPlayingCache.
        startPlayingCache(playingCacheEnabled, playingCacheDir, playingCacheMaxDuration, playingCacheMaxSizeMB);

        // Asynchronous: success arrives in InnerPreparedListener and failure in
        // InnerErrorListener, which both clear preparing.
        nativeCore.prepareAsync();
    }

    /**
     * Wires a new core to the eight inner listeners, replays the stored surface and log switch
     * onto it, and readies the state machine.
     */
    private void initCore() {
        nativeCore = new NativePlayer(context);
        nativeCore.setInfoListener(new InnerInfoListener());
        nativeCore.setErrorListener(new InnerErrorListener());
        nativeCore.setPreparedListener(new InnerPreparedListener());
        nativeCore.setCompletionListener(new InnerCompletionListener());
        nativeCore.setStoppedListener(new InnerStoppedListener());
        nativeCore.setSeekCompleteListener(new InnerSeekCompleteListener());
        nativeCore.setBufferingUpdateListener(new InnerBufferingUpdateListener());
        nativeCore.setVideoSizeChangedListener(new InnerVideoSizeChangedListener());

        // Applies a surface set before the core existed; setSurface only forwards directly once
        // the core is there.
        nativeCore.setSurface(surface);

        if (nativeLogEnabled) {
            NativePlayer.enableLog();
        } else {
            NativePlayer.disableLog();
        }

        // A missing machine starts at Idle; an existing one is kept only while in ChangeQuality,
        // so doPrepare and the prepared callback still see the switch, and is otherwise replaced
        // by a fresh Idle one.
        if (null == stateMachine) {
            stateMachine = new PlayerStateMachine();
            stateMachine.setState(PlayerState.Idle);
        } else {
            // 可能已经被切清晰度。。
            if (stateMachine.getState() == PlayerState.ChangeQuality) {
            } else {
                // 可能已经调用过 stop(),等等
                stateMachine = new PlayerStateMachine();
                stateMachine.setState(PlayerState.Idle);
            }
        }

    }

    /**
     * Does nothing unless both core and state machine exist and the state allows Release; the core
     * is reset before it is released.
     */
    private void releaseCore() {
        if (null != nativeCore && null != stateMachine) {
            if (!stateMachine.canPerform(PlayerAction.Release)) {
                return;
            }
            nativeCore.reset();
            nativeCore.release();
            stateMachine.setState(PlayerState.Released);
        }
    }

    @Override
    public Map<String, String> getAllDebugInfo() {
        Map<String, String> debugInfoMap = new HashMap<String, String>();

        for (int i = DebugInfoKey.FLT_VIDEO_DECODE_FPS.getCode(); i <= DebugInfoKey.FLT_FFP_PLAYBACK_RATE.getCode(); i++) {
            debugInfoMap = putDebugInfo(i, debugInfoMap);
        }

        for (int i = DebugInfoKey.DOUBLE_CREATE_PLAY_TIME.getCode(); i <= DebugInfoKey.DOUBLE_OPEN_STREAM_TIME.getCode() + 1; i++) {
            debugInfoMap = putDebugInfo(i, debugInfoMap);
        }

        for (int i = DebugInfoKey.INT64_SELECT_VIDEO_STREAM.getCode(); i <= 20020; i++) {
            debugInfoMap = putDebugInfo(i, debugInfoMap);
        }

        return debugInfoMap;
    }

    /**
     * The three range checks do not overlap, so each code is formatted by at most one branch and
     * written under its key. Floats get their unit appended, doubles are written bare, and int64
     * values get special formats: with cache bytes 250000 the entry is "0.25 MB", with cache
     * duration 1500 it is "1.50 sec".
     */
    private Map<String, String> putDebugInfo(int option, Map<String, String> debugInfoMap) {

        if (option <= DebugInfoKey.FLT_FFP_PLAYBACK_RATE.getCode() && option >= DebugInfoKey.FLT_VIDEO_DECODE_FPS.getCode()) {
            double value = getDoubleOption(option, 0);
            debugInfoMap.put(DebugInfoKey.keyOf(option), Double.toString(value) + DebugInfoKey.unitOf(option));
        }

        if (option >= DebugInfoKey.DOUBLE_CREATE_PLAY_TIME.getCode() && option <= DebugInfoKey.DOUBLE_OPEN_STREAM_TIME.getCode()) {
            double value = getDoubleOption(option, 0);
            debugInfoMap.put(DebugInfoKey.keyOf(option), Double.toString(value));
        }

        if (option <= 20020 && option >= DebugInfoKey.INT64_SELECT_VIDEO_STREAM.getCode()) {
            long value = getLongOption(option, 0);
            String dellStr = DebugInfoKey.keyOf(option);

            if (option == DebugInfoKey.INT64_VIDEO_CACHE_BYTES.getCode()
                    || option == DebugInfoKey.INT64_AUDIO_CACHE_BYTES.getCode()) {
                dellStr = formatSize(value);
            } else if (option == DebugInfoKey.INT64_VIDEO_CACHE_DURATION.getCode()
                    || option == DebugInfoKey.INT64_AUDIO_CACHE_DURATION.getCode()) {
                dellStr = formatTime(value);
            } else {
                // Video decoder value 1 is shown as "AVCodec" and 2 as "MediaCodec"; any other
                // value prints as a number.
                if (option == DebugInfoKey.INT64_VIDEO_DECODER.getCode()) {
                    if (value == 1) {
                        dellStr = "AVCodec";
                    } else if (value == 2) {
                        dellStr = "MediaCodec";
                    } else {
                        dellStr = Long.toString(value) + DebugInfoKey.unitOf(option);
                    }
                } else {
                    dellStr = Long.toString(value) + DebugInfoKey.unitOf(option);
                }
            }
            debugInfoMap.put(DebugInfoKey.keyOf(option), dellStr);
        }

        return debugInfoMap;
    }

    /****
     * 在更换清晰度之前，记录下当前的播放位置
     */
    private void recordChangeQualityPosition() {
        // Goes through getCurrentPosition, so switching after completion records the duration as
        // the restart point.
        changeQualityPosition = getCurrentPosition();
        VcPlayerLog.d(TAG, "切换清晰度 ... changeQualityPosition = " + changeQualityPosition);
    }

    @Override
    public void changeQuality(String quality) {
        VcPlayerLog.w(TAG, "");
        if (TextUtils.isEmpty(quality) || quality.equals(getCurrentQuality())) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。相同，就不切换");
            if (changeQualityListener != null) {
                changeQualityListener.onChangeQualityFail(3, "和当前播放清晰度一致");
            }

            return;
        }

        if (nativeCore == null) {
            if (changeQualityListener != null) {
                changeQualityListener.onChangeQualityFail(1, "");
            }
            return;
        }

        if (stateMachine == null) {
            if (changeQualityListener != null) {
                // 状态错误
                changeQualityListener.onChangeQualityFail(2, "在此播放器状态下不能切换");
            }
            return;
        }

        if (!stateMachine.canPerform(PlayerAction.ChangeQuality)) {
            if (changeQualityListener != null) {
                // 状态错误
                changeQualityListener.onChangeQualityFail(2, "在此播放器状态下不能切换");
            }
            return;
        }

        // 记录切换清晰度当前的位置
        recordChangeQualityPosition();
        pendingQuality = quality;
        // Set before doPrepare so that doPrepare picks pendingQuality and the prepared callback
        // takes the ChangeQuality branch.
        stateMachine.setState(PlayerState.ChangeQuality);

        if (nativeCore != null) {
            // The core is reset before the start position is set, so the position applies to the
            // prepare that follows.
            nativeCore.reset();
        }
        // 更换清晰度时候，记录并设置当前播放位置，prepare 成功后开始播放。
        nativeCore.setStartPosition((int) changeQualityPosition);

        // Refreshed from the existing source, which is not prepared again here.
        mediaInfo = flow.getMediaInfo();
        qualitySelector = flow.getPlayInfo();
        requestedQuality = flow.getQuality();

        doPrepare();
    }

    @Override
    public void changeQuality(String quality, AliyunPlayAuth playAuth) {
        if (playAuth == null) {
            changeQuality(quality);
            return;
        }

        VcPlayerLog.w(TAG, "");

        if (TextUtils.isEmpty(quality) || quality.equals(getCurrentQuality())) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。相同，就不切换");
            if (changeQualityListener != null) {
                changeQualityListener.onChangeQualityFail(3, "和当前播放清晰度一致");
            }

            return;
        }

        if (nativeCore == null) {
            if (changeQualityListener != null) {
                changeQualityListener.onChangeQualityFail(1, "");
            }
            return;
        }

        if (stateMachine == null) {
            if (changeQualityListener != null) {
                // 状态错误
                changeQualityListener.onChangeQualityFail(2, "在此播放器状态下不能切换");
            }
            return;
        }

        if (!stateMachine.canPerform(PlayerAction.ChangeQuality)) {
            if (changeQualityListener != null) {
                // 状态错误
                changeQualityListener.onChangeQualityFail(2, "在此播放器状态下不能切换");
            }
            return;
        }

        recordChangeQualityPosition();
        pendingQuality = quality;
        stateMachine.setState(PlayerState.ChangeQuality);

        if (nativeCore != null) {
            nativeCore.reset();
        }
        // 更换清晰度时候，记录并设置当前播放位置，prepare 成功后开始播放。
        nativeCore.setStartPosition((int) changeQualityPosition);

        flow = MediaSource.create(playAuth);
        startPrepare();
        start();
    }

    @Override
    public void disableNativeLog() {
        // Both switches change the Java and native logging at once, and the flag makes a core
        // created later follow the same setting.
        nativeLogEnabled = false;

        VcPlayerLog.disableLog();
        NativePlayer.disableLog();
    }

    @Override
    public void enableNativeLog() {
        nativeLogEnabled = true;

        VcPlayerLog.enableLog();
        NativePlayer.enableLog();
    }

    /**
     * Returns 0 when there is no core; otherwise the core answers with the given default.
     */
    public double getDoubleOption(int option, double defaultValue) {
        if (nativeCore != null) {
            return nativeCore.getDoubleOption(option, defaultValue);
        } else {
            return 0;
        }
    }

    @Override
    public int getBufferingPosition() {
        if (nativeCore == null)
            return 0;
        return nativeCore.getBufferingPosition();
    }

    @Override
    public long getCurrentPosition() {
        // After completion this reports the duration, so a finished item reads as being at its end
        // until the next prepare.
        if (nativeCore == null) return 0;

        VcPlayerLog.d(TAG, "getCurrentPosition isCompletion = " + completed);
        return completed ? getDuration() : nativeCore.getCurrentPosition();
    }

    @Override
    public String getCurrentQuality() {

        // Null until a source has been prepared, since qualitySelector is filled from it.
        return qualitySelector != null ? qualitySelector.getQuality() : null;
    }

    @Override
    public long getDuration() {
        if (nativeCore == null) return 0;

        return nativeCore.getDuration();
    }

    public long getLongOption(int option, long defaultValue) {
        if (nativeCore != null) {
            return nativeCore.getLongOption(option, defaultValue);
        } else {
            return 0;
        }
    }

    @Override
    public AliyunMediaInfo getMediaInfo() {

        return mediaInfo;
    }

    @Override
    public PlayerState getPlayerState() {
        // Reports Idle when there is no state machine, both before the first prepare and after
        // release.
        if (stateMachine == null) return PlayerState.Idle;
        return stateMachine.getState();
    }

    @Override
    public int getScreenBrightness() {
        // Stays -1 when the system has no brightness setting.
        int value = -1;
        try {
            value = android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            VcPlayerLog.e(TAG, "getScreenBrightness failed: " + e.getMessage());
        }

        return value;
    }

    @Override
    public int getVideoHeight() {
        if (nativeCore == null) return 0;
        return nativeCore.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (nativeCore == null) return 0;
        return nativeCore.getVideoWidth();
    }

    @Override
    public int getVolume() {
        if (nativeCore == null) return 0;
        // The core volume is a fraction scaled to 0..100: 0.5 reads as 50.
        return (int) (nativeCore.getVolume() * 100);
    }

    @Override
    public boolean isPlaying() {
        PlayerState state = getPlayerState();
        // Paused counts as playing here, as well as Started.
        return (state == PlayerState.Started
                || state == PlayerState.Paused);
    }

    @Override
    public void pause() {
        if (nativeCore == null || stateMachine == null) return;

        if (!stateMachine.canPerform(PlayerAction.Pause)) {
            return;
        }

        nativeCore.pause();
        stateMachine.setState(PlayerState.Paused);
    }

    @Override
    public void prepareAsync(AliyunLocalSource localSource) {
        // The state is forced back to Idle so a local source can be prepared from any state;
        // startPrepare still drops the call if a prepare is running.
        flow = MediaSource.create(localSource);
        // 本地点播，无需判断状态，直接进行准备逻辑
        if (stateMachine != null) {
            stateMachine.setState(PlayerState.Idle);
        }

        // always exec the prepare action
        startPrepare();
    }

    @Override
    public void prepareAsync(AliyunPlayAuth playAuth) {
        flow = MediaSource.create(playAuth);
        startPrepare();
    }

    @Override
    public void prepareAsync(AliyunVidSource vidSource) {
        flow = MediaSource.create(vidSource);
        startPrepare();
    }

    /**
     * Fields are cleared even when releaseCore skipped the release, so later controls see no
     * player and the next prepareAsync builds a new core.
     */
    @Override
    public void release() {
        releaseCore();

        stateMachine = null;
        nativeCore = null;
        flow = null;
    }

    @Override
    public void replay() {
        // Puts the machine in Replay so the prepared callback starts playback and reports replay
        // success; it reuses the current source's data, so flow must be set.
        if (null == nativeCore)
            return;

        nativeCore.reset();
        stateMachine.setState(PlayerState.Replay);

        mediaInfo = flow.getMediaInfo();
        qualitySelector = flow.getPlayInfo();
        requestedQuality = flow.getQuality();
        doPrepare();
    }

    @Override
    public void reset() {

    }

    @Override
    public void resume() {
        // Resuming is checked against the Start action and leaves the state at Started.
        if (nativeCore == null || stateMachine == null) return;

        if (!stateMachine.canPerform(PlayerAction.Start)) {
            return;
        }

        nativeCore.resume();
        stateMachine.setState(PlayerState.Started);
    }

    @Override
    public void seekTo(int time) {
        if (nativeCore == null || stateMachine == null) return;

        if (!stateMachine.canPerform(PlayerAction.Seek)) {
            return;
        }

        // Completion is reported through InnerSeekCompleteListener; the state is not changed.
        nativeCore.seekTo(time);
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        autoPlayEnabled = isAutoPlay;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // Passes on the holder's surface, so the same rules as setSurface apply.
        setSurface(holder.getSurface());
    }

    @Override
    public void setMaxBufferDuration(int time) {
        // Ignored when there is no core; the value is not stored for a core created later.
        if (nativeCore == null) return;
        nativeCore.setMaxBufferDuration(time);
    }

    @Override
    public void setMuteMode(boolean isMuteMode) {
        if (nativeCore == null) return;
        // Unmuting sets 0.5, which getVolume reads as 50, not the level set before muting.
        nativeCore.setVolume(isMuteMode ? 0 : 0.5F);
    }

    @Override
    public void setNetworkTimeout(int second) {
        // Like the buffer setting, not stored when there is no core.
        if (nativeCore == null) return;
        nativeCore.setNetworkTimeout(second);
    }

    @Override
    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        autoPlayListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    @Override
    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        changeQualityListener = listener;
        VcPlayerLog.e(TAG, "切换清晰度 $ setChangeQualityListener = " + changeQualityListener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        firstFrameStartListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnRePlayListener(OnRePlayListener listener) {
        rePlayListener = listener;
    }

    @Override
    public void setOnStoppedListner(OnStoppedListener listener) {
        stoppedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public void setPlayingCache(boolean isPlayingCache, String path, int cacheDuration, long maxSizeMB) {
        // Applied at once only when the core exists and the state is Prepared, Idle, Stopped or
        // Released; otherwise stored for the next doPrepare. The immediate path leaves the stored
        // fields as they were.
        if (nativeCore != null && stateMachine != null
                && (stateMachine.getState().equals(PlayerState.Prepared)
                || stateMachine.getState().equals(PlayerState.Idle)
                || stateMachine.getState().equals(PlayerState.Stopped)
                || stateMachine.getState().equals(PlayerState.Released))) {
            startPlayingCache(isPlayingCache, path, cacheDuration, maxSizeMB);
        } else {
            playingCacheEnabled = isPlayingCache;
            playingCacheDir = path;
            playingCacheMaxDuration = cacheDuration;
            playingCacheMaxSizeMB = maxSizeMB;
        }
    }


    @Override
    public void setScreenBrightness(final int value) {
        try {
            // 需要系统权限
            boolean suc = Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, value);
            Log.d("Player", "setScreenBrightness suc " + suc);
        } catch (Exception e) {
            Log.e("Player", "cannot set brightness cause of no write_setting permission");
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Stored even without a core, so initCore can hand it to a core created later.
        this.surface = surface;
        if (nativeCore != null) {
            nativeCore.setSurface(this.surface);
        }
    }

    @Override
    public void setThreadExecutorService(ExecutorService pool) {
        // Replaces the static pool seen by all instances, not just this one.
        threadPool = pool;
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode mode) {
        if (nativeCore == null) return;
        // Sends the enum ordinal, so the order of VideoScalingMode constants is part of what the
        // core receives.
        nativeCore.setVideoScalingMode(mode.ordinal());
    }

    @Override
    public void setVolume(int volume) {
        if (nativeCore == null) return;
        // Maps 0..100 to the core's fraction: 50 becomes 0.5.
        nativeCore.setVolume(((float) volume) / 100);
    }


    @Override
    public void start() {
        // From Prepared or Paused this is how playback begins; the prepared callback also calls it
        // for quality switches, replays and autoplay.
        if (nativeCore == null || stateMachine == null) return;

        if (!stateMachine.canPerform(PlayerAction.Start)) {
            return;
        }

        nativeCore.start();
        stateMachine.setState(PlayerState.Started);
    }

    @Override
    public void stop() {
        if (nativeCore == null || stateMachine == null) return;

        if (!stateMachine.canPerform(PlayerAction.Stop)) {
            return;
        }

        // Stopping resets the core, so playing again needs a new prepare.
        nativeCore.reset();
        stateMachine.setState(PlayerState.Stopped);
    }

    @Override
    public void surfaceChanged() {
        if (nativeCore != null) {
            nativeCore.surfaceChanged();
        }
    }

    /**
     * Debug keys with their numeric codes and optional units: 10001..10003 are read as doubles
     * with units, 18000..18003 as bare doubles and 20001..20010 as int64 values.
     */
    enum DebugInfoKey {
        FLT_VIDEO_DECODE_FPS("dec-fps", 10001),
        FLT_VIDEO_OUTPUT_FSP("out-fps", 10002),
        FLT_FFP_PLAYBACK_RATE("plybk-rate", 10003),

        INT64_SELECT_VIDEO_STREAM("select-v", 20001),
        INT64_SELECT_AUDIO_STREAM("select_a", 20002),

        INT64_VIDEO_DECODER("v-dec", 20003),
        INT64_AUDIO_DECODER("a-dec", 20004),

        INT64_VIDEO_CACHE_DURATION("vcache-dur", "sec", 20005),
        INT64_AUDIO_CACHE_DURATION("acache-dur", "sec", 20006),
        INT64_VIDEO_CACHE_BYTES("vcache-bytes", 20007),
        INT64_AUDIO_CACHE_BYTES("acache-bytes", 20008),
        INT64_VIDEO_CACHE_PACKETS("vcache-pkts", 20009),
        INT64_AUDIO_CACHE_PACKETS("acache-pkts", 20010),

        DOUBLE_CREATE_PLAY_TIME("create_player", 18000),
        DOUBLE_OPEN_FORMAT_TIME("open-url", 18001),
        DOUBLE_FIND_STREAM_TIME("find-stream", 18002),
        DOUBLE_OPEN_STREAM_TIME("open-stream", 18003);

        /**
         * Keys built with this constructor get an empty unit.
         */
        DebugInfoKey(String key, int code) {
            this.key = key;
            this.code = code;
            this.unit = "";
        }

        DebugInfoKey(String key, String unit, int code) {
            this.key = key;
            this.code = code;
            this.unit = unit;
        }

        /**
         * Linear scan over all keys; returns null for a code no key has.
         */
        public static String keyOf(int code) {
            for (DebugInfoKey debugInfoKey : DebugInfoKey.values()) {
                if (debugInfoKey.getCode() == code) {
                    return debugInfoKey.key;
                }
            }

            return null;
        }

        /**
         * Returns an empty string, not null, for a code no key has, so callers can always append
         * it.
         */
        public static String unitOf(int code) {
            for (DebugInfoKey debugInfoKey : DebugInfoKey.values()) {
                if (debugInfoKey.getCode() == code) {
                    return debugInfoKey.unit;
                }
            }

            return "";
        }

        public int getCode() {
            return code;
        }

        private String key;
        private String unit;

        private int code;
    }

}
