/*
 * Binds the album screen's views into fields of an AlbumActivity and routes taps on five clickable
 * views to its single onClick(View), which tells them apart by the view passed in. The constructor
 * does every lookup at once and keeps a private reference to each view that got a listener.
 * unbind() later nulls the activity's fields, detaches those listeners and clears the target. The
 * two run in that order and once each, since a second unbind() throws when it finds the target
 * already null.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

// Generated code from Butter Knife. Do not modify!
public class AlbumActivityUnbinder<T extends AlbumActivity> implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind() sets it to null, and that null is how a
   * repeated unbind() is detected.
   */
  protected T target;

  /**
   * Held only so unbind() can remove the back view's click listener; the other four *ViewRef
   * fields do the same for their views.
   */
  private View backViewRef;

  private View addViewRef;

  private View modifyViewRef;

  private View saveViewRef;

  private View addPhotoViewRef;

  public AlbumActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups fail at construction if the id is absent from the layout or, for typed
    // lookups, if the view has another class, so a bad layout shows up here rather than on first
    // use.
    target.albumView = finder.findRequiredViewAsType(source, R.id.rv_album, "field 'albumView'", RecyclerView.class);
    target.emptyView = finder.findRequiredView(source, R.id.album_empty, "field 'emptyView'");
    View view;
    // Each clickable view is fetched once untyped and then cast for the field; that same untyped
    // reference gets the listener and is stored for removal in unbind().
    view = finder.findRequiredView(source, R.id.iv_album_back, "field 'backView' and method 'onClick'");
    target.backView = finder.castView(view, R.id.iv_album_back, "field 'backView'", ImageView.class);
    backViewRef = view;
    // The debouncing listener drops rapid repeat taps before delegating; all five listeners call
    // the same onClick with the tapped view, so the activity switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_album_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = finder.castView(view, R.id.tv_album_add, "field 'btnAdd'", TextView.class);
    addViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_album_modify, "field 'btnModify' and method 'onClick'");
    target.btnModify = finder.castView(view, R.id.tv_album_modify, "field 'btnModify'", TextView.class);
    modifyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_album_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.tv_album_save, "field 'btnSave'", TextView.class);
    saveViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tip = finder.findRequiredViewAsType(source, R.id.tv_album_tip, "field 'tip'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_album_empty_add, "field 'addPhotoView' and method 'onClick'");
    target.addPhotoView = finder.castView(view, R.id.iv_album_empty_add, "field 'addPhotoView'", ImageView.class);
    addPhotoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading the target into a local and checking it first makes a second unbind() fail with a
    // clear IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.albumView = null;
    target.emptyView = null;
    target.backView = null;
    target.btnAdd = null;
    target.btnModify = null;
    target.btnSave = null;
    target.tip = null;
    target.addPhotoView = null;

    // Listeners come off before the references are dropped, because each anonymous listener
    // captures target and would otherwise tie the views back to the activity.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    addViewRef.setOnClickListener(null);
    addViewRef = null;
    modifyViewRef.setOnClickListener(null);
    modifyViewRef = null;
    saveViewRef.setOnClickListener(null);
    saveViewRef = null;
    addPhotoViewRef.setOnClickListener(null);
    addPhotoViewRef = null;

    this.target = null;
  }
}
