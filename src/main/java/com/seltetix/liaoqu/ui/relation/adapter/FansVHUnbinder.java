package com.seltetix.liaoqu.ui.relation.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CornerImageView;

/**
 * Fills the FansVH fields from the item layout and clears them on unbind. A missing view or wrong
 * type throws while the holder is being built.
 */
public class FansVHUnbinder<T extends FansAdapter.FansVH> implements Unbinder {
  protected T target;

  public FansVHUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.avatar = finder.findRequiredViewAsType(source, R.id.iv_fans_avatar, "field 'avatar'", CornerImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'name'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.tv_fans_age, "field 'age'", TextView.class);
    target.level = finder.findRequiredViewAsType(source, R.id.tv_fans_level, "field 'level'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.tv_fans_status, "field 'status'", TextView.class);
    target.introduction = finder.findRequiredViewAsType(source, R.id.tv_fans_introduction, "field 'introduction'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.name = null;
    target.age = null;
    target.level = null;
    target.status = null;
    target.introduction = null;

    this.target = null;
  }
}
