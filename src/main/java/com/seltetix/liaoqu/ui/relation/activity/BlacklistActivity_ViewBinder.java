/*
 * Binds a BlacklistActivity's views by handing the finder, target and source to a new
 * BlacklistActivityUnbinder. The returned Unbinder is what later clears them.
 */
package com.seltetix.liaoqu.ui.relation.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 黑名单
 */
public final class BlacklistActivity_ViewBinder implements ViewBinder<BlacklistActivity> {
  @Override public Unbinder bind(Finder finder, BlacklistActivity target, Object source) {
    // Binding happens in full inside the unbinder's constructor.
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, BlacklistActivity target, Object source) {
    return new BlacklistActivityUnbinder<>(target, finder, source);
  }
}
