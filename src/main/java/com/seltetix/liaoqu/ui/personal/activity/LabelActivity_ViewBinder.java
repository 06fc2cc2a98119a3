/*
 * Butter Knife binder for LabelActivity: bind builds a LabelActivityUnbinder from the activity,
 * finder and source and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LabelActivity_ViewBinder implements ViewBinder<LabelActivity> {
  @Override
  public Unbinder bind(Finder finder, final LabelActivity target, Object source) {
    return new LabelActivityUnbinder<>(target, finder, source);
  }
}
