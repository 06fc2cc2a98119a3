/*
 * Parses the decoded play-auth JSON into credentials and video metadata. fromJson copies the
 * string fields and then the nested VideoMeta. parseTitle Base64-decodes an AliyunPlayAuth's
 * play-auth string, parses the result through fromJson and returns the metadata title, or null
 * when any step fails.
 */
package com.aliyun.vodplayer.playauth;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.playauth.model.VideoMeta;
import com.aliyun.vodplayer.utils.EncodeUtils;
import com.aliyun.vodplayer.utils.JsonUtil;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayAuthInfo {

    private String accessKeyId;
    private String accessKeySecret;
    private String authInfo;
    private String playDomain;
    private String region;
    private String securityToken;
    private String customerId;
    private VideoMeta videoMeta;

    public static PlayAuthInfo fromJson(JSONObject jsonObject) {
        PlayAuthInfo playAuthInfo = new PlayAuthInfo();
        // A null object yields an instance whose fields are all null.
        if (null == jsonObject) {
            return playAuthInfo;
        }

        try {
            playAuthInfo.accessKeyId = JsonUtil.getString(jsonObject, "AccessKeyId");
            playAuthInfo.accessKeySecret = JsonUtil.getString(jsonObject, "AccessKeySecret");
            playAuthInfo.authInfo = JsonUtil.getString(jsonObject, "AuthInfo");
            playAuthInfo.region = JsonUtil.getString(jsonObject, "Region");
            playAuthInfo.securityToken = JsonUtil.getString(jsonObject, "SecurityToken");
            playAuthInfo.playDomain = JsonUtil.getString(jsonObject, "PlayDomain");
            playAuthInfo.customerId = JsonUtil.getString(jsonObject, "CustomerId");

            // getJSONObject throws when VideoMeta is absent. The string fields set above are kept,
            // videoMeta stays null, and the exception is swallowed below.
            JSONObject videoMetaJson = jsonObject.getJSONObject("VideoMeta");
            playAuthInfo.videoMeta = VideoMeta.fromJson(videoMetaJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playAuthInfo;
    }

    public static String parseTitle(AliyunPlayAuth aliyunPlayAuth) {
        String playAuth = aliyunPlayAuth.getPlayAuth();
        String playAuthJson = EncodeUtils.getDecodeBase64(playAuth);
        // the decoded play auth carries credentials, so only its size is logged
        VcPlayerLog.d("AuthPlayInfo", "playAuthJson length = "
                + (playAuthJson == null ? 0 : playAuthJson.length()));
        try {
            // A decoded string that is null or not valid JSON throws here, and the catch turns
            // that into a null title.
            JSONObject jsonObject = new JSONObject(playAuthJson);
            PlayAuthInfo playAuthInfo = PlayAuthInfo.fromJson(jsonObject);
            VideoMeta authMeta = playAuthInfo.getVideoMeta();
            // A play auth without a VideoMeta object yields null rather than an empty title.
            if (authMeta != null) {
                return authMeta.getTitle();
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public String getPlayDomain() {
        return playDomain;
    }

    public String getRegion() {
        return region;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getCustomerId(){
        return customerId;
    }

    public VideoMeta getVideoMeta() {
        return videoMeta;
    }
}
