/*
 * Shows the current province and a grid of labels, lets the user change both, and returns them on
 * submit. The presenter loads the labels later and calls showLabels, which refills the list the
 * adapter already holds. The incoming selection survives this reload because the adapter matches
 * labels by code, not by object. The chosen province lives only in the text view, and submit reads
 * it back from there.
 */
package com.seltetix.liaoqu.ui.index.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.model.bean.index.LabelBean;
import com.seltetix.liaoqu.presenter.LabelPresenter;
import com.seltetix.liaoqu.presenter.contract.LabelListContract;
import com.seltetix.liaoqu.ui.index.adapter.FilterLabelAdapter;
import com.seltetix.liaoqu.widget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the compere list by province and label. Started for a result with "selected" (a label
 * or null) and "province"; answers RESULT_OK with "label" and "province" ("全部" for anywhere).
 */
public class FilterActivity extends BaseActivity<LabelPresenter> implements LabelListContract.View {
    private static final String[] PROVINCES = {"全部", "北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林",
            "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川",
            "贵州", "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门"};

    private TextView provinceView;
    private FilterLabelAdapter adapter;
    /**
     * Shared with the adapter by reference, so showLabels must change this list in place rather
     * than replace it.
     */
    private List<LabelBean> labels = new ArrayList<>();

    @Override protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override protected void initViews() {
        buildComponent().inject(this);
    }

    @Override protected void initData() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        provinceView = (TextView) findViewById(R.id.tv_filter_province);
        String province = getIntent().getStringExtra("province");
        // An absent or empty extra shows the first choice, so the result always carries a province
        // name.
        provinceView.setText(TextUtils.isEmpty(province) ? "全部" : province);
        provinceView.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setItems(PROVINCES, (dialog, which) -> provinceView.setText(PROVINCES[which]))
                .show());

        adapter = new FilterLabelAdapter(activity, labels);
        // Set before any label has loaded; the matching tile lights up once showLabels fills the
        // list. A missing extra gives null, meaning no label.
        adapter.setSelected(getIntent().getParcelableExtra("selected"));
        RecyclerView labelView = (RecyclerView) findViewById(R.id.rv_filter_labels);
        labelView.setLayoutManager(new GridLayoutManager(activity, 4));
        labelView.setAdapter(adapter);
        findViewById(R.id.tv_filter_submit).setOnClickListener(v -> submit());
        // Runs last, so showLabels always finds the adapter built.
        presenter.loadLabels();
    }

    private void submit() {
        setResult(RESULT_OK, new Intent()
                .putExtra("label", adapter.getSelected())
                .putExtra("province", provinceView.getText().toString()));
        finish();
    }

    @Override public void showLabels(List<LabelBean> labelBeanList) {
        labels.clear();
        labels.addAll(labelBeanList);
        adapter.notifyDataSetChanged();
    }
}
