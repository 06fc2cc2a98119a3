/*
 * Holds the descriptive fields of a video from the VideoInfo part of a play-auth reply. fromJson
 * returns null for a null object and otherwise assigns each of the five fields from its JSON key.
 */
package com.aliyun.vodplayer.playauth.model;

import com.aliyun.vodplayer.utils.JsonUtil;

public class VideoMeta {

    /**
     * These initial values last only until fromJson runs. It assigns all five fields, so each ends
     * up as whatever JsonUtil.getString returns for its key.
     */
    private String customerId = "";
    private String videoId = "";
    private String status = "";
    private String title = "";
    private String coverUrl = "";

    private VideoMeta() {
    }

    public static VideoMeta fromJson(org.json.JSONObject json) {
        if (json == null) {
            return null;
        }

        VideoMeta videoMeta = new VideoMeta();
        videoMeta.customerId = JsonUtil.getString(json, "CustomerId");
        videoMeta.videoId = JsonUtil.getString(json, "VideoId");
        videoMeta.title = JsonUtil.getString(json, "Title");
        videoMeta.status = JsonUtil.getString(json, "Status");
        // The key is spelled CoverURL with a capitalised URL, unlike the field name.
        videoMeta.coverUrl = JsonUtil.getString(json, "CoverURL");
        return videoMeta;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
