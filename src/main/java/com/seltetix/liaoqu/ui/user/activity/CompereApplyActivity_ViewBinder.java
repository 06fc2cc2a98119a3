/*
 * Binds a CompereApplyActivity by constructing a CompereApplyActivityUnbinder over the target,
 * finder and source and returning it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.user.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompereApplyActivity_ViewBinder implements ViewBinder<CompereApplyActivity> {
  @Override
  public Unbinder bind(Finder finder, CompereApplyActivity target, Object source) {
    return new CompereApplyActivityUnbinder<>(target, finder, source);
  }
}
