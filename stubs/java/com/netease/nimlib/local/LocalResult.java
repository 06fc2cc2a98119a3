// Part of the NetEase IM SDK (NIM) stand-in: an InvocationFuture whose result is already known,
// handed to the callback as soon as it is set.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

class LocalResult<T> implements InvocationFuture<T> {

    private final T value;
    private final int failCode;

    private LocalResult(T value, int failCode) {
        this.value = value;
        this.failCode = failCode;
    }

    static <T> LocalResult<T> success(T value) {
        return new LocalResult<>(value, 0);
    }

    static <T> LocalResult<T> failed(int code) {
        return new LocalResult<>(null, code);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (failCode == 0) {
            callback.onSuccess(value);
        } else {
            callback.onFailed(failCode);
        }
    }
}
