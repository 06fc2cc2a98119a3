/*
 * Binds the title TextView of a FilterLabelAdapter.ViewHolder when constructed and nulls it in
 * unbind, then drops the holder reference.
 */
package com.seltetix.liaoqu.ui.index.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class FilterLabelViewHolderUnbinder<T extends FilterLabelAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FilterLabelViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
