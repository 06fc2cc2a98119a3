/*
 * Butter Knife binder for RechargeActivity. bind casts the target and passes it to createUnbinder,
 * which wraps the activity, finder and source in a RechargeActivityUnbinder.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (RechargeActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, RechargeActivity activity, Object source) {
    return new RechargeActivityUnbinder<>(activity, finder, source);
  }
}
