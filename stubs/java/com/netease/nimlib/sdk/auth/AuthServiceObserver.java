// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.auth.AuthServiceObserver:
// login state changes of the in-process IM stand-in.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
