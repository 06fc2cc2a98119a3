/*
 * Binding a UserDetailActivity is handed to UserDetailActivityUnbinder, whose constructor does
 * every lookup and which later clears them.
 */
package com.seltetix.liaoqu.ui.user.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the profile screen's views by building a UserDetailActivityUnbinder.
 */
public final class UserDetailActivity_ViewBinder implements ViewBinder<UserDetailActivity> {
  @Override
  public Unbinder bind(final Finder finder, final UserDetailActivity target, Object source) {
    return new UserDetailActivityUnbinder<>(target, finder, source);
  }
}
