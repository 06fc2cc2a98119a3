// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.msg.model.CustomNotification:
// a notification whose content is the sender's own text (JSON in this app).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotification implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
