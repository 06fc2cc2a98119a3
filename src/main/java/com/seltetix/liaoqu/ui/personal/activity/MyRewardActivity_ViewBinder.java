/*
 * Butter Knife binder for MyRewardActivity: bind builds a MyRewardActivityUnbinder from the
 * activity, finder and source and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyRewardActivity_ViewBinder implements ViewBinder<MyRewardActivity> {
  @Override
  public Unbinder bind(Finder finder, final MyRewardActivity target, Object source) {
    return new MyRewardActivityUnbinder<>(target, finder, source);
  }
}
