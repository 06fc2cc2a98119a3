package com.seltetix.library.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry to Glide's request API with the app's own options ({@link GlideRequest}), in the shape of
 * Glide 4's generated API.
 */
public final class GlideUtils {

    /**
     * No instances; only the static with methods.
     */
    private GlideUtils() {
    }

    /**
     * Each overload passes its own type to Glide.with, so requests stop and resume with that
     * activity, fragment or view's owner.
     */
    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }

    public static GlideRequests with(Activity activity) {
        return new GlideRequests(Glide.with(activity));
    }

    public static GlideRequests with(FragmentActivity activity) {
        return new GlideRequests(Glide.with(activity));
    }

    public static GlideRequests with(Fragment fragment) {
        return new GlideRequests(Glide.with(fragment));
    }

    public static GlideRequests with(View view) {
        return new GlideRequests(Glide.with(view));
    }
}
