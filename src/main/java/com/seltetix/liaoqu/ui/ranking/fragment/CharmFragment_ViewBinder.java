/*
 * Connects CharmFragment's view bindings: bind wraps the fragment, finder and source in a
 * CharmFragmentUnbinder and returns it.
 */
package com.seltetix.liaoqu.ui.ranking.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CharmFragment_ViewBinder implements ViewBinder<CharmFragment> {
  @Override
  public Unbinder bind(Finder finder, CharmFragment target, Object source) {
    return new CharmFragmentUnbinder<>(target, finder, source);
  }
}
