/*
 * Looks up a user's details by user id or by binding id.
 */
package com.seltetix.liaoqu.model.http.request.user;

import android.text.TextUtils;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class UserDetailRequest extends BaseRequest {
    private String userId;
    private String bindId;

    public UserDetailRequest(String userId, String bindId) {
        this.userId = userId;
        this.bindId = bindId;
    }

    @Override
    public void addParams() {
        super.addParams();
        // userId takes precedence, and bindId is sent only when userId is null or "", so exactly
        // one of the two keys is sent.
        if (!TextUtils.isEmpty(userId)) {
            requestParams.put("userId", userId);
        } else {
            requestParams.put("bindId", bindId);
        }
    }
}
