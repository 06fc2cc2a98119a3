/*
 * ButterKnife view binder for send-gift cells, delegating all view assignment and release to
 * GiftViewHolderUnbinder.
 */
package com.seltetix.liaoqu.ui.im.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendGiftAdapter$GiftVH_ViewBinder implements ViewBinder<SendGiftAdapter.GiftVH> {
  @Override
  public Unbinder bind(Finder finder, SendGiftAdapter.GiftVH target, Object source) {
    return new GiftViewHolderUnbinder<>(target, finder, source);
  }
}
