/*
 * Holds one playable stream entry (URL, size, duration, dimensions, format and encryption data)
 * and turns a JSON array of such entries into a list. parseList walks the array and hands each
 * element to fromJson, which copies fields by key. Callers then read the result through getters; a
 * few setters let them patch entries.
 */
package com.aliyun.vodplayer.playinfo;

import com.aliyun.vodplayer.utils.JsonUtil;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 单条播放地址信息结构体
 */

public class PlayInfo {
    private static final String TAG = "b";
    private int duration;
    private String url;
    private int fps;
    private int height;
    private int width;
    private int bitrate;
    private int size;
    private String format;
    private String definition;
    private int encryption = 0;//1是加密

    private String activityName;

    // 加密时的随机数
    private String rand = "";
    // 明文
    private String plaintext = "";
    // 复杂度
    private String complexity = "";

    // 解析json数据
    private static PlayInfo fromJson(org.json.JSONObject jp) {
        if (jp == null) {
            return null;
        }

        PlayInfo info = new PlayInfo();
        info.duration = JsonUtil.getInt(jp, "duration");
        info.height = JsonUtil.getInt(jp, "height");
        info.url = JsonUtil.getString(jp, "Url");
        info.fps = JsonUtil.getInt(jp, "fps");
        info.width = JsonUtil.getInt(jp, "width");
        info.bitrate = JsonUtil.getInt(jp, "bitrate");
        info.size = JsonUtil.getInt(jp, "size");
        info.format = JsonUtil.getString(jp, "format");
        info.definition = JsonUtil.getString(jp, "definition");
        info.encryption = JsonUtil.getInt(jp, "encryption");
        info.activityName = JsonUtil.getString(jp, "activityName");

        // The encryption extras are read only when encryption is exactly 1. For any other value,
        // rand, plaintext and complexity keep their empty-string defaults, so callers get ""
        // rather than null.
        if (info.encryption == 1) {
            info.rand = JsonUtil.getString(jp, "rand");
            info.plaintext = JsonUtil.getString(jp, "plaintext");
            info.complexity = JsonUtil.getString(jp, "complexity");
        }

        return info;
    }

    /**
     * Logs and returns null only when the array itself is null. Otherwise it returns a list,
     * possibly empty, with one entry per element that parsed.
     */
    public static List<PlayInfo> parseList(org.json.JSONArray jsonArray) {
        if (jsonArray == null) {
            VcPlayerLog.w(TAG, "jsonArray == null ");
            return null;
        }
        List<PlayInfo> infoList = new ArrayList<PlayInfo>();
        int len = jsonArray.length();
        VcPlayerLog.w(TAG, "getInfoArrayFromJson() length = " + len);
        for (int i = 0; i < len; i++) {
            try {
                org.json.JSONObject jso = jsonArray.getJSONObject(i);
                PlayInfo info = PlayInfo.fromJson(jso);
                if (info != null) {
                    VcPlayerLog.w(TAG, "getInfoArrayFromJson() add = " + info.getUrl());
                    infoList.add(info);
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        VcPlayerLog.w(TAG, "getInfoArrayFromJson() retunr length = " + infoList.size());
        return infoList;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }


    public void setWidth(int i) {
        this.width = i;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void setActivityName(String name) {
        this.activityName = name;
    }

    /**
     * Larger side regardless of orientation, e.g. width 720 and height 1280 give 1280. Height is
     * set only in fromJson.
     */
    public int getMaxDimension() {
        return Math.max(width, height);
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * Only the value 1 counts as encrypted, the same test fromJson uses.
     */
    public boolean isEncrypted() {
        return (encryption == 1);
    }

    public String getRand() {
        return rand;
    }

    public String getPlaintext() {
        return plaintext;
    }

    public String getComplexity() {
        return complexity;
    }

    public int getSize() {
        return size;
    }
}
