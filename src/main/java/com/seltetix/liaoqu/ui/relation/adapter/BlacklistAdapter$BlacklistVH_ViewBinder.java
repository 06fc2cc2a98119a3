/*
 * Implements ButterKnife's ViewBinder for BlacklistAdapter.BlacklistVH by returning a new
 * BlacklistVHUnbinder, whose constructor assigns the holder's view fields and whose unbind clears
 * them.
 */
package com.seltetix.liaoqu.ui.relation.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlacklistAdapter$BlacklistVH_ViewBinder
    implements ViewBinder<BlacklistAdapter.BlacklistVH> {
  @Override
  public Unbinder bind(final Finder finder, final BlacklistAdapter.BlacklistVH target,
                       Object source) {
    return new BlacklistVHUnbinder<>(target, finder, source);
  }
}
