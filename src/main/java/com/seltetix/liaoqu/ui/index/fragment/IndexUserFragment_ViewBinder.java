/*
 * Binds an IndexUserFragment by creating an IndexUserFragmentUnbinder, which does the lookups and
 * is returned so the fragment can release them later.
 */
package com.seltetix.liaoqu.ui.index.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexUserFragment_ViewBinder implements ViewBinder<IndexUserFragment> {
  @Override
  public Unbinder bind(Finder finder, IndexUserFragment target, Object source) {
    return new IndexUserFragmentUnbinder<>(target, finder, source);
  }
}
