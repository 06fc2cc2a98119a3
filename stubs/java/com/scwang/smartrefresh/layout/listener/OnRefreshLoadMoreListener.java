// Stand-in for SmartRefreshLayout's
// com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener (the 1.x library is not
// served for android.support): both the refresh and the load-more callback.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
