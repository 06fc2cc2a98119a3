/*
 * Asks for a URL selected by a type code, which addParams puts under "type" after the base
 * parameters.
 */
package com.seltetix.liaoqu.model.http.request.system;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class GetUrlRequest extends BaseRequest {

    private String type;
    /**
     * Known codes for the type argument; the constructor does not check it, so any string passed
     * in is sent as given.
     */
    public static final String TYPE_REGISTER = "1";
    public static final String TYPE_COMPERE = "2";
    public static final String TYPE_RULE = "3";

    public GetUrlRequest(String type) {
        this.type = type;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("type", type);
    }
}
