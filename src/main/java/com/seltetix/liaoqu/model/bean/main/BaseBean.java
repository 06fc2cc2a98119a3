package com.seltetix.liaoqu.model.bean.main;

/**
 * An API answer whose data, if any, is a plain string; code 200 means success.
 */
public class BaseBean {

    private int code;
    private String msg;
    /**
     * Unlike HttpResponse, data here is never a typed object, only a string.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
