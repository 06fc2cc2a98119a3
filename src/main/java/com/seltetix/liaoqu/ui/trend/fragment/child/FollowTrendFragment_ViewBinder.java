/*
 * Butter Knife entry point for FollowTrendFragment: bind delegates to bindFragment, which creates
 * a FollowTrendFragmentBinder from the finder, target and source and returns it as the Unbinder.
 */
package com.seltetix.liaoqu.ui.trend.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowTrendFragment_ViewBinder implements ViewBinder<FollowTrendFragment> {
    
    @Override
    public Unbinder bind(Finder finder, final FollowTrendFragment target, Object source) {
        return bindFragment(finder,target,source);
    }
    
    public Unbinder bindFragment(Finder finder, final FollowTrendFragment target, Object source) {
        return new FollowTrendFragmentBinder<FollowTrendFragment>(target,finder,source);
    }
}
