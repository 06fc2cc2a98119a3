/*
 * Fills MineTrendFragment's refreshLayout and mRecyclerView from the views with ids srl_base and
 * rv_swipe_base; unbind sets both back to null.
 */
package com.seltetix.liaoqu.ui.trend.fragment.child;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineTrendFragmentBinder<T extends MineTrendFragment> implements Unbinder {
  protected T target;

  public MineTrendFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The views are cleared before the target, and the null check above makes a repeated unbind
    // throw.
    target.refreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
