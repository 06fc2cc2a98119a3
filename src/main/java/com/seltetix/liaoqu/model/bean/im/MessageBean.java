package com.seltetix.liaoqu.model.bean.im;

/**
 * Answer to a chat message check: alert is a notice for the sender, text the message as it may be
 * sent.
 */
public class MessageBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both start as "" rather than null. A getter can return null only if parsing writes a
         * null over the default.
         */
        private String alert = "";
        private String text = "";

        public String getAlert() {
            return alert;
        }

        public String getText() {
            return text;
        }
    }
}
