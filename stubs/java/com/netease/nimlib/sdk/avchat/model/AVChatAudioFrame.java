// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame:
// an audio frame offered to the app's filter. The app reads none of its fields.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
