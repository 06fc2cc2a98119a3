/*
 * Hands ButterKnife an unbinder for ActiveUserFragment built from the target, finder and source.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife bind this fragment's views through ActiveUserFragmentUnbinder.
 */
public final class ActiveUserFragment_ViewBinder implements ViewBinder<ActiveUserFragment> {
  @Override
  public Unbinder bind(Finder finder, ActiveUserFragment target, Object source) {
    // A new unbinder is made on each bind; its unbind releases these bindings.
    return new ActiveUserFragmentUnbinder<>(target, finder, source);
  }
}
