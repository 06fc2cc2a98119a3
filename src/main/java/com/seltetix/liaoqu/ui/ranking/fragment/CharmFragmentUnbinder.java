/*
 * Attaches a CharmFragment's list and pull-to-refresh views when constructed and detaches them on
 * unbind. The constructor looks up each view by id and expected type and fails if one is missing,
 * so the fragment's layout must contain both ids.
 */
package com.seltetix.liaoqu.ui.ranking.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 魅力榜
 */
public class CharmFragmentUnbinder<T extends CharmFragment> implements Unbinder {
  protected T target;

  public CharmFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind lands here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
