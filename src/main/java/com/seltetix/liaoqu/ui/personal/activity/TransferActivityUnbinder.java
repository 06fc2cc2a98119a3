/*
 * Fills TransferActivity's six view fields from the layout and routes taps on the all and submit
 * views to its onclick(View), which switches on the view id. The two clickable views are kept
 * privately so that unbind() can detach their listeners after nulling the fields. unbind() clears
 * the target and cannot be repeated.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

// Generated code from Butter Knife. Do not modify!
public class TransferActivityUnbinder<T extends TransferActivity> implements Unbinder {
  protected T target;

  /**
   * allViewRef and submitViewRef exist only so unbind() can reach the views that carry listeners.
   */
  private View allViewRef;

  private View submitViewRef;

  public TransferActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_transfer_all, "field 'all' and method 'onclick'");
    target.all = finder.castView(view, R.id.tv_transfer_all, "field 'all'", TextView.class);
    allViewRef = view;
    // Rapid repeat taps on all or submit are dropped by the debouncing wrapper before onclick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.overage = finder.findRequiredViewAsType(source, R.id.tv_transfer_overage, "field 'overage'", TextView.class);
    // The amount input and the text views are plain typed lookups with no listener; the activity
    // adds its own text watcher to the input afterwards.
    target.numberText = finder.findRequiredViewAsType(source, R.id.et_transfer_number, "field 'numberText'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_transfer_submit, "field 'submit' and method 'onclick'");
    target.submit = finder.castView(view, R.id.tv_transfer_submit, "field 'submit'", TextView.class);
    submitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.countText = finder.findRequiredViewAsType(source, R.id.tv_transfer_count, "field 'countText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind() because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.all = null;
    target.overage = null;
    target.numberText = null;
    target.submit = null;
    target.countText = null;

    // Removing the listeners drops the captured activity reference that the views would otherwise
    // hold.
    allViewRef.setOnClickListener(null);
    allViewRef = null;
    submitViewRef.setOnClickListener(null);
    submitViewRef = null;

    this.target = null;
  }
}
