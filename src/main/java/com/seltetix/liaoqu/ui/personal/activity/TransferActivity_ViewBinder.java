/*
 * Binds a TransferActivity by returning a new TransferActivityUnbinder, whose constructor does all
 * the lookups; the caller keeps it in order to unbind later.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class TransferActivity_ViewBinder implements ViewBinder<TransferActivity> {
  @Override
  public Unbinder bind(Finder finder, final TransferActivity target, Object source) {
    return new TransferActivityUnbinder<>(target, finder, source);
  }
}
