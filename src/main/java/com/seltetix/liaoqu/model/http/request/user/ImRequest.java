/*
 * Sends a single friend id under the "friendId" key after the base parameters.
 */
package com.seltetix.liaoqu.model.http.request.user;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class ImRequest extends BaseRequest {

    /**
     * Kept private, so callers cannot reuse it.
     */
    private static final String FRIEND_ID = "friendId";
    private String fId;

    public ImRequest(String fId) {
        this.fId = fId;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put(FRIEND_ID, fId);
    }
}
