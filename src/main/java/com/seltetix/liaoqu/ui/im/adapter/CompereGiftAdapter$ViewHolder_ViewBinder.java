/*
 * ButterKnife view binder for compere gift rows; bind passes holder, finder and source to
 * CompereGiftViewHolderUnbinder, which assigns the views.
 */
package com.seltetix.liaoqu.ui.im.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompereGiftAdapter$ViewHolder_ViewBinder implements ViewBinder<CompereGiftAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CompereGiftAdapter.ViewHolder target, Object source) {
    return new CompereGiftViewHolderUnbinder<>(target, finder, source);
  }
}
