/*
 * Butter Knife binder for ActiveCompereFragment: the constructor finds five views in source by id
 * and stores them on the fragment's fields, and unbind sets those fields back to null so the
 * fragment stops holding its views.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActiveCompereFragmentUnbinder<T extends ActiveCompereFragment> implements Unbinder {
  protected T target;

  public ActiveCompereFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, so a layout without any of these views fails at bind time.
    target.conditions = finder.findRequiredViewAsType(source, R.id.conditions, "field 'conditions'", TextView.class);
    target.clear = finder.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.filter = finder.findRequiredViewAsType(source, R.id.tv_filter, "field 'filter'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.conditions = null;
    target.clear = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.filter = null;

    this.target = null;
  }
}
