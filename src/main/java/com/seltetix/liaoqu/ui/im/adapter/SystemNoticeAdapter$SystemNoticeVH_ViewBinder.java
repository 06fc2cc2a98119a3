/*
 * ButterKnife view binder for system notice rows; bind builds a SystemNoticeViewHolderUnbinder
 * that assigns the title, content and time views.
 */
package com.seltetix.liaoqu.ui.im.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemNoticeAdapter$SystemNoticeVH_ViewBinder implements ViewBinder<SystemNoticeAdapter.SystemNoticeVH> {
  @Override
  public Unbinder bind(Finder finder, SystemNoticeAdapter.SystemNoticeVH target, Object source) {
    return new SystemNoticeViewHolderUnbinder<>(target, finder, source);
  }
}
