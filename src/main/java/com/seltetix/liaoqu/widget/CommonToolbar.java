package com.seltetix.liaoqu.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * The screens' title bar: a Toolbar that shows the back arrow unless its layout gives another
 * navigation icon.
 */
public class CommonToolbar extends Toolbar {

    public CommonToolbar(Context context) {
        this(context, null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        // Falls back to the theme's toolbarStyle as a plain Toolbar does, so styling stays the
        // same.
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Checked after super, which reads the layout attributes, so an icon set there wins.
        if (getNavigationIcon() == null) {
            setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        }
    }
}
