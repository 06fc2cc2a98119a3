/*
 * Sends a share-reward request whose only own parameter is the type string, put under "type" after
 * the base parameters.
 */
package com.seltetix.liaoqu.model.http.request.system;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class ShareRewardRequest extends BaseRequest {

    private String type;

    public ShareRewardRequest(String type) {
        this.type = type;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("type", type);
    }
}
