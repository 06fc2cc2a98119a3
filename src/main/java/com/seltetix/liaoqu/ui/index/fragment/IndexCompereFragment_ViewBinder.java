/*
 * Binds an IndexCompereFragment by creating an IndexCompereFragmentUnbinder, which does the
 * lookups and is returned so the fragment can release them later.
 */
package com.seltetix.liaoqu.ui.index.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexCompereFragment_ViewBinder implements ViewBinder<IndexCompereFragment> {
  @Override
  public Unbinder bind(Finder finder, IndexCompereFragment target, Object source) {
    return new IndexCompereFragmentUnbinder<>(target, finder, source);
  }
}
