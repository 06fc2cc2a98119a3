/*
 * Signed record of an audio or video call with the called party, duration in seconds and a start
 * status of unanswered, refused or started. The channel id is optional.
 */
package com.seltetix.liaoqu.model.http.request.im;

import android.text.TextUtils;

import com.seltetix.liaoqu.model.http.request.base.BaseRequest;

public class AVChatRecordRequest extends BaseRequest {
    public static final String TYPE_NOANSWER = "1";//未接听
    public static final String TYPE_REFUSED = "2";//拒绝接听、挂断
    public static final String TYPE_START = "3";//开始接听
    private String friendBindId;//被呼方id
    private String callingTime;//指通话时长，单位为秒
    private String start;//1-未接听 2-拒绝接听、挂断 3-开始接听
    private String channelId;

    public AVChatRecordRequest(String channelId, String friendBindId, String callingTime, String start) {
        this.friendBindId = friendBindId;
        this.callingTime = callingTime;
        this.start = start;
        this.channelId = channelId;
    }

    @Override
    public void addParams() {
        super.addParams();
        requestParams.put("friendBindId", friendBindId);
        requestParams.put("callingTime", callingTime);
        requestParams.put("start", start);
        // The channel is sent only when non-empty, and "0" is rewritten: "0" becomes "-1", while
        // "7" stays "7".
        if (!TextUtils.isEmpty(channelId)) {
            requestParams.put("channelId", "0".equals(channelId) ? "-1" : channelId);
        }
    }
}
