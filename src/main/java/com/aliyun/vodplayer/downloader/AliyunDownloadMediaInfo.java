/*
 * Mutable state of one download item, filled through setters with no checks. Its vid, quality and
 * format together identify the item: DownloadRecordStore matches saved records on those three, and
 * AliyunDownloadManager.createSavePath builds the file name from them. DownloadRecordStore also
 * persists title, savePath, progress, downloadIndex and the encripted value, so changing those
 * getters changes what is written.
 */
package com.aliyun.vodplayer.downloader;

/**
 * 一个下载项的信息与状态
 */
public class AliyunDownloadMediaInfo {

    public enum Status {
        Idle,
        Prepare,
        Wait,
        Start,
        Stop,
        Complete,
        Error,
    }

    private Status status;
    /**
     * Stored as an int and written to the record store as is; no range is enforced here.
     */
    private int progress;
    private String vid;
    private String format;
    private String quality;
    private String title;
    private int size;
    private String savePath;
    /**
     * Kept as an int rather than a boolean; the record store writes the number itself.
     */
    private int encripted;
    private int downloadIndex;
    private int duration;
    private String coverUrl;

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * 1 为加密
     */
    public int isEncripted() {
        return encripted;
    }

    public void setEncripted(int encripted) {
        this.encripted = encripted;
    }

    public int getDownloadIndex() {
        return downloadIndex;
    }

    public void setDownloadIndex(int downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
