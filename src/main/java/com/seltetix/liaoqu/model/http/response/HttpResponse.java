package com.seltetix.liaoqu.model.http.response;

/**
 * The envelope of every API answer: code 200 means success and data holds the payload, any other
 * code comes with msg.
 */
public class HttpResponse<T> {

    private int code;
    private String msg;
    /**
     * T is the payload type, and the payload counts only when code is 200.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
