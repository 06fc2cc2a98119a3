/*
 * Turns ItemTouchHelper gestures into OnItemTouchListener calls: long-press drags become
 * onItemMove and swipes become onItemSwiped, both by adapter position. Grids can be dragged in
 * four directions but not swiped; other layouts are dragged vertically and swiped sideways. During
 * a swipe the row fades with distance, and clearView restores its alpha; view holders that
 * implement ItemTouchViewHolder hear when a gesture selects them and when it ends.
 */
package com.seltetix.liaoqu.base.itemtouch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.seltetix.liaoqu.base.itemtouch.listener.OnItemTouchListener;

/**
 * RecyclerView拖拽、侧滑删除回调
 */

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private OnItemTouchListener listener;

    public ItemTouchCallback(OnItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 上下左右
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // A swipe mask of 0 turns swiping off for grids even though isItemViewSwipeEnabled
            // returns true.
            return makeMovementFlags(dragFlags, 0);
        } else {
            // 上下
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

            // 左右
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;

            // 拖拽与滑动标识 (上下, 左右)
            return makeMovementFlags(dragFlags, swipeFlags);
        }

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // Items of different view types never swap, so an item cannot be dragged past a row of
        // another type.
        if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
            return false;
        }
        // The listener's boolean result is ignored and true is returned, so the helper treats the
        // move as done and the listener is expected to update the data itself.
        listener.onItemMove(srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with distance: dragging half of a 400 px row (dX 200 or -200)
            // gives alpha 0.5, a full width gives 0.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The translation is set here rather than in super, so the fade and the movement apply
            // together.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag or swipe is reported; the return to idle is handled by
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ((ItemTouchViewHolder) viewHolder).onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Restores full opacity because the swipe fade stays on the view, which can be reused for
        // another item.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }

}
