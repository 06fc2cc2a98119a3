// Stand-in for the NetEase IM SDK (NIM) enum com.netease.nimlib.sdk.msg.constant.MsgStatusEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    /**
     * Only two states, where the SDK enum also has sending, read and others.
     */
    success,
    fail
}
