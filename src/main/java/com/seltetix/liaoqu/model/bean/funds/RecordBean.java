package com.seltetix.liaoqu.model.bean.funds;

/**
 * One row of the money log; code identifies it for the detail request.
 */
public class RecordBean {

    /**
     * Amounts and times stay as the text the server sends; nothing here parses them.
     */
    private String code;
    private String money;
    private String content;
    private String createtime;

    public String getCode() {
        return code;
    }

    public String getMoney() {
        return money;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
