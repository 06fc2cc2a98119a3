/*
 * Hands ButterKnife a RechargeTypeVHBinding, which fills a RechargeTypeAdapter.ViewHolder's name
 * text view from source.
 */
package com.seltetix.liaoqu.ui.funds.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeTypeAdapter$ViewHolder_ViewBinder implements ViewBinder<RechargeTypeAdapter.ViewHolder> {
  /**
   * The caller keeps the returned Unbinder if it needs to clear the binding.
   */
  @Override
  public Unbinder bind(Finder finder, RechargeTypeAdapter.ViewHolder target, Object source) {
    return new RechargeTypeVHBinding<>(target, finder, source);
  }
}
