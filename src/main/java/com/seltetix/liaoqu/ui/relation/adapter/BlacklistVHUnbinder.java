/*
 * Assigns and later clears the six view fields of a BlacklistVH. The constructor looks each view
 * up by id in source and casts it to the field's type, throwing if one is missing. unbind nulls
 * all six fields and then drops the target, so each instance can be unbound only once.
 */
package com.seltetix.liaoqu.ui.relation.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CornerImageView;

public class BlacklistVHUnbinder<T extends BlacklistAdapter.BlacklistVH> implements Unbinder {
  protected T target;

  public BlacklistVHUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.content = finder.findRequiredViewAsType(source, R.id.ll_blacklist_content, "field 'content'", LinearLayout.class);
    target.avatar = finder.findRequiredViewAsType(source, R.id.iv_blacklist_avatar, "field 'avatar'", CornerImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.tv_blacklist_name, "field 'name'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.tv_blacklist_time, "field 'time'", TextView.class);
    target.remove = finder.findRequiredViewAsType(source, R.id.tv_blacklist_remove_button, "field 'remove'", TextView.class);
    target.follow = finder.findRequiredViewAsType(source, R.id.tv_blacklist_follow_button, "field 'follow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.avatar = null;
    target.name = null;
    target.time = null;
    target.remove = null;
    target.follow = null;

    this.target = null;
  }
}
