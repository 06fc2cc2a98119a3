/*
 * Binds a MyRewardActivity's reward screen: a back icon and the transfer and withdraw buttons all
 * go to the activity's onclick(View), while the money and count text views only display. The
 * constructor keeps the three clickable views so that unbind() can strip their listeners after
 * nulling the five activity fields. Since all three taps share one handler, onclick must tell them
 * apart by the view it receives.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

// Generated code from Butter Knife. Do not modify!
public class MyRewardActivityUnbinder<T extends MyRewardActivity> implements Unbinder {
  protected T target;

  /**
   * Held only to remove the back icon's listener in unbind(); transferViewRef and withdrawViewRef
   * play the same role.
   */
  private View backViewRef;

  private View transferViewRef;

  private View withdrawViewRef;

  public MyRewardActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_reward_back, "field 'backView' and method 'onclick'");
    target.backView = finder.castView(view, R.id.iv_reward_back, "field 'backView'", ImageView.class);
    backViewRef = view;
    // The debouncing listener passes the tapped view through, so the shared onclick can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Money and count are plain typed lookups and need no listener.
    target.moneyView = finder.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'moneyView'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_reward_transfer, "field 'transferView' and method 'onclick'");
    target.transferView = finder.castView(view, R.id.tv_reward_transfer, "field 'transferView'", TextView.class);
    transferViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reward_withdraw, "field 'withdrawView' and method 'onclick'");
    target.withdrawView = finder.castView(view, R.id.tv_reward_withdraw, "field 'withdrawView'", TextView.class);
    withdrawViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.countView = finder.findRequiredViewAsType(source, R.id.tv_reward_count, "field 'countView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.moneyView = null;
    target.transferView = null;
    target.withdrawView = null;
    target.countView = null;

    // Detaching the listeners releases the activity that each captured listener refers to from the
    // three views.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    transferViewRef.setOnClickListener(null);
    transferViewRef = null;
    withdrawViewRef.setOnClickListener(null);
    withdrawViewRef = null;

    this.target = null;
  }
}
