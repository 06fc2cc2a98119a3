/*
 * Binds an AwardTrendActivity by constructing an AwardTrendActivityUnbinder over the given finder
 * and source, and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AwardTrendActivity_ViewBinder implements ViewBinder<AwardTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, final AwardTrendActivity target, Object source) {
    // A fresh unbinder per call, tied to this target and source.
    return new AwardTrendActivityUnbinder<>(target, finder, source);
  }
}
