/*
 * Adds spacing between the cells of a RecyclerView laid out by GridLayoutManager and handles items
 * that cover several spans. Instances come only from builder(): Builder collects the edge flag and
 * spacings, and the private constructor copies them, letting a non-zero shared spacing override
 * the separate horizontal and vertical values. getItemOffsets reads span size, span index and row
 * index from the manager's SpanSizeLookup and splits each horizontal gap between the two
 * neighbouring cells, so the columns end up the same width.
 */
package com.seltetix.liaoqu.base.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    private int horizontalSpacing;
    private int verticalSpacing;

    private GridLayoutManager gridLayoutManager;

    private GridSpacingItemDecoration(Builder builder) {
        this.includeEdge = builder.includeEdge;

        if (builder.spacing != 0) {
            this.horizontalSpacing = builder.spacing;
            this.verticalSpacing = builder.spacing;
        } else {
            this.horizontalSpacing = builder.horizontalSpacing;
            this.verticalSpacing = builder.verticalSpacing;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cached from the first parent seen, so the decoration keeps using that manager; the cast
        // requires a GridLayoutManager.
        if (gridLayoutManager == null) {
            gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        }

        int spanCount = gridLayoutManager.getSpanCount();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int currentSpanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(childAdapterPosition);
        int currentSpanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(childAdapterPosition, spanCount);
        int itemCount = parent.getAdapter().getItemCount();

        //是否是最后一行
        boolean isLastRow;

        if (currentSpanSize == 1) {
            // With single-span items the row ends at spanCount minus spanIndex items from here:
            // spanCount 3, itemCount 7, position 6 at index 0 gives 9 > 6, so last row; position 3
            // at index 0 gives 6, not last.
            if (childAdapterPosition + spanCount - currentSpanIndex > itemCount - 1) {
                isLastRow = true;
            } else {
                isLastRow = false;
            }
        } else {
            // For wider items the remaining spans are divided by this item's span size to estimate
            // items left: spanCount 4, span size 2, index 0 checks position + 2 against itemCount
            // - 1.
            if (childAdapterPosition + (spanCount - currentSpanIndex) / currentSpanSize > itemCount - 1) {
                isLastRow = true;
            } else {
                isLastRow = false;
            }
        }

        //行索引从0开始
        int groupIndex = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount);

        if (includeEdge) {
            // With spacing 30 and 3 columns, columns 0, 1, 2 get left/right 30/10, 20/20 and
            // 10/30, so outer edges and inner gaps are all 30.
            outRect.left = horizontalSpacing - (currentSpanIndex * horizontalSpacing / spanCount);
            outRect.right = (currentSpanIndex + currentSpanSize) * horizontalSpacing / spanCount;

            outRect.top = verticalSpacing;
            outRect.bottom = isLastRow ? verticalSpacing : 0;
        } else {
            // Without edges the same example gives 0/20, 10/10 and 20/0: inner gaps of 30 and no
            // outer margin.
            outRect.left = currentSpanIndex * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (currentSpanIndex + currentSpanSize) * horizontalSpacing / spanCount;

            // Only rows after the first get a top offset, so vertical space appears between rows
            // but not above the grid.
            outRect.top = groupIndex == 0 ? 0 : verticalSpacing;
        }
    }

    public static final class Builder {
        private boolean includeEdge;
        private int verticalSpacing;
        private int horizontalSpacing;
        private int spacing = 0;

        private Builder() {

        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public Builder setVerticalSpacing(int verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            return this;
        }

        public Builder setHorizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            return this;
        }

        public GridSpacingItemDecoration build() {
            return new GridSpacingItemDecoration(this);
        }
    }

}
