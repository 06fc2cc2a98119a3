// Part of the NetEase IM SDK (NIM) stand-in: a session's last message and unread count, kept by the
// in-process IM service.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

class LocalRecentContact implements RecentContact {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    IMMessage last;
    int unreadCount;

    LocalRecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override public String getContactId() {
        return contactId;
    }

    @Override public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override public String getFromAccount() {
        return last.getFromAccount();
    }

    @Override public String getContent() {
        return last.getContent();
    }

    @Override public long getTime() {
        return last.getTime();
    }

    @Override public int getUnreadCount() {
        return unreadCount;
    }
}
