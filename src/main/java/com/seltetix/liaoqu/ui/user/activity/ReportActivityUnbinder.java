/*
 * Fills ReportActivity's four view fields from source when constructed and nulls them on unbind.
 * The clicks are attached in ReportActivity.initData, so this unbinder sets no listeners.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

/**
 * Fills ReportActivity's view fields when constructed and clears them on unbind; the clicks are
 * wired in the activity.
 */
public class ReportActivityUnbinder<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so an id missing from the layout fails here at bind time.
   */
  public ReportActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.content = finder.findRequiredViewAsType(source, R.id.et_report_content, "field 'content'", EditText.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.tv_report_photo, "field 'photo'", TextView.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.tv_report_submit, "field 'submit'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.content = null;
    target.photo = null;
    target.submit = null;

    this.target = null;
  }
}
