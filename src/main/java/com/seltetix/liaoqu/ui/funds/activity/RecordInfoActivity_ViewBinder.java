/*
 * Butter Knife ViewBinder for RecordInfoActivity: bind constructs a RecordInfoActivityBinding over
 * target and source and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordInfoActivity_ViewBinder implements ViewBinder<RecordInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, RecordInfoActivity target, Object source) {
    return new RecordInfoActivityBinding<>(target, finder, source);
  }
}
