/*
 * Shows the index list for category "3" as a two-column grid of user cards with avatar, nickname
 * and city. Refresh and load-more gestures on the SmartRefreshLayout ask the IndexPresenter for
 * the first or the next page. The presenter answers through showIndexList or showMoreIndex, which
 * replace or append the adapter's data. Loading starts when lazyLoad triggers a refresh, and
 * showBanners is left empty, so no header appears.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.base.decoration.GridSpacingItemDecoration;
import com.seltetix.liaoqu.presenter.IndexPresenter;
import com.seltetix.liaoqu.presenter.contract.IndexContract;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.model.bean.index.IndexBannerBean;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class NewlyCompereFragment extends BaseFragment<IndexPresenter> implements IndexContract.View {


	@BindView(R.id.rv_swipe_base)
	RecyclerView recyclerView;
	@BindView(R.id.srl_base)
	SmartRefreshLayout refreshLayout;

	private BaseQuickAdapter<IndexBean, BaseViewHolder> adapter;

	public static NewlyCompereFragment newInstance() {
		Bundle args = new Bundle();
		NewlyCompereFragment fragment = new NewlyCompereFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initData() {
		// Every listener below calls presenter, so injection has to be done before any refresh
		// fires.
		buildComponent().inject(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.base_recycler_view;
	}

	@Override
	protected void initViews() {
		recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		adapter = new BaseQuickAdapter<IndexBean, BaseViewHolder>(R.layout.item_newly_compere) {

			@Override
			protected void convert(BaseViewHolder helper, IndexBean item) {
				convertItem(helper, item);
			}

			protected void convertItem(BaseViewHolder helper, IndexBean item) {
				helper.setText(R.id.nickname, item.getNickname());
				helper.setText(R.id.city, item.getLocality_city());
				GlideUtils.with(mContext).load(item.getAvatar300())
						.placeholder(R.drawable.ic_avatar_square_168)
						.transforms(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(AppUtils.appDpToPx(4.0F), 0))
						.into(((ImageView) helper.getView(R.id.avatar)));

				// The avatar and the whole card both open UserDetailActivity with the same user id
				// and background photo.
				com.jakewharton.rxbinding2.view.RxView.clicks(helper.getView(R.id.avatar)).subscribe(aVoid -> onAvatarClick(item, aVoid));
				com.jakewharton.rxbinding2.view.RxView.clicks(helper.itemView).subscribe(aVoid -> onItemClick(item, aVoid));
			}
			private void onAvatarClick(IndexBean item, Object aVoid) {
				UserDetailActivity.launchByUserId(mContext,item.getUser_id(),item.getPhoto_background());
			}

			private void onItemClick(IndexBean item, Object aVoid) {
				UserDetailActivity.launchByUserId(mContext,item.getUser_id(),item.getPhoto_background());
			}
		};
		// Adds 6 dp gaps between rows and columns and, with includeEdge, along the outer edges as
		// well.
		recyclerView.addItemDecoration(GridSpacingItemDecoration.builder().setVerticalSpacing(AppUtils.dpToPx(context,6.0F)).setHorizontalSpacing(AppUtils.dpToPx(context,6.0F)).setIncludeEdge(true).build());
		adapter.bindToRecyclerView(recyclerView);
		refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Load-more and refresh both pass category "3" with two null arguments; showEmpty
				// uses the same key, so every request targets one list.
				presenter.loadNextIndexPage("3", null,null);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				presenter.loadFirstIndexPage("3", null,null);
			}
		});
	}

	@Override
	public void showEmpty() {
		// An update event (IndexPresenter.onUpdateDataEvent) reloads the first page of the same
		// category.
		presenter.loadFirstIndexPage("3", null,null);
	}

	@Override
	protected void lazyLoad() {
		// autoRefresh shows the header and fires onRefresh, which requests the first page.
		refreshLayout.autoRefresh();
	}

	@Override
	public void showBanners(List<IndexBannerBean> list) {

	}

	@Override
	public void showIndexList(List<IndexBean> list) {
		// A full page holds 20 items, so only a page of exactly 20 enables load-more: a 20-item
		// page keeps it on, while a 13-item page turns it off and the footer stops requesting
		// further pages.
		refreshLayout.setEnableAutoLoadMore(list.size() == 20);
		refreshLayout.setEnableLoadMore(list.size() == 20);
		// The header animation is stopped first, then setNewData replaces the whole list.
		refreshLayout.finishRefresh();
		adapter.setNewData(list);
	}

	@Override
	public void showMoreIndex(List<IndexBean> list) {
		refreshLayout.setEnableAutoLoadMore(list.size() == 20);
		refreshLayout.setEnableLoadMore(list.size() == 20);
		// Same page-size rule as showIndexList, but the new page is appended with addData after
		// the footer animation ends.
		refreshLayout.finishLoadMore();
		adapter.addData(list);
	}


}
