/*
 * Requests one page of bill records, filtered by income or expense and by record kind. addParams
 * puts the two filters and the paging values, all passed in as strings, after the base parameters.
 */
package com.seltetix.liaoqu.model.http.request.user;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class BillRecordRequest extends BaseRequest {

    private String IEType;
    private String type;
    private String page;
    private String num;

    /**
     * Values for IEType, selecting income ("1") or expense ("2") records.
     */
    public static final String IE_TYPE_INCOME = "1";
    public static final String IE_TYPE_EXPENSES = "2";

    /**
     * Values for type, selecting message, audio-video chat or gift records.
     */
    public static final String TYPE_MESSAGE = "1";
    public static final String TYPE_AVCHAT = "2";
    public static final String TYPE_GIFT = "3";

    public BillRecordRequest(String IEType, String type, String page, String num) {
        this.IEType = IEType;
        this.type = type;
        this.page = page;
        this.num = num;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("IEType", IEType);
        requestParams.put("type", type);
        requestParams.put("page", page);
        requestParams.put("num", num);
    }
}
