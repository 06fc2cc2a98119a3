/*
 * Implements ButterKnife's ViewBinder for FansAdapter.FansVH by returning a new FansVHUnbinder,
 * which assigns and later clears the holder's views.
 */
package com.seltetix.liaoqu.ui.relation.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FansAdapter$FansVH_ViewBinder implements ViewBinder<FansAdapter.FansVH> {
  @Override
  public Unbinder bind(final Finder finder, final FansAdapter.FansVH target, Object source) {
    return new FansVHUnbinder<>(target, finder, source);
  }
}
