/*
 * Builds the action-specific parameters of a PlayInfo request from values given at construction.
 */
package com.aliyun.vodplayer.mts;

import java.util.HashMap;
import java.util.Map;

/**
 * MTS PlayInfo 请求的接口参数(API 版本 2014-06-18)
 */
class MtsRequest {

    private String videoId;
    private String authInfo;
    private String securityToken;
    private String playDomain;
    private String rand;

    MtsRequest(String customerId, String videoId, String authInfo, String securityToken, String playDomain, String rand) {
        this.videoId = videoId;
        this.authInfo = authInfo;
        this.securityToken = securityToken;
        this.playDomain = playDomain;
        this.rand = rand;
    }

    Map<String, String> buildRequestParams() {
        // Returns a new map of six entries on each call, so callers may add to it. HashMap keeps
        // null values, which UrlSigner.percentEncode turns into empty strings.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Action", "PlayInfo");
        params.put("MediaId", videoId);
        params.put("AuthInfo", authInfo);
        params.put("SecurityToken", securityToken);
        params.put("PlayDomain", playDomain);
        params.put("Rand", rand);
        return params;
    }
}
