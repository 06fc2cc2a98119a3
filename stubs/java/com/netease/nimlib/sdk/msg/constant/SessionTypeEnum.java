// Stand-in for the NetEase IM SDK (NIM) enum com.netease.nimlib.sdk.msg.constant.SessionTypeEnum:
// the app only holds one-to-one sessions.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /**
     * The SDK enum also has Team and other kinds of session.
     */
    P2P
}
