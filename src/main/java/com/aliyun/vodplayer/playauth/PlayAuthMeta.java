/*
 * Holds basic video metadata parsed from JSON. Fields start as empty strings, so a null object
 * yields empty values rather than nulls. With an object, each field takes what JsonUtil.getString
 * returns for its key, and the cover comes from CoverURL.
 */
package com.aliyun.vodplayer.playauth;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class PlayAuthMeta {
    private String videoId = "";
    private String status = "";
    private String title = "";
    private String coverUrl = "";

    public static PlayAuthMeta fromJson(JSONObject jsonObject) {
        PlayAuthMeta playAuthMeta = new PlayAuthMeta();
        if (null == jsonObject) {
            return playAuthMeta;
        }

        playAuthMeta.status = JsonUtil.getString(jsonObject, "Status");
        playAuthMeta.videoId = JsonUtil.getString(jsonObject, "VideoId");
        playAuthMeta.title = JsonUtil.getString(jsonObject, "Title");
        playAuthMeta.coverUrl = JsonUtil.getString(jsonObject, "CoverURL");
        return playAuthMeta;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
