/*
 * Assigns a RecordsAdapter row's name, money and time text views from the source view and clears
 * all three on unbind().
 */
package com.seltetix.liaoqu.ui.funds.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class RecordsVHBinding<T extends RecordsAdapter.RecordsVH> implements Unbinder {
  protected T target;

  /**
   * Lookups run in the order name, money, time, and the first missing or mistyped view stops
   * construction with a failure that names that field.
   */
  public RecordsVHBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.tv_records_name, "field 'name'", TextView.class);
    target.money = finder.findRequiredViewAsType(source, R.id.tv_records_money, "field 'money'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.tv_records_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    // Using a local copy and checking it for null turns a repeated unbind() into an
    // IllegalStateException rather than a no-op.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.money = null;
    target.time = null;

    this.target = null;
  }

}
