/*
 * Hands ButterKnife a RechargeVHBinding for a RechargeAdapter.RechargeVH, which fills the holder's
 * count and money text views from source.
 */
package com.seltetix.liaoqu.ui.funds.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeAdapter$RechargeVH_ViewBinder implements ViewBinder<RechargeAdapter.RechargeVH> {
  /**
   * The returned Unbinder is the only way to release these bindings later.
   */
  @Override
  public Unbinder bind(Finder finder, RechargeAdapter.RechargeVH target, Object source) {
    return new RechargeVHBinding<>(target, finder, source);
  }
}
