// Stand-in for the NetEase IM SDK (NIM) type com.netease.nimlib.sdk.InvocationFuture: the pending
// result of a request to the in-process IM stand-in.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
