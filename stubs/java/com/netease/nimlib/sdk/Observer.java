// Stand-in for the NetEase IM SDK (NIM) callback type com.netease.nimlib.sdk.Observer: an event
// listener that the in-process IM stand-in calls.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
