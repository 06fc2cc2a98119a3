/*
 * Loads every label into a four-column grid with nothing selected and lets the user pick one. The
 * save item in the toolbar sends the chosen label's code to the server. The presenter answers
 * through showLabels for the list and showResult for the save. The screen closes only when the
 * server reports code 200; otherwise it stays open so the save can be tried again.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.model.bean.index.LabelBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.presenter.UserLabelPresenter;
import com.seltetix.liaoqu.presenter.contract.LabelContract;
import com.seltetix.liaoqu.ui.index.adapter.FilterLabelAdapter;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the user's own label from the full list and saves it from the toolbar.
 */
public class LabelActivity extends BaseActivity<UserLabelPresenter> implements LabelContract.View {
    @BindView(R.id.toolbar) CommonToolbar mToolbar;
    @BindView(R.id.rv_labels) RecyclerView mRecyclerView;

    private FilterLabelAdapter adapter;
    private List<LabelBean> labels = new ArrayList<>();

    @Override protected int getLayoutId() {
        return R.layout.activity_label;
    }

    @Override protected void initViews() {
        buildComponent().inject(this);
    }

    @Override protected void initData() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        mToolbar.getMenu().add("保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // submit always returns true, which marks the menu click as handled even when it only
        // shows a toast.
        mToolbar.setOnMenuItemClickListener(item -> submit());
        adapter = new FilterLabelAdapter(activity, labels);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        mRecyclerView.setAdapter(adapter);
        presenter.loadLabels();
    }

    private boolean submit() {
        if (adapter.getSelected() == null) {
            ToastUtils.show("请选择标签");
        } else {
            // Only the label's code is sent; its name is just for display.
            presenter.submitLabel(adapter.getSelected().getCode());
        }
        return true;
    }

    /**
     * Refilled in place because the adapter holds this same list object.
     */
    @Override public void showLabels(List<LabelBean> labelBeanList) {
        labels.clear();
        labels.addAll(labelBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override public void showResult(BaseBean baseBean) {
        ToastUtils.show(baseBean.getMsg());
        if (baseBean.getCode() == 200) {
            finish();
        }
    }
}
