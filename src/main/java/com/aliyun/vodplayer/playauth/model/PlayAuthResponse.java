/*
 * Parses a play-auth JSON reply into its credentials (PlayInfo), its video metadata (VideoInfo)
 * and its request id.
 */
package com.aliyun.vodplayer.playauth.model;

import com.aliyun.vodplayer.utils.JsonUtil;

public class PlayAuthResponse {

    private AuthCredentials playInfo;
    private VideoMeta videoInfo;
    private String requestId = "";

    private PlayAuthResponse() {
    }

    /**
     * A null input and a reply lacking a PlayInfo or VideoInfo object both give a fresh response
     * whose playInfo and videoInfo are null. Any fields already parsed are dropped, so callers
     * must null-check both getters.
     */
    public static PlayAuthResponse fromJson(org.json.JSONObject json) {
        if (json == null) {
            return new PlayAuthResponse();
        }
        PlayAuthResponse result = new PlayAuthResponse();
        try {
            // getJSONObject throws JSONException when the key is absent or not an object, which
            // sends control to the catch below.
            result.playInfo = AuthCredentials.fromJson(json.getJSONObject("PlayInfo"));
            result.requestId = JsonUtil.getString(json, "RequestId");
            result.videoInfo = VideoMeta.fromJson(json.getJSONObject("VideoInfo"));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            return new PlayAuthResponse();
        }
        return result;
    }

    public AuthCredentials getPlayInfo() {
        return playInfo;
    }

    public VideoMeta getVideoInfo() {
        return videoInfo;
    }
}
