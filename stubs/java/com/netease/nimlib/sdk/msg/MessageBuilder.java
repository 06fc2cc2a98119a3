// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.msg.MessageBuilder: builds the
// messages of the in-process IM stand-in, sent from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.LocalMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new LocalMessage(sessionId, sessionType, NIMClient.getCurrentAccount(), text, System.currentTimeMillis());
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new LocalMessage(sessionId, sessionType, NIMClient.getCurrentAccount(), null, System.currentTimeMillis());
    }

    /** A message that is never sent, used as a query anchor; time 0 means "from the newest". */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new LocalMessage(sessionId, sessionType, null, null, time);
    }
}
