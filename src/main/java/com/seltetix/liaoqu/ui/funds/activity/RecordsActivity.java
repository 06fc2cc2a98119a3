/*
 * Lists funds records in a pull-to-refresh list that the presenter pages with a type filter: "0"
 * for all, "1" for income, "2" for expense. initData wires the adapter to the shared records list
 * and calls autoRefresh, which leads to onRefresh and loadFirstPage. The presenter replies through
 * showRecords, which replaces the list, or showMoreRecords, which appends to it. The header menu
 * changes the filter and reloads the first page, while the arrow icon rotates with typeLayout's
 * tag tracking its state. The clear button confirms before calling clearRecords, and tapping a row
 * opens RecordInfoActivity for that record.
 */
package com.seltetix.liaoqu.ui.funds.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.base.decoration.DividerItemDecoration;
import com.seltetix.liaoqu.presenter.MoneyRecordPresenter;
import com.seltetix.liaoqu.presenter.contract.RecordContract;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.funds.RecordBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.ui.funds.adapter.RecordsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RecordsActivity extends BaseActivity<MoneyRecordPresenter> implements RecordContract.View {

    @BindView(R.id.iv_records_back)
    ImageView backView;
    @BindView(R.id.rl_records_header)
    RelativeLayout header;
    @BindView(R.id.ll_records_type)
    LinearLayout typeLayout;
    @BindView(R.id.iv_records_img)
    ImageView icon;
    @BindView(R.id.tv_records_type)
    TextView pageName;
    @BindView(R.id.tv_records_clear)
    TextView clear;

    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_swipe_base)
    RecyclerView recyclerView;

    /**
     * This list is shared with the adapter and only mutated in place (clear and addAll), never
     * reassigned after initData, so notifyDataSetChanged is enough to refresh the rows.
     */
    private List<RecordBean> records;

    private RecordsAdapter adapter;
    private Animation rotateRightAnim;
    private Animation rotateLeftAnim;
    /**
     * Filter string sent with every page request and read by showTypeMenu to pre-check a radio
     * button.
     */
    private String typeFilter;

    @Override
    public void showRecords(List<RecordBean> list) {
        refreshLayout.finishRefresh();
        // A page of exactly 20 items keeps load-more enabled. A short page, for example 13 items,
        // is taken as the last one and turns load-more off.
        refreshLayout.setEnableAutoLoadMore(list.size() == 20);
        refreshLayout.setEnableLoadMore(list.size() == 20);
        // A first-page result replaces the old rows rather than adding to them.
        records.clear();
        records.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreRecords(List<RecordBean> list) {
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableAutoLoadMore(list.size() == 20);
        refreshLayout.setEnableLoadMore(list.size() == 20);
        // Next-page results are appended after the rows already shown.
        records.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showResult(BaseBean baseBean) {
        if (baseBean.getCode() == 200) {
            // On success the rows are emptied locally without another request to the presenter.
            records.clear();
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(baseBean.getMsg());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_records;
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        initAnimations();
        // Tag 0 means the arrow is in its resting orientation and 1 means it is rotated; onclick
        // compares the tag's string form with "0".
        typeLayout.setTag(0);

        records = new ArrayList<>();
        adapter = new RecordsAdapter(activity, records);
        adapter.setOnItemClickListener(this::openRecordInfo);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // loads the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                presenter.loadNextPage(typeFilter);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                presenter.loadFirstPage(typeFilter);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Must be set before autoRefresh, because the resulting onRefresh passes typeFilter to
        // loadFirstPage.
        typeFilter = "0";
        refreshLayout.autoRefresh();

        // clicks on the clear button
        com.jakewharton.rxbinding2.view.RxView.clicks(clear).subscribe(this::confirmClear);
    }

    private void openRecordInfo(int pos) {
        // pos indexes the same records list the adapter displays, so the positions match.
        startActivity(new Intent(activity, RecordInfoActivity.class)
                .putExtra("code", records.get(pos).getCode()));
    }

    /**
     * The argument is the click event emitted by RxView and is not used.
     */
    private void confirmClear(Object o) {
        new AlertDialog.Builder(activity).setMessage("确定清空收支明细记录吗?")
                .setCancelable(true)
                .setPositiveButton("确定", this::onClearConfirmed)
                .setNegativeButton("取消", RecordsActivity::onClearCancelled)
                .show();
    }

    private void onClearConfirmed(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        // The outcome of clearRecords arrives in showResult.
        presenter.clearRecords();
    }

    private static void onClearCancelled(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }

    /**
     * Both rotations last 100 ms at a constant speed. setFillAfter keeps the icon at its end angle
     * after the animation finishes, instead of snapping back.
     */
    private void initAnimations() {
        LinearInterpolator lin = new LinearInterpolator();
        rotateRightAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_round_rotate_right);
        rotateRightAnim.setDuration(100);
        rotateRightAnim.setFillAfter(true);
        rotateRightAnim.setInterpolator(lin);

        rotateLeftAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_round_rotate_left);
        rotateLeftAnim.setDuration(100);
        rotateLeftAnim.setFillAfter(true);
        rotateLeftAnim.setInterpolator(lin);
    }

    @OnClick({R.id.iv_records_back, R.id.ll_records_type})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_records_type:
                // Toggles the arrow: a tag of "0" rotates it right and sets 1, anything else
                // rotates it left and sets 0. The menu opens in both cases.
                if (typeLayout.getTag().toString().equals("0")) {
                    icon.startAnimation(rotateRightAnim);
                    typeLayout.setTag(1);
                } else {
                    icon.startAnimation(rotateLeftAnim);
                    typeLayout.setTag(0);
                }
                showTypeMenu();
                break;
            case R.id.iv_records_back:
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    private void showTypeMenu() {
        // A new popup is built on each open, so no state carries over between openings except
        // typeFilter.
        PopupWindow popupWindow = new PopupWindow(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_records_type, null);
        RadioGroup radioGroup = view.findViewById(R.id.rg_records_type);
        RadioButton all = view.findViewById(R.id.rb_records_all);
        RadioButton expenses = view.findViewById(R.id.rb_records_expenses);
        RadioButton income = view.findViewById(R.id.rb_records_income);
        // Pre-checks the current filter before the listener is attached, so this does not trigger
        // a reload. Any value other than "0" or "2" checks income.
        if (typeFilter.equals("0")) {
            all.setChecked(true);
        } else if (typeFilter.equals("2")) {
            expenses.setChecked(true);
        } else {
            income.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onTypeChecked(popupWindow, group, checkedId));

        popupWindow.setContentView(view);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background together with focusable and outsideTouchable lets touches
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Runs on every dismissal, whether it comes from a selection or an outside touch.
        popupWindow.setOnDismissListener(this::onTypeMenuDismissed);

        // Drops the menu down below the header, aligned to the left.
        PopupWindowCompat.showAsDropDown(popupWindow, header, 0, 0, Gravity.LEFT);
    }

    /**
     * Each known option sets the filter, reloads the first page directly through the presenter
     * (the result lands in showRecords), retitles the page and closes the popup.
     */
    private void onTypeChecked(PopupWindow popupDialog, RadioGroup group, int checkedId) {
        //确定筛选收支明细记录
        switch (checkedId) {
            case R.id.rb_records_all:
                typeFilter = "0";
                presenter.loadFirstPage(typeFilter);
                pageName.setText("收支详情");
                popupDialog.dismiss();
                break;
            case R.id.rb_records_expenses:
                typeFilter = "2";
                presenter.loadFirstPage(typeFilter);
                pageName.setText("支出");
                popupDialog.dismiss();
                break;
            case R.id.rb_records_income:
                typeFilter = "1";
                presenter.loadFirstPage(typeFilter);
                pageName.setText("收入");
                popupDialog.dismiss();
                break;
            // An unknown id resets the filter to all without reloading and leaves the popup open.
            default:
                pageName.setText("收支详情");
                typeFilter = "0";
                break;
        }
    }

    /**
     * Always returns the arrow to rest and the tag to 0, so the next tap on the type layout
     * rotates right again.
     */
    private void onTypeMenuDismissed() {
        icon.startAnimation(rotateLeftAnim);
        typeLayout.setTag(0);
    }
}
