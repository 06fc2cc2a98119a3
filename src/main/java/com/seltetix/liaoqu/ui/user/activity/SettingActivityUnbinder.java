/*
 * In the Butter Knife pattern, the constructor assigns each package-private view field of the
 * activity from source, and unbind nulls those fields and then drops the target reference.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

/**
 * Fills SettingActivity's view fields when constructed and clears them on unbind; the clicks are
 * wired in the activity.
 */
public class SettingActivityUnbinder<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of a different type fails here with the
    // field named in the message.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.version = finder.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'version'", TextView.class);
    target.logout = finder.findRequiredViewAsType(source, R.id.tv_setting_logout, "field 'logout'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.version = null;
    target.logout = null;

    this.target = null;
  }
}
