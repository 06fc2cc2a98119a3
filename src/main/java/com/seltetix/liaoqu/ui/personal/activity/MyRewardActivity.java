package com.seltetix.liaoqu.ui.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.presenter.AccountCheckPresenter;
import com.seltetix.liaoqu.presenter.contract.ActionContract;
import com.seltetix.liaoqu.ui.funds.activity.WithdrawActivity;

/**
 * Share rewards: the number of shares and the commission earned, passed in by ShareActivity, with
 * a move to the balance or a withdrawal.
 */
public class MyRewardActivity extends BaseActivity<AccountCheckPresenter> implements ActionContract.View {
    /**
     * The account type of the commission; "1" is the balance.
     */
    private static final String TYPE_COMMISSION = "2";

    @BindView(R.id.iv_reward_back) ImageView backView;
    @BindView(R.id.tv_reward_money) TextView moneyView;
    @BindView(R.id.tv_reward_transfer) TextView transferView;
    @BindView(R.id.tv_reward_withdraw) TextView withdrawView;
    @BindView(R.id.tv_reward_count) TextView countView;

    /**
     * The text shown as the commission, and handed unchanged to TransferActivity.
     */
    private String reward;

    @Override protected int getLayoutId() {
        return R.layout.activity_my_reward;
    }

    @Override protected void initViews() {
        buildComponent().inject(this);
    }

    @Override protected void initData() {
        // Both extras are shown as passed; no number is parsed here.
        reward = getIntent().getStringExtra("reward");
        moneyView.setText(reward);
        countView.setText(getIntent().getStringExtra("number"));
    }

    @OnClick({R.id.iv_reward_back, R.id.tv_reward_transfer, R.id.tv_reward_withdraw})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_reward_back:
                finish();
                break;
            case R.id.tv_reward_transfer:
                startActivity(new Intent(activity, TransferActivity.class).putExtra("reward", reward));
                break;
            case R.id.tv_reward_withdraw:
                // A pending withdrawal is refused with a message; otherwise onActionDone opens the form.
                presenter.checkAccount(TYPE_COMMISSION);
                break;
            default:
                break;
        }
    }

    /**
     * Reached only after checkAccount lets the withdrawal go ahead. The form is opened for the
     * commission account, not the balance.
     */
    @Override public void onActionDone() {
        startActivity(new Intent(activity, WithdrawActivity.class).putExtra("type", TYPE_COMMISSION));
    }
}
