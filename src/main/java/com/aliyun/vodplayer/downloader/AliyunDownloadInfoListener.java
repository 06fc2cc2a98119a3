/*
 * Callbacks through which a download reports start, percent progress, stop, completion, errors
 * with a code and message, and m3u8 index updates for one AliyunDownloadMediaInfo.
 */
package com.aliyun.vodplayer.downloader;

/**
 * 下载状态回调，在主线程调用
 */
public interface AliyunDownloadInfoListener {
    void onStart(AliyunDownloadMediaInfo info);

    void onProgress(AliyunDownloadMediaInfo info, int percent);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    void onError(AliyunDownloadMediaInfo info, int code, String msg);

    void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index);
}
