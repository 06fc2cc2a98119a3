/*
 * Holds the Activity passed in at construction and returns it from getActivity, which
 * ActivityModule_ProvideActivityFactory reads.
 */
package com.seltetix.liaoqu.di.network;

import android.app.Activity;

public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

}
