/*
 * Shows all users as a vertical list for list type "2", without label or province, each row with
 * name, city, introduction, status, level and avatar. lazyLoad starts a refresh, the refresh
 * listener asks IndexPresenter for the first or next page, and showIndexList and showMoreIndex
 * replace or append rows. The banner and empty callbacks do nothing.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.base.decoration.DividerItemDecoration;
import com.seltetix.liaoqu.presenter.IndexPresenter;
import com.seltetix.liaoqu.presenter.contract.IndexContract;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.model.bean.index.IndexBannerBean;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.ui.im.activity.MessageActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 所有用户
 */

public class AllUserFragment extends BaseFragment<IndexPresenter> implements IndexContract.View {
    @BindView(R.id.rv_swipe_base)
    RecyclerView recyclerView;
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter<IndexBean, BaseViewHolder> adapter;

    public static AllUserFragment newInstance() {
        Bundle args = new Bundle();
        AllUserFragment fragment = new AllUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showBanners(List<IndexBannerBean> bannerBeanList) {

    }

    @Override
    public void showIndexList(List<IndexBean> list) {
        // Load-more stays on only when a full page of 20 arrives; fewer items mean the last page.
        refreshLayout.setEnableAutoLoadMore(list.size() == 20);
        refreshLayout.setEnableLoadMore(list.size() == 20);
        refreshLayout.finishRefresh();
        // Replaces all rows, whereas showMoreIndex appends.
        adapter.setNewData(list);
    }

    @Override
    public void showMoreIndex(List<IndexBean> list) {
        refreshLayout.setEnableAutoLoadMore(list.size() == 20);
        refreshLayout.setEnableLoadMore(list.size() == 20);
        refreshLayout.finishLoadMore();
        adapter.addData(list);
    }

    @Override
    protected void initData() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    protected void lazyLoad() {
        // The only automatic load: initViews sets up the list but starts no refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initViews() {
        adapter = new BaseQuickAdapter<IndexBean, BaseViewHolder>(R.layout.item_all_user) {
            @Override
            protected void convert(BaseViewHolder helper, IndexBean item) {
                helper.setText(R.id.nickname, item.getNickname());
                helper.setText(R.id.location, item.getLocality_city());
                helper.setText(R.id.introduction, item.getIntroduce());
                helper.setText(R.id.status, item.getStatus());
                helper.setText(R.id.level, item.getLevel());

                GlideUtils.with(mContext)
                        .load(item.getAvatar300())
                        .placeholder(R.drawable.ic_avatar_square_168)
                        .transforms(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(AppUtils.appDpToPx(4f), 0))
                        .into(((ImageView) helper.getView(R.id.avatar)));

                // Fetches the user's info through NimUserInfoCache by bind id, then opens
                // MessageActivity for that id.
                RxView.clicks(helper.getView(R.id.chat))
                        .subscribe(o -> {
                           NimUserInfoCache.getInstance().getUserInfoFromRemote(item.getBind_id(), null);
                           MessageActivity.start(mContext, item.getBind_id(), null);
                        });
                RxView.clicks(helper.itemView)
                        .subscribe(o -> UserDetailActivity.launchByUserId(mContext, item.getUser_id(), item.getPhoto_background()));
            }
        };
        // Rows are separated by a 1 dp divider in R.color.divider.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, R.color.divider, AppUtils.appDpToPx(1f)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setBackgroundColor(Color.parseColor("#f2f4fc"));
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Both callbacks schedule the footer or header to close after 500 ms before the
                // request is made; the data callbacks close them again when the page arrives.
                refreshlayout.finishLoadMore(500);
                presenter.loadNextIndexPage("2", null, null);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(500);
                presenter.loadFirstIndexPage("2", null, null);
            }
        });
        adapter.bindToRecyclerView(recyclerView);
    }
}
