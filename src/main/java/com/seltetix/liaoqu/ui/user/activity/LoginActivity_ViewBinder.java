package com.seltetix.liaoqu.ui.user.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the login screen's views by building a LoginActivityUnbinder.
 */
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  /**
   * Each bind finds the views again and returns a fresh unbinder for that binding.
   */
  @Override
  public Unbinder bind(final Finder finder, final LoginActivity target, Object source) {
    return new LoginActivityUnbinder<>(target, finder, source);
  }
}
