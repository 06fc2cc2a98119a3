/*
 * Binds the feedback screen's toolbar, text input and submit label into the activity's fields when
 * constructed, and nulls them again in unbind, which can succeed only once per instance.
 */
package com.seltetix.liaoqu.ui.system.activity;

import android.support.design.widget.TextInputEditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

public class FeedbackActivityUnbinder<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  public FeedbackActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception that carries the quoted field description if the id is
    // absent from source or the view is not of the given class.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.editText = finder.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'editText'", TextInputEditText.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.tv_feedback_submit, "field 'submit'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.editText = null;
    target.submit = null;

    this.target = null;
  }
}
