/*
 * Implements Butter Knife's ViewBinder for PublishTrendActivity by building a
 * PublishTrendActivityBinding over the target, finder and source and returning it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishTrendActivity_ViewBinder implements ViewBinder<PublishTrendActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishTrendActivity target, Object source) {
    return new PublishTrendActivityBinding<PublishTrendActivity>(target, finder, source);
  }
}
