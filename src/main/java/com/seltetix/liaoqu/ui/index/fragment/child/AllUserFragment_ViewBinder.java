/*
 * Hands ButterKnife an unbinder for AllUserFragment built from the target, finder and source.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife bind views through AllUserFragmentUnbinder.
 */
public final class AllUserFragment_ViewBinder implements ViewBinder<AllUserFragment> {
  @Override
  public Unbinder bind(Finder finder, AllUserFragment target, Object source) {
    // A new unbinder is made on each bind; its unbind releases these bindings.
    return new AllUserFragmentUnbinder<>(target, finder, source);
  }
}
