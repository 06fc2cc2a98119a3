/*
 * Binds the record-detail screen's views to fields on a RecordInfoActivity and wires its help text
 * to the activity's click handler. The constructor looks up every view in the given source and
 * assigns it to the activity. unbind() later clears those fields and the one click listener, and
 * it may run only once per instance.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.seltetix.liaoqu.widget.CornerImageView;

/**
 * T is the activity type, so one binding serves RecordInfoActivity and any subclass with the same
 * fields.
 */
public class RecordInfoActivityBinding<T extends RecordInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null here means the bindings have already
   * been released.
   */
  protected T target;

  /**
   * Keeps the help view so unbind() can detach its listener after target.help has been nulled.
   */
  private View helpView;

  /**
   * Each lookup is required: if an id is missing from source, or the view is not the expected
   * type, the Finder fails and the quoted description names the field at fault.
   */
  public RecordInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.header = finder.findRequiredViewAsType(source, R.id.ll_record_info_header, "field 'header'", LinearLayout.class);
    target.avatar = finder.findRequiredViewAsType(source, R.id.civ_record_info_avatar, "field 'avatar'", CornerImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.tv_record_info_name, "field 'name'", TextView.class);
    target.id = finder.findRequiredViewAsType(source, R.id.tv_record_info_id, "field 'id'", TextView.class);
    target.recordId = finder.findRequiredViewAsType(source, R.id.tv_record_info_record_id, "field 'recordId'", TextView.class);
    target.changeType = finder.findRequiredViewAsType(source, R.id.tv_record_info_genre, "field 'changeType'", TextView.class);
    target.recordType = finder.findRequiredViewAsType(source, R.id.tv_record_info_type, "field 'recordType'", TextView.class);
    target.recordMoney = finder.findRequiredViewAsType(source, R.id.tv_record_info_money, "field 'recordMoney'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.ll_record_info_number, "field 'number'", LinearLayout.class);
    target.description = finder.findRequiredViewAsType(source, R.id.tv_record_info_description, "field 'description'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.tv_record_info_count, "field 'count'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.tv_record_info_time, "field 'time'", TextView.class);
    target.contentView = finder.findRequiredViewAsType(source, R.id.ll_record_info_content, "field 'contentView'", LinearLayout.class);
    target.content = finder.findRequiredViewAsType(source, R.id.tv_record_info_content, "field 'content'", TextView.class);
    // The help view is fetched once as a plain View and then cast, so the same instance serves
    // both as the field and as the click source.
    view = finder.findRequiredView(source, R.id.tv_record_info_help, "field 'help' and method 'onclick'");
    target.help = finder.castView(view, R.id.tv_record_info_help, "field 'help'", TextView.class);
    helpView = view;
    // The debouncing listener drops rapid repeat taps, and each accepted tap goes to
    // target.onclick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local before checking it, so the null check and the clearing below
    // act on the same reference.
    T target = this.target;
    // A second unbind() call fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.header = null;
    target.avatar = null;
    target.name = null;
    target.id = null;
    target.recordId = null;
    target.changeType = null;
    target.recordType = null;
    target.recordMoney = null;
    target.number = null;
    target.description = null;
    target.count = null;
    target.time = null;
    target.contentView = null;
    target.content = null;
    target.help = null;

    // Detaching the listener matters because the anonymous listener holds the activity, and the
    // view could otherwise keep it reachable after unbind.
    helpView.setOnClickListener(null);
    helpView = null;

    // Clearing target last makes a repeated unbind() hit the guard above instead of dereferencing
    // helpView, which is now null.
    this.target = null;
  }

}
