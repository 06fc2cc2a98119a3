/*
 * Signed withdrawal request carrying the type, amount, account name, account id and SMS code.
 */
package com.seltetix.liaoqu.model.http.request.funds;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class WithdrawRequest extends BaseRequest {
    private String type;//提现类型，1充值 2收益
    private String money;//提现金额
    private String accountName;
    private String accountId;
    private String smsCode;

    public WithdrawRequest(String type, String money, String accountName, String accountId, String smsCode) {
        this.type = type;
        this.money = money;
        this.accountName = accountName;
        this.accountId = accountId;
        this.smsCode = smsCode;
    }

    @Override
    public void addParams() {
        super.addParams();
        // Each field is put unconditionally, so the signature covers all five keys even when a
        // value is null.
        requestParams.put("type", type);
        requestParams.put("money", money);
        requestParams.put("accountName", accountName);
        requestParams.put("accountId", accountId);
        requestParams.put("smsCode", smsCode);
    }
}
