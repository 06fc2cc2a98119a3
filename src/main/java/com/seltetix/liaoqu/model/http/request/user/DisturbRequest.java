/*
 * Sends an on/off switch as the state string: the constructor maps true to "1" and false to "0".
 */
package com.seltetix.liaoqu.model.http.request.user;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class DisturbRequest extends BaseRequest {
    private String state;

    public DisturbRequest(boolean open) {
        this.state = open ? "1" : "0";
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("state", state);
    }
}
