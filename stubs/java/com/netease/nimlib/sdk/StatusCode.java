// Stand-in for the NetEase IM SDK (NIM) enum com.netease.nimlib.sdk.StatusCode: the login state
// that the in-process IM stand-in reports to AuthServiceObserver.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINED,
    PWD_ERROR;

    /** Logged out or refused: the client stays offline until the app logs in again. */
    public boolean wontAutoLogin() {
        return this == UNLOGIN || this == PWD_ERROR;
    }
}
