/*
 * Checked exception for server errors, built from a message or from a result code that the switch
 * below turns into text.
 */
package com.seltetix.liaoqu.model.http.exception;

/**
 * ApiException是服务器返回的错误
 */

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    private static String getApiExceptionMessage(int code) {
        String message = "";
        switch (code) {
            // Code 351 keeps the initial message; any other code gets 未知错误.
            case 351:
                break;
            default:
                message = "未知错误";
        }

        return message;
    }
}
