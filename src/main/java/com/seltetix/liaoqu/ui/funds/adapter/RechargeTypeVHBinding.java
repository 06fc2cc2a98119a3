/*
 * Assigns a RechargeTypeAdapter ViewHolder's name text view from the source view and clears it
 * again on unbind().
 */
package com.seltetix.liaoqu.ui.funds.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class RechargeTypeVHBinding<T extends RechargeTypeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * The lookup is required, so a row layout without tv_recharge_type_name, or with a non-TextView
   * there, fails here.
   */
  public RechargeTypeVHBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.tv_recharge_type_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy plus the null check make a second unbind() throw instead of silently doing
    // nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;

    this.target = null;
  }

}
