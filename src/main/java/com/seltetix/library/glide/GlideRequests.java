package com.seltetix.library.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

/**
 * Starts {@link GlideRequest}s on the request manager of a context, activity, fragment or view.
 */
public class GlideRequests {

    private final RequestManager requestManager;

    GlideRequests(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * A url, file, uri or resource id, loaded as a drawable.
     */
    public GlideRequest<Drawable> load(Object model) {
        // The GlideRequest takes over the asDrawable builder's state; the cast holds because load
        // returns the builder it was called on.
        return (GlideRequest<Drawable>) new GlideRequest<>(Drawable.class, requestManager.asDrawable()).load(model);
    }
}
