// Stand-in for Banner 1.4 (com.youth.banner.loader): a loader whose pages are plain ImageViews;
// the callers override displayImage with a View parameter and cast it to ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<View> {
    @Override
    public View createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
