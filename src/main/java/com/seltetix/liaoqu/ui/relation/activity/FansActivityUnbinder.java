/*
 * Fills a FansActivity's toolbar, refresh layout and recycler view from the source when
 * constructed, and nulls them on unbind. Each view must exist under its id with the expected type
 * or the lookup throws. After unbind the stored target is null, so a repeat unbind throws
 * IllegalStateException.
 */
package com.seltetix.liaoqu.ui.relation.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 粉丝
 */
public class FansActivityUnbinder<T extends FansActivity> implements Unbinder {
  protected T target;

  public FansActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The list id is the same one the ranking fragments use.
    target.fansRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'fansRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The same guard keeps unbind to a single successful call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.refreshLayout = null;
    target.fansRecyclerView = null;

    this.target = null;
  }
}
