// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.msg.model.RecentContact:
// a session of the in-process IM stand-in with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getContent();

    long getTime();

    int getUnreadCount();
}
