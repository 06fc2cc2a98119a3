// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.msg.MsgServiceObserve:
// changes that the in-process IM stand-in reports to the app.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** Each new or changed message. */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register);

    /** Custom notifications, as LocalIMService.receiveCustomNotification hands them on. */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);
}
