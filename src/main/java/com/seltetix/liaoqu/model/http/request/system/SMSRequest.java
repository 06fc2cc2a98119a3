/*
 * Builds a request that carries a mobile number, which addParams puts after the base parameters
 * under the key held in MOBILE.
 */
package com.seltetix.liaoqu.model.http.request.system;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.util.SignUtils;

public class SMSRequest extends BaseRequest {

    /**
     * An instance field rather than a constant, so each request holds its own key string.
     */
    public String MOBILE = "mobile";
    private String mobile;

    public SMSRequest(String mobile) {
        this.mobile = mobile;
        sign = SignUtils.generateSign(requestParams);
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put(MOBILE, mobile);
    }
}
