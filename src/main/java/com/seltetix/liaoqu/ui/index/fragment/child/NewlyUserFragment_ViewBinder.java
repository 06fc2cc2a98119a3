/*
 * Butter Knife entry point for NewlyUserFragment; it returns an unbinder whose constructor does
 * the view lookups.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewlyUserFragment_ViewBinder implements ViewBinder<NewlyUserFragment> {
  @Override
  public Unbinder bind(Finder finder, NewlyUserFragment target, Object source) {
    return new NewlyUserFragmentUnbinder<>(target, finder, source);
  }
}
