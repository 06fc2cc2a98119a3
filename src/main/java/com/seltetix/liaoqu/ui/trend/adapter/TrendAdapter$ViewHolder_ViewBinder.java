/*
 * Binds a TrendAdapter.ViewHolder through a TrendViewHolderBinding, which fills its nine view
 * fields; the returned Unbinder clears them.
 */
package com.seltetix.liaoqu.ui.trend.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendAdapter$ViewHolder_ViewBinder implements ViewBinder<TrendAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TrendAdapter.ViewHolder target, Object source) {
    return new TrendViewHolderBinding<>(target, finder, source);
  }
}
