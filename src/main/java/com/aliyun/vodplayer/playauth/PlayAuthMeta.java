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
        String statusStr = "Status";
        String videoIdStr = "VideoId";
        String titleStr = "Title";
        String coverStr = "CoverURL";

        playAuthMeta.status = JsonUtil.getString(jsonObject, statusStr);
        playAuthMeta.videoId = JsonUtil.getString(jsonObject, videoIdStr);
        playAuthMeta.title = JsonUtil.getString(jsonObject, titleStr);
        playAuthMeta.coverUrl = JsonUtil.getString(jsonObject, coverStr);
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
