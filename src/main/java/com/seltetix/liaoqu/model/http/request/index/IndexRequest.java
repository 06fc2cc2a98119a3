/*
 * Signed, paged request for index listings by type, page and page size.
 */
package com.seltetix.liaoqu.model.http.request.index;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class IndexRequest extends BaseRequest {

    private String mType;

    private String mPage;

    private String mNum;
    /**
     * These key names are per-instance public fields, so changing one alters only that request's
     * keys.
     */
    public String NUM="num";
    public String PAGE="page";
    public String TYPE="type";
    public IndexRequest(String type, String page, String num) {
        mNum = num;
        mPage = page;
        mType = type;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put(NUM, mNum);
        requestParams.put(PAGE, mPage);
        requestParams.put(TYPE, mType);
    }
}
