// Stand-in for Matisse (com.zhihu.matisse.internal.utils.PhotoMetadataUtils): the pixel size of an
// image, read from its header only.
package com.zhihu.matisse.internal.utils;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class PhotoMetadataUtils {
    private PhotoMetadataUtils() {
    }

    /** Returns (0, 0) when the image cannot be read. */
    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return new Point(0, 0);
        }
        // Undecodable data gives (0, 0) in this stub, while Matisse passes on the -1 sizes.
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
