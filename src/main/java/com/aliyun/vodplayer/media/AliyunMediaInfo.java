/*
 * Mutable holder for a video's duration, title, status, id, cover address and a per-quality size
 * table.
 */
package com.aliyun.vodplayer.media;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频信息：时长、各清晰度的大小、标题、状态、视频 ID 与封面
 */
public class AliyunMediaInfo {

    /**
     * Keyed by quality name; adding the same quality again replaces its size.
     */
    private Map<String, Long> qualitySizes = new HashMap<String, Long>();
    private long duration;
    private String title;
    private String status;
    private String videoId;
    private String postUrl;

    public void addQuality(String quality, long size) {
        qualitySizes.put(quality, size);
    }

    /**
     * 该清晰度的大小(字节)，没有该清晰度时为 0
     */
    public long getSize(String quality) {
        // Unboxing a missing entry would throw, hence the null check. Example: after
        // addQuality("HD", 5000), getSize("HD") is 5000 and getSize("SD") is 0.
        Long size = qualitySizes.get(quality);
        return size == null ? 0 : size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }
}
