/*
 * Butter Knife entry point for NewlyCompereFragment; it creates the unbinder, whose constructor
 * performs the view lookups.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewlyCompereFragment_ViewBinder implements ViewBinder<NewlyCompereFragment> {
  @Override
  public Unbinder bind(Finder finder, NewlyCompereFragment target, Object source) {
    return new NewlyCompereFragmentUnbinder<>(target, finder, source);
  }
}
