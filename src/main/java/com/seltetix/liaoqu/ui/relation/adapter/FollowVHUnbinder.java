/*
 * Assigns and later clears the eight view fields of a FollowVH. The constructor finds each view by
 * id in source and throws if one is absent. unbind nulls every field and then the target, so a
 * second unbind throws.
 */
package com.seltetix.liaoqu.ui.relation.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class FollowVHUnbinder<T extends FollowAdapter.FollowVH> implements Unbinder {
  protected T target;

  public FollowVHUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // content is a plain View, so it is fetched with findRequiredView and needs no type check,
    // unlike the other seven.
    target.content = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.nickname, "field 'name'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    target.introduction = finder.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.chat = finder.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ImageView.class);
    target.remove = finder.findRequiredViewAsType(source, R.id.remove, "field 'remove'", TextView.class);
    target.shield = finder.findRequiredViewAsType(source, R.id.shield, "field 'shield'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target becomes null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.avatar = null;
    target.name = null;
    target.status = null;
    target.introduction = null;
    target.chat = null;
    target.remove = null;
    target.shield = null;

    this.target = null;
  }
}
