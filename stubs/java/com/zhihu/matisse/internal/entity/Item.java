// Stand-in for Matisse (com.zhihu.matisse.internal.entity.Item): one image of the MediaStore.
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

public class Item {
    public final long id;
    public final String path;

    public Item(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public Uri getContentUri() {
        // Always the Images collection; Matisse itself picks by mime type.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }
}
