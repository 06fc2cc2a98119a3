/*
 * Rejects picker images that are smaller than 600 pixels on either side, reading the bounds from
 * the item's content URI.
 */
package com.seltetix.liaoqu.ui.system;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.internal.entity.Item;

public class ImageSizeFilter extends com.zhihu.matisse.filter.Filter {
    // Accepts the image (null) only when both sides are at least 600 pixels
    @Override
    public com.zhihu.matisse.internal.entity.IncapableCause filter(Context context, Item item) {
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Example: 800x500 fails because its height is under 600, while 600x600 passes.
        if (size.x >= 600 && size.y >= 600) {
            return null;
        }
        return new com.zhihu.matisse.internal.entity.IncapableCause(1, "图片尺寸应大于600x600");
    }
}
