/*
 * Signed, paged request for money records; type selects all, income or spending, and page and num
 * are sent as given.
 */
package com.seltetix.liaoqu.model.http.request.funds;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

/**
 * 收入或支出记录
 */

public class MoneyRecordRequest extends BaseRequest {
    public static final String TYPE_ALL = "0";//全部记录
    public static final String TYPE_INCOME = "1";//收入
    public static final String TYPE_EXPENESE = "2";//消费
    private String type;
    private String page;
    private String num;

    public MoneyRecordRequest(String type, String page, String num) {
        this.type = type;
        this.page = page;
        this.num = num;
    }

    @Override
    public void addParams() {
        super.addParams();
        // All three values go straight into the map, so the server receives exactly the strings
        // the caller passed.
        requestParams.put("type", type);
        requestParams.put("page", page);
        requestParams.put("num", num);
    }
}
