/*
 * Binds a FansActivity's views by creating a FansActivityUnbinder from the given finder, target
 * and source, and returns that object so it can later clear them.
 */
package com.seltetix.liaoqu.ui.relation.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 粉丝
 */
public final class FansActivity_ViewBinder implements ViewBinder<FansActivity> {
  @Override public Unbinder bind(Finder finder, FansActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, FansActivity target, Object source) {
    return new FansActivityUnbinder<>(target, finder, source);
  }
}
