/*
 * Collects a report text and optional image files, then hands them with the intent's "friendId"
 * extra to ReportPresenter.submitReport. The photo button opens PhotoPicker with a limit of three
 * and request code 1. onActivityResult turns the returned paths into Files held in images, and
 * submit passes that list. showResult closes the screen on code 200 and otherwise shows the
 * server's message.
 */
package com.seltetix.liaoqu.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.presenter.ReportPresenter;
import com.seltetix.liaoqu.presenter.contract.ActionResultContract;
import com.seltetix.liaoqu.ui.system.PhotoPicker;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports the user given as "friendId": a text and up to three pictures as evidence.
 */
public class ReportActivity extends BaseActivity<ReportPresenter> implements ActionResultContract.View {

    /**
     * Passed to the picker as its selection limit; this class itself does not trim the result.
     */
    private static final int MAX_IMAGES = 3;
    /**
     * Must match the check in onActivityResult, or picked images would be ignored.
     */
    private static final int REQUEST_IMAGES = 1;

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.et_report_content)
    EditText content;
    @BindView(R.id.tv_report_photo)
    TextView photo;
    @BindView(R.id.tv_report_submit)
    TextView submit;

    /**
     * Final and changed in place; it is empty when nothing was picked, and submit then sends the
     * empty list.
     */
    private final List<File> images = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        // The pick result arrives later through onActivityResult, not here.
        RxView.clicks(photo).subscribe(o -> PhotoPicker.pickImages(activity, MAX_IMAGES, REQUEST_IMAGES));
        RxView.clicks(submit).subscribe(o -> onSubmitClick());
    }

    private void onSubmitClick() {
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请填写举报内容");
            return;
        }
        // getStringExtra yields null when the intent had no "friendId"; it is read at submit time.
        presenter.submitReport(getIntent().getStringExtra("friendId"), text, images);
    }

    /**
     * A new pick replaces the pictures picked before.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGES && resultCode == Activity.RESULT_OK) {
            // Cleared first, so picking two after an earlier pick of three leaves two files, not
            // five.
            images.clear();
            // Matisse reads the chosen file paths from the result intent; this runs only for
            // RESULT_OK.
            for (String path : com.zhihu.matisse.Matisse.obtainPathResult(data)) {
                images.add(new File(path));
            }
            // For example, two files show "已选择2张图片".
            photo.setText(String.format("已选择%d张图片", images.size()));
        }
    }

    @Override
    public void showResult(BaseBean baseBean) {
        // Only code 200 counts as success; any other code keeps the screen open with the server
        // message.
        if (baseBean.getCode() == 200) {
            ToastUtils.show("举报成功，我们会尽快处理");
            finish();
        } else {
            ToastUtils.show(baseBean.getMsg());
        }
    }
}
