/*
 * Binds AwardTrendActivity's toolbar, three text views and gift list to the views with the
 * matching ids as soon as it is constructed, then nulls those five fields and drops the target on
 * unbind. Each lookup goes through the Finder against the given source, and each view is required
 * to exist with the stated type.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

public class AwardTrendActivityUnbinder<T extends AwardTrendActivity> implements Unbinder {
  protected T target;

  public AwardTrendActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.mOverage = finder.findRequiredViewAsType(source, R.id.tv_trend_award_overage, "field 'mOverage'", TextView.class);
    target.mRecharge = finder.findRequiredViewAsType(source, R.id.tv_trend_award_recharge, "field 'mRecharge'", TextView.class);
    target.mAward = finder.findRequiredViewAsType(source, R.id.tv_trend_award, "field 'mAward'", TextView.class);
    target.mAwardGifts = finder.findRequiredViewAsType(source, R.id.rv_award_gift, "field 'mAwardGifts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mOverage = null;
    target.mRecharge = null;
    target.mAward = null;
    target.mAwardGifts = null;

    this.target = null;
  }
}
