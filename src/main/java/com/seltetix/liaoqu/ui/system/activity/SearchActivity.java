/*
 * Looks up a user by the ID typed in the search box and opens that user's detail screen when the
 * server reports a match. A search can start from the keyboard action or from the search button.
 * Both store the trimmed text in keyword, which showResult later uses as the ID to open.
 */
package com.seltetix.liaoqu.ui.system.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.presenter.UserExistPresenter;
import com.seltetix.liaoqu.presenter.contract.OperationResultContract;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;

public class SearchActivity extends BaseActivity<UserExistPresenter> implements View.OnTouchListener, OperationResultContract.View {

    @BindView(R.id.iv_search_back)
    ImageView backView;
    @BindView(R.id.tv_search)
    TextView btn;
    @BindView(R.id.et_search)
    EditText editText;

    private String keyword;

    @OnEditorAction(R.id.et_search)
    public boolean search() {
        keyword = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            presenter.checkUserExist(editText.getText().toString().trim());
        } else {
            ToastUtils.show("请输入对方ID");
        }
        return true;
    }

    @Override
    public void showResult(BaseBean baseBean) {
        // A match needs both code 200 and data equal to "1"; for example, code 200 with data "0"
        // gets the not-found toast. keyword is read when the reply arrives, so a search started
        // before then changes which ID opens.
        if (baseBean.getCode() == 200 && baseBean.getData().equals("1")) {
            UserDetailActivity.launchByUserId(activity, keyword,"");
        } else {
            ToastUtils.show("没有找到相关用户,请输入正确的ID");
        }
    }

    @OnClick({R.id.iv_search_back, R.id.tv_search})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.tv_search:
                keyword = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    presenter.checkUserExist(keyword);
                } else {
                    ToastUtils.show("请输入对方ID");
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touches to the view's normal handling.
        return false;
    }


}
