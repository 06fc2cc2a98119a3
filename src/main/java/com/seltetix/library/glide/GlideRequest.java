/*
 * Lets request options be chained directly on a Glide RequestBuilder. Each setter changes this
 * builder's mutable options in place and returns this, so chains keep the GlideRequest type.
 * applyDefaultOptions combines centre cropping with no animation.
 */
package com.seltetix.library.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;

/**
 * A Glide request with the request options chained on it, plus the app's default options.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * This constructor is package-private; GlideRequests.load builds instances from the drawable
     * request of a RequestManager.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * The options every full-screen picture uses: cropped to fill its view, shown without a fade.
     */
    public GlideRequest<TranscodeType> applyDefaultOptions() {
        // Both calls return this, so the result is the same request with both options set.
        return centerCrop().dontAnimate();
    }

    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        // Changes the options held by this builder in place rather than creating a new request.
        getMutableOptions().placeholder(resourceId);
        return this;
    }

    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        getMutableOptions().placeholder(drawable);
        return this;
    }

    public GlideRequest<TranscodeType> error(int resourceId) {
        getMutableOptions().error(resourceId);
        return this;
    }

    public GlideRequest<TranscodeType> override(int size) {
        getMutableOptions().override(size);
        return this;
    }

    public GlideRequest<TranscodeType> dontAnimate() {
        getMutableOptions().dontAnimate();
        return this;
    }

    public GlideRequest<TranscodeType> centerCrop() {
        getMutableOptions().centerCrop();
        return this;
    }

    public GlideRequest<TranscodeType> circleCrop() {
        getMutableOptions().circleCrop();
        return this;
    }

    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        getMutableOptions().transform(transformation);
        return this;
    }

    @SafeVarargs
    public final GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        getMutableOptions().transforms(transformations);
        return this;
    }
}
