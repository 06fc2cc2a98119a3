/*
 * Looks up the nine required views of one item_trend row from the source and stores them in the
 * TrendAdapter view holder's fields, then sets them all back to null on unbind. The lookups run in
 * order and stop at the first missing view, so every listed id must exist in the row layout. The
 * target reference is the only state; once unbind nulls it, any further unbind throws.
 */
package com.seltetix.liaoqu.ui.trend.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.MoodPictureView;

public class TrendViewHolderBinding<T extends TrendAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TrendViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // The pictures view is cast to MoodPictureView, so the layout element must be that class or a
    // subclass of it.
    target.images = finder.findRequiredViewAsType(source, R.id.pictures, "field 'images'", MoodPictureView.class);
    target.like = finder.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.gift = finder.findRequiredViewAsType(source, R.id.gift, "field 'gift'", TextView.class);
    target.delete = finder.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.nickname = null;
    target.location = null;
    target.time = null;
    target.content = null;
    target.images = null;
    target.like = null;
    target.gift = null;
    target.delete = null;

    this.target = null;
  }
}
