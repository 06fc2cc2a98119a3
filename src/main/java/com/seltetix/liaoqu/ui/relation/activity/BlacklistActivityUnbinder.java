/*
 * Binds the blacklist screen's toolbar, empty-state layout, refresh layout and list onto a
 * BlacklistActivity, and clears those four fields on unbind. Each lookup uses an id and an
 * expected type and throws if the view is absent, so activity_blacklist must have all four ids.
 * The stored target acts as a once-only flag, and a second unbind throws.
 */
package com.seltetix.liaoqu.ui.relation.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 黑名单
 */
public class BlacklistActivityUnbinder<T extends BlacklistActivity> implements Unbinder {
  protected T target;

  public BlacklistActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The order of the lookups does not matter, since each one just fills its own field.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.ll_blacklist_empty, "field 'emptyView'", LinearLayout.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.blacklistView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'blacklistView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.emptyView = null;
    target.refreshLayout = null;
    target.blacklistView = null;

    // Dropping the reference lets the activity be collected even while this object is still held.
    this.target = null;
  }
}
