/*
 * Butter Knife binder for WebActivity; bind hands the target, finder and source to a new
 * WebActivityUnbinder.
 */
package com.seltetix.liaoqu.ui.system.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivity_ViewBinder implements ViewBinder<WebActivity> {
  @Override
  public Unbinder bind(Finder finder, WebActivity target, Object source) {
    return new WebActivityUnbinder<>(target, finder, source);
  }
}
