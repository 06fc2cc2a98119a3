/*
 * Butter Knife entry point for AllTrendFragment: bind forwards to bindFragment, which constructs
 * an AllTrendFragmentBinder with the same finder, target and source and returns it as the
 * Unbinder.
 */
package com.seltetix.liaoqu.ui.trend.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllTrendFragment_ViewBinder implements ViewBinder<AllTrendFragment> {
    
    @Override
    public Unbinder bind(Finder finder, final AllTrendFragment target, Object source) {
        return bindFragment(finder,target,source);
    }
    
    public Unbinder bindFragment(Finder finder, final AllTrendFragment target, Object source) {
        return new AllTrendFragmentBinder<AllTrendFragment>(target,finder,source);
    }
}
