/*
 * Draws a line after each visible item of a linear RecyclerView and reserves the same space for
 * it. The constructor takes the drawable from the theme's android:listDivider attribute and a tint
 * color, and setOrientation picks the axis. getItemOffsets pads each item on its trailing side by
 * dividerSize, and onDraw paints the tinted drawable into exactly that padding. Both read the same
 * dividerSize and orientation, which keeps the painted line inside the reserved gap.
 */
package com.seltetix.liaoqu.base.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.util.AppUtils;

/**
 * RecyclerView分隔线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A one-attribute array, so obtainStyledAttributes returns the theme's list divider at index
     * 0.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private int dividerSize;
    private int orientation;
    private int dividerColor = 0;
    private Context context;

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        // The TypedArray is read before recycle() is called, because a recycled array must not be
        // used again.
        TypedArray typedArray = this.context.obtainStyledAttributes(ATTRS);
        this.divider = typedArray.getDrawable(0);
        // Default tint; the four-argument constructor replaces it with the caller's color.
        dividerColor = ContextCompat.getColor(this.context, R.color.divider);
        typedArray.recycle();
        setOrientation(orientation);
    }

    /**
     * color is a color resource id resolved to an ARGB value, and size is in dp, converted to
     * pixels by AppUtils.appDpToPx before being used as the line thickness.
     */
    public DividerItemDecoration(Context context, int orientation, @ColorRes int color, float size) {
        this(context, orientation);
        dividerColor = ContextCompat.getColor(context, color);
        dividerSize = AppUtils.appDpToPx(size);
    }

    public void setOrientation(int orientation) {
        // Accepts only LinearLayout.HORIZONTAL or VERTICAL; any other value throws before
        // orientation changes.
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A horizontal list places items side by side, so its divider is a vertical bar right of
        // each item; a vertical list gets a horizontal bar below each item.
        if (orientation == LinearLayout.HORIZONTAL) {
            drawVerticalDivider(canvas, parent, state);
        } else {
            drawHorizontalDivider(canvas, parent, state);
        }
    }

    private void drawHorizontalDivider(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin: a child with bottom 200,
            // bottomMargin 8 and dividerSize 2 gets a bar from y 208 to 210, spanning the parent's
            // padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            // A resolved color of 0 skips the filter; otherwise SRC mode fills the whole bounds
            // with dividerColor and ignores the drawable's own pixels.
            if (dividerColor != 0)
                divider.setColorFilter(dividerColor, PorterDuff.Mode.SRC);
            divider.draw(c);
        }
    }

    private void drawVerticalDivider(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirror of the horizontal case: the bar starts after the child's right margin and
            // runs the parent's padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            divider.setBounds(left, top, right, bottom);
            if (dividerColor != 0)
                divider.setColorFilter(dividerColor, PorterDuff.Mode.SRC);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayout.HORIZONTAL) {
            // Every item, the last included, gets the trailing gap, matching the loop in onDraw
            // that draws after every child.
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }
}
