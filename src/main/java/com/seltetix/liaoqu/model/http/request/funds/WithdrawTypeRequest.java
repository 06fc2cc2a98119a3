/*
 * Signed request for withdrawal options, either balance withdrawal or earnings withdrawal.
 */
package com.seltetix.liaoqu.model.http.request.funds;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class WithdrawTypeRequest extends BaseRequest {
    public static final String TYPE_OVERAGE = "1";//余额提现
    public static final String TYPE_REWARD = "2";//收益提现
    private String type;

    public WithdrawTypeRequest(String type) {
        this.type = type;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("type", type);
    }
}
