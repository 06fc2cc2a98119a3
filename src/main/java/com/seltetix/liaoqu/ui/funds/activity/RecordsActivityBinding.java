/*
 * Binds the records list screen's header, type selector, labels, refresh layout and RecyclerView
 * to fields on a RecordsActivity. The constructor finds each view in the source, and only the back
 * button and the type layout get click listeners, both routed to the activity's onclick. unbind()
 * nulls every bound field, detaches both listeners and may be called only once.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordsActivityBinding<T extends RecordsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view apart from target.backView so its listener can still be removed during
   * unbind().
   */
  private View backButtonView;

  /**
   * Same role as backButtonView, for the type-selector layout.
   */
  private View typeLayoutView;

  /**
   * Any required view that is missing or of the wrong type makes the Finder fail during
   * construction, with the quoted field name in the message.
   */
  public RecordsActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.header = finder.findRequiredViewAsType(source, R.id.rl_records_header, "field 'header'", RelativeLayout.class);
    // The back button and the type layout share target.onclick, so that handler must tell the two
    // apart by the view it receives.
    view = finder.findRequiredView(source, R.id.iv_records_back, "field 'backView' and method 'onclick'");
    target.backView = finder.castView(view, R.id.iv_records_back, "field 'backView'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The local view is reused here, which is why the back view was saved to backButtonView first.
    view = finder.findRequiredView(source, R.id.ll_records_type, "field 'typeLayout' and method 'onclick'");
    target.typeLayout = finder.castView(view, R.id.ll_records_type, "field 'typeLayout'", LinearLayout.class);
    typeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The views from here on are display-only and get no listener.
    target.pageName = finder.findRequiredViewAsType(source, R.id.tv_records_type, "field 'pageName'", TextView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.iv_records_img, "field 'icon'", ImageView.class);
    target.clear = finder.findRequiredViewAsType(source, R.id.tv_records_clear, "field 'clear'", TextView.class);
    // These two ids are not prefixed with the screen's name, so the activity's layout must include
    // views that carry exactly them.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.srl_base, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_swipe_base, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Nulls the fields first and then detaches the listeners, using the saved views because the
   * target fields are already null by that point.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call: after the first unbind(), target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.backView = null;
    target.typeLayout = null;
    target.pageName = null;
    target.icon = null;
    target.clear = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;

    this.target = null;
  }

}
