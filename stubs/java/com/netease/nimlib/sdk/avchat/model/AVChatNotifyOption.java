// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption:
// push options of an outgoing call. No push service is here, so it holds nothing.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
}
