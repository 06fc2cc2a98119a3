/*
 * Signed request that starts a withdrawal flow for either the recharge balance or the earnings,
 * chosen by the type constant.
 */
package com.seltetix.liaoqu.model.http.request.funds;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class InitWithdrawRequest extends BaseRequest {
    public static final String TYPE_OVERAGE = "1";//剩余充值
    public static final String TYPE_REWARD = "2";//剩余收益
    private String type;

    public InitWithdrawRequest(String type) {
        this.type = type;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("type", type);
    }
}
