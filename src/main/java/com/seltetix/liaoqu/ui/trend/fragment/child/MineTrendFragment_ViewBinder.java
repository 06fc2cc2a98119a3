/*
 * Binds a MineTrendFragment by returning a new MineTrendFragmentBinder, whose unbind later clears
 * the bound views.
 */
package com.seltetix.liaoqu.ui.trend.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineTrendFragment_ViewBinder implements ViewBinder<MineTrendFragment> {
  @Override
  public Unbinder bind(Finder finder, MineTrendFragment target, Object source) {
    return new MineTrendFragmentBinder<>(target, finder, source);
  }
}
