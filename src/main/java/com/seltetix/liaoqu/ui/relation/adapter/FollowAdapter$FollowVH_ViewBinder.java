/*
 * Implements ButterKnife's ViewBinder for FollowAdapter.FollowVH by returning a new
 * FollowVHUnbinder, which assigns and later clears the holder's eight views.
 */
package com.seltetix.liaoqu.ui.relation.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowAdapter$FollowVH_ViewBinder
    implements ViewBinder<FollowAdapter.FollowVH> {
  @Override
  public Unbinder bind(final Finder finder, final FollowAdapter.FollowVH target, Object source) {
    return new FollowVHUnbinder<>(target, finder, source);
  }
}
