/*
 * The constructor looks up the three views in source and assigns them to ShootVideoActivity's
 * package-private fields. unbind sets them back to null and then forgets the activity.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

/**
 * Fills ShootVideoActivity's view fields when constructed and clears them on unbind; the clicks
 * are wired in the activity.
 */
public class ShootVideoActivityUnbinder<T extends ShootVideoActivity> implements Unbinder {
  protected T target;

  public ShootVideoActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails with the field named in
    // the message.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.start = finder.findRequiredViewAsType(source, R.id.tv_shoot_start, "field 'start'", TextView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.pb_shoot, "field 'progressBar'", ProgressBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.start = null;
    target.progressBar = null;

    this.target = null;
  }
}
