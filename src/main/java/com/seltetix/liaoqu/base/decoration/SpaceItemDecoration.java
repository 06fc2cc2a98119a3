/*
 * Pads items of single-column, single-row or staggered lists so that spacing appears between them,
 * giving each item a column equal to its adapter position modulo spanCount. Builder supplies
 * defaults of one span, 4dp and no edges and converts dp to pixels; getItemOffsets then splits
 * each gap between the two neighbours in the same way for every column.
 */
package com.seltetix.liaoqu.base.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltetix.liaoqu.util.AppUtils;

/**
 * 绘制间距。
 * <p>
 * 目前仅适用单列单行与瀑布流布局，不兼容按行填充的 GridLayoutManager。如果要兼容按行填充的 GridLayoutManager，将其与 DividerItemDecoration配合使用，并设置间距与分割线同色。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * spanCount 默认为 1
     */
    private int spanCount;
    /**
     * spacing 值默认为 4dp
     */
    private int spacing;
    /**
     * includeEdge 头尾是否留白，默认不留白
     */
    private boolean includeEdge;

    private SpaceItemDecoration() {

    }

    private SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // spanCount must be positive; zero makes this modulo throw ArithmeticException.
        int column = position % spanCount;

        if (includeEdge) { //如果头尾留有间距
            // With spanCount 2 and spacing 12, column 0 gets left 12, right 6 and column 1 left 6,
            // right 12, giving 12 on both edges and between columns.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Positions below spanCount form the first row, which alone gets top padding; every
            // row gets bottom padding.
            if (position < spanCount) {
                //第一行
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Same example without edges: column 0 gets 0/6 and column 1 gets 6/0, so only the
            // inner gap is 12.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }

    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * The only way to build an instance, since both constructors are private.
     */
    public static class Builder {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public Builder() {
            spanCount = 1;
            spacing = AppUtils.appDpToPx(4f);
            includeEdge = false;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        /**
         * Takes dp and stores pixels, so build() hands the constructor pixel values.
         */
        public Builder setSpacing(float spacing) {
            this.spacing = AppUtils.appDpToPx(spacing);
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(spanCount, spacing, includeEdge);
        }
    }
}
