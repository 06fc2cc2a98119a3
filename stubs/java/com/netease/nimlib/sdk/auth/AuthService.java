// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.auth.AuthService,
// answered in-process: login accepts the account the app stored.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
