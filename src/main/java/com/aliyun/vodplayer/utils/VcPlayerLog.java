/*
 * Wraps android.util.Log so that debug, warning and error output can all be silenced through one
 * static switch.
 */
package com.aliyun.vodplayer.utils;

import android.util.Log;

/**
 * 可开关的日志
 */
public class VcPlayerLog {

    /**
     * Shared by the whole process. disableLog mutes all three levels until enableLog is called
     * again.
     */
    private static boolean enabled = true;

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
