/*
 * Signed IM request naming a friend and, optionally, a channel.
 */
package com.seltetix.liaoqu.model.http.request.im;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

/**
 * 用于IM的请求
 */

public class IMRequest extends BaseRequest {
    private String friendBindId;
    private String channelId;

    public IMRequest(String friendBindId, String channelId) {
        this.friendBindId = friendBindId;
        this.channelId = channelId;
    }

    public IMRequest(String friendBindId) {
        this.friendBindId = friendBindId;
    }

    @Override
    public void addParams() {
        // super.addParams is not called, which changes nothing because the base hook is empty.
        requestParams.put("friendBindId", friendBindId);
        // Null only with the one-argument constructor; an empty string is still sent.
        if (channelId != null) {
            requestParams.put("channelId", channelId);
        }
    }
}
