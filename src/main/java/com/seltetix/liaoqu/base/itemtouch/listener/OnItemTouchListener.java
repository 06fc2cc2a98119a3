/*
 * Receives drag moves and swipes from ItemTouchCallback as adapter positions.
 */
package com.seltetix.liaoqu.base.itemtouch.listener;

/**
 * RecyclerView滑动、删除事件
 */

public interface OnItemTouchListener {

    boolean onItemMove(int srcPosition, int targetPosition);

    boolean onItemSwiped(int position);
}
