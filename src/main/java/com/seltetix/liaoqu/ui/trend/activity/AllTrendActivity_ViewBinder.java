/*
 * Binds an AllTrendActivity by constructing an AllTrendActivityUnbinder over the given finder and
 * source, and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AllTrendActivity_ViewBinder implements ViewBinder<AllTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, final AllTrendActivity target, Object source) {
    // Each call builds a new unbinder, so each bind gets its own Unbinder for the caller to keep.
    return new AllTrendActivityUnbinder<>(target, finder, source);
  }
}
