// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.listener.OnRefreshListener
// (the 1.x library is not served for android.support).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
