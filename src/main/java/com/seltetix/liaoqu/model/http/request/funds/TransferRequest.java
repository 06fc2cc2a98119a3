/*
 * Signed request to transfer the given brokerage amount, passed as a string.
 */
package com.seltetix.liaoqu.model.http.request.funds;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class TransferRequest extends BaseRequest {
    private String brokerage;//转入金额

    public TransferRequest(String brokerage) {
        this.brokerage = brokerage;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("brokerage", brokerage);
    }

}
