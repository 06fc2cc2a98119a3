/*
 * Butter Knife binder for BackgroundActivity: bind builds a BackgroundActivityUnbinder from the
 * activity, finder and source and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BackgroundActivity_ViewBinder implements ViewBinder<BackgroundActivity> {
  @Override
  public Unbinder bind(Finder finder, final BackgroundActivity target, Object source) {
    return new BackgroundActivityUnbinder<>(target, finder, source);
  }
}
