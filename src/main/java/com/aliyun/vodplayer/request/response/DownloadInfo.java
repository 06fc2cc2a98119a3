/*
 * Mutable holder for one downloadable stream, filled through setters.
 */
package com.aliyun.vodplayer.request.response;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

/**
 * 一路可下载的流：地址、解密 key 与轮数(circleCount，交给下载器作 key 类型)、媒体信息
 */
public class DownloadInfo {

    private String url;
    private String key;
    private int circleCount;
    /**
     * Held by reference, so changes made through either holder show in both.
     */
    private AliyunDownloadMediaInfo mediaInfo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSourceKey() {
        return key;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    /**
     * Returns the value stored by setCircleCount, just as getSourceKey returns what setKey stored;
     * search by setter name when tracing these fields.
     */
    public int getSourceKeyType() {
        return circleCount;
    }

    public AliyunDownloadMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(AliyunDownloadMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
