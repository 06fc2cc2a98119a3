/*
 * ButterKnife view binder for recent contact rows; it builds a RecentContactViewHolderUnbinder,
 * whose constructor assigns the views and whose unbind clears them.
 */
package com.seltetix.liaoqu.ui.im.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecentContactAdapter$RecentContactVH_ViewBinder implements ViewBinder<RecentContactAdapter.RecentContactVH> {
  @Override
  public Unbinder bind(Finder finder, RecentContactAdapter.RecentContactVH target, Object source) {
    return new RecentContactViewHolderUnbinder<>(target, finder, source);
  }
}
