/*
 * Signed request for account figures; the type constant picks remaining recharge, remaining
 * earnings, income, spending or all earnings.
 */
package com.seltetix.liaoqu.model.http.request.funds;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class AccountRequest extends BaseRequest {
    public static final String TYPE_ALL = "100";//所有剩余收益
    public static final String TYPE_OVERAGE = "1";//剩余充值
    public static final String TYPE_REWARD = "2";//剩余收益
    public static final String TYPE_INCOME = "3";//账户收入
    public static final String TYPE_EXPENSES = "4";//账户消费
    private String type;//请求的类型

    public AccountRequest(String type) {
        this.type = type;
    }

    @Override
    public void addParams() {
        super.addParams();
        // Sent as given, even null, since no emptiness check guards this put.
        requestParams.put("type", type);
    }
}
