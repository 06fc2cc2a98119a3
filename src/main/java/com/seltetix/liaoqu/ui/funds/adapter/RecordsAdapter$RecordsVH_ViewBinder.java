/*
 * Hands ButterKnife a RecordsVHBinding, which fills a RecordsAdapter.RecordsVH's name, money and
 * time views from source.
 */
package com.seltetix.liaoqu.ui.funds.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordsAdapter$RecordsVH_ViewBinder implements ViewBinder<RecordsAdapter.RecordsVH> {
  @Override
  public Unbinder bind(Finder finder, RecordsAdapter.RecordsVH target, Object source) {
    return new RecordsVHBinding<>(target, finder, source);
  }
}
