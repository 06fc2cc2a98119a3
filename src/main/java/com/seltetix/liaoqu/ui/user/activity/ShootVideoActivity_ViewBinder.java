package com.seltetix.liaoqu.ui.user.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the video recording screen's views by building a ShootVideoActivityUnbinder.
 */
public final class ShootVideoActivity_ViewBinder implements ViewBinder<ShootVideoActivity> {
  /**
   * Builds a new unbinder per bind; each can be unbound only once.
   */
  @Override
  public Unbinder bind(final Finder finder, final ShootVideoActivity target, Object source) {
    return new ShootVideoActivityUnbinder<>(target, finder, source);
  }
}
