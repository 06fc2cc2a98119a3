/*
 * bind goes straight to createUnbinder, which returns a SearchActivityUnbinder built from the same
 * finder, activity and source, so the binding happens in that constructor.
 */
package com.seltetix.liaoqu.ui.system.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SearchActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final SearchActivity target, Object source) {
    return new SearchActivityUnbinder<>(target, finder, source);
  }
}
