package com.seltetix.liaoqu.model.bean.user;

import com.seltetix.liaoqu.util.UrlUtils;

/**
 * The other party of a call, looked up by NIM account; relation other than 0 means followed.
 */
public class BindUserBean {

    private String head_img;
    private String level;
    private String nickname;
    /**
     * Test it with relation != 0, not == 1, because any non-zero value means followed.
     */
    private int relation;

    public String getHead_img() {
        return UrlUtils.completeUrl(head_img);
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRelation() {
        return relation;
    }
}
