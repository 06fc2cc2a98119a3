/*
 * Requests one page of recharge history: addParams puts page and num, as given, after the base
 * parameters.
 */
package com.seltetix.liaoqu.model.http.request.user;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class RechargeLogRequest extends BaseRequest {
    private String page;
    private String num;

    public RechargeLogRequest(String page, String num) {
        this.page = page;
        this.num = num;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("page", page);
        requestParams.put("num", num);
    }
}
