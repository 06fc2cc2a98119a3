/*
 * Binds a RecommendAdapter.RecommendVH by creating a RecommendVHUnbinder, which does the view
 * lookups and is later used to release them.
 */
package com.seltetix.liaoqu.ui.index.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendAdapter$RecommendVH_ViewBinder implements ViewBinder<RecommendAdapter.RecommendVH> {
  @Override
  public Unbinder bind(Finder finder, RecommendAdapter.RecommendVH target, Object source) {
    return new RecommendVHUnbinder<>(target, finder, source);
  }
}
