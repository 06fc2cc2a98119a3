package com.seltetix.liaoqu.ui.im;

/**
 * Kind of a connected call, as CallManager.setCallType records it.
 */
public enum CallType {
    /**
     * The only value. CallManager places and takes every call as AVChatType.VIDEO.
     */
    VIDEO
}
