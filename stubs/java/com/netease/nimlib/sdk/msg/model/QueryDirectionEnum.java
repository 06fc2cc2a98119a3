// Stand-in for the NetEase IM SDK (NIM) enum com.netease.nimlib.sdk.msg.model.QueryDirectionEnum:
// history is paged towards older messages.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /**
     * The SDK enum also has QUERY_NEW, for paging towards newer messages.
     */
    QUERY_OLD
}
