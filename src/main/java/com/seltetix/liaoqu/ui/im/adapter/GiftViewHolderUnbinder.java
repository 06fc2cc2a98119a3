/*
 * Fills the send-gift holder's picture, name and price views from the row by id, and nulls them on
 * unbind. The first unbind also drops the target reference, so any later call throws
 * IllegalStateException.
 */
package com.seltetix.liaoqu.ui.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class GiftViewHolderUnbinder<T extends SendGiftAdapter.GiftVH> implements Unbinder {
  protected T target;

  public GiftViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field, so a missing or mistyped view is reported against
    // it.
    target.pic = finder.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'pic'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'name'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pic = null;
    target.name = null;
    target.price = null;

    this.target = null;
  }
}
