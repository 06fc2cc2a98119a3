/*
 * Shows a two-column grid of users for list type "1", with no label or province, and an image
 * banner above it as a list header. initViews builds the adapter and refresh listener, then starts
 * a refresh and asks the presenter for banners. The presenter answers through showBanners,
 * showIndexList and showMoreIndex. The refresh listener never closes the header or footer itself,
 * so those data callbacks close them.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.base.decoration.GridSpacingItemDecoration;
import com.seltetix.liaoqu.presenter.IndexPresenter;
import com.seltetix.liaoqu.presenter.contract.IndexContract;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.model.bean.index.IndexBannerBean;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.ui.im.activity.MessageActivity;
import com.seltetix.liaoqu.ui.system.activity.WebActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActiveUserFragment extends BaseFragment<IndexPresenter> implements IndexContract.View {
    @BindView(R.id.rv_swipe_base)
    RecyclerView recyclerView;
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter<IndexBean, BaseViewHolder> adapter;
    /**
     * Banner image URLs in the same order as the beans they came from; rebuilt on every
     * showBanners call.
     */
    private List<String> bannerImages;

    public static ActiveUserFragment newInstance() {
        Bundle args = new Bundle();
        ActiveUserFragment fragment = new ActiveUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call inflates a fresh banner view and adds it as one more header to the adapter.
     */
    @Override
    public void showBanners(List<IndexBannerBean> bannerBeanList) {
        bannerImages = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        Banner banner = view.findViewById(R.id.banner_index_new);
        // Keeping image order equal to bannerBeanList order lets one banner position index both
        // lists.
        for (IndexBannerBean bean : bannerBeanList) {
            bannerImages.add(bean.getImg());
        }
        // Glide loads each path into the banner's ImageView; the banner autoplays every 2000 ms
        // with an accordion transition and a centered indicator.
        banner
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, View imageView) {
                        GlideUtils.with(context)
                                .load(path)
                                .into(((ImageView) imageView));
                    }
                })
                .setImages(bannerImages)
                .setBannerAnimation(Transformer.Accordion)
                .isAutoPlay(true)
                .setDelayTime(2000)
                .setOnBannerListener(position -> {
                    // A click opens WebActivity only when that banner has a non-empty link,
                    // passing its title and link in a ProtocolBean under "data".
                    if (!bannerImages.isEmpty() && !TextUtils.isEmpty(bannerBeanList.get(position).getLink())) {
                        ProtocolBean protocolBean = new ProtocolBean();
                        protocolBean.setTitle(bannerBeanList.get(position).getTitle());
                        protocolBean.setUrl(bannerBeanList.get(position).getLink());
                        startActivity(new Intent(context, WebActivity.class).putExtra("data", protocolBean));
                    }
                })
                .setIndicatorGravity(BannerConfig.CENTER)
                .start();
        adapter.addHeaderView(view);
    }

    @Override
    public void showIndexList(List<IndexBean> list) {
        // Paging stays enabled only after a full page of 20. The header is closed here because
        // onRefresh does not close it.
        refreshLayout.setEnableAutoLoadMore(list.size() == 20);
        refreshLayout.setEnableLoadMore(list.size() == 20);
        refreshLayout.finishRefresh();
        adapter.setNewData(list);
    }

    @Override
    public void showMoreIndex(List<IndexBean> list) {
        // Same 20-item rule for the next page; the footer is closed here, not in onLoadMore.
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
        // Triggers onRefresh, which loads the first page of list type "1".
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initViews() {
        adapter = new BaseQuickAdapter<IndexBean, BaseViewHolder>(R.layout.item_active_user) {
            @Override
            protected void convert(BaseViewHolder helper, IndexBean item) {
                helper.setText(R.id.nickname, item.getNickname());
                helper.setText(R.id.city, item.getLocality_city());
                helper.setText(R.id.level, item.getLevel());

                GlideUtils.with(mContext)
                        .load(item.getAvatar300())
                        .placeholder(R.drawable.ic_avatar_square_168)
                        .transforms(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(AppUtils.appDpToPx(4f), 0))
                        .into(((ImageView) helper.getView(R.id.avatar)));

                RxView.clicks(helper.getView(R.id.chat))
                        .subscribe(o -> {
                           // Asks NimUserInfoCache for the user's info by bind id, then opens
                           // MessageActivity for the same id.
                           NimUserInfoCache.getInstance().getUserInfoFromRemote(item.getBind_id(), null);
                           MessageActivity.start(mContext, item.getBind_id(), null);
                        });

                // An avatar tap is forwarded as a click on the item view, so it opens the same
                // user detail screen.
                RxView.clicks(helper.getView(R.id.avatar))
                        .subscribe(o -> helper.itemView.performClick());

                RxView.clicks(helper.itemView)
                        .subscribe(o -> UserDetailActivity.launchByUserId(mContext, item.getUser_id(), item.getPhoto_background()));
            }
        };
        recyclerView.setBackgroundColor(Color.parseColor("#f2f4fc"));
        // Two vertical columns on a light background, with 8 dp spacing including the edges.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(GridSpacingItemDecoration.builder()
                .setVerticalSpacing(AppUtils.dpToPx(context, 8f))
                .setHorizontalSpacing(AppUtils.dpToPx(context, 8f))
                .setIncludeEdge(true)
                .build()
        );
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Fixed type "1" with no label or province.
                presenter.loadNextIndexPage("1", null, null);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.loadFirstIndexPage("1", null, null);
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        // Refresh and banner requests start as soon as the views exist; lazyLoad refreshes again
        // later.
        refreshLayout.autoRefresh();
        presenter.loadBanners();
    }

    @Override
    public void showEmpty() {

    }
}
