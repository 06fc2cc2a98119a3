/*
 * Butter Knife binder for the label adapter's view holder: bind builds a
 * FilterLabelViewHolderUnbinder from the holder, finder and source and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.index.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FilterLabelAdapter$ViewHolder_ViewBinder implements ViewBinder<FilterLabelAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final FilterLabelAdapter.ViewHolder target, Object source) {
    return new FilterLabelViewHolderUnbinder<>(target, finder, source);
  }
}
