/*
 * Holds the temporary credentials and routing data from the PlayInfo part of a play-auth reply.
 * Instances come only from fromJson, since the constructor is private. fromJson returns null for a
 * null object and otherwise copies six string fields by their JSON keys, and the getters expose
 * them read-only.
 */
package com.aliyun.vodplayer.playauth.model;

import com.aliyun.vodplayer.utils.JsonUtil;

public class AuthCredentials {

    private String accessKeyId;

    private String accessKeySecret;

    private String securityToken;

    private String authInfo;

    private String region;

    private String playDomain;

    private AuthCredentials() {
    }

    /**
     * JSON keys are matched case-sensitively as written, such as AccessKeyId. What an absent key
     * produces is decided by JsonUtil.getString.
     */
    public static AuthCredentials fromJson(org.json.JSONObject json) {
        if (json == null) {
            return null;
        }

        AuthCredentials credentials = new AuthCredentials();
        credentials.accessKeyId = JsonUtil.getString(json, "AccessKeyId");
        credentials.accessKeySecret = JsonUtil.getString(json, "AccessKeySecret");
        credentials.authInfo = JsonUtil.getString(json, "AuthInfo");
        credentials.region = JsonUtil.getString(json, "Region");
        credentials.playDomain = JsonUtil.getString(json, "PlayDomain");
        credentials.securityToken = JsonUtil.getString(json, "SecurityToken");
        return credentials;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    /**
     * The secret is returned as stored, so callers hold it in plain form wherever they pass it on.
     */
    public String getAccessKeySecret() {
        return this.accessKeySecret;
    }

    public String getAuthInfo() {
        return this.authInfo;
    }

    public String getSecurityToken() {
        return this.securityToken;
    }

    public String getRegion() {
        return this.region;
    }

    public String getPlayDomain() {
        return this.playDomain;
    }

}
