/*
 * Implements Butter Knife's ViewBinder for TrendVideoActivity by building a
 * TrendVideoActivityBinding over the target, finder and source and returning it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendVideoActivity_ViewBinder implements ViewBinder<TrendVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendVideoActivity target, Object source) {
    return new TrendVideoActivityBinding<TrendVideoActivity>(target, finder, source);
  }
}
