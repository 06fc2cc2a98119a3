/*
 * Lets the user move a whole-number amount out of a reward balance passed in the intent extra
 * "reward". initData() shows that text, takes its integer part as the transferable balance, and
 * enables submit once a positive number is typed. A submit tap hands the typed text to
 * TransferPresenter.transfer(), and showResult(), the presenter's callback, deducts the amount
 * from both the reward text and the integer balance on code 200. transferCount is written on
 * submit and read in showResult(), so a result is applied using the amount from the most recent
 * submit.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.presenter.TransferPresenter;
import com.seltetix.liaoqu.presenter.contract.ResultContract;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.widget.CommonToolbar;

public class TransferActivity extends BaseActivity<TransferPresenter> implements ResultContract.View{
    /**
     * Reward amount as text, for example "12.50"; it is replaced after each successful transfer.
     */
    private  String rewardText;
    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.tv_transfer_all)
    TextView all;
    @BindView(R.id.tv_transfer_overage)
    TextView overage;
    @BindView(R.id.et_transfer_number)
    EditText numberText;
    @BindView(R.id.tv_transfer_submit)
    TextView submit;
    @BindView(R.id.tv_transfer_count)
    TextView countText;
    /**
     * Integer part of the reward and the value the all button fills in; for example "12.50" gives
     * 12.
     */
    private  int balanceValue;
    /**
     * Amount of the last submitted transfer, kept for showResult() to deduct.
     */
    private  int transferCount;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(this::onBackClick);
        rewardText= getIntent().getStringExtra("reward");
        // Colors the status bar with the given ARGB value; the last argument of 0 adds no extra
        // darkening alpha.
        StatusBarUtil.setColor(activity,0xff3ecca6,0);
        overage.setText(rewardText);
        // The dot is escaped because split takes a regex; for example "12.50" splits into "12" and
        // "50", and a value with no dot stays whole as parts[0].
        String[] parts = rewardText.split("\\.");
        balanceValue=  Integer.valueOf(parts[0]);
        countText.setText(String.format("%d",balanceValue));
        numberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when the trimmed text is a number above zero and disabled
                // when the field is empty; for example typing 3 enables it and clearing the field
                // disables it.
                if (!TextUtils.isEmpty (s.toString().trim())){
                    if(Integer.valueOf(s.toString().trim())>0){
                        submit.setEnabled(true);
                    }

                }
                else {
                    submit.setEnabled(false);
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }
    @OnClick({R.id.tv_transfer_all, R.id.tv_transfer_submit})
    public void onclick(View v) {
        switch (v.getId()) {
            // Fills the input with the whole balance, which fires the text watcher above and
            // enables submit when the balance is above zero.
            case R.id.tv_transfer_all:
                numberText.setText(String.format("%d",balanceValue));

                break;
            case R.id.tv_transfer_submit:
                // Blank input returns without a request or a message.
                if (TextUtils.isEmpty(numberText.getText().toString().trim())) {
                    return;
                }
                // The count is stored before the request so showResult() can deduct it; a zero
                // amount shows a toast instead of calling the presenter.
                transferCount= Integer.valueOf(numberText.getText().toString().trim());
                if(transferCount>0) {
                    presenter.transfer(numberText.getText().toString());
                }
                else ToastUtils.show("充值数量不能为0");
                break;
            default:
                break;
        }
    }

    @Override
    public void showResult(BaseBean baseBean) {
        // Code 200 counts as success; any other code shows the bean's message and leaves both
        // balances unchanged.
        if(baseBean.getCode()==200) {
            ToastUtils.show("充值成功");
            // Two-decimal result, for example a reward of "12.50" and a transfer of 5 shows
            // "7.50"; what is left is the reward and balance for the next transfer.
            float reward = Float.valueOf (rewardText) - transferCount;
            rewardText= String.valueOf(reward);
            overage.setText( String.format ("%.2f",reward));
            // The integer balance drops by the same count, for example 12 minus a transfer of 5
            // leaves 7, which keeps the all button in step with the reward text.
            balanceValue-= transferCount;
            countText.setText(String.format("%d",balanceValue));
        }

        else
            ToastUtils.show (
                   baseBean.getMsg ());
    }

}
