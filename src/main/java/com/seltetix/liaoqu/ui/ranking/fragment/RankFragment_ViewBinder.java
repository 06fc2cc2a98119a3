/*
 * Connects RankFragment's view bindings by returning a RankFragmentUnbinder built from the
 * fragment, finder and source.
 */
package com.seltetix.liaoqu.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankFragment_ViewBinder implements ViewBinder<RankFragment> {
  @Override
  public Unbinder bind(Finder finder, RankFragment target, Object source) {
    return new RankFragmentUnbinder<>(target, finder, source);
  }
}
