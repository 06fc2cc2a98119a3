/*
 * Fills the toolbar, background frame and texture view fields of a TrendVideoActivity from the
 * source when constructed, and sets them back to null on unbind; a second unbind throws because
 * target is already null.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import android.view.TextureView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

public class TrendVideoActivityBinding<T extends TrendVideoActivity> implements Unbinder {
  protected T target;

  public TrendVideoActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.bg = finder.findRequiredViewAsType(source, R.id.bg, "field 'bg'", FrameLayout.class);
    target.mTextureView = finder.findRequiredViewAsType(source, R.id.texture, "field 'mTextureView'", TextureView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.bg = null;
    target.mTextureView = null;

    // Clearing target last is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
