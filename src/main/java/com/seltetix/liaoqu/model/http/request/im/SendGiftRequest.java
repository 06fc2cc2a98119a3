/*
 * Signed request that sends a number of gifts to a friend through that friend's channel.
 */
package com.seltetix.liaoqu.model.http.request.im;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

/**
 * 发送礼物的请求信息
 */

public class SendGiftRequest extends BaseRequest {
    private String friendBindId;
    private String giftId;
    private String giftNum;
    private String channelId;

    /**
     * @param friendBindId 赠送对象id
     * @param channelId    赠送对象专属渠道id
     * @param giftId       礼物id
     * @param giftNum      礼物数量
     */
    public SendGiftRequest(String friendBindId, String channelId, String giftId, String giftNum) {
        this.friendBindId = friendBindId;
        this.giftId = giftId;
        this.giftNum = giftNum;
        this.channelId = channelId;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("friendBindId", friendBindId);
        requestParams.put("giftId", giftId);
        requestParams.put("giftNum", giftNum);
        // Put unconditionally, unlike the optional channel in IMRequest, so a null channel is
        // still part of the signed map.
        requestParams.put("channelId", channelId);
    }
}
