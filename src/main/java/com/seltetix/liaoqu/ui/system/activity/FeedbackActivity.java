/*
 * Collects feedback text and sends it through the presenter when submit is tapped, then reports
 * the server's answer. Each tap becomes the trimmed text. Blank text is stopped with a toast, and
 * anything else goes to submitFeedback. The field is emptied only when the reply code is 200.
 */
package com.seltetix.liaoqu.ui.system.activity;

import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.presenter.FeedbackPresenter;
import com.seltetix.liaoqu.presenter.contract.OperationContract;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements OperationContract.View {

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.tv_feedback_submit)
    TextView submit;
    @BindView(R.id.et_feedback_content)
    TextInputEditText editText;

    @Override
    public void showResult(BaseBean baseBean) {
        // On any code other than 200, the text stays in the field and the server's message is
        // shown.
        if (200 == baseBean.getCode()) {
            ToastUtils.show("感谢您提供的宝贵意见");
            editText.setText("");
            editText.clearFocus();
        } else {
            ToastUtils.show(baseBean.getMsg());
        }
    }

    @Override
    protected void initViews() {
        // This supplies presenter, which the submit chain set up in initData calls.
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(v -> this.onBackClicked(v));
        // Every tap reads the field again, and input made only of whitespace trims to empty and is
        // filtered out.
        com.jakewharton.rxbinding2.view.RxView.clicks(submit)
                .map(event -> this.getContent(event))
                .filter(content -> FeedbackActivity.this.isContentValid(content))
                .subscribe(content -> FeedbackActivity.this.submitFeedback(content));
    }

    private void onBackClicked(View v) {
        this.finish();
    }

    /**
     * The click event is ignored; only the field's current text is used.
     */
    private String getContent(Object event) {
        return editText.getText().toString().trim();
    }

    /**
     * This shows the empty-content toast as a side effect and returns whether the text can be
     * sent.
     */
    private static boolean isContentValid(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("内容不能为空");
        }
        return !TextUtils.isEmpty(content);
    }

    private void submitFeedback(String content) {
        presenter.submitFeedback(content);
    }
}
