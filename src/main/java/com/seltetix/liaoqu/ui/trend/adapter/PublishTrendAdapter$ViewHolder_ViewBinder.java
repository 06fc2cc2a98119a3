/*
 * Binds a PublishTrendAdapter.ViewHolder by creating a PublishTrendViewHolderBinding, which fills
 * its photo field; the returned Unbinder clears it.
 */
package com.seltetix.liaoqu.ui.trend.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishTrendAdapter$ViewHolder_ViewBinder implements ViewBinder<PublishTrendAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PublishTrendAdapter.ViewHolder target, Object source) {
    return new PublishTrendViewHolderBinding<>(target, finder, source);
  }
}
