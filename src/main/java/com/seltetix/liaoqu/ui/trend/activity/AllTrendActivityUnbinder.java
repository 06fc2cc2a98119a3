/*
 * Assigns AllTrendActivity's toolbar, list and refresh-layout fields from the views with the
 * matching ids as soon as it is constructed, and sets those fields back to null on unbind. Each
 * view lookup is required and must match the stated type. Unbind works once, because it drops the
 * target afterwards.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllTrendActivityUnbinder<T extends AllTrendActivity> implements Unbinder {
  protected T target;

  public AllTrendActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'recyclerView'", RecyclerView.class);
    target.refresh = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, any later call fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.refresh = null;

    this.target = null;
  }
}
