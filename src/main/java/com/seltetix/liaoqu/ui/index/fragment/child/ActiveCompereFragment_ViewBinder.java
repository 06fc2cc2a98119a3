/*
 * Hands ButterKnife an unbinder for ActiveCompereFragment built from the target, finder and
 * source.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife bind this fragment's views through ActiveCompereFragmentUnbinder.
 */
public final class ActiveCompereFragment_ViewBinder implements ViewBinder<ActiveCompereFragment> {
  @Override
  public Unbinder bind(Finder finder, ActiveCompereFragment target, Object source) {
    // A new unbinder is made on each bind; its unbind releases these bindings.
    return new ActiveCompereFragmentUnbinder<>(target, finder, source);
  }
}
