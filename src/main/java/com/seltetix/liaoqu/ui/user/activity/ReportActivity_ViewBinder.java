package com.seltetix.liaoqu.ui.user.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the report screen's views by building a ReportActivityUnbinder.
 */
public final class ReportActivity_ViewBinder implements ViewBinder<ReportActivity> {
  /**
   * Every bind builds a new unbinder, which may be unbound only once.
   */
  @Override
  public Unbinder bind(final Finder finder, final ReportActivity target, Object source) {
    return new ReportActivityUnbinder<>(target, finder, source);
  }
}
