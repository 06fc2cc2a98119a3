// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.msg.model.CustomMessageConfig:
// per-message switches of the in-process IM stand-in.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    /** False keeps the message out of the session's unread count. */
    public boolean enableUnreadCount = true;
}
