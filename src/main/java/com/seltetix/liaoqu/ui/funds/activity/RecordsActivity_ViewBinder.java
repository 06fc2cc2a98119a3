/*
 * Butter Knife ViewBinder for RecordsActivity: bind builds a RecordsActivityBinding over target
 * and source and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordsActivity_ViewBinder implements ViewBinder<RecordsActivity> {
  @Override
  public Unbinder bind(Finder finder, RecordsActivity target, Object source) {
    return new RecordsActivityBinding<>(target, finder, source);
  }
}
