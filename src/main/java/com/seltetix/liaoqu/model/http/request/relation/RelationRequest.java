/*
 * Signed request carrying a single friend id.
 */
package com.seltetix.liaoqu.model.http.request.relation;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class RelationRequest extends BaseRequest {
    /**
     * Static but not final, so reassigning it changes the key for every instance.
     */
    public static String FRIEND_ID = "friendId";
    private String friendId;

    public RelationRequest(String friendId) {
        this.friendId = friendId;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put(FRIEND_ID, friendId);
    }
}
