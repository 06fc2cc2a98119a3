/*
 * Connects WelcomeActivity to its unbinder. bind looks up the views at once through the unbinder's
 * constructor and returns it so that unbind can be called later.
 */
package com.seltetix.liaoqu.ui.system.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeActivity_ViewBinder implements ViewBinder<WelcomeActivity> {
  @Override
  public Unbinder bind(Finder finder, WelcomeActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, WelcomeActivity target, Object source) { return new WelcomeActivityUnbinder<>(target, finder, source); }
}
