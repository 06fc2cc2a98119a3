/*
 * Playback source for a local file or direct address, made only through its builder; the
 * constructor copies just the source string.
 */
package com.aliyun.vodplayer.media;

/**
 * 本地文件或直接地址的播放源
 */
public class AliyunLocalSource {

    private String source;
    private String title;
    private String coverPath;

    private AliyunLocalSource(AliyunLocalSourceBuilder builder) {
        this.source = builder.source;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;

        /**
         * Returns the builder itself so setSource and build can be chained in one expression.
         */
        public AliyunLocalSourceBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(this);
        }
    }
}
