/*
 * Connects a ModifyInfoActivity's profile-editing views to its fields and wires six tappable views
 * to separate no-argument handlers: starting or clearing nickname input, starting or clearing
 * introduction input, and choosing sex or birthday. The constructor performs every lookup and
 * listener registration in one pass and keeps each tappable view in a private reference. unbind()
 * then nulls all sixteen activity fields, detaches the six listeners and clears the target.
 * Because the handlers take no argument, each tappable view gets its own listener object instead
 * of sharing a switch on the view id.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.seltetix.liaoqu.widget.CornerImageView;

// Generated code from Butter Knife. Do not modify!
public class ModifyInfoActivityUnbinder<T extends ModifyInfoActivity> implements Unbinder {
  /**
   * Bound activity; it becomes null after unbind(), which makes a second unbind() throw.
   */
  protected T target;

  /**
   * Each of the six *ViewRef fields holds the untyped view that received a listener and is used
   * only by unbind() to detach it.
   */
  private View nickStartViewRef;

  private View clearNickViewRef;

  private View introStartViewRef;

  private View clearIntroViewRef;

  private View sexViewRef;

  private View birthdayViewRef;

  public ModifyInfoActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Display-only fields use a typed lookup that fails if the id is missing or the view is of
    // another class, for example a view under R.id.frame that is not a FrameLayout.
    target.mBackground = finder.findRequiredViewAsType(source, R.id.frame, "field 'mBackground'", FrameLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.mModifyBackground = finder.findRequiredViewAsType(source, R.id.iv_modify_bg, "field 'mModifyBackground'", ImageView.class);
    // The avatar is cast to the app's CornerImageView widget, so the layout must declare that
    // class for this id.
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.iv_modify_avatar, "field 'mAvatar'", CornerImageView.class);
    target.mStatus = finder.findRequiredViewAsType(source, R.id.iv_modify_avatar_status, "field 'mStatus'", ImageView.class);
    target.mNickname = finder.findRequiredViewAsType(source, R.id.et_modify_nickname, "field 'mNickname'", EditText.class);
    View view;
    // For tappable views the view is fetched once untyped and then cast for the field; the untyped
    // reference is what gets the listener and is remembered for unbind().
    view = finder.findRequiredView(source, R.id.iv_modify_nick_start, "field 'mNickStart' and method 'startInputNick'");
    target.mNickStart = finder.castView(view, R.id.iv_modify_nick_start, "field 'mNickStart'", ImageView.class);
    nickStartViewRef = view;
    // The handler ignores the clicked view and calls its own activity method, here
    // startInputNick(); the debouncing wrapper drops taps that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startInputNick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_modify_nick_clear, "field 'mNickClear' and method 'clearNick'");
    target.mNickClear = finder.castView(view, R.id.iv_modify_nick_clear, "field 'mNickClear'", ImageView.class);
    clearNickViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearNick();
      }
    });
    // The label row and its arrow are bound without listeners, so taps on them are not handled by
    // this class.
    target.mLabel = finder.findRequiredViewAsType(source, R.id.ll_modify_label, "field 'mLabel'", LinearLayout.class);
    target.mLabelRight = finder.findRequiredViewAsType(source, R.id.iv_modify_label_right, "field 'mLabelRight'", ImageView.class);
    target.mIntroduction = finder.findRequiredViewAsType(source, R.id.et_modify_introduction, "field 'mIntroduction'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_modify_introduction_start, "field 'mIntroductionStart' and method 'startInputIntroduction'");
    target.mIntroductionStart = finder.castView(view, R.id.iv_modify_introduction_start, "field 'mIntroductionStart'", ImageView.class);
    introStartViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startInputIntroduction();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_modify_introduction_clear, "field 'mIntroductionClear' and method 'clearIntroduction'");
    target.mIntroductionClear = finder.castView(view, R.id.iv_modify_introduction_clear, "field 'mIntroductionClear'", ImageView.class);
    clearIntroViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearIntroduction();
      }
    });
    // Sex and birthday are TextViews that act as buttons, routing taps to selectSex() and
    // selectBirthday() respectively.
    view = finder.findRequiredView(source, R.id.tv_modify_sex, "field 'mSex' and method 'selectSex'");
    target.mSex = finder.castView(view, R.id.tv_modify_sex, "field 'mSex'", TextView.class);
    sexViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSex();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_birthday, "field 'mBirthday' and method 'selectBirthday'");
    target.mBirthday = finder.castView(view, R.id.tv_modify_birthday, "field 'mBirthday'", TextView.class);
    birthdayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBirthday();
      }
    });
    // Location is bound as a field only; no click handler is attached here.
    target.mLocation = finder.findRequiredViewAsType(source, R.id.tv_modify_location, "field 'mLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checking the local copy first makes a repeated unbind() fail with IllegalStateException
    // rather than a NullPointerException on the field writes below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackground = null;
    target.mToolbar = null;
    target.mModifyBackground = null;
    target.mAvatar = null;
    target.mStatus = null;
    target.mNickname = null;
    target.mNickStart = null;
    target.mNickClear = null;
    target.mLabel = null;
    target.mLabelRight = null;
    target.mIntroduction = null;
    target.mIntroductionStart = null;
    target.mIntroductionClear = null;
    target.mSex = null;
    target.mBirthday = null;
    target.mLocation = null;

    // Listeners are detached before the references are dropped; each anonymous listener captures
    // the activity, so leaving them attached would keep the views pointing back at it.
    nickStartViewRef.setOnClickListener(null);
    nickStartViewRef = null;
    clearNickViewRef.setOnClickListener(null);
    clearNickViewRef = null;
    introStartViewRef.setOnClickListener(null);
    introStartViewRef = null;
    clearIntroViewRef.setOnClickListener(null);
    clearIntroViewRef = null;
    sexViewRef.setOnClickListener(null);
    sexViewRef = null;
    birthdayViewRef.setOnClickListener(null);
    birthdayViewRef = null;

    // Clearing the target last marks the binding as released.
    this.target = null;
  }
}
