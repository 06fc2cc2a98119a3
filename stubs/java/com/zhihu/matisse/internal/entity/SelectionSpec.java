// Stand-in for Matisse with crop (com.zhihu.matisse.internal.entity.SelectionSpec): the options of
// the picker being started, shared by SelectionCreator and MatisseActivity.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.ui.widget.CropImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {
    private static SelectionSpec instance = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean showSingleMediaType;
    public int themeId;
    public boolean countable;
    public int maxSelectable = 1;
    public final List<Filter> filters = new ArrayList<>();
    public boolean capture;
    public CaptureStrategy captureStrategy;
    /**
     * This stub leaves it null until set, while Matisse defaults it to a GlideEngine.
     */
    public ImageEngine imageEngine;
    public boolean isCrop;
    public int cropOutPutX;
    public int cropOutPutY;
    public CropImageView.Style cropStyle = CropImageView.Style.RECTANGLE;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return instance;
    }

    public static SelectionSpec getCleanInstance() {
        instance = new SelectionSpec();
        return instance;
    }
}
