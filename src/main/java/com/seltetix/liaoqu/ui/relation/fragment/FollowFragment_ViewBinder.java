/*
 * bind goes straight to createUnbinder. It returns an unbinder whose constructor sets the
 * fragment's view fields at once, and calling unbind on that object clears them.
 */
package com.seltetix.liaoqu.ui.relation.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowFragment_ViewBinder implements ViewBinder<FollowFragment> {
  @Override
  public Unbinder bind(final Finder finder, final FollowFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final FollowFragment target, Object source) {
    return new FollowFragmentUnbinder<>(target, finder, source);
  }
}
