/*
 * Stores the required photo image view from the item layout in the view holder's photo field and
 * sets it back to null on unbind; a second unbind throws because target is already null.
 */
package com.seltetix.liaoqu.ui.trend.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class PublishTrendViewHolderBinding<T extends PublishTrendAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PublishTrendViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.photo = finder.findRequiredViewAsType(source, R.id.iv_modify_show_photo, "field 'photo'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;

    this.target = null;
  }
}
