/*
 * Top-level result of a play-address request. fromJson reads the request id and passes the
 * "PlayInfoList" object down to PlayInfoList.fromJson, while the request tag is never parsed and
 * is set afterwards by the caller.
 */
package com.aliyun.vodplayer.playinfo;

import com.aliyun.vodplayer.utils.JsonUtil;

/**
 * 播放地址信息结果集
 */
public class PlayInfoResponse {

    private PlayInfoList playInfoList;
    private String requestId;
    private String requestTag;

    /**
     * Private, so instances come only from fromJson.
     */
    private PlayInfoResponse() {
    }

    // 解析json数据
    public static PlayInfoResponse fromJson(org.json.JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PlayInfoResponse playInfoResponse = new PlayInfoResponse();
        playInfoResponse.requestId = JsonUtil.getString(jsonObject, "RequestId");
        try {
            // The request id is already stored, so a missing or malformed PlayInfoList only leaves
            // playInfoList null and the response is still returned.
            org.json.JSONObject jp = jsonObject.getJSONObject("PlayInfoList");
            playInfoResponse.playInfoList = PlayInfoList.fromJson(jp);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return playInfoResponse;
    }

    public PlayInfoList getPlayInfoList() {
        return playInfoList;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public String getRequestTag() {
        return requestTag;
    }
}
