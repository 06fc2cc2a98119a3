/*
 * Wraps a Fragment and exposes the Activity it is attached to, looked up on every call rather than
 * stored.
 */
package com.seltetix.liaoqu.di.network;

import android.app.Activity;
import android.support.v4.app.Fragment;

@SuppressWarnings("WeakerAccess")
public class FragmentModule {

    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null when the fragment is not attached, and the provider factory then throws.
     */
    public Activity getActivity() {
        return fragment.getActivity();
    }
}
