/*
 * Looks up srl_base and rv_swipe_base in the source, casts them to their field types and assigns
 * them to a FollowTrendFragment; unbind nulls both fields and drops the target reference.
 */
package com.seltetix.liaoqu.ui.trend.fragment.child;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowTrendFragmentBinder<T extends FollowTrendFragment> implements Unbinder {
  protected T target;

  public FollowTrendFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is absent, so both
    // fields are set whenever construction succeeds.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
