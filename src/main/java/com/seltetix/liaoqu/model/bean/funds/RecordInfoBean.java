/*
 * Holds one money log entry as the server sends it. Every field is a string read through a plain
 * getter, and nothing here parses or checks the values, so code_type and query_type must be
 * compared as strings.
 */
package com.seltetix.liaoqu.model.bean.funds;

import com.seltetix.liaoqu.util.UrlUtils;

/**
 * Detail of one money log entry. code_type "1" is a message, "2" a call (num in seconds), "3" a
 * gift; query_type "1" is income.
 */
public class RecordInfoBean {

    private String code;
    private String code_type;
    private String head_img;
    private String nickname;
    private String peer_id;
    private String num;
    private String content;
    private String change_type;
    private String query_type;
    private String createtime;
    private String money;

    public String getCode() {
        return code;
    }

    public String getCode_type() {
        return code_type;
    }

    public String getHead_img() {
        // Only the avatar is passed through UrlUtils.completeUrl on each read. The stored field
        // keeps the raw value.
        return UrlUtils.completeUrl(head_img);
    }

    public String getNickname() {
        return nickname;
    }

    public String getPeer_id() {
        return peer_id;
    }

    public String getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    public String getChange_type() {
        return change_type;
    }

    public String getQuery_type() {
        return query_type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getMoney() {
        return money;
    }
}
