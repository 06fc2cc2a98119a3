/*
 * Resolves which streams of one video may be downloaded and turns them into DownloadInfo entries.
 * get() picks one of two routes: with a play auth it prepares a MediaSource directly; with only a
 * data source it first asks the download switch service, which either fails the flow or fixes the
 * encryption mode. prepareTask attaches a listener that stores the media info and quality selector
 * and then reports to the DownloadFlowListener. getDownloadInfos later filters streams by the
 * stored mode and derives a key and circle count for each one.
 */
package com.aliyun.vodplayer.download;

import android.content.Context;

import com.alivc.player.TBMPlayer;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.internal.QualitySelector;
import com.aliyun.vodplayer.request.download.DownloadUrlRequest;
import com.aliyun.vodplayer.request.response.DownloadInfo;
import com.aliyun.vodplayer.request.response.DownloadSwitchResponse;
import com.aliyun.vodplayer.source.CallbackTask;
import com.aliyun.vodplayer.source.MediaSource;
import com.aliyun.vodplayer.playinfo.PlayInfo;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply refreshPlayAuth. Each instance keeps state across the asynchronous callbacks,
 * so one instance serves one flow.
 */
public abstract class DownloadFlowController {
    public enum FlowStage {
        prepare,
        start,
    }

    /**
     * Passed both as the request's async flag and to mediaSource.setEnabled, so one setter
     * controls threading for both network steps.
     */
    private boolean runInMainThread = true;
    private MediaSource mediaSource;
    private QualitySelector qualitySelector;
    private AliyunDataSource dataSource;
    private AliyunMediaInfo mediaInfo;

    /**
     * Starts as EncryptionNormal. The switch response may overwrite it, and startWithPlayAuth
     * resets it.
     */
    private QualitySelector.EncryptionMode encryptionMode = QualitySelector.EncryptionMode.EncryptionNormal;

    private AliyunPlayAuth playAuth;
    /**
     * Read only on the play-auth route, where it decides whether the auth is refreshed before
     * preparing.
     */
    private FlowStage stage;

    private DownloadFlowListener flowListener;

    public interface DownloadFlowListener {
        void onSuccess();

        void onFail(int errorCode, String msg);
    }

    public void setOnDownloadFlowListener(DownloadFlowListener listener) {
        flowListener = listener;
    }

    public void setRunInMainThread(boolean runInMainThread) {
        this.runInMainThread = runInMainThread;
    }

    /**
     * Called synchronously inside prepareTask at the start stage, and its result replaces the
     * stored play auth. The boolean is true exactly when the old auth's getIsEncripted() returns
     * 1.
     */
    public abstract AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encripted);

    /**
     * Copies the caller's quality, key pair, play key and video id into a new source with forced
     * quality. playAuth stays null, so get() takes the download-switch route.
     */
    public DownloadFlowController(Context context,
                                  AliyunDataSource source) {
        AliyunDataSource.AliyunDataSourceBuilder builder = new AliyunDataSource.AliyunDataSourceBuilder(context);
        builder.setQuality(source.getQuality());
        builder.setForceQuality(true);
        builder.setAccessKeySecret(source.getAccessKeySecret());
        builder.setPlayKey(source.getPlayKey());
        builder.setVideoId(source.getVideoId());
        builder.setAccessKeyId(source.getAccessKeyId());
        dataSource = builder.build();
    }

    /**
     * dataSource stays null here, so get() always takes the play-auth route.
     */
    public DownloadFlowController(AliyunPlayAuth playAuth, FlowStage stage) {
        this.playAuth = playAuth;
        this.stage = stage;
    }

    private void startWithPlayAuth() {
        // Any earlier switch result is discarded, so play-auth flows filter streams with the
        // normal mode.
        encryptionMode = QualitySelector.EncryptionMode.EncryptionNormal;
        prepareTask();
    }

    /**
     * Asks the service for the video's download switch using the source's key pair and video id.
     * Only the three values handled below lead to a listener call or to preparation.
     */
    private void requestDownloadSwitch() {
        DownloadUrlRequest request = new DownloadUrlRequest(dataSource.getAccessKeyId(), dataSource.getAccessKeySecret(),
                dataSource.getVideoId(), new CallbackTask.Callback<DownloadSwitchResponse>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (flowListener != null) {
                    flowListener.onFail(errorCode, msg);
                }
            }

            @Override
            public void onResult(DownloadSwitchResponse info) {
                // The download switch decides whether and which streams may be downloaded
                String downloadSwitch = info.getDownloadSwitch();
                if (downloadSwitch.equals("off")) {
                    if (flowListener != null) {
                        flowListener.onFail(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription());
                    }
                } else if (downloadSwitch.equals("on-normal")) {
                    encryptionMode = QualitySelector.EncryptionMode.NormalOnly;
                    prepareTask();
                } else if (downloadSwitch.equals("on-encryption")) {
                    encryptionMode = QualitySelector.EncryptionMode.EncryptionOnly;
                    prepareTask();
                }
            }

        });
        request.setAsync(runInMainThread);
        request.start();
    }

    private void prepareTask() {
        if (playAuth != null) {
            if (stage == FlowStage.prepare) {
                mediaSource = MediaSource.create(playAuth);
            } else if (stage == FlowStage.start) {
                // Refreshing before create makes the media source request play info with the new
                // auth rather than the stale one.
                playAuth = refreshPlayAuth(playAuth.getVideoId(), playAuth.getQuality(), playAuth.getFormat(), playAuth.getTitle(), (playAuth.getIsEncripted() == 1));
                mediaSource = MediaSource.create(playAuth);
            }
        } else {
            // With no play auth, prepareTask is only reached from requestDownloadSwitch, which needs
            // dataSource built by the context constructor.
            mediaSource = MediaSource.create(dataSource);

        }
        mediaSource.setListener(new MediaSource.Listener() {
            @Override
            public void onPrepared() {
                // qualitySelector and mediaInfo are set only here, so getDownloadInfos must not be
                // called before onSuccess.
                mediaInfo = mediaSource.getMediaInfo();
                qualitySelector = mediaSource.getPlayInfo();
                if (flowListener != null) {
                    flowListener.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (flowListener != null) {
                    flowListener.onFail(errorCode, errorMsg);
                }
            }
        });
        // Uses the same flag as the switch request, so both steps run in the same threading mode.
        mediaSource.setEnabled(runInMainThread);
        mediaSource.prepare();
    }

    /**
     * If neither a play auth nor a data source is set, nothing starts and the listener is never
     * called.
     */
    public void get() {
        if (playAuth != null) {
            startWithPlayAuth();
        } else if (dataSource != null) {
            requestDownloadSwitch();
        }
    }

    /**
     * Returns null rather than an empty list when the selector yields no streams for the current
     * mode. Callers must handle null.
     */
    public List<DownloadInfo> getDownloadInfos() {
        List<PlayInfo> playInfos = qualitySelector
                .getPlayInfosByMode(encryptionMode);
        if (playInfos == null || playInfos.isEmpty()) {
            return null;
        }
        List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
        // Produces one entry per play info, in the selector's order. The client rand is shared by
        // all entries, and the stream rand varies per entry.
        for (PlayInfo info : playInfos) {
            String rand = info.getRand();
            String plainText = info.getPlaintext();
            String clientRand = qualitySelector.getClientRand();
            // Key and circle count are both derived from the client rand together with the per-stream
            // rand; a stream uses its plaintext for the key and its complexity for the count.
            String key = TBMPlayer.getKey(clientRand,
                    rand, plainText);
            String complexity = info.getComplexity();
            int circleCount = TBMPlayer.getCircleCount(clientRand,
                    rand, complexity);
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setCircleCount(circleCount);
            downloadInfo.setKey(key);
            downloadInfo.setUrl(info.getUrl());
            // Every entry starts with progress 0, no save path and Prepare status. Title, cover
            // and vid come from the single video-level mediaInfo, so they are identical across
            // entries.
            AliyunDownloadMediaInfo downloadMedia = new AliyunDownloadMediaInfo();
            downloadMedia.setProgress(0);
            downloadMedia.setSavePath(null);
            downloadMedia.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
            downloadMedia.setQuality(QualitySelector.qualityName(info));
            downloadMedia.setFormat(info.getFormat());
            downloadMedia.setDuration(info.getDuration());
            downloadMedia.setSize(info.getSize());
            downloadMedia.setCoverUrl(mediaInfo.getPostUrl());
            downloadMedia.setTitle(mediaInfo.getTitle());
            downloadMedia.setVid(mediaInfo.getVideoId());
            // Uses the same 1/0 encoding that prepareTask compares against when it refreshes a
            // play auth.
            downloadMedia.setEncripted((info.isEncrypted() ? 1 : 0));
            VcPlayerLog.d("aa", "downloadNetFlow ..title = " + downloadMedia.getTitle());
            downloadInfo.setMediaInfo(downloadMedia);
            downloadInfos.add(downloadInfo);
        }
        return downloadInfos;
    }
}
