/*
 * Assigns the seven recent-contact row views by id when constructed and clears them all on unbind.
 * Content is looked up as a plain View, while the others are checked against ImageView or
 * TextView, so the remove control must be a TextView. Unbind works once: it nulls every field and
 * the target, and a repeat call throws IllegalStateException.
 */
package com.seltetix.liaoqu.ui.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class RecentContactViewHolderUnbinder<T extends RecentContactAdapter.RecentContactVH> implements Unbinder {
  protected T target;

  public RecentContactViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView skips the type check because the content field is declared as View.
    target.content = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.nickname, "field 'name'", TextView.class);
    target.unread = finder.findRequiredViewAsType(source, R.id.count, "field 'unread'", TextView.class);
    target.message = finder.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.remove = finder.findRequiredViewAsType(source, R.id.remove, "field 'remove'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.avatar = null;
    target.name = null;
    target.unread = null;
    target.message = null;
    target.time = null;
    target.remove = null;

    this.target = null;
  }
}
