// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.avchat.model.AVChatParameters:
// the keys of AVChatManager.setParameter.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatParameters {
    /** Boolean: offer each captured video frame to AVChatStateObserver.onVideoFrameFilter. */
    public static final String KEY_VIDEO_FRAME_FILTER = "video_frame_filter";
}
