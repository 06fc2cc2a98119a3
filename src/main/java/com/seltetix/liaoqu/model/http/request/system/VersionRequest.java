/*
 * Sends the caller's system id under "systemId" after the base parameters; the id is neither
 * checked nor given a default here.
 */
package com.seltetix.liaoqu.model.http.request.system;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class VersionRequest extends BaseRequest {

    private String systemId;

    public VersionRequest(String systemId) {
        this.systemId = systemId;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("systemId", systemId);
    }
}
