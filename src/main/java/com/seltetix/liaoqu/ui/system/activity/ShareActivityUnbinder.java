/*
 * Binds fifteen views of the share screen into the activity's fields and nulls all of them in
 * unbind. Most lookups also check the view's class. This class attaches no listeners.
 */
package com.seltetix.liaoqu.ui.system.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class ShareActivityUnbinder<T extends ShareActivity> implements Unbinder {
  protected T target;

  public ShareActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // An id missing from the layout, or a view of another class, stops binding with an exception
    // that names the quoted field.
    target.btnBack = finder.findRequiredViewAsType(source, R.id.ib_share_back, "field 'btnBack'", ImageView.class);
    target.btnRule = finder.findRequiredViewAsType(source, R.id.tv_share_rule, "field 'btnRule'", TextView.class);
    target.btnQRCode = finder.findRequiredViewAsType(source, R.id.iv_share_qrcode, "field 'btnQRCode'", ImageView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.tv_share_count, "field 'count'", TextView.class);
    target.money = finder.findRequiredViewAsType(source, R.id.tv_share_money, "field 'money'", TextView.class);
    // shareInfo uses findRequiredView without a type, so any View subclass is accepted for this
    // id.
    target.shareInfo = finder.findRequiredView(source, R.id.view_info, "field 'shareInfo'");
    target.shareNow = finder.findRequiredViewAsType(source, R.id.tv_share_now, "field 'shareNow'", TextView.class);
    target.shareReward = finder.findRequiredViewAsType(source, R.id.tv_share_reward, "field 'shareReward'", TextView.class);
    target.reward1 = finder.findRequiredViewAsType(source, R.id.reward1, "field 'reward1'", TextView.class);
    target.info1 = finder.findRequiredViewAsType(source, R.id.info1, "field 'info1'", TextView.class);
    target.reward2 = finder.findRequiredViewAsType(source, R.id.reward2, "field 'reward2'", TextView.class);
    target.info2 = finder.findRequiredViewAsType(source, R.id.info2, "field 'info2'", TextView.class);
    target.bg1 = finder.findRequiredViewAsType(source, R.id.bg1, "field 'bg1'", ImageView.class);
    target.bg2 = finder.findRequiredViewAsType(source, R.id.bg2, "field 'bg2'", ImageView.class);
    target.shareWXMoments = finder.findRequiredViewAsType(source, R.id.tv_share_to_moments, "field 'shareWXMoments'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.btnRule = null;
    target.btnQRCode = null;
    target.count = null;
    target.money = null;
    target.shareInfo = null;
    target.shareNow = null;
    target.shareReward = null;
    target.reward1 = null;
    target.info1 = null;
    target.reward2 = null;
    target.info2 = null;
    target.bg1 = null;
    target.bg2 = null;
    // Every field set in the constructor is nulled here, so a field added to one list must also be
    // added to the other.
    target.shareWXMoments = null;

    // Dropping target lets this unbinder be kept without retaining the activity.
    this.target = null;
  }
}
