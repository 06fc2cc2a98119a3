/*
 * Looks up seven required views of a PublishTrendActivity from the given source in the constructor
 * and stores them in the activity's fields, then sets those fields back to null on unbind. The
 * target reference is the binding's only state: unbind clears it last, so a second unbind throws.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.TextureView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class PublishTrendActivityBinding<T extends PublishTrendActivity> implements Unbinder {
  protected T target;

  public PublishTrendActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each quoted field name is the text Finder puts in its error when that view is missing from
    // the source or is of the wrong type.
    target.mCancel = finder.findRequiredViewAsType(source, R.id.tv_publish_trend_cancel, "field 'mCancel'", TextView.class);
    target.mSubmit = finder.findRequiredViewAsType(source, R.id.tv_publish_trend_submit, "field 'mSubmit'", TextView.class);
    target.mTrendContent = finder.findRequiredViewAsType(source, R.id.et_publish_trend_content, "field 'mTrendContent'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_publish_trend_images, "field 'mRecyclerView'", RecyclerView.class);
    // The texture view is found by the plain id texture, the same id TrendVideoActivityBinding
    // uses for its own texture view.
    target.mTextureView = finder.findRequiredViewAsType(source, R.id.texture, "field 'mTextureView'", TextureView.class);
    target.mTrendLocation = finder.findRequiredViewAsType(source, R.id.tv_publish_trend_location, "field 'mTrendLocation'", TextView.class);
    target.mTrendShow = finder.findRequiredViewAsType(source, R.id.sc_publish_trend_show, "field 'mTrendShow'", SwitchCompat.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancel = null;
    target.mSubmit = null;
    target.mTrendContent = null;
    target.mRecyclerView = null;
    target.mTextureView = null;
    target.mTrendLocation = null;
    target.mTrendShow = null;

    this.target = null;
  }
}
