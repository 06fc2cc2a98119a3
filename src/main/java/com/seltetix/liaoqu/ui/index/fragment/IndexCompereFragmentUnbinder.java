/*
 * Assigns the search icon, tab strip and pager of an IndexCompereFragment from the given source,
 * and nulls them in unbind. The pager is found under vp_index_new, so the fragment's layout must
 * contain that id. A second unbind throws.
 */
package com.seltetix.liaoqu.ui.index.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;
import com.seltetix.liaoqu.R;

public class IndexCompereFragmentUnbinder<T extends IndexCompereFragment> implements Unbinder {
  protected T target;

  public IndexCompereFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_index_new, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
