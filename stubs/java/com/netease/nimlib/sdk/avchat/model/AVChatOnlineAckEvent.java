// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent:
// an answer given on another client of the same account. There are no other clients here.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatOnlineAckEvent {

    private AVChatEventType event;
    private int clientType;

    public AVChatEventType getEvent() {
        return event;
    }

    public int getClientType() {
        return clientType;
    }
}
