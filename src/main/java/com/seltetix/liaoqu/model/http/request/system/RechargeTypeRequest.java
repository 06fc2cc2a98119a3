/*
 * Sends the caller's system id under "systemId" after the base parameters, with no default, so a
 * null id is passed to put unchanged.
 */
package com.seltetix.liaoqu.model.http.request.system;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class RechargeTypeRequest extends BaseRequest {

    private String systemId;

    public RechargeTypeRequest(String systemId) {
        this.systemId = systemId;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("systemId", systemId);
    }
}
