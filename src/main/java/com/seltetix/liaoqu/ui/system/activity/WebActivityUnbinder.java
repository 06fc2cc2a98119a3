/*
 * Binds the web screen's toolbar and web view into the activity and nulls both in unbind, which
 * throws if the bindings were already cleared.
 */
package com.seltetix.liaoqu.ui.system.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

public class WebActivityUnbinder<T extends WebActivity> implements Unbinder {
  protected T target;

  public WebActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    // Binding throws if web_view is missing or is not a WebView.
    target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.webView = null;

    this.target = null;
  }
}
