// Part of the NetEase IM SDK (NIM) stand-in: the IMMessage that the in-process IM service keeps.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class LocalMessage implements IMMessage {

    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private String fromAccount;
    private String content;
    private long time;
    private MsgStatusEnum status;
    private CustomMessageConfig config;

    public LocalMessage(String sessionId, SessionTypeEnum sessionType, String fromAccount, String content, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.content = content;
        this.time = time;
    }

    @Override public String getUuid() {
        return uuid;
    }

    @Override public String getSessionId() {
        return sessionId;
    }

    @Override public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override public String getContent() {
        return content;
    }

    @Override public void setContent(String content) {
        this.content = content;
    }

    @Override public String getFromAccount() {
        return fromAccount;
    }

    void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /** No user profiles are held here, so the sender's nick is its account. */
    @Override public String getFromNick() {
        return fromAccount;
    }

    @Override public long getTime() {
        return time;
    }

    void setTime(long time) {
        this.time = time;
    }

    @Override public MsgStatusEnum getStatus() {
        return status;
    }

    @Override public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override public CustomMessageConfig getConfig() {
        return config;
    }

    @Override public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }
}
