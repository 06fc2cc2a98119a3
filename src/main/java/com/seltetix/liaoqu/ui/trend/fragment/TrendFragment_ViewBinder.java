/*
 * Butter Knife entry point for TrendFragment: bind forwards to bindFragment, whose new
 * TrendFragmentUnbinder performs every lookup in its constructor and is returned for later
 * unbinding.
 */
package com.seltetix.liaoqu.ui.trend.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendFragment_ViewBinder implements ViewBinder<TrendFragment> {
    
    @Override
    public Unbinder bind(Finder finder, final TrendFragment target, Object source) {
        return bindFragment(finder,target,source);
    }
    
    public Unbinder bindFragment(Finder finder, final TrendFragment target, Object source) {
        return new TrendFragmentUnbinder<TrendFragment>(target,finder,source);
    }
}
