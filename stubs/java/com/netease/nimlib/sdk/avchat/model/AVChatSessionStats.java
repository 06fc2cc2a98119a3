// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.avchat.model.AVChatSessionStats:
// session statistics of a call. The app reads none of its fields.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
