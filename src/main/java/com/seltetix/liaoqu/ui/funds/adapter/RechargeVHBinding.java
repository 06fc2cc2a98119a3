/*
 * Assigns a RechargeAdapter row's count and money text views from the source view and nulls both
 * on unbind().
 */
package com.seltetix.liaoqu.ui.funds.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class RechargeVHBinding<T extends RechargeAdapter.RechargeVH> implements Unbinder {
  protected T target;

  /**
   * Both lookups are required; count is assigned first, so a missing money view fails after count
   * is already set.
   */
  public RechargeVHBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.count = finder.findRequiredViewAsType(source, R.id.tv_recharge_count, "field 'count'", TextView.class);
    target.money = finder.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'money'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind() already ran, and calling it again throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.count = null;
    target.money = null;

    this.target = null;
  }

}
