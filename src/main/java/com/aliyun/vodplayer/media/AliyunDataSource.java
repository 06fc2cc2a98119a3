/*
 * Playback source holding a video id, an access key pair, a play key, a requested quality, a
 * force-quality flag and a format. It is built only through AliyunDataSourceBuilder, since the
 * constructor is private. It has getters but no setters, so a built source doesn't change
 * afterward.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;

/**
 * AccessKey + PlayKey 的播放源
 */
public class AliyunDataSource {

    private String videoId;
    private String accessKeyId;
    private String accessKeySecret;
    private String playKey;
    private String quality;
    private boolean forceQuality;
    private String format;
    private String title;
    private int size;

    /**
     * Copies the builder's values at build time; setter calls made on the builder afterward don't
     * reach sources already built.
     */
    private AliyunDataSource(AliyunDataSourceBuilder builder) {
        this.videoId = builder.videoId;
        this.accessKeyId = builder.accessKeyId;
        this.accessKeySecret = builder.accessKeySecret;
        this.playKey = builder.playKey;
        this.quality = builder.quality;
        this.forceQuality = builder.forceQuality;
        this.format = builder.format;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getPlayKey() {
        return playKey;
    }

    public String getQuality() {
        return quality;
    }

    public boolean isForceQuality() {
        return forceQuality;
    }

    public String getFormat() {
        return format;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return size;
    }

    /**
     * Setters return void, so calls can't be chained as with AliyunLocalSourceBuilder and
     * AliyunPlayAuthBuilder; each value stays null or false until set.
     */
    public static class AliyunDataSourceBuilder {
        private String videoId;
        private String accessKeyId;
        private String accessKeySecret;
        private String playKey;
        private String quality;
        private boolean forceQuality;
        private String format;

        public AliyunDataSourceBuilder(Context context) {
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public void setPlayKey(String playKey) {
            this.playKey = playKey;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setForceQuality(boolean forceQuality) {
            this.forceQuality = forceQuality;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        /**
         * Each call makes a new source from the builder's current values, so one builder can
         * produce several sources.
         */
        public AliyunDataSource build() {
            return new AliyunDataSource(this);
        }
    }
}
