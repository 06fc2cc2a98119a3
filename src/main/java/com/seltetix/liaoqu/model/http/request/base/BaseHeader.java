/*
 * Signs the user id, token and timestamp once, in the constructor, and exposes that signature
 * joined to the user id.
 */
package com.seltetix.liaoqu.model.http.request.base;

import com.seltetix.liaoqu.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseHeader {
    public final String USER_ID = "userId";
    public final String USER_TOKEN = "userToken";
    public final String TIMESTAMP = "timestamp";

    private String userId;
    private String userToken;
    private String timestamp;
    private String subscriber;

    public BaseHeader(String userId, String userToken, String timestamp) {
        this.userId = userId;
        this.userToken = userToken;
        this.timestamp = timestamp;
        Map<String, String> params = new HashMap<>();
        params.put(USER_ID, userId);
        params.put(USER_TOKEN, userToken);
        params.put(TIMESTAMP, timestamp);
        // Computed once here; the fields are private with no setters, so the value stays fixed for
        // the instance.
        this.subscriber = SignUtils.generateSign(params);
    }

    public String getSubscriber() {
        // Joins signature and id with a dash, e.g. sign "abc" and id "42" give "abc-42".
        return subscriber + "-" + userId;
    }
}
