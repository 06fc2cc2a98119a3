/*
 * Binds the two views of the shared swipe-list layout into an AllTrendFragment's fields and clears
 * them on unbind. The views are the SmartRefreshLayout with id srl_base and the RecyclerView with
 * id rv_swipe_base.
 */
package com.seltetix.liaoqu.ui.trend.fragment.child;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllTrendFragmentBinder<T extends AllTrendFragment> implements Unbinder {
  protected T target;

  public AllTrendFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
