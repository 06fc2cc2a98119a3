/*
 * Holds a NymphFragment's recycler view and refresh layout from construction until unbind. Both
 * are found in the source by id and checked against their types. unbind nulls the fragment's
 * fields and the stored target, so calling it twice throws.
 */
package com.seltetix.liaoqu.ui.ranking.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 女神榜
 */
public class NymphFragmentUnbinder<T extends NymphFragment> implements Unbinder {
  protected T target;

  public NymphFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Same ids as the charm list, so both fragments can share one layout shape.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
