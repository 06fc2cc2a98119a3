// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
// (the 1.x library is not served for android.support).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
