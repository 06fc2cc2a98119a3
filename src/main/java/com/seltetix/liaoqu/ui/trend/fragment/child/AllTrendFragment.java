/*
 * Shows the full trend list with pull to refresh and paging of 20 items through the presenter, and
 * handles row actions from TrendAdapter. Refresh results replace the shared trends list, more
 * results append to it, and the adapter reads that same list. Gift and like taps remember the row
 * in position so showResult can update its like count when the presenter answers. Picture and
 * video taps need a logged-in user; otherwise the request is stored in the pending fields and
 * replayed from onActivityResult after a successful login.
 */
package com.seltetix.liaoqu.ui.trend.fragment.child;

import android.app.Activity;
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
 * <p>描述：ALL trend</p>
 */
public class AllTrendFragment extends BaseFragment<TrendListPresenter> implements TrendContract.View, TrendAdapter.OnTrendActionListener {
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_swipe_base)
    RecyclerView mRecyclerView;

    /**
     * Created in initViews and handed to the adapter, so it must be changed in place, never
     * replaced, for the adapter to see updates.
     */
    private List<TrendBean> trends;
    private TrendAdapter adapter;
    /**
     * Row last used by a gift or like tap; showResult applies the like result to this row.
     */
    private int position;
    private String pendingVideoUrl;
    private String pendingVideoCover;
    private String pendingVideoTitle;
    /**
     * Copies the tapped image list, so the pending request survives until login returns.
     */
    private ArrayList<String> pendingImageUrls = new ArrayList<>();
    private int pendingImagePosition;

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
        // Triggering a refresh runs onRefresh below, which loads the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initViews() {
        trends = new ArrayList<>();
        this.adapter = new TrendAdapter(context, trends, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        adapter.setListener(this);
        mRecyclerView.setAdapter(this.adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, 1, R.color.divider, 6.0F));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Both calls ask for pages of 20 with an empty first argument, where
                // FollowTrendFragment passes "-1".
                presenter.loadMoreTrends("" ,"20");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.loadTrends("" ,"20");
            }
        });
    }

    public static AllTrendFragment newInstance() {

        Bundle args = new Bundle();

        AllTrendFragment fragment = new AllTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onGiftClick(int position) {
        this.position = position;
        if (Preferences.getBoolean("isLogged")) {
            AwardTrendActivity.start(context, trends.get(position).getNickname(), trends.get(position).getId());
        } else {
            startActivityForResult(new Intent(context, LoginActivity.class), 101);
        }
    }

    @Override
    public void onLikeClick(int position) {
        this.position = position;
        if (Preferences.getBoolean("isLogged")) {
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
        if (Preferences.getBoolean("isLogged")) {
            ImagePreviewActivity.start(context, imageUrls, position);
        } else {
            pendingImageUrls.clear();
            pendingImageUrls.addAll(imageUrls);
            pendingImagePosition = position;
            startActivityForResult(new Intent(context, LoginActivity.class), 108);
        }
    }

    @Override
    public void onVideoClick(String url, String cover, String title) {
        if (Preferences.getBoolean("isLogged")) {
            TrendVideoActivity.launch(context, url, cover, title);
        } else {
            pendingVideoUrl = url;
            pendingVideoCover = cover;
            pendingVideoTitle = title;
            startActivityForResult(new Intent(context, LoginActivity.class), 110);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login drops the stored request; only codes 108 and 110 replay one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 108) {
                ImagePreviewActivity.start(context, pendingImageUrls, pendingImagePosition);
            } else if (requestCode == 110) {
                TrendVideoActivity.launch(context, pendingVideoUrl, pendingVideoCover, pendingVideoTitle);
            }
        }
    }

    @Override
    public void showTrends(List<TrendBean> trends) {
        // A full page of 20 suggests more may follow, so auto load-more stays on; a page of, say,
        // 13 turns it off.
        refreshLayout.setEnableAutoLoadMore(trends.size() == 20);
        refreshLayout.finishRefresh();
        // Clearing and refilling keeps the adapter's list object the same.
        this.trends.clear();
        this.trends.addAll(trends);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRefreshResult(BaseBean bean) {

    }

    @Override
    public void showMoreTrends(List<TrendBean> trends) {
        refreshLayout.setEnableAutoLoadMore(trends.size() == 20);
        refreshLayout.finishLoadMore();
        this.trends.addAll(trends);
        // Inserted rows start at the old size: with 20 shown and 20 loaded the size becomes 40, so
        // rows 20 to 39 are announced.
        adapter.notifyItemRangeInserted(this.trends.size() - trends.size(), trends.size());
    }

    @Override
    public void showResult(BaseBean bean) {
        if (bean.getCode() == 200) {
            // The count is stored as text; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            int likeNum = Integer.valueOf(trends.get(position).getLikeNum());
            // Toggles the like: a liked row at "12" becomes "11" and unliked; an unliked row at
            // "12" becomes "13" and liked. The count is written before the flag flips, since the
            // flag picks the direction.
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

}
