// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.avchat.model.AVChatControlEvent:
// a control command (microphone or camera on/off) sent by the peer.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatControlEvent {

    private byte controlCommand;

    public byte getControlCommand() {
        return controlCommand;
    }
}
