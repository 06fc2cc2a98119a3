/*
 * Maps ten layout ids onto LoginActivity's view fields and clears them again. No click listeners
 * are set here, because LoginActivity attaches its clicks through RxView in initData. The
 * constructor must run after source has the inflated layout, since every lookup is required and
 * fails on a missing id.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.widget.CommonToolbar;

/**
 * Fills LoginActivity's view fields when constructed and clears them on unbind; the clicks are
 * wired in the activity.
 */
public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks this unbinder as already used.
   */
  protected T target;

  public LoginActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text only names the field in the error thrown when the view is missing or of
    // another type.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolbar.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'mobile'", EditText.class);
    target.password = finder.findRequiredViewAsType(source, R.id.et_login_password, "field 'password'", EditText.class);
    // Typed as plain View, so any layout class in the XML is accepted here.
    target.codeLayout = finder.findRequiredViewAsType(source, R.id.ll_login_code, "field 'codeLayout'", View.class);
    target.code = finder.findRequiredViewAsType(source, R.id.et_login_code, "field 'code'", EditText.class);
    target.getCode = finder.findRequiredViewAsType(source, R.id.tv_login_sms, "field 'getCode'", TextView.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.tv_login_submit, "field 'submit'", TextView.class);
    target.register = finder.findRequiredViewAsType(source, R.id.tv_login_register, "field 'register'", TextView.class);
    target.forgot = finder.findRequiredViewAsType(source, R.id.tv_login_forgot, "field 'forgot'", TextView.class);
    target.protocol = finder.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'protocol'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mobile = null;
    target.password = null;
    target.codeLayout = null;
    target.code = null;
    target.getCode = null;
    target.submit = null;
    target.register = null;
    target.forgot = null;
    target.protocol = null;

    // Dropping target lets the activity be collected even if this unbinder outlives it.
    this.target = null;
  }
}
