/*
 * Connects a RankFragment's tab strip and view pager at construction and releases them on unbind.
 * The lookups need both ids in the source and throw otherwise, and after one unbind the stored
 * target is null, so a repeat call throws.
 */
package com.seltetix.liaoqu.ui.ranking.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;
import com.seltetix.liaoqu.R;

/**
 * 排行榜
 */
public class RankFragmentUnbinder<T extends RankFragment> implements Unbinder {
  protected T target;

  public RankFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The tab strip and pager are looked up separately here; this class does not link them to each
    // other.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_rank, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
