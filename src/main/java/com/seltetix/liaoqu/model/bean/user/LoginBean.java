package com.seltetix.liaoqu.model.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to login, registration and password change, not wrapped: code 200 with the session in
 * data (user id, API token, NIM account and whether the user is a compere), else msg.
 */
public class LoginBean {

    /**
     * Parsed directly rather than through HttpResponse, although it has the same code, msg and
     * data shape.
     */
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

        @SerializedName("user_id")
        private String userId;
        /**
         * token is the API token and bindId the NIM account. Each one is used for a different
         * service.
         */
        private String token;
        @SerializedName("bind_id")
        private String bindId;
        @SerializedName("is_compere")
        private boolean compere;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getBindId() {
            return bindId;
        }

        public boolean isCompere() {
            return compere;
        }
    }
}
