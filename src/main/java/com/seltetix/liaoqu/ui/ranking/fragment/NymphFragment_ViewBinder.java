/*
 * Connects NymphFragment's view bindings by returning a NymphFragmentUnbinder built from the
 * fragment, finder and source.
 */
package com.seltetix.liaoqu.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NymphFragment_ViewBinder implements ViewBinder<NymphFragment> {
  @Override
  public Unbinder bind(Finder finder, NymphFragment target, Object source) {
    return new NymphFragmentUnbinder<>(target, finder, source);
  }
}
