/*
 * Requests one page of withdrawal records of a given type, putting type, page and num as given
 * after the base parameters.
 */
package com.seltetix.liaoqu.model.http.request.user;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class WidthdrawLogRequest extends BaseRequest {
    private String type;
    private String page;
    private String num;

    public WidthdrawLogRequest(String type, String page, String num) {
        this.type = type;
        this.page = page;
        this.num = num;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("type", type);
        requestParams.put("page", page);
        requestParams.put("num", num);
    }
}
