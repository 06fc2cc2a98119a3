// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.msg.model.IMMessage: a
// message kept by the in-process IM stand-in. Serializable, as the app passes it as an Intent extra.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getContent();

    void setContent(String content);

    String getFromAccount();

    String getFromNick();

    long getTime();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);
}
