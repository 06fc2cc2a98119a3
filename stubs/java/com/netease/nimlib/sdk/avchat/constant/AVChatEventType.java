// Stand-in for the NetEase IM SDK (NIM) enum com.netease.nimlib.sdk.avchat.constant.AVChatEventType:
// the callee's answers to a call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE,
    CALLEE_ACK_REJECT,
    CALLEE_ACK_BUSY,
    CALLEE_ONLINE_CLIENT_ACK_AGREE
}
