/*
 * Fills a BackgroundActivity's toolbar and backgrounds list from the layout in the constructor and
 * nulls them again in unbind(); no listeners are attached, so only the target is retained.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

// Generated code from Butter Knife. Do not modify!
public class BackgroundActivityUnbinder<T extends BackgroundActivity> implements Unbinder {
  protected T target;

  public BackgroundActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.rvBackgrounds = finder.findRequiredViewAsType(source, R.id.rv_backgrounds, "field 'rvBackgrounds'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the target was already cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.rvBackgrounds = null;

    this.target = null;
  }
}
