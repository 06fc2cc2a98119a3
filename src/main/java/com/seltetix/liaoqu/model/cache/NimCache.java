package com.seltetix.liaoqu.model.cache;

import android.content.Context;

/**
 * The application context that the preferences are opened with; the App sets it at start.
 */
public class NimCache {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        NimCache.context = context.getApplicationContext();
    }
}
