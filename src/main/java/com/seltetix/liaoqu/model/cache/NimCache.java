package com.seltetix.liaoqu.model.cache;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The application context that the preferences are opened with, and the default status bar
 * notification settings; the App sets both at start.
 */
public class NimCache {
    /**
     * Null until setContext runs.
     */
    private static Context context;
    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Stores the application context and not the one passed in, so an Activity passed here is
        // not held past its life.
        NimCache.context = context.getApplicationContext();
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        NimCache.notificationConfig = notificationConfig;
    }
}
