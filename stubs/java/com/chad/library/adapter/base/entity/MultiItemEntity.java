// Stand-in for BaseRecyclerViewAdapterHelper's
// com.chad.library.adapter.base.entity.MultiItemEntity (the 2.x library is not served for
// android.support): an item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
