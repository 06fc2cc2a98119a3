// Stand-in for the NetEase IM SDK (NIM) type com.netease.nimlib.sdk.RequestCallback: the outcome of
// a request to the in-process IM stand-in.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
