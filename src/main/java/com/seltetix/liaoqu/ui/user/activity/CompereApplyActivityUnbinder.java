/*
 * Fills CompereApplyActivity's fields from views found in source and routes five clickable views
 * to the activity's single onclick handler, which must tell them apart by the View it receives.
 * The constructor looks each view up as required, casts it when a field holds it, and keeps every
 * clickable view in a private field so unbind can detach its listener later. unbind nulls each
 * bound field, clears and drops the five listeners, then drops target, so the unbinder is spent
 * afterwards. tv_real_name_submit has no field on the activity and is reached only through its
 * listener.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

/**
 * Binds the compere application's panels and routes its five buttons to onclick.
 */
public class CompereApplyActivityUnbinder<T extends CompereApplyActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here as the sign that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept apart from the activity's fields so unbind can still remove the listener after those
   * fields are nulled.
   */
  private View tvApplyNextView;

  private View tvApplyStartView;

  private View tvApplyProtocolView;

  private View tvApplySubmitView;

  private View tvRealNameSubmitView;

  public CompereApplyActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws when the id is absent or the view has another
    // type, and uses the quoted text to name the field in that message.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    // One lookup serves both the field and the click listener; castView then checks the type for
    // the field.
    view = finder.findRequiredView(source, R.id.tv_apply_start, "field 'btnStart' and method 'onclick'");
    target.btnStart = finder.castView(view, R.id.tv_apply_start, "field 'btnStart'", TextView.class);
    tvApplyStartView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the current one has
    // been dispatched, so a double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same onclick, so adding a button means adding a branch
        // there keyed on the view.
        target.onclick(p0);
      }
    });
    target.first = finder.findRequiredViewAsType(source, R.id.view_apply_first, "field 'first'", LinearLayout.class);
    target.second = finder.findRequiredViewAsType(source, R.id.view_apply_second, "field 'second'", ConstraintLayout.class);
    target.idCard1 = finder.findRequiredViewAsType(source, R.id.iv_id_card_1, "field 'idCard1'", ImageView.class);
    target.idCard2 = finder.findRequiredViewAsType(source, R.id.iv_id_card_2, "field 'idCard2'", ImageView.class);
    target.idCardIcon1 = finder.findRequiredViewAsType(source, R.id.iv_id_card_icon1, "field 'idCardIcon1'", ImageView.class);
    target.idCardIcon2 = finder.findRequiredViewAsType(source, R.id.iv_id_card_icon2, "field 'idCardIcon2'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_apply_next, "field 'btnNext' and method 'onclick'");
    target.btnNext = finder.castView(view, R.id.tv_apply_next, "field 'btnNext'", TextView.class);
    tvApplyNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.third = finder.findRequiredViewAsType(source, R.id.view_apply_third, "field 'third'", LinearLayout.class);
    target.avatarView = finder.findRequiredViewAsType(source, R.id.iv_apply_add_avatar, "field 'avatarView'", ImageView.class);
    target.fourth = finder.findRequiredViewAsType(source, R.id.view_apply_fourth, "field 'fourth'", LinearLayout.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.iv_apply_add_video, "field 'videoView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_apply_submit, "field 'btnSubmit' and method 'onclick'");
    target.btnSubmit = finder.castView(view, R.id.tv_apply_submit, "field 'btnSubmit'", TextView.class);
    tvApplySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_protocol, "field 'btnProtocol' and method 'onclick'");
    target.btnProtocol = finder.castView(view, R.id.tv_apply_protocol, "field 'btnProtocol'", TextView.class);
    tvApplyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.checkBox = finder.findRequiredViewAsType(source, R.id.cb_apply_agree, "field 'checkBox'", CheckBox.class);
    // Only the method is bound here, so there is no castView and no activity field for this view.
    view = finder.findRequiredView(source, R.id.tv_real_name_submit, "method 'onclick'");
    tvRealNameSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching views it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mProgressBar = null;
    target.btnStart = null;
    target.first = null;
    target.second = null;
    target.idCard1 = null;
    target.idCard2 = null;
    target.idCardIcon1 = null;
    target.idCardIcon2 = null;
    target.btnNext = null;
    target.third = null;
    target.avatarView = null;
    target.fourth = null;
    target.videoView = null;
    target.btnSubmit = null;
    target.btnProtocol = null;
    target.checkBox = null;

    // Clearing each listener stops the views from holding the activity through the anonymous
    // listener that captured target.
    tvApplyNextView.setOnClickListener(null);
    tvApplyNextView = null;
    tvApplyStartView.setOnClickListener(null);
    tvApplyStartView = null;
    tvApplyProtocolView.setOnClickListener(null);
    tvApplyProtocolView = null;
    tvApplySubmitView.setOnClickListener(null);
    tvApplySubmitView = null;
    tvRealNameSubmitView.setOnClickListener(null);
    tvRealNameSubmitView = null;

    this.target = null;
  }
}
