/*
 * Shows the index list for category "4" as a two-column grid of cards with avatar, nickname, city
 * and a status badge, with an auto-playing banner header on top. initViews builds the adapter,
 * wires refresh and load-more to the IndexPresenter, then at once starts a refresh and requests
 * banners. The presenter answers through showIndexList, showMoreIndex and showBanners. A banner
 * tap that has a link opens a WebActivity, and a card tap opens the user's detail screen.
 */
package com.seltetix.liaoqu.ui.index.fragment.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.base.decoration.GridSpacingItemDecoration;
import com.seltetix.liaoqu.presenter.IndexPresenter;
import com.seltetix.liaoqu.presenter.contract.IndexContract;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.model.bean.index.IndexBannerBean;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.im.activity.MessageActivity;
import com.seltetix.liaoqu.ui.system.activity.WebActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NymphFragment extends BaseFragment<IndexPresenter> implements IndexContract.View {


	@BindView(R.id.rv_swipe_base)
	RecyclerView recyclerView;
	@BindView(R.id.srl_base)
	SmartRefreshLayout refreshLayout;

	private BaseQuickAdapter<IndexBean, BaseViewHolder> adapter;
	private List<String> bannerImages;
	private String accountId;

	public static NymphFragment newInstance() {
		Bundle args = new Bundle();
		NymphFragment fragment = new NymphFragment();
		fragment.setArguments(args);
		return fragment;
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
	protected void initViews() {
		adapter = new BaseQuickAdapter<IndexBean, BaseViewHolder>(R.layout.item_nymph) {

			@Override
			protected void convert(BaseViewHolder helper, IndexBean item) {
				convertItem(helper, item);
			}

			protected void convertItem(BaseViewHolder helper, IndexBean item) {

				GlideUtils.with(mContext).load(item.getAvatar300())
						.placeholder(R.drawable.ic_avatar_square_168)
						.transform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(AppUtils.appDpToPx(4.0F), 0))
						.into(((ImageView) helper.getView(R.id.avatar)));

				helper.setText(R.id.nickname, item.getNickname());
				helper.setText(R.id.city, item.getLocality_city());

				// The status view is hidden and disabled when status equals "空闲", and shown and
				// enabled for any other value, including null; it is checked only for "在聊".
				helper.setGone(R.id.status, !"空闲".equals(item.getStatus()));
				helper.getView(R.id.status).setEnabled(!"空闲".equals(item.getStatus()));
				helper.setChecked(R.id.status, "在聊".equals(item.getStatus()));
				helper.setText(R.id.status, item.getStatus());
				// Only the whole card is clickable here; there is no separate avatar handler.
				com.jakewharton.rxbinding2.view.RxView.clicks(helper.itemView).subscribe(aVoid -> onItemClick(item, aVoid));
			}

			private void onItemClick(IndexBean item, Object aVoid) {
				UserDetailActivity.launchByUserId(mContext,item.getUser_id(),item.getPhoto_background());
			}
		};
		recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		// 8 dp gaps between cells and along the outer edges.
		recyclerView.addItemDecoration(GridSpacingItemDecoration.builder().setVerticalSpacing(AppUtils.appDpToPx(8.0F)).setHorizontalSpacing(AppUtils.appDpToPx(8.0F)).setIncludeEdge(true).build());
		adapter.bindToRecyclerView(recyclerView);
		refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				presenter.loadNextIndexPage("4", null, null);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				presenter.loadFirstIndexPage("4", null, null);
			}
		});
		// Loading starts here as soon as the views exist, and lazyLoad triggers another refresh
		// when it runs.
		refreshLayout.autoRefresh();
		presenter.loadBanners();
	}

	@Override
	public void showEmpty() {

	}

	@Override
	protected void lazyLoad() {
		refreshLayout.autoRefresh();
	}

	@Override
	public void showBanners(List<IndexBannerBean> list) {
		// bannerImages is rebuilt on every call and holds one image per banner item, in list
		// order, so a banner position also indexes list.
		bannerImages = new ArrayList<>();

		// Inflated without a parent, then attached below as the adapter's header.
		View view = LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		Banner banner = view.findViewById(R.id.banner_index_new);
		for (IndexBannerBean item : list) {
			bannerImages.add(item.getImg());
		}
		// Images load through Glide. The banner uses the accordion transition, plays automatically
		// every 2000 ms and reports each tap to openBanner with the tapped position.
		banner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, View imageView) {
				loadImage(context, path, (ImageView) imageView);
			}

			public void loadImage(Context context, Object path, ImageView imageView) {
				GlideUtils.with(context).load(path).into(imageView);
			}
		})
				.setImages(bannerImages)
				.setBannerAnimation(Transformer.Accordion)
				.isAutoPlay(true)
				.setDelayTime(2000)
				.setIndicatorGravity(1)
				.setOnBannerListener(position -> openBanner(list, position))
				.start();
		// setHeaderView places the banner above the grid items.
		adapter.setHeaderView(view);
	}

	private void openBanner(List<IndexBannerBean> list, int position) {
		// Does nothing when there are no images or when the tapped item's link is empty or null;
		// otherwise the item's title and link go into a ProtocolBean that is passed to WebActivity
		// under the key "data".
		if (!bannerImages.isEmpty() && !TextUtils.isEmpty(list.get(position).getLink())) {
			ProtocolBean data = new ProtocolBean();
			data.setTitle(list.get(position).getTitle());
			data.setUrl(list.get(position).getLink());
			startActivity(new Intent(context, WebActivity.class).putExtra("data", data));
		}
	}

	@Override
	public void showIndexList(List<IndexBean> list) {
		// A page of exactly 20 items keeps load-more on, while 15 items turns it off, so no
		// further page is asked for.
		refreshLayout.setEnableAutoLoadMore(list.size() == 20);
		refreshLayout.setEnableLoadMore(list.size() == 20);
		refreshLayout.finishRefresh();
		// setNewData replaces the list after a refresh, while showMoreIndex appends with addData.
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs when the result is OK, or for request code 10001 whatever the result. Then, unless
		// the "isCompere" preference is set, it fetches the user info for accountId from the
		// remote source and opens a chat with that account.
		if (resultCode == Activity.RESULT_OK || requestCode == 10001) {
			if (!Preferences.getBoolean("isCompere")) {
				NimUserInfoCache.getInstance().getUserInfoFromRemote(accountId, null);
				MessageActivity.start(context, accountId, null);
			}
		}
	}


}
