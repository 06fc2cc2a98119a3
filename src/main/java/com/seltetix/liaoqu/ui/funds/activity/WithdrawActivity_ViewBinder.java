/*
 * Butter Knife ViewBinder for WithdrawActivity: bind creates a WithdrawActivityBinding over target
 * and source and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawActivity_ViewBinder implements ViewBinder<WithdrawActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawActivity target, Object source) {
    return new WithdrawActivityBinding<>(target, finder, source);
  }
}
