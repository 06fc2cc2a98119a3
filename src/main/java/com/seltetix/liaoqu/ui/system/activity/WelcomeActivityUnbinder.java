/*
 * Binds the welcome screen's background image, entry label, guide pager and page indicator into
 * the fields that WelcomeActivity marks with @BindView, and nulls them in unbind.
 */
package com.seltetix.liaoqu.ui.system.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.rd.PageIndicatorView;

public class WelcomeActivityUnbinder<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.bg = finder.findRequiredViewAsType(source, R.id.iv_welcome_bg, "field 'bg'", ImageView.class);
    target.entry = finder.findRequiredViewAsType(source, R.id.tv_entry_app, "field 'entry'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_welcome, "field 'viewPager'", ViewPager.class);
    target.mPageIndicatorView = finder.findRequiredViewAsType(source, R.id.piv_welcome, "field 'mPageIndicatorView'", PageIndicatorView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bg = null;
    target.entry = null;
    target.viewPager = null;
    target.mPageIndicatorView = null;

    // Nulling target releases the activity reference held by this unbinder.
    this.target = null;
  }
}
