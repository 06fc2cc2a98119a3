/*
 * Shows one user's trends in a refreshable list and handles the actions the trend adapter reports.
 * A refresh replaces the list and a load-more appends to it, each asking for 20 items; a page of
 * fewer than 20 turns off automatic load-more. Like and delete go to the presenter, which answers
 * through showResult and showMoreResult. The screen remembers the row of the last like and the
 * item of the last delete so each answer can be applied. Like and gift need the "isLogged"
 * preference to be true; otherwise they open LoginActivity.
 */
package com.seltetix.liaoqu.ui.trend.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.base.decoration.DividerItemDecoration;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.TrendBean;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.TrendListPresenter;
import com.seltetix.liaoqu.presenter.contract.TrendContract;
import com.seltetix.liaoqu.ui.trend.adapter.TrendAdapter;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * All trends of the user named by the "userId" extra, 20 per page, with the same actions as the
 * trend tabs: like and gift (after login), pictures, video, and delete for one's own trends.
 */
public class AllTrendActivity extends BaseActivity<TrendListPresenter> implements TrendContract.View, TrendAdapter.OnTrendActionListener {
    @BindView(R.id.toolbar) CommonToolbar toolbar;
    @BindView(R.id.rv_swipe_base) RecyclerView recyclerView;
    @BindView(R.id.srl_base) SmartRefreshLayout refresh;

    /**
     * Read from the "userId" extra and passed unchanged to every load.
     */
    private String userId;
    private List<TrendBean> trends = new ArrayList<>();
    private TrendAdapter adapter;
    /**
     * Row of the last like; showResult applies to it.
     */
    private int position;
    /**
     * The item of the last confirmed delete; showMoreResult removes it wherever it now stands.
     */
    private TrendBean deleted;

    @Override protected int getLayoutId() {
        return R.layout.activity_all_trend;
    }

    @Override protected void initViews() {
        buildComponent().inject(this);
    }

    @Override protected void initData() {
        userId = getIntent().getStringExtra("userId");
        toolbar.setNavigationOnClickListener(v -> finish());
        adapter = new TrendAdapter(activity, trends, 0);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1, R.color.divider, 6.0F));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMoreTrends(userId, "20");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadTrends(userId, "20");
            }
        });
        // Starts a refresh, which calls onRefresh and so performs the first load.
        refresh.autoRefresh();
    }

    @Override public void onLikeClick(int position) {
        // Stored before the login check, so it changes even when no like is sent; showResult reads
        // it when the answer comes.
        this.position = position;
        if (Preferences.getBoolean("isLogged")) {
            presenter.likeTrend(trends.get(position).getId());
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @Override public void onGiftClick(int position) {
        if (Preferences.getBoolean("isLogged")) {
            AwardTrendActivity.start(activity, trends.get(position).getNickname(), trends.get(position).getId());
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @Override public void onDeleteClick(int position) {
        new AlertDialog.Builder(activity)
                .setMessage("确定删除吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // The object is kept rather than the index, because the list may be refreshed
                    // or extended before the server answers.
                    deleted = trends.get(position);
                    presenter.deleteTrend(trends.get(position).getId());
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override public void onPicturesClick(int position, ArrayList<String> urls) {
        ImagePreviewActivity.start(activity, urls, position);
    }

    @Override public void onVideoClick(String videoUrl, String videoCover, String videoTitle) {
        TrendVideoActivity.launch(activity, videoUrl, videoCover, videoTitle);
    }

    @Override public void showTrends(List<TrendBean> trendBeanList) {
        // Exactly 20 items means more may follow, and fewer means the end: a page of 20 keeps
        // automatic load-more on, while a page of 7 turns it off.
        refresh.setEnableAutoLoadMore(trendBeanList.size() == 20);
        refresh.finishRefresh();
        // Cleared and refilled in place because the adapter holds this same list.
        trends.clear();
        trends.addAll(trendBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override public void showMoreTrends(List<TrendBean> trendBeanList) {
        refresh.setEnableAutoLoadMore(trendBeanList.size() == 20);
        refresh.finishLoadMore();
        trends.addAll(trendBeanList);
        // The new rows start at the old size: with 20 rows already shown and 20 more arriving,
        // trends.size() is 40 and the insert covers positions 20 to 39.
        adapter.notifyItemRangeInserted(trends.size() - trendBeanList.size(), trendBeanList.size());
    }

    /**
     * The like result: on success the like is toggled here, as the server toggles it.
     */
    @Override public void showResult(BaseBean baseBean) {
        if (baseBean.getCode() == 200) {
            TrendBean trend = trends.get(position);
            // The count is stored as a string and must hold a whole number, or Integer.valueOf
            // throws NumberFormatException.
            int likeNum = Integer.valueOf(trend.getLikeNum());
            // The count is adjusted before the flag flips: a liked trend with 5 likes becomes 4
            // and not liked, and an unliked one with 5 becomes 6 and liked.
            trend.setLikeNum(String.valueOf(trend.getIsLike() ? likeNum - 1 : likeNum + 1));
            trend.setIsLike(!trend.getIsLike());
            // Passing a payload delivers 1 to the adapter's payload-aware bind, so this row can be
            // partly updated instead of fully rebound.
            adapter.notifyItemChanged(position, 1);
        } else {
            showMessage(baseBean.getMsg());
        }
    }

    /**
     * The delete result.
     */
    @Override public void showMoreResult(BaseBean baseBean) {
        if (baseBean.getCode() == 200) {
            // Removed where it now stands, unless a refresh has dropped it already.
            int index = trends.indexOf(deleted);
            if (index != -1) {
                trends.remove(index);
                adapter.notifyItemRemoved(index);
            }
        } else {
            showMessage(baseBean.getMsg());
        }
    }

    /**
     * Left empty, so any answer delivered here is ignored.
     */
    @Override public void showRefreshResult(BaseBean baseBean) {

    }
}
