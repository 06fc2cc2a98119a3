/*
 * Runs one media download as a Runnable. The constructor records an Idle entry built from either a
 * data source or a play auth. run() asks a DownloadFlowController for the downloadable variants,
 * picks the first one whose vid, quality and format match the request (and, for a play auth, the
 * encryption flag too), and hands it to handleDownloadInfo. That method stores the entry, wires a
 * new MediaDownloader to the inner listeners, sets the key and save paths, and starts it.
 * Downloader events then flow through those listeners into infoListener, which must be set before
 * run() because the listeners call it without a null check.
 */
package com.aliyun.vodplayer.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.vodplayer.download.MediaDownloader.CompletionListener;
import com.aliyun.vodplayer.download.MediaDownloader.ErrorListener;
import com.aliyun.vodplayer.download.MediaDownloader.M3u8IndexListener;
import com.aliyun.vodplayer.download.MediaDownloader.ProgressListener;
import com.aliyun.vodplayer.download.MediaDownloader.StartListener;
import com.aliyun.vodplayer.download.MediaDownloader.StopListener;
import com.aliyun.vodplayer.request.response.DownloadInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One instance covers one variant. Lookup results can arrive off the main thread, so every error
 * or start report from that path is posted through mainHandler.
 */
public class DownloadTask implements Runnable {
    private static final String TAG = "b";

    // 全局主线程的Handler
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Held weakly so a queued task does not keep the Context alive. If the Context is gone, the
     * data-source lookup returns quietly and reports no error.
     */
    private WeakReference<Context> contextRef ;


    private AliyunDownloadInfoListener infoListener = null;
    private AliyunDownloadConfig downloadConfig;

    // 如果这个task不是当前存活的状态，不抛出出去
    private boolean active = true;

    // 下载信息  (从PlayAuth，Source里面都可以得到)
    private AliyunPlayAuth playAuth;
    private AliyunDataSource dataSource;
    private AliyunRefreshPlayAuthCallback refreshPlayAuthCallback;

    /**
     * Stays null until a matching variant is accepted in handleDownloadInfo. The inner downloader
     * listeners read their media info from it, and cancel() and the stop listener check it for
     * null because they can run before that point.
     */
    private DownloadInfo downloadInfo;
    /**
     * Starts as the placeholder entry from the constructor and is replaced by the server's entry
     * once a variant is accepted. Error reports from the lookup stage use whichever entry is
     * current at that moment.
     */
    private AliyunDownloadMediaInfo currentInfo;

    private MediaDownloader mediaDownloader;
    private DownloadRecordStore recordStore;


    /**
     * recordStore is created before createMediaInfo because createMediaInfo saves through it and
     * also reads downloadConfig for the save path. Swapping these lines would hit a null store.
     */
    public DownloadTask(Context context,AliyunDataSource dataSource,AliyunDownloadConfig downloadConfig){
        this.contextRef = new WeakReference<>(context);
        this.dataSource = dataSource;
        this.downloadConfig = downloadConfig;
        recordStore = new DownloadRecordStore(downloadConfig.getDownloadDir());
        this.currentInfo = createMediaInfo(this.dataSource.getVideoId(),this.dataSource.getQuality(),this.dataSource.getFormat(),this.dataSource.getTitle(),this.dataSource.getSize());
    }

    /**
     * Same ordering as the data-source constructor. refreshPlayAuthCallback is only consulted
     * later, when the flow controller asks for a fresh play auth.
     */
    public DownloadTask(Context context,AliyunPlayAuth playAuth,AliyunDownloadConfig downloadConfig,AliyunRefreshPlayAuthCallback refreshPlayAuthCallback){
        this.contextRef = new WeakReference<>(context);
        this.playAuth = playAuth;
        this.downloadConfig = downloadConfig;
        recordStore = new DownloadRecordStore(downloadConfig.getDownloadDir());
        this.currentInfo = createMediaInfo(this.playAuth.getVideoId(),this.playAuth.getQuality(),this.playAuth.getFormat(),this.playAuth.getTitle(),this.playAuth.getSize());
        this.refreshPlayAuthCallback = refreshPlayAuthCallback;
    }



    /**
     * Builds an Idle entry at progress 0 and derives its save path from the configured download
     * directory. It persists the entry right away, so the task has a record before any network
     * lookup runs.
     */
    private AliyunDownloadMediaInfo createMediaInfo(String videoId, String quality,String format,String title,int size){
        AliyunDownloadMediaInfo mediaInfo = new AliyunDownloadMediaInfo();
        mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Idle);
        mediaInfo.setProgress(0);
        mediaInfo.setVid(videoId);

        mediaInfo.setFormat(format);
        mediaInfo.setQuality(quality);

        mediaInfo.setTitle(title);
        mediaInfo.setSize(size);

        // 设置savePath
        String savePath = AliyunDownloadManager.createSavePath(mediaInfo,downloadConfig.getDownloadDir());
        mediaInfo.setSavePath(savePath);

        recordStore.save(mediaInfo);
        VcPlayerLog.d(TAG, "newDownloadMediaInfoByVid .." + "title = " + mediaInfo.getTitle());
        return mediaInfo;
    }

    /**
     * Receives the variant that a lookup matched, or null when none matched. It is called from the
     * flow listener's onSuccess, so it is not assumed to run on the main thread.
     */
    private void handleDownloadInfo(DownloadInfo info) {
        // A task cancelled while its lookup ran starts no download.
        if (!active) {
            return;
        }
        // A null result means no variant had the requested vid, quality and format. That case is
        // reported as NO_MATCH on the main thread, and no downloader is created.
        if (info == null) {
            // 1. 在UI现在传递错误信息
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    currentInfo.setStatus(AliyunDownloadMediaInfo.Status.Error);
                    infoListener.onError(currentInfo,AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode(),AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getDescription());
                }
            });
        } else {
            // 如果是加密文件，但没有找到加密文件，需要报告错误
            final AliyunDownloadMediaInfo mediaInfo = info.getMediaInfo();

            // Encrypted media (isEncripted() == 1) needs the secret image file at the configured
            // path. If that path is missing or is a directory, the task reports NO_ENCRYPT_FILE
            // and returns before saving or starting anything.
            if (mediaInfo != null && mediaInfo.isEncripted() == 1) {
                String imagePath = downloadConfig.getSecretImagePath();
                File file = new File(imagePath);
                if (!file.exists() || !file.isFile()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentInfo.setStatus(AliyunDownloadMediaInfo.Status.Error);
                            infoListener.onError(currentInfo,AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getCode(),AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getDescription());
                        }
                    });
                    return;
                }
            }

            // 2. 存起来
            recordStore.save(mediaInfo);
            mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Wait);

            // 3. 更新资源
            this.downloadInfo = info;
            // Reports Start on the main thread before the downloader is even built, so the UI
            // switches from Wait at once. The downloader can later report its own start through
            // the same listener.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    innerStartListener.onStart(downloadInfo.getUrl());
                }
            });

            // A fresh downloader is made for each accepted variant, and all six inner listeners
            // are attached before startDownload so that no early event is dropped.
            mediaDownloader = new MediaDownloader();
            mediaDownloader.setErrorListener(innerErrorListener);
            mediaDownloader.setProgressListener(innerProgressListener);
            mediaDownloader.setCompletionListener(innerCompletionListener);
            mediaDownloader.setStartListener(innerStartListener);
            mediaDownloader.setStopListener(innerStopListener);
            mediaDownloader.setM3u8IndexListener(innerM3u8IndexListener);

            // From here on, errors and getDownloadMediaInfo use the server's entry, including the
            // save path that was recomputed when the variant was matched.
            currentInfo = downloadInfo.getMediaInfo();

            mediaDownloader.setDownloadSourceKey(downloadInfo.getSourceKey(), downloadInfo.getSourceKeyType());

            File currentFile = new File(currentInfo.getSavePath());
            // For m3u8 the downloader takes a base name and a folder instead of a full path. For
            // example, a save file named abc.m3u8 gives the name abc and its parent directory as
            // the folder.
            if ("m3u8".equalsIgnoreCase(currentInfo.getFormat())) {
                String name = currentFile.getName();
                // 去掉后缀
                String newName = name.substring(0, name.lastIndexOf("."));
                mediaDownloader.setSaveM3u8Path(newName, currentFile.getParentFile().getAbsolutePath());
            }
            mediaDownloader.setSaveMp4Path(currentFile.getAbsolutePath());
            VcPlayerLog.e(TAG, "startDownloadMedia " + " url = " + downloadInfo.getUrl());
            // getDownloadIndex is the last index reported through innerM3u8IndexListener, so a
            // restarted task passes it as selectIndex. The return code is only logged.
            int downloadResult = mediaDownloader.startDownload(downloadInfo.getUrl(), currentInfo.getFormat(), currentInfo.getDownloadIndex());
            VcPlayerLog.e(TAG, "startDownloadMedia " + "ret = " + downloadResult + " , url = " + downloadInfo.getUrl());
        }
    }

    /**
     * Lookup for a task built from an AliyunDataSource.
     */
    private void fetchDownloadInfosByDataSource(AliyunDataSource dataSource){
        Context context = contextRef.get();
        if(context==null){
            return;
        }
        // There is no play auth on this path, so the refresh hook returns null.
        final DownloadFlowController flowController = new DownloadFlowController(context,dataSource) {
            @Override
            public AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encripted) {
                return null;
            }

        };
        flowController.setOnDownloadFlowListener(new DownloadFlowController.DownloadFlowListener() {
            @Override
            public void onFail(final int errorCode, final String requestMsg) {
                VcPlayerLog.d(TAG, "getDownloadNetFlow onFail : " + requestMsg);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentInfo.setStatus(AliyunDownloadMediaInfo.Status.Error);
                        infoListener.onError(currentInfo,errorCode,requestMsg);
                    }
                });
            }

            @Override
            public void onSuccess() {
                // Takes the first variant whose format, quality and vid are non-empty and equal to
                // the data source's values. Its save path is rebuilt from the server metadata and
                // saved before the loop stops.
                DownloadInfo resultInfo = null;
                List<DownloadInfo> downloadInfos = flowController.getDownloadInfos();
                if (downloadInfos != null && !downloadInfos.isEmpty()) {
                    for (final DownloadInfo info : downloadInfos) {
                        // 有可能出现的null
                        AliyunDownloadMediaInfo mediaInfo = info.getMediaInfo();
                        if (mediaInfo != null
                                && !TextUtils.isEmpty(mediaInfo.getFormat())
                                && mediaInfo.getFormat().equals(dataSource.getFormat())
                                && !TextUtils.isEmpty(mediaInfo.getQuality())
                                && mediaInfo.getQuality().equals(dataSource.getQuality())
                                && !TextUtils.isEmpty(mediaInfo.getVid())
                                && mediaInfo.getVid().equals(dataSource.getVideoId())) {
                            resultInfo = info;
                            mediaInfo.setSavePath(AliyunDownloadManager.createSavePath(mediaInfo,downloadConfig.getDownloadDir()));
                            recordStore.save(mediaInfo);
                            break;
                        }
                    }
                }
                VcPlayerLog.d(TAG, "getDownloadNetFlow onSuccess : " + resultInfo);
                // Runs even when resultInfo is null, so the no-match case is reported by
                // handleDownloadInfo.
                handleDownloadInfo(resultInfo);
            }
        });

        flowController.setRunInMainThread(false);
        flowController.get();
    }

    /**
     * Lookup for a task built from an AliyunPlayAuth.
     */
    private void fetchDownloadInfosByPlayAuth(AliyunPlayAuth playAuth){
        final DownloadFlowController flowController = new DownloadFlowController(playAuth, DownloadFlowController.FlowStage.start) {
            @Override
            public AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encripted) {
                // Stores the refreshed auth in the field, so later matches() calls compare against
                // it. Without a callback, null is returned.
                if (DownloadTask.this.refreshPlayAuthCallback !=null) {
                    // 刷新后的playAuth保存到DownloadTask的成员变量
                    DownloadTask.this.playAuth = DownloadTask.this.refreshPlayAuthCallback.refreshPlayAuth(vid,quality,format,title,encripted);
                    return DownloadTask.this.playAuth;
                }
                return null;
            }
        };

        flowController.setOnDownloadFlowListener(new DownloadFlowController.DownloadFlowListener() {
            @Override
            public void onFail(final int errorCode, final String requestMsg) {
                VcPlayerLog.d(TAG, "getDownloadNetFlow onFail : " + requestMsg);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentInfo.setStatus(AliyunDownloadMediaInfo.Status.Error);
                        infoListener.onError(currentInfo,errorCode,requestMsg);
                    }
                });
            }

            @Override
            public void onSuccess() {
                DownloadInfo resultInfo = null;
                List<DownloadInfo> downloadInfos = flowController.getDownloadInfos();

                if (downloadInfos != null && !downloadInfos.isEmpty()) {
                    for (final DownloadInfo info : downloadInfos) {
                        // 有可能出现null
                        AliyunDownloadMediaInfo mediaInfo = info.getMediaInfo();
                        // Compares against the playAuth passed in, not a refreshed one kept in the
                        // field. It also requires the encryption flag to match, so encrypted and
                        // plain variants of the same vid, quality and format are told apart.
                        if (mediaInfo != null
                                && !TextUtils.isEmpty(mediaInfo.getFormat())
                                && mediaInfo.getFormat().equals(playAuth.getFormat())
                                && !TextUtils.isEmpty(mediaInfo.getQuality())
                                && mediaInfo.getQuality().equals(playAuth.getQuality())
                                && !TextUtils.isEmpty(mediaInfo.getVid())
                                && mediaInfo.getVid().equals(playAuth.getVideoId())
                                && mediaInfo.isEncripted() == playAuth.getIsEncripted()) {
                            resultInfo = info;
                            mediaInfo.setSavePath(AliyunDownloadManager.createSavePath(mediaInfo,downloadConfig.getDownloadDir()));
                            recordStore.save(mediaInfo);
                            break;
                        }
                    }
                }
                VcPlayerLog.d(TAG, "getDownloadNetFlow onSuccess : " + resultInfo);
                handleDownloadInfo(resultInfo);
            }
        });

        flowController.setRunInMainThread(false);
        flowController.get();
    }

    // ----------- 内部类

    private ErrorListener innerErrorListener = new ErrorListener() {
        // Marks the entry as Error in every case, but calls the listener only while active, so a
        // cancelled task stays silent.
        @Override
        public void onError(String url, int errorCode, String msg) {
            AliyunDownloadMediaInfo mediaInfo = downloadInfo.getMediaInfo();
            if (mediaInfo != null) {
                mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Error);
                if (active) {
                    infoListener.onError(mediaInfo, errorCode, msg);
                }
            }
        }
    };

    private CompletionListener innerCompletionListener = new CompletionListener() {
        @Override
        public void onCompletion(String url) {
            // Forces progress to 100 whatever the last reported percent was, then marks the entry
            // Complete.
            final AliyunDownloadMediaInfo mediaInfo = downloadInfo.getMediaInfo();
            mediaInfo.setProgress(100);
            mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Complete);
            infoListener.onCompletion(mediaInfo);
        }
    };

    private ProgressListener innerProgressListener = new ProgressListener() {
        @Override
        public void onProgress(String url, int percent) {
            final AliyunDownloadMediaInfo mediaInfo = downloadInfo.getMediaInfo();
            if (mediaInfo != null) {
                // The stored progress only moves up, but the listener still gets the raw percent.
                // For example, with 40 stored and 35 reported, the entry keeps 40 and the listener
                // sees 35.
                if (percent > mediaInfo.getProgress()) {
                    mediaInfo.setProgress(percent);
                }
                infoListener.onProgress(mediaInfo, percent);
            }
        }
    };

    /**
     * Invoked both by the post in handleDownloadInfo and by the downloader's own start event.
     */
    private StartListener innerStartListener = new StartListener() {
        @Override
        public void onStart(String url) {
            final AliyunDownloadMediaInfo mediaInfo = downloadInfo.getMediaInfo();
            if (mediaInfo != null) {
                mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Start);
                infoListener.onStart(mediaInfo);
            }
        }
    };

    private StopListener innerStopListener = new StopListener() {
        @Override
        public void onStop(String url) {
            // The null check is needed because cancel() posts a stop even when no variant was ever
            // accepted. In that case the listener hears nothing.
            if (downloadInfo != null) {
                AliyunDownloadMediaInfo mediaInfo = downloadInfo.getMediaInfo();
                if (mediaInfo != null) {
                    mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Stop);
                    infoListener.onStop(mediaInfo);
                }
            }
        }
    };

    private M3u8IndexListener innerM3u8IndexListener = new M3u8IndexListener() {
        @Override
        public void onM3u8IndexUpdate(String url, int index) {
            // Saves the index on the entry so that a later start resumes from it through
            // getDownloadIndex.
            AliyunDownloadMediaInfo mediaInfo = downloadInfo.getMediaInfo();
            if (mediaInfo != null) {
                mediaInfo.setDownloadIndex(index);
                infoListener.onM3u8IndexUpdate(mediaInfo, index);
            }
        }
    };


    // ----------- 对外接口

    public AliyunDownloadMediaInfo getDownloadMediaInfo() {
        // Returns the placeholder entry before a variant is accepted and the server's entry
        // afterwards.
        return currentInfo;
    }

    public void setInfoListener(AliyunDownloadInfoListener listener) {
        this.infoListener = listener;
    }

    /**
     * Returns false if any argument is null. When both sources exist, the play auth (possibly the
     * refreshed one) wins over the data source.
     */
    public boolean matches(String vid, String quality, String format) {
        if (vid != null && quality != null && format != null) {
            if (playAuth != null) {
                if (vid.equals(playAuth.getVideoId())
                        && quality.equals(playAuth.getQuality())
                        && format.equals(playAuth.getFormat())) {
                    return true;
                }
            } else if (dataSource != null) {
                if (vid.equals(dataSource.getVideoId())
                        && quality.equals(dataSource.getQuality())
                        && format.equals(dataSource.getFormat())) {
                    return true;

                }
            }
        }
        return false;
    }

    public void cancel() {
        // The flag is cleared first so that a lookup still in flight starts no download and later
        // downloader errors are not reported.
        active = false;
        if (mediaDownloader != null) {
            mediaDownloader.stopDownload();
        }

        // The stop report is posted on the main thread. Its url is null if no variant had been
        // accepted yet.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String url = null;
                if (downloadInfo != null) {
                    url = downloadInfo.getUrl();
                }
                innerStopListener.onStop(url);
            }
        });
    }

    public void deleteMedia() {
        // Files and the stored record are removed only once a downloader exists. Before a variant
        // is accepted, this call does nothing.
        if (mediaDownloader != null) {
            mediaDownloader.clearDownloads();
            recordStore.delete(currentInfo);
        }
    }

    // -------- 执行体

    @Override
    public void run() {
        // A task cancelled before it got a thread does no lookup. A play auth takes precedence
        // over a data source.
        if (!active){
            return;
        }
        if(playAuth!=null){
            fetchDownloadInfosByPlayAuth(playAuth);
        }else if(dataSource!=null){
            fetchDownloadInfosByDataSource(dataSource);
        }

    }
}
