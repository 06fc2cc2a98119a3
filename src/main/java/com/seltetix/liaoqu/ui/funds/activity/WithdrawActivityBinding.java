/*
 * Binds the withdrawal form to fields on a WithdrawActivity. It binds the back button, title, four
 * input fields (name, account, amount, verification code), two info labels, and the "all", submit
 * and get-code controls. Those four clickable views all forward to the activity's single onClick,
 * so that method must branch on the view it gets. unbind() clears all eleven fields, then the four
 * listeners, then target, and a second call throws.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seltetix.liaoqu.R;

public class WithdrawActivityBinding<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  /**
   * The four saved views below exist only so unbind() can detach listeners after the matching
   * target fields are nulled.
   */
  private View btnBackView;

  private View submitView;

  private View getCodeView;

  private View btnAllView;

  /**
   * Views are looked up in this order, and any missing or mistyped id makes the Finder fail before
   * later fields are assigned.
   */
  public WithdrawActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The back button is bound as an ImageView, while the three other clickable controls below are
    // TextViews.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.iv_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The EditTexts from here on carry user input for the activity to read, and none gets a
    // listener from this binding.
    target.pageTitle = finder.findRequiredViewAsType(source, R.id.tv_page_name, "field 'pageTitle'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.et_withdraw_name, "field 'name'", EditText.class);
    target.account = finder.findRequiredViewAsType(source, R.id.et_withdraw_account, "field 'account'", EditText.class);
    target.money = finder.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'money'", EditText.class);
    target.code = finder.findRequiredViewAsType(source, R.id.et_withdraw_code, "field 'code'", EditText.class);
    target.overage = finder.findRequiredViewAsType(source, R.id.tv_withdraw_overage, "field 'overage'", TextView.class);
    target.flag = finder.findRequiredViewAsType(source, R.id.tv_withdraw_flag, "field 'flag'", TextView.class);
    // The local view is reassigned for each clickable control, so each one is stored in its own
    // field before the next lookup.
    view = finder.findRequiredView(source, R.id.tv_withdraw_all, "field 'btnAll' and method 'onClick'");
    target.btnAll = finder.castView(view, R.id.tv_withdraw_all, "field 'btnAll'", TextView.class);
    btnAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit shares the same onClick as the back, all and get-code controls, and debouncing keeps
    // rapid repeat taps from sending more than one submit.
    view = finder.findRequiredView(source, R.id.tv_withdraw_submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.tv_withdraw_submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The get-code control is the last binding; target.getCode is assigned from the same view
    // instance that receives the listener.
    view = finder.findRequiredView(source, R.id.tv_withdraw_sms, "field 'getCode' and method 'onClick'");
    target.getCode = finder.castView(view, R.id.tv_withdraw_sms, "field 'getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local makes the null check and every clear below act on one reference.
    T target = this.target;
    // Fails with IllegalStateException when bindings were already cleared, so unbind() must be
    // paired one-to-one with the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.pageTitle = null;
    target.name = null;
    target.account = null;
    target.money = null;
    target.code = null;
    target.overage = null;
    target.flag = null;
    target.btnAll = null;
    target.submit = null;
    target.getCode = null;

    // Listener removal happens after the fields are cleared, so it has to use the saved views
    // rather than target fields.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;

    // Clearing target last is what arms the guard for a repeated call.
    this.target = null;
  }

}
