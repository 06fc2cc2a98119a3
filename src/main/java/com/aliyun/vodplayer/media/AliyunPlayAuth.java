/*
 * Playback source naming a video by id, with a play auth credential and a requested quality. The
 * private constructor copies those three values from the chained AliyunPlayAuthBuilder. The class
 * exposes getters only, so a built instance keeps them fixed.
 */
package com.aliyun.vodplayer.media;

/**
 * vid + PlayAuth 的播放源。PlayAuth 是 Base64 编码的 JSON 凭证。
 */
public class AliyunPlayAuth {

    private String videoId;
    private String playAuth;
    private String quality;
    private boolean forceQuality;
    private String format;
    private String title;
    private int size;
    private int isEncripted;

    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        this.playAuth = builder.playAuth;
        this.videoId = builder.videoId;
        this.quality = builder.quality;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPlayAuth() {
        return playAuth;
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
     * 1 为加密
     */
    public int getIsEncripted() {
        return isEncripted;
    }

    /**
     * Each setter returns the builder, so a source can be built in one chain such as setVid,
     * setQuality, setPlayAuth, build.
     */
    public static class AliyunPlayAuthBuilder {
        private String playAuth;
        private String videoId;
        private String quality;

        public AliyunPlayAuthBuilder setVid(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public AliyunPlayAuthBuilder setQuality(String quality) {
            this.quality = quality;
            return this;
        }

        public AliyunPlayAuthBuilder setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
            return this;
        }

        /**
         * Makes a new instance per call; the builder can be reused with changed values.
         */
        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
