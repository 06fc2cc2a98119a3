/*
 * Shows the blacklist as a paged, pull-to-refresh list whose rows can each be removed from the
 * blacklist or followed. initData builds the adapter over relationList, hooks the refresh listener
 * and starts a refresh, so the presenter's first load runs right after setup. The presenter
 * answers through showRelations, showMoreRelations, showResult, showMoreResult or showMessage.
 * relationList is the adapter's own data, so each change here is followed by a notify call.
 */
package com.seltetix.liaoqu.ui.relation.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.base.decoration.DividerItemDecoration;
import com.seltetix.liaoqu.presenter.BlacklistPresenter;
import com.seltetix.liaoqu.presenter.contract.RelationContract;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.relation.RelationRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.relation.adapter.BlacklistAdapter;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单
 */
public class BlacklistActivity extends BaseActivity<BlacklistPresenter> implements RelationContract.View {

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_swipe_base)
    RecyclerView blacklistView;
    @BindView(R.id.ll_blacklist_empty)
    LinearLayout emptyView;

    /**
     * The same instance the adapter reads, so it is filled and emptied in place rather than
     * replaced.
     */
    private List<RelationListBean> relationList;
    private BlacklistAdapter adapter;
    /**
     * Rows sent a remove or follow request, in the order sent; each reply drops the first of them
     * from the list.
     */
    private List<RelationListBean> pending = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initData() {
        // The toolbar's back arrow just finishes the activity.
        mToolbar.setNavigationOnClickListener(view -> onBackClicked(view));
        relationList = new ArrayList<>();
        adapter = new BlacklistAdapter(this, relationList);
        // A row tap opens that user's detail page, looked up by its current position.
        adapter.setItemClickListener(position -> showUserDetail(position));
        adapter.setActionListener(new BlacklistAdapter.BlacklistActionListener() {

            @Override
            public void onRemove(int position) {
                // Stores the row before the request so the reply handler knows which row to
                // drop.
                pending.add(relationList.get(position));
                RelationRequest relationRequest = new RelationRequest(relationList.get(position).getUserId());
                BaseHeader baseHeader = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), relationRequest.getTimestamp());
                presenter.cancelShield(baseHeader.getSubscriber(), relationRequest.getBody());
            }

            @Override
            public void onFollow(int position) {
                // Queues the row just as onRemove does. Two taps before a reply queue two entries,
                // and even the same row twice.
                pending.add(relationList.get(position));
                RelationRequest relationRequest = new RelationRequest(relationList.get(position).getUserId());
                BaseHeader baseHeader = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), relationRequest.getTimestamp());
                presenter.followUser(baseHeader.getSubscriber(), relationRequest.getBody());
            }
        });
        blacklistView.addItemDecoration(new DividerItemDecoration(this, 0));
        blacklistView.setLayoutManager(new LinearLayoutManager(activity));
        blacklistView.setAdapter(adapter);
        // Pull-down reloads the first page and pull-up asks for the next one.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMoreBlacklist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadBlacklist();
            }
        });
        // Runs after the listener is set, so the triggered onRefresh reaches the presenter and
        // makes the first request.
        refreshLayout.autoRefresh();
    }

    /**
     * position must still index relationList. Both the user id and the background come from the
     * same row.
     */
    private void showUserDetail(int position) {
        UserDetailActivity.launchByUserId(activity, relationList.get(position).getUserId(), relationList.get(position).getBackground());
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }


    private void onBackClicked(View view) {
        this.finish();
    }

    @Override
    public void showMessage(String msg) {
        // Both the refresh and the load-more indicators are closed, because the error may come
        // from either request. A remove or follow that failed never answers, and which one it was
        // can't be told, so the rows still waiting let go of their answers.
        pending.clear();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.show(msg);
    }

    @Override
    public void showRelations(List<RelationListBean> relations) {
        refreshLayout.finishRefresh();
        // A full page of 20 rows turns load-more on. 19 rows or fewer mean the last page, so
        // pulling up does nothing more.
        refreshLayout.setEnableLoadMore(relations.size() == 20);
        refreshLayout.setEnableAutoLoadMore(relations.size() == 20);
        relationList.clear();
        // An empty result leaves the list cleared and shows emptyView.
        if (relations.size() > 0) {
            emptyView.setVisibility(View.GONE);
            relationList.clear();
            relationList.addAll(relations);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreRelations(List<RelationListBean> relations) {
        // The same page-size rule applies to appended pages. A page of 0 rows appends nothing and
        // stops further loading.
        refreshLayout.setEnableLoadMore(relations.size() == 20);
        refreshLayout.setEnableAutoLoadMore(relations.size() == 20);
        refreshLayout.finishLoadMore();
        relationList.addAll(relations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showResult(BaseBean result) {
        // Replies come in the order the requests went out; a refresh may have dropped the row, and
        // a failure may have let it go.
        int selectedPosition = pending.isEmpty() ? -1 : relationList.indexOf(pending.remove(0));
        // Code 200 counts as success. Any other code shows the server's message and leaves the row
        // in place.
        if (200 == result.getCode() && selectedPosition != -1) {
            relationList.remove(selectedPosition);
            // Removes the one row instead of redrawing the whole list.
            adapter.notifyItemRemoved(selectedPosition);
            ToastUtils.show("已取消拉黑");
        } else {
            ToastUtils.show(result.getMsg());
        }
    }

    @Override
    public void showMoreResult(BaseBean result) {
        // Follow replies pop from the same pending queue as removes. With both kinds in flight,
        // each reply pairs with the oldest entry, whatever its kind.
        int selectedPosition = pending.isEmpty() ? -1 : relationList.indexOf(pending.remove(0));
        if (200 == result.getCode() && selectedPosition != -1) {
            relationList.remove(selectedPosition);
            adapter.notifyItemRemoved(selectedPosition);
            ToastUtils.show("关注成功");
        } else {
            ToastUtils.show(result.getMsg());
        }
    }
}
