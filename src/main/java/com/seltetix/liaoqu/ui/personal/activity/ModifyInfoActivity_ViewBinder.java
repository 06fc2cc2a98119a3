/*
 * Butter Knife binder for ModifyInfoActivity: bind builds a ModifyInfoActivityUnbinder from the
 * activity, finder and source and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ModifyInfoActivity_ViewBinder implements ViewBinder<ModifyInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, final ModifyInfoActivity target, Object source) {
    return new ModifyInfoActivityUnbinder<>(target, finder, source);
  }
}
