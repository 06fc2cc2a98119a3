/*
 * Withdrawal form for either balance, when the "type" extra is "1" (shown in 豆), or commission for
 * any other type (shown in 元). initData sends the type to the presenter, and showWithdraw fills in
 * the minimum amount, the balance and any saved account. The SMS button checks the amount, starts
 * a 60-second countdown and requests a code. Submit checks that every field is filled, that the
 * amount is in range and that the account format matches before sending a request. The countdown
 * is cancelled in finish, which every exit path reaches.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.presenter.WithdrawPresenter;
import com.seltetix.liaoqu.presenter.contract.WithdrawContract;
import com.seltetix.liaoqu.util.RegexUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.funds.WithdrawBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.funds.WithdrawRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;

public class WithdrawActivity extends BaseActivity<WithdrawPresenter> implements
		WithdrawContract.View {
	@BindView(R.id.iv_back)
	ImageView btnBack;
	@BindView(R.id.tv_page_name)
	TextView pageTitle;

	@BindView(R.id.tv_withdraw_all)
	TextView btnAll;
	@BindView(R.id.tv_withdraw_flag)
	TextView flag;
	@BindView(R.id.et_withdraw_money)
	EditText money;
	@BindView(R.id.tv_withdraw_overage)
	TextView overage;

	@BindView(R.id.et_withdraw_name)
	EditText name;
	@BindView(R.id.et_withdraw_account)
	EditText account;
	@BindView(R.id.et_withdraw_code)
	EditText code;
	@BindView(R.id.tv_withdraw_sms)
	TextView getCode;
	@BindView(R.id.tv_withdraw_submit)
	TextView submit;
	/**
	 * Counts down 60 s in 1 s steps, showing the remaining seconds (for example "59秒") and making
	 * the button unclickable until onFinish restores the label.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
		@SuppressLint("SetTextI18n")
		@Override
		public void onTick(long millisUntilFinished) {
			getCode.setText(millisUntilFinished / 1000 + "秒");
			getCode.setClickable(false);
		}

		@Override
		public void onFinish() {
			getCode.setText("发送验证码");
			getCode.setClickable(true);
		}
	};
	private String type;
	/**
	 * Minimum withdrawal returned by the server; it is zero until showWithdraw runs.
	 */
	private float minFetch;
	/**
	 * Set at submit so that showSubmitResult can subtract it from the shown balance.
	 */
	private float withdrawAmount;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_withdraw;
	}

	@Override
	protected void initViews() {
		buildComponent().inject(this);
	}

	@Override
	protected void initData() {
		type = getIntent().getStringExtra("type");
		// A null "type" extra would throw here before anything is loaded.
		if (type.equals("1")) {
			pageTitle.setText("余额提现");
			flag.setText("豆");
		} else {
			pageTitle.setText("佣金提现");
			flag.setText("元");
		}

		presenter.initWithdraw(type);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void showWithdraw(WithdrawBean bean) {
		minFetch = bean.getMinFetch();
		// The minimum is shown with two decimals; for example, 10 becomes "输入提现金额≥10.00(整数)".
		money.setHint("输入提现金额≥" + String.format("%.2f", bean.getMinFetch()) + "(整数)");
		overage.setText(bean.getActivityMoney());
		// The account fields are prefilled only when the server returns a non-empty saved account
		// name.
		if (!TextUtils.isEmpty(bean.getAccount().getAccountName())) {
			name.setText(bean.getAccount().getAccountName());
			account.setText(bean.getAccount().getAccountId());
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void showResult(BaseBean baseBean) {
		if (baseBean.getCode() == 200) {
			ToastUtils.show("验证码已发送");
			countDownTimer.start();
		} else {
			ToastUtils.show(baseBean.getMsg());
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void showSubmitResult(BaseBean baseBean) {
		if (baseBean.getCode() == 200) {
			ToastUtils.show("提现申请已提交，请等待处理");

			// Deducts the submitted amount from the shown balance (for example, 100.50 − 30 gives
			// "70.50") just before the activity closes.
			String overageText = overage.getText().toString().trim();
			float remain = Float.valueOf(overageText) - withdrawAmount;
			overage.setText(String.format("%.2f", remain));

			finish();
		} else {
			ToastUtils.show(baseBean.getMsg());
		}
	}

	@OnClick({R.id.iv_back, R.id.tv_withdraw_all, R.id.tv_withdraw_sms, R.id.tv_withdraw_submit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				finish();
				break;
			case R.id.tv_withdraw_all:

				// Fills in only the integer part of the balance, so "123.45" becomes "123", and
				// only when the balance is at least minFetch.
				if (Float.valueOf(overage.getText().toString().trim()) >= minFetch) {
					money.setText(overage.getText().toString().trim().split("\\.")[0]);
				} else {
					ToastUtils.show("提现金额应为≥" + String.format("%.0f", minFetch) + "的整数");
				}
				break;
			case R.id.tv_withdraw_sms:
				// The amount is parsed as an Integer, so it must be a whole number of at least
				// minFetch before a code is requested.
				if (!TextUtils.isEmpty(money.getText())
						&& Integer.valueOf(money.getText().toString().trim()) >= minFetch) {
					// The countdown starts before the request; showResult starts it again when the
					// request succeeds.
					countDownTimer.start();
					presenter.loadWithdrawCode("");
				} else {
					ToastUtils.show("提现金额应为≥" + String.format("%.0f", minFetch) + "的整数");
				}
				break;
			case R.id.tv_withdraw_submit:
				String amount = money.getText().toString().trim();
				String accountName = name.getText().toString().trim();
				String accountId = account.getText().toString().trim();
				String verifyCode = code.getText().toString().trim();

				if (!isInputComplete()) {
					ToastUtils.show("请把信息填完整");
				} else {
					// The amount must lie between minFetch and the shown balance. For example,
					// with a balance of 80 and a minimum of 10, both 5 and 90 are rejected.
					withdrawAmount = Float.valueOf(amount);
					if (withdrawAmount > Float.valueOf(overage.getText().toString().trim())
							|| withdrawAmount < minFetch) {
						ToastUtils.show("金额错误");
					} else {
						// The account must match either an 11-digit mobile number pattern or an
						// email-style pattern; if it matches neither, submission stops.
						if (!RegexUtils.isMatch(accountId, "^(1[3578][0-9]|14[579])[0-9]{8}$") && !RegexUtils
								.isMatch(accountId, "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$")) {
							ToastUtils.show("请输入正确的支付宝账户");
						} else {
							// The header combines the stored user id and token with the request's
							// own timestamp, and the presenter receives the header's subscriber
							// and the request body.
							WithdrawRequest request = new WithdrawRequest(type, amount, accountName, accountId, verifyCode);
							BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences
									.getUserToken(), request.getTimestamp());
							presenter.submitWithdraw(header.getSubscriber(), request.getBody());
						}
					}
				}
				break;
		}
	}

	@Override
	public void finish() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.finish();
	}

	/**
	 * All four fields must be non-blank after trimming; only the amount's numeric range is checked
	 * separately by the caller.
	 */
	private boolean isInputComplete() {
		return !TextUtils.isEmpty(money.getText().toString().trim()) && !TextUtils.isEmpty(account
				.getText()
				.toString()
				.trim()) && !TextUtils
				.isEmpty(name.getText().toString().trim()) && !TextUtils.isEmpty(code.getText()
				.toString()
				.trim());
	}
}
