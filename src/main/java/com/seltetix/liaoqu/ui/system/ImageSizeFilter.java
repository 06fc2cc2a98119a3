package com.seltetix.liaoqu.ui.system;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.internal.c.e;
import com.zhihu.matisse.internal.entity.Item;

public class ImageSizeFilter extends com.zhihu.matisse.b.a_2 {
    // Accepts the image (null) only when both sides are at least 600 pixels
    @Override
    public com.zhihu.matisse.internal.entity.b_2 a(Context context, Item item) {
        Point size = e.a(context.getContentResolver(), item.a());
        if (size.x >= 600 && size.y >= 600) {
            return null;
        }
        return new com.zhihu.matisse.internal.entity.b_2(1, "图片尺寸应大于600x600");
    }
}
