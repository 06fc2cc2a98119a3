/*
 * Signed request for one record's details, keyed by the detail code passed in.
 */
package com.seltetix.liaoqu.model.http.request.funds;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class RecordInfoRequest extends BaseRequest {
    private String code;//详情码

    public RecordInfoRequest(String code) {
        this.code = code;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("code", code);
    }
}
