package com.seltetix.liaoqu.ui.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class CompereGiftViewHolderUnbinder<T extends CompereGiftAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CompereGiftViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.img = finder.findRequiredViewAsType(source, R.id.iv_compere_gift_img, "field 'img'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.tv_compere_gift_name, "field 'name'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.tv_compere_gift_price, "field 'price'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.tv_compere_gift_number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.name = null;
    target.price = null;
    target.number = null;

    this.target = null;
  }
}
