package com.seltetix.liaoqu.ui.user.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the settings screen's views by building a SettingActivityUnbinder.
 */
public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  /**
   * Builds a new unbinder per bind; each can be unbound only once.
   */
  @Override
  public Unbinder bind(final Finder finder, final SettingActivity target, Object source) {
    return new SettingActivityUnbinder<>(target, finder, source);
  }
}
