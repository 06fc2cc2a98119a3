// Stand-in for the NetEase IM UI kit class com.netease.nim.uikit.impl.cache.NimUserInfoCache. User
// profiles live on the IM server, which is not here: a fetch finds no profile.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.RequestCallback;

public class NimUserInfoCache {

    /** Code of a fetch that finds no profile. */
    private static final int CODE_NOT_FOUND = 404;

    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public void getUserInfoFromRemote(String account, RequestCallback<?> callback) {
        if (callback != null) {
            // The kit instead fetches the profile from the IM server.
            callback.onFailed(CODE_NOT_FOUND);
        }
    }
}
