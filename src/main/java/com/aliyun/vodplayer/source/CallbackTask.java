/*
 * Runs one unit of work, execute, and hands its outcome to a Callback. In async mode, start runs
 * execute on the player's shared executor, or on a new thread when there is none, and postResult
 * and postError route through a main-looper Handler so the callbacks land on the main thread. In
 * sync mode, execute runs on the caller's thread and callbacks fire inline. Messages use what 1
 * for a result and 0 for an error, with the error code in arg1.
 */
package com.aliyun.vodplayer.source;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aliyun.vodplayer.internal.VodPlayerImpl;

import java.util.concurrent.ExecutorService;

public abstract class CallbackTask {
    public interface Callback<T> {
        void onError(int code, String msg);

        void onResult(T result);
    }

    private Callback callback = null;

    private boolean async = true;

    /**
     * Relays to the user callback and drops the event when that callback is null, so a task may
     * run without a listener.
     */
    private Callback relayCallback = new Callback() {
        @Override
        public void onError(int code, String msg) {
            if (CallbackTask.this.callback != null)
                CallbackTask.this.callback.onError(code, msg);
        }

        @Override
        public void onResult(Object result) {
            if (CallbackTask.this.callback != null)
                CallbackTask.this.callback.onResult(result);
        }
    };

    public CallbackTask(Callback callback) {
        this.callback = callback;
    }

    /**
     * It is bound to the main looper when the task is created, so a task can be built on any
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            CallbackTask.this.dispatchMessage(msg);
        }

    };

    /**
     * A what value other than 0 or 1 is ignored.
     */
    private void dispatchMessage(Message msg) {
        if (msg.what == 1) /* ok */ {
            relayCallback.onResult(msg.obj);
        } else if (msg.what == 0) {
            relayCallback.onError(msg.arg1, (String) msg.obj);
        }
    }

    private void deliverMessage(Message msg) {
        if (async) {
            mainHandler.sendMessage(msg);
        } else {
            dispatchMessage(msg);
        }
    }

    /**
     * Async messages come from the handler's pool with the handler as their target; sync ones are
     * plain Messages that are dispatched directly and never sent.
     */
    private Message obtainMessage() {
        if (async) {
            return mainHandler.obtainMessage();
        } else {
            return new Message();
        }
    }

    /**
     * Must be set before start(); changing it mid-run would mix delivery threads.
     */
    public void setAsync(boolean async) {
        this.async = async;
    }

    public abstract void execute();

    public void start() {
        if (async) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    execute();
                }
            };

            ExecutorService threadExecutorService = VodPlayerImpl.getThreadExecutorService();
            if (threadExecutorService == null) {
                new Thread(runnable).start();
            } else {
                threadExecutorService.execute(runnable);
            }
        } else {
            execute();
        }
    }

    public void postError(int code, String msg) {
        Message msgObj = obtainMessage();
        msgObj.what = 0;
        msgObj.arg1 = code;
        msgObj.obj = msg;
        deliverMessage(msgObj);
    }

    public void postResult(Object result) {
        Message msgObj = obtainMessage();
        msgObj.what = 1;
        msgObj.obj = result;
        deliverMessage(msgObj);
    }
}
