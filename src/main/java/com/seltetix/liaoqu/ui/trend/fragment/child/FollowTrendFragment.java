/*
 * Shows the followed-trend list with the same refresh, paging and like handling as
 * AllTrendFragment. It loads pages of 20 with "-1" as the first presenter argument and builds its
 * adapter with 1 where AllTrendFragment passes 0. Results from the presenter replace or extend the
 * shared trends list that the adapter reads. Unlike AllTrendFragment, picture and video taps open
 * their screens without checking the login flag, and onActivityResult only forwards to the
 * superclass.
 */
package com.seltetix.liaoqu.ui.trend.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.base.decoration.DividerItemDecoration;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.TrendBean;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.TrendListPresenter;
import com.seltetix.liaoqu.presenter.contract.TrendContract;
import com.seltetix.liaoqu.ui.trend.activity.AwardTrendActivity;
import com.seltetix.liaoqu.ui.trend.activity.ImagePreviewActivity;
import com.seltetix.liaoqu.ui.trend.activity.TrendVideoActivity;
import com.seltetix.liaoqu.ui.trend.adapter.TrendAdapter;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：follow trend</p>
 */
public class FollowTrendFragment extends BaseFragment<TrendListPresenter> implements TrendContract.View, TrendAdapter.OnTrendActionListener{
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_swipe_base)
    RecyclerView mRecyclerView;

    /**
     * The same list object is given to the adapter in initViews, so updates must change it in
     * place rather than reassign it.
     */
    private List<TrendBean> trends;
    private TrendAdapter adapter;
    /**
     * Set by gift and like taps and read by showResult to find the row to update.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected void lazyLoad() {
        // Starting a refresh runs onRefresh below to fetch the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initViews() {
        trends = new ArrayList<>();
        this.adapter = new TrendAdapter(context, trends, 1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        adapter.setListener(this);
        mRecyclerView.setAdapter(this.adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, 1, R.color.divider, 6.0F));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                presenter.loadMoreTrends("-1" ,"20");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.loadTrends("-1", "20");
            }
        });
    }

    public static FollowTrendFragment newInstance() {

        Bundle args = new Bundle();

        FollowTrendFragment fragment = new FollowTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showTrends(List<TrendBean> trends) {
        // Auto load-more stays on only after a full page of 20; a page of 8 turns it off.
        refreshLayout.setEnableAutoLoadMore(trends.size() == 20);
        refreshLayout.finishRefresh();
        // The old rows are dropped before the new page is added, and notifyDataSetChanged redraws
        // everything.
        this.trends.clear();
        this.trends.addAll(trends);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRefreshResult(BaseBean bean) {

    }

    @Override
    public void showMoreTrends(List<TrendBean> trends) {
        // Ends the load-more animation, then allows further loading only if this page held 20
        // items.
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableAutoLoadMore(trends.size() == 20);
        this.trends.addAll(trends);
        // New rows begin at the previous size: 40 shown plus 15 loaded gives start 40 and count
        // 15.
        adapter.notifyItemRangeInserted(this.trends.size() - trends.size(), trends.size());
    }

    @Override
    public void showResult(BaseBean bean) {
        if (bean.getCode() == 200) {
            // The stored count is text, so a non-numeric value throws NumberFormatException here.
            int likeNum = Integer.valueOf(trends.get(position).getLikeNum());
            // The direction depends on the old flag: liked at "5" becomes "4", unliked at "5"
            // becomes "6"; the flag is flipped afterwards.
            trends.get(position).setLikeNum(trends.get(position).getIsLike() ? String.valueOf(likeNum - 1) : String.valueOf(likeNum + 1));
            trends.get(position).setIsLike(!trends.get(position).getIsLike());
            adapter.notifyItemChanged(position, 1);

        } else {
            showMessage(bean.getMsg());
        }
    }

    @Override
    public void showMoreResult(BaseBean bean) {

    }

    @Override
    public void onGiftClick(int position) {
        this.position = position;
        if (Preferences.getBoolean("isLogged")) {
            // Logged-in users go to the award screen with the row's nickname and id; others are
            // sent to login with code 101.
            AwardTrendActivity.start(context, trends.get(position).getNickname(), trends.get(position).getId());
        } else {
            startActivityForResult(new Intent(context, LoginActivity.class), 101);
        }
    }

    @Override
    public void onLikeClick(int position) {
        this.position = position;
        if (Preferences.getBoolean("isLogged")) {
            // The like request carries the row id; its answer arrives in showResult, which uses
            // the saved position.
            presenter.likeTrend(trends.get(position).getId());
        } else {
            startActivityForResult(new Intent(context, LoginActivity.class), 102);
        }
    }

    @Override
    public void onDeleteClick(int position) {

    }

    @Override
    public void onPicturesClick(int position, ArrayList<String> imageUrls) {
        ImagePreviewActivity.start(context, imageUrls, position);
    }

    @Override
    public void onVideoClick(String url, String cover, String title) {
        TrendVideoActivity.launch(context, url, cover, title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
