/*
 * Plain public fields for a local video's duration, size, title, cover, url and format, set and
 * read directly without accessors.
 */
package com.aliyun.vodplayer.internal.source.localsource.info;

/**
 * 本地视频的元数据
 */
public class LocalSourceInfo {
    public int duration;
    public int width;
    public int height;
    public String title;
    public String postUrl;
    public String url;
    public String format;
    /**
     * 本地文件按原画播放，带原画格式 ID，所以清晰度选择把它归为 OD
     */
    public String activityName = "S00000001-200000";
}
