// Stand-in for the crop fork of Matisse (com.zhihu.matisse.internal.ui.widget.CropImageView): only
// its crop shapes. The picker crops the picked image itself (MatisseActivity.crop).
package com.zhihu.matisse.internal.ui.widget;

public final class CropImageView {
    public enum Style {
        RECTANGLE
    }

    private CropImageView() {
    }
}
