/*
 * Shows the fans list with pull-to-refresh and paging. initData builds the adapter over
 * relationList, hooks refresh to loadFirstPage and load-more to loadNextPage, and then starts a
 * refresh. The presenter answers with showRelations, which replaces the list, or
 * showMoreRelations, which appends to it. Pages of exactly 20 rows keep load-more enabled.
 */
package com.seltetix.liaoqu.ui.relation.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.base.decoration.DividerItemDecoration;
import com.seltetix.liaoqu.presenter.FansListPresenter;
import com.seltetix.liaoqu.presenter.contract.RelationPageContract;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.ui.relation.adapter.FansAdapter;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝
 */
public class FansActivity extends BaseActivity<FansListPresenter> implements RelationPageContract.View {

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_swipe_base)
    RecyclerView fansRecyclerView;

    /**
     * Shared with the adapter and changed only in place, so the adapter always sees the current
     * rows.
     */
    private List<RelationListBean> relationList;
    private FansAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationOnClickListener(view -> onBackClicked(view));
        relationList = new ArrayList<>();
        adapter = new FansAdapter(activity, relationList);
        fansRecyclerView.addItemDecoration(new DividerItemDecoration(activity, 0));
        fansRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        fansRecyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadFirstPage();
            }
        });
        // Comes after the listener is set, so the first page request really fires.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }


    private void onBackClicked(View view) {
        this.finish();
    }


    @Override
    public void showRelations(List<RelationListBean> relations) {
        // A first page of 20 rows allows a pull-up. Fewer rows mark it as the last page.
        refreshLayout.setEnableLoadMore(relations.size() == 20);
        refreshLayout.setEnableAutoLoadMore(relations.size() == 20);
        refreshLayout.finishRefresh();
        // An empty page leaves the list empty. This screen has no separate empty-state view.
        relationList.clear();
        relationList.addAll(relations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreRelations(List<RelationListBean> relations) {
        refreshLayout.setEnableLoadMore(relations.size() == 20);
        // Closes the pull-up indicator. Setting the flags before or after it only changes when the
        // loader reacts.
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableAutoLoadMore(relations.size() == 20);
        relationList.addAll(relations);
        adapter.notifyDataSetChanged();
    }
}
