/*
 * Builds a recharge request with an amount, a pay type and a fixed system id, plus a friend
 * binding and channel when a friend is named.
 */
package com.seltetix.liaoqu.model.http.request.system;

import android.text.TextUtils;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class RechargeRequest extends BaseRequest {
    /**
     * Fixed at "2", since no constructor argument sets it.
     */
    private String systemId = "2";
    private String money;
    private String payTypeId;
    private String friendBindId;
    private String channelId;

    public RechargeRequest(String money, String payTypeId, String friendBindId, String channelId) {
        this.money = money;
        this.payTypeId = payTypeId;
        this.friendBindId = friendBindId;
        this.channelId = channelId;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("systemId", systemId);
        requestParams.put("money", money);
        requestParams.put("payTypeId", payTypeId);

        // TextUtils.isEmpty is true for both null and "", so channelId is sent only alongside a
        // non-empty friendBindId; for example, a friendBindId of "" drops both keys.
        if (!TextUtils.isEmpty(friendBindId)) {
            requestParams.put("friendBindId", friendBindId);
            requestParams.put("channelId", channelId);
        }
    }
}
