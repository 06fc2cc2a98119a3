/*
 * Butter Knife entry point for NymphFragment; it builds the unbinder, which binds the views in its
 * constructor.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NymphFragment_ViewBinder implements ViewBinder<NymphFragment> {
  @Override
  public Unbinder bind(Finder finder, NymphFragment target, Object source) {
    return new NymphFragmentUnbinder<>(target, finder, source);
  }
}
