// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats:
// network statistics of a call. The app reads none of its fields.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
