package com.seltetix.liaoqu.base.itemtouch;

/**
 * ItemTouch操作
 */

public interface ItemTouchViewHolder {

    /**
     * item被选中
     */
    void onItemSelected();

    /**
     * item取消选择
     */
    void onItemClear();
}
