/*
 * Connects an AVChatActivity to its layout views and later releases them. The constructor looks up
 * each required view in source through the Finder and stores it in the matching field of the
 * activity. It also attaches a debouncing click listener to fifteen clickable views, and every one
 * of them forwards to the activity's single onclick(View) method. Those clickable views are kept
 * in private fields so that unbind() can detach the listeners. unbind() is valid once after
 * construction: it clears the activity's view fields, removes the listeners and drops the
 * activity, and a second call throws.
 */
package com.seltetix.liaoqu.ui.im.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CornerImageView;
import com.seltetix.liaoqu.widget.CountDownTextView;

public class AVChatActivityUnbinder<T extends AVChatActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in by the constructor and cleared by unbind(). It is set to
   * null at the end of unbind(), and that null is how a repeated unbind is detected.
   */
  protected T activity;

  /**
   * Each of these holds a view that got a click listener in the constructor, so unbind() can call
   * setOnClickListener(null) on it. The last four are the ll_operation_* views, which have no
   * field on the activity and are reachable only from here.
   */
  private View refuseButtonView;
  private View acceptButtonView;
  private View giftButtonView;
  private View followButtonView;
  private View changeCameraButtonView;
  private View hangupButtonView;
  private View switchCameraButtonView;
  private View cancelCallButtonView;
  private View closeMikeButtonView;
  private View giftSubmitButtonView;
  private View rechargeButtonView;
  private View operationFollowLayout;
  private View operationSwitchLayout;
  private View operationCloseCameraLayout;
  private View operationSendGiftLayout;

  /**
   * All binding happens here, so the views must already be present in source. findRequiredView,
   * findRequiredViewAsType and castView throw when an id is missing or has the wrong type, and the
   * quoted description names the field or method in that error. A throw stops construction part
   * way, leaving the fields before it already set.
   */
  public AVChatActivityUnbinder(final T activity, Finder finder, Object source) {
    this.activity = activity;

    // Scratch holder for each clickable view. The view is found untyped, cast with castView into
    // the activity field, kept in a private field and given a listener, so one object fills all
    // three roles.
    View view;
    activity.surfaceView = finder.findRequiredView(source, R.id.avchat_surface_layout, "field 'surfaceView'");
    activity.incomingView = finder.findRequiredView(source, R.id.view_incoming, "field 'incomingView'");
    activity.userAvatar = finder.findRequiredViewAsType(source, R.id.iv_incoming_avatar, "field 'userAvatar'", CornerImageView.class);
    activity.userNick = finder.findRequiredViewAsType(source, R.id.tv_incoming_nick, "field 'userNick'", TextView.class);
    activity.userLevel = finder.findRequiredViewAsType(source, R.id.tv_incoming_level, "field 'userLevel'", TextView.class);
    // For the clickable buttons the description names both the field and the 'onclick' method, so
    // an error for a missing id mentions both bindings.
    view = finder.findRequiredView(source, R.id.iv_avchat_incoming_refuse, "field 'refuseBtn' and method 'onclick'");
    activity.refuseBtn = finder.castView(view, R.id.iv_avchat_incoming_refuse, "field 'refuseBtn'", ImageView.class);
    refuseButtonView = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks on this or any other debounced
    // view until a re-enable step posted to the main thread has run. As a result, a fast double
    // tap on refuse or accept reaches onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view to the same onclick method, so the action for
        // each id has to be chosen inside that method; a new button needs handling there as well.
        activity.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avchat_incoming_accept, "field 'acceptBtn' and method 'onclick'");
    activity.acceptBtn = finder.castView(view, R.id.iv_avchat_incoming_accept, "field 'acceptBtn'", ImageView.class);
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    activity.compereView = finder.findRequiredView(source, R.id.view_incoming_success, "field 'compereView'");
    view = finder.findRequiredView(source, R.id.iv_avchat_compere_gift, "field 'showGift' and method 'onclick'");
    activity.showGift = finder.castView(view, R.id.iv_avchat_compere_gift, "field 'showGift'", ImageView.class);
    giftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    // compereTime and userTime are checked as CountDownTextView, so a plain TextView at these ids
    // fails here at bind time instead of later.
    activity.compereTime = finder.findRequiredViewAsType(source, R.id.tv_avchat_compere_time, "field 'compereTime'", CountDownTextView.class);
    activity.compereGiftMoney = finder.findRequiredViewAsType(source, R.id.tv_avchat_compere_money, "field 'compereGiftMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_avchat_compere_follow, "field 'compereFollow' and method 'onclick'");
    activity.compereFollow = finder.castView(view, R.id.iv_avchat_compere_follow, "field 'compereFollow'", ImageView.class);
    followButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avchat_compere_change_camera, "field 'compereChange' and method 'onclick'");
    activity.compereChange = finder.castView(view, R.id.iv_avchat_compere_change_camera, "field 'compereChange'", ImageView.class);
    changeCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avchat_compere_hangup, "field 'compereHangup' and method 'onclick'");
    activity.compereHangup = finder.castView(view, R.id.iv_avchat_compere_hangup, "field 'compereHangup'", ImageView.class);
    hangupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    // The outgoing-call group follows. Both outgoingTopBefore and outgoingTopAfter are required,
    // so the layout must contain both ids.
    activity.outgoingView = finder.findRequiredView(source, R.id.view_outgoing, "field 'outgoingView'");
    activity.outgoingTopBefore = finder.findRequiredView(source, R.id.view_outgoing_top_before, "field 'outgoingTopBefore'");
    view = finder.findRequiredView(source, R.id.iv_outgoing_switch_camera, "field 'switchCamera' and method 'onclick'");
    activity.switchCamera = finder.castView(view, R.id.iv_outgoing_switch_camera, "field 'switchCamera'", ImageView.class);
    switchCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    activity.compereAvatar = finder.findRequiredViewAsType(source, R.id.iv_outgoing_avatar, "field 'compereAvatar'", ImageView.class);
    activity.compereNick = finder.findRequiredViewAsType(source, R.id.tv_outgoing_name, "field 'compereNick'", TextView.class);
    activity.outgoingTopAfter = finder.findRequiredView(source, R.id.view_outgoing_top_after, "field 'outgoingTopAfter'");
    activity.userOverage = finder.findRequiredViewAsType(source, R.id.tv_avchat_user_overage, "field 'userOverage'", TextView.class);
    activity.userTime = finder.findRequiredViewAsType(source, R.id.tv_avchat_user_time, "field 'userTime'", CountDownTextView.class);
    activity.userGiftMoney = finder.findRequiredViewAsType(source, R.id.tv_avchat_user_send, "field 'userGiftMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_outgoing_cancel, "field 'cancelCall' and method 'onclick'");
    activity.cancelCall = finder.castView(view, R.id.iv_outgoing_cancel, "field 'cancelCall'", ImageView.class);
    cancelCallButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_outgoing_close_mike, "field 'closeMike' and method 'onclick'");
    activity.closeMike = finder.castView(view, R.id.iv_outgoing_close_mike, "field 'closeMike'", ImageView.class);
    closeMikeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    activity.outBottom = finder.findRequiredView(source, R.id.view_avchat_out_bottom, "field 'outBottom'");
    activity.switchBlur = finder.findRequiredViewAsType(source, R.id.switch_outgoing_blur, "field 'switchBlur'", SwitchCompat.class);
    activity.operationView = finder.findRequiredView(source, R.id.view_outgoing_operation, "field 'operationView'");
    // These four operation icons are bound only as typed fields with no listener. Taps for those
    // actions are handled through the separate ll_operation_* views bound at the end of the
    // constructor.
    activity.operationSendGift = finder.findRequiredViewAsType(source, R.id.iv_operation_send_gift, "field 'operationSendGift'", ImageView.class);
    activity.operationCloseCamera = finder.findRequiredViewAsType(source, R.id.iv_operation_close_camera, "field 'operationCloseCamera'", ImageView.class);
    activity.operationFollow = finder.findRequiredViewAsType(source, R.id.iv_operation_follow, "field 'operationFollow'", ImageView.class);
    activity.operationSwitch = finder.findRequiredViewAsType(source, R.id.iv_operation_switch_camera, "field 'operationSwitch'", ImageView.class);
    activity.sendGiftView = finder.findRequiredView(source, R.id.view_send_gift, "field 'sendGiftView'");
    // Only the RecyclerView itself is bound here; its adapter and layout manager are left to the
    // activity.
    activity.giftView = finder.findRequiredViewAsType(source, R.id.rv_avchat_gift, "field 'giftView'", RecyclerView.class);
    activity.giftMoney = finder.findRequiredViewAsType(source, R.id.tv_avchat_gift_money, "field 'giftMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_avchat_gift_submit, "field 'giftSubmit' and method 'onclick'");
    activity.giftSubmit = finder.castView(view, R.id.tv_avchat_gift_submit, "field 'giftSubmit'", TextView.class);
    giftSubmitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_avchat_gift_recharge, "field 'recharge' and method 'onclick'");
    activity.recharge = finder.castView(view, R.id.tv_avchat_gift_recharge, "field 'recharge'", TextView.class);
    rechargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    activity.compereGift = finder.findRequiredViewAsType(source, R.id.rl_compere_gift, "field 'compereGift'", RelativeLayout.class);
    activity.compereGiftType = finder.findRequiredViewAsType(source, R.id.iv_compere_gift_type, "field 'compereGiftType'", ImageView.class);
    activity.userGift = finder.findRequiredViewAsType(source, R.id.rl_user_gift, "field 'userGift'", RelativeLayout.class);
    activity.userGiftType = finder.findRequiredViewAsType(source, R.id.iv_user_gift_type, "field 'userGiftType'", ImageView.class);
    // These four views have no activity field, so the description mentions only the method. The
    // private field is the only reference kept, and unbind() uses it for cleanup.
    view = finder.findRequiredView(source, R.id.ll_operation_follow, "method 'onclick'");
    operationFollowLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_operation_switch_camera, "method 'onclick'");
    operationSwitchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_operation_close_camera, "method 'onclick'");
    operationCloseCameraLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_operation_send_gift, "method 'onclick'");
    operationSendGiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onclick(v);
      }
    });
  }

  /**
   * Undoes the constructor in three steps: null the activity's view fields, detach and forget each
   * listener view, then drop the activity reference.
   */
  @Override
  public void unbind() {
    T target = this.activity;
    // Without this check a second call would reach the listener views, which are already null, and
    // fail with a NullPointerException. With it, the second call fails with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this point the activity sees null in every bound field, so any code in it that runs
    // after unbind() must not touch these views.
    target.surfaceView = null;
    target.incomingView = null;
    target.userAvatar = null;
    target.userNick = null;
    target.userLevel = null;
    target.refuseBtn = null;
    target.acceptBtn = null;
    target.compereView = null;
    target.showGift = null;
    target.compereTime = null;
    target.compereGiftMoney = null;
    target.compereFollow = null;
    target.compereChange = null;
    target.compereHangup = null;
    target.outgoingView = null;
    target.outgoingTopBefore = null;
    target.switchCamera = null;
    target.compereAvatar = null;
    target.compereNick = null;
    target.outgoingTopAfter = null;
    target.userOverage = null;
    target.userTime = null;
    target.userGiftMoney = null;
    target.cancelCall = null;
    target.closeMike = null;
    target.outBottom = null;
    target.switchBlur = null;
    target.operationView = null;
    target.operationSendGift = null;
    target.operationCloseCamera = null;
    target.operationFollow = null;
    target.operationSwitch = null;
    target.sendGiftView = null;
    target.giftView = null;
    target.giftMoney = null;
    target.giftSubmit = null;
    target.recharge = null;
    target.compereGift = null;
    target.compereGiftType = null;
    target.userGift = null;
    target.userGiftType = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity. Once removed, the views no longer keep the activity reachable. Each
    // private field is nulled right after, so nothing is left for a second pass.
    refuseButtonView.setOnClickListener(null);
    refuseButtonView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    giftButtonView.setOnClickListener(null);
    giftButtonView = null;
    followButtonView.setOnClickListener(null);
    followButtonView = null;
    changeCameraButtonView.setOnClickListener(null);
    changeCameraButtonView = null;
    hangupButtonView.setOnClickListener(null);
    hangupButtonView = null;
    switchCameraButtonView.setOnClickListener(null);
    switchCameraButtonView = null;
    cancelCallButtonView.setOnClickListener(null);
    cancelCallButtonView = null;
    closeMikeButtonView.setOnClickListener(null);
    closeMikeButtonView = null;
    giftSubmitButtonView.setOnClickListener(null);
    giftSubmitButtonView = null;
    rechargeButtonView.setOnClickListener(null);
    rechargeButtonView = null;
    operationFollowLayout.setOnClickListener(null);
    operationFollowLayout = null;
    operationSwitchLayout.setOnClickListener(null);
    operationSwitchLayout = null;
    operationCloseCameraLayout.setOnClickListener(null);
    operationCloseCameraLayout = null;
    operationSendGiftLayout.setOnClickListener(null);
    operationSendGiftLayout = null;

    // Cleared last, after all the work above has succeeded; this null is what the check at the top
    // of unbind() tests.
    this.activity = null;
  }
}
