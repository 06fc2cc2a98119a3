/*
 * Shows a paged list of relations with a fixed staff row on top, loaded by pull-to-refresh and
 * load-more through the presenter, and lets each row be unfollowed or blocked. The rows live in
 * one list that is handed to the adapter. Every show method changes that list in place and then
 * notifies the adapter. Cancel and block taps queue their row in pending before the request goes
 * out, and showMoreResult takes the row off the list when a reply reports success.
 */
package com.seltetix.liaoqu.ui.relation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.base.decoration.DividerItemDecoration;
import com.seltetix.liaoqu.presenter.RelationPresenter;
import com.seltetix.liaoqu.presenter.contract.RelationListContract;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.relation.RelationRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.relation.adapter.FollowAdapter;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment<RelationPresenter> implements RelationListContract.View {

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private FollowAdapter adapter;
    /**
     * The same list object is passed to the adapter in initViews. After a first page has been
     * shown, index 0 holds the staff row and server rows start at 1.
     */
    private List<RelationListBean> relations;
    private boolean isLoaded = false;
    /**
     * Rows sent a cancel or block request, in the order sent; showMoreResult removes the first of
     * them from the list when the server answers.
     */
    private List<RelationListBean> pending = new ArrayList<>();

    public static FollowFragment newInstance() {
        // The arguments bundle is empty, so nothing is passed in from the caller.
        Bundle bundle = new Bundle();
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
        // Both the refresh and the load-more state are ended here, since an error message can come
        // from either request. A remove or block that failed never answers, and which one it was
        // can't be told, so the rows still waiting let go of their answers.
        pending.clear();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

    }

    @Override
    public void showResult(BaseBean baseBean) {
        // The reply's data is used as the account to open a one-to-one chat with. When it is null
        // or empty, a toast is shown instead of opening a session.
        if (!TextUtils.isEmpty(baseBean.getData())) {
            NimUIKit.startP2PSession(context, baseBean.getData());
        } else {
            ToastUtils.show("当前没有客服在线");
        }
    }

    @Override
    public void showMoreResult(BaseBean baseBean) {
        // Code 200 is success. Replies come in the order the requests went out, so the first
        // pending row is the one answered; a refresh since then may have dropped it already, and a
        // failure may have let it go.
        int position = pending.isEmpty() ? -1 : relations.indexOf(pending.remove(0));
        if (200 == (baseBean.getCode())) {
            if (position != -1) {
                relations.remove(position);
                adapter.notifyItemRemoved(position);
            }
            ToastUtils.show("操作成功");
        } else {
            ToastUtils.show(baseBean.getMsg());
        }
    }

    @Override
    protected void initViews() {
        relations = new ArrayList<>();
        // The show methods below change this list in place and then call a notify method, so the
        // adapter reflects each change.
        adapter = new FollowAdapter(context, relations);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(context, 1, R.color.divider, 0.5f));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter.setActionListener(new FollowAdapter.FollowActionListener() {
            @Override
            public void onRemove(int pos) {
                // The row is queued before the request is sent, so its place in pending follows
                // the order the requests went out. pos indexes relations, where the staff row is
                // at 0.
                pending.add(relations.get(pos));
                RelationRequest relationRequest = new RelationRequest(relations.get(pos).getUserId());
                // The header and the body use the same timestamp, taken from the request.
                BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                        relationRequest.getTimestamp());
                presenter.cancelFollow(header.getSubscriber(), relationRequest.getBody());
            }

            @Override
            public void onShield(int pos) {
                // The order is the same as in onRemove: queue the row first, then send the block
                // request.
                pending.add(relations.get(pos));
                RelationRequest relationRequest = new RelationRequest(relations.get(pos).getUserId());
                BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(),
                        relationRequest.getTimestamp());
                presenter.blockUser(header.getSubscriber(), relationRequest.getBody());
            }

            @Override
            public void onStaffClick() {
                presenter.fetchStaffId();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // When the user is not logged in, the login screen opens and no refresh starts, so the
        // list stays empty. When logged in, autoRefresh fires onRefresh, which asks for the first
        // page.
        if (Preferences.getBoolean("isLogged")) {
            mRefreshLayout.autoRefresh();
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    protected void initData() {
        // This supplies presenter, which the row, staff and refresh listeners set up in initViews
        // all call.
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    public void showRelations(List<RelationListBean> relations) {
        // a full page of 20 means more may follow
        mRefreshLayout.setEnableAutoLoadMore(relations.size() == 20);
        mRefreshLayout.finishRefresh();
        // Earlier pages are dropped here. The page-size check above counts only server rows: a
        // page of 20 gives 21 list items and turns auto load-more on.
        this.relations.clear();
        //添加默认客服
        RelationListBean staff = new RelationListBean();
        staff.setNickname("示例应用客服");
        staff.setIntroduce("客服妹妹欢迎来撩～");
        this.relations.add(staff);
        this.relations.addAll(relations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreRelations(List<RelationListBean> relations) {
        // This ends the load-more spinner and allows more only when the page was full. Rows are
        // appended after those already shown.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableAutoLoadMore(relations.size() == 20);
        this.relations.addAll(relations);
        adapter.notifyDataSetChanged();
    }
}
