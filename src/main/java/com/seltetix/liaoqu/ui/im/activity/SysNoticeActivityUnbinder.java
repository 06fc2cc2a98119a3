/*
 * Binds the toolbar, refresh layout and list of a SysNoticeActivity in the constructor, and clears
 * them in unbind(). Each id is required and type-checked, so a missing or mistyped view throws
 * during construction.
 */
package com.seltetix.liaoqu.ui.im.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SysNoticeActivityUnbinder<T extends SysNoticeActivity> implements Unbinder {
  protected T activity;

  public SysNoticeActivityUnbinder(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    activity.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.activity;
    // The first unbind() nulls activity at its end, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    this.activity = null;
  }
}
