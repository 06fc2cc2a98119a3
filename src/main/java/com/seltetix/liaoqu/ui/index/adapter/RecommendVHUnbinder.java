/*
 * Finds the six views of a RecommendVH card in the constructor and assigns them to the holder's
 * fields, and unbind clears all six. Each lookup passes a field description that ButterKnife uses
 * when a view is missing or of the wrong type, so the layout must contain every id listed.
 */
package com.seltetix.liaoqu.ui.index.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class RecommendVHUnbinder<T extends RecommendAdapter.RecommendVH> implements Unbinder {
  protected T target;

  public RecommendVHUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.headImg = finder.findRequiredViewAsType(source, R.id.iv_recommend_avatar, "field 'headImg'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.tv_recommend_name, "field 'name'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.tv_recommend_status, "field 'status'", TextView.class);
    target.city = finder.findRequiredViewAsType(source, R.id.tv_recommend_city, "field 'city'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.tv_recommend_price, "field 'price'", TextView.class);
    target.level = finder.findRequiredViewAsType(source, R.id.tv_recommend_level, "field 'level'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.name = null;
    target.status = null;
    target.city = null;
    target.price = null;
    target.level = null;

    // Dropping the reference marks the binding as released.
    this.target = null;
  }
}
