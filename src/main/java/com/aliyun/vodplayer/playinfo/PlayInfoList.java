/*
 * Wraps the play entries parsed from the "PlayInfo" array of a JSON object, which fromJson reads
 * and hands to PlayInfo.parseList.
 */
package com.aliyun.vodplayer.playinfo;

import java.util.List;

/**
 * 云端播放信息集
 */

public class PlayInfoList {

    private List<PlayInfo> playInfos;

    public PlayInfoList(List<PlayInfo> playInfos) {
        this.playInfos = playInfos;
    }

    public static PlayInfoList fromJson(org.json.JSONObject jp) {
        if (jp == null) {
            return null;
        }
        try {
            // getJSONArray throws when the key is absent or not an array; the trace is printed and
            // null is returned instead of an empty list.
            org.json.JSONArray jsonArray = jp.getJSONArray("PlayInfo");
            List<PlayInfo> playInfos = PlayInfo.parseList(jsonArray);

            return new PlayInfoList(playInfos);
        } catch (org.json.JSONException e) {
            e.printStackTrace();

            return null;
        }
    }


    public List<PlayInfo> getPlayInfos() {
        return playInfos;
    }
}
