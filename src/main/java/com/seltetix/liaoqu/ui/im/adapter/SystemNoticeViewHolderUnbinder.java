/*
 * Looks up the system notice row's title, content and time views as TextViews and stores them on
 * the holder, then clears them on unbind. The target reference is dropped on the first unbind, so
 * a second call throws IllegalStateException.
 */
package com.seltetix.liaoqu.ui.im.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class SystemNoticeViewHolderUnbinder<T extends SystemNoticeAdapter.SystemNoticeVH> implements Unbinder {
  protected T target;

  public SystemNoticeViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row or is not a TextView.
    target.title = finder.findRequiredViewAsType(source, R.id.tv_sys_notice_title, "field 'title'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.tv_sys_notice_content, "field 'content'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.tv_sys_notice_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.content = null;
    target.time = null;

    this.target = null;
  }
}
