package com.seltetix.liaoqu.model.bean.user;

/**
 * Whether a video call may start: code 200 yes, 330 the balance is too low. data tells whether the
 * user follows the callee.
 */
public class CheckImBean {

    private int code;
    private String msg;
    /**
     * data carries only followed, so code decides first whether the call may start at all.
     */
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

        private boolean followed;

        public boolean isFollowed() {
            return followed;
        }
    }
}
