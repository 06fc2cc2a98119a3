/*
 * Butter Knife binder for ShareActivity; bind hands the target, finder and source to a new
 * ShareActivityUnbinder.
 */
package com.seltetix.liaoqu.ui.system.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareActivity_ViewBinder implements ViewBinder<ShareActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareActivity target, Object source) {
    return new ShareActivityUnbinder<>(target, finder, source);
  }
}
