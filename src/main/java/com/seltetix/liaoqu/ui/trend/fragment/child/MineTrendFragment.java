/*
 * Shows the signed-in user's own trends in a pull-to-refresh list and handles the delete, like,
 * gift, picture and video actions of its rows. A refresh asks the presenter for a first page of 20
 * for the stored user id, and a load-more asks for the next page. showTrends or showMoreTrends
 * then apply the result to the single list the adapter was built with. Delete records its item in
 * deleted, while like and gift record their index in position; the matching result callback
 * updates that entry.
 */
package com.seltetix.liaoqu.ui.trend.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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
import com.seltetix.liaoqu.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists only the current user's trends, loaded 20 per page, and shares one position field across
 * the like and gift actions.
 */
public class MineTrendFragment extends BaseFragment<TrendListPresenter>
        implements TrendContract.View, TrendAdapter.OnTrendActionListener {
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_swipe_base)
    RecyclerView mRecyclerView;
    private TrendAdapter adapter;
    /**
     * Index of the item the last like or gift action targeted. The like result applies to
     * whatever index this holds when it arrives.
     */
    private int position;
    /**
     * The item of the last confirmed delete; the delete result removes it wherever it now stands.
     */
    private TrendBean deleted;
    private List<TrendBean> trends;
    
    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments from it.
     */
    public static MineTrendFragment newInstance() {
        Bundle args = new Bundle();
        MineTrendFragment fragment = new MineTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.base_recycler_view;
    }
    
    @Override
    protected void initViews() {
        trends = new ArrayList<>();
        // showTrends and showMoreTrends mutate this list in place and then only notify the
        // adapter, so the adapter is expected to keep reading the list it receives here.
        adapter = new TrendAdapter(context, trends, 2);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.color.divider, 6));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page size is passed as the string "20"; showTrends and showMoreTrends
                // compare each batch size with the same 20 to decide whether more pages may
                // follow.
                presenter.loadTrends(Preferences.getUserId(), "20");
            }
    
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMoreTrends(Preferences.getUserId(), "20");
            }
        });
    }
    
    @Override
    protected void initData() {
        buildComponent().inject(this);
    }
    
    @Override
    protected void lazyLoad() {
        // autoRefresh fires onRefresh, so the first page loads through the same listener as a
        // manual pull.
        refreshLayout.autoRefresh();
    }
    
    @Override
    public void onDeleteClick(int position) {
        // The index is captured when the row is clicked, but the item at that index is read only
        // when the user confirms.
        new AlertDialog.Builder(context)
            .setMessage("确定删除吗？")
            .setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                // Set only once the user confirms, so cancelling the dialog leaves the stored
                // item unchanged.
                deleted = trends.get(position);
                presenter.deleteTrend(trends.get(position).getId());
            })
            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
            .show();
    }
    
    @Override
    public void onGiftClick(int position) {
        this.position = position;
        if (Preferences.getBoolean("isLogged")) {
            // A logged-in user goes straight to the gift screen with the trend's nickname and id.
            AwardTrendActivity.start(context, trends.get(position).getNickname(), trends.get(position).getId());
        } else {
            // 101: login requested from the gift action
            startActivityForResult(new Intent(context, LoginActivity.class), 101);
        }
    }
    
    @Override
    public void onLikeClick(int position) {
        this.position = position;
        if (Preferences.getBoolean("isLogged")) {
            // The outcome arrives in showResult, which toggles the like on whatever row index
            // position holds at that moment.
            presenter.likeTrend(trends.get(position).getId());
        } else {
            // 102: login requested from the like action
            startActivityForResult(new Intent(context, LoginActivity.class), 102);
        }
    }
    
    @Override
    public void onPicturesClick(int position, ArrayList<String> imageList) {
        ImagePreviewActivity.start(context, imageList, position);
    }
    
    @Override
    public void onVideoClick(String videoUrl, String videoImage, String videoTitle) {
        TrendVideoActivity.launch(context, videoUrl, videoImage, videoTitle);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void showMoreResult(BaseBean baseBean) {
        // Handles the delete result. The deleted item is removed where it now stands, unless a
        // refresh has dropped it already.
        if (baseBean.getCode() == 200) {
            ToastUtils.show(baseBean.getMsg());
            // indexOf matches through TrendBean.equals, so the item is still found after rows
            // above it have been removed since the click.
            int index = trends.indexOf(deleted);
            if (index != -1) {
                trends.remove(index);
                adapter.notifyItemRemoved(index);
            }
        } else {
            ToastUtils.show(baseBean.getMsg());
        }
    }
    
    @Override
    public void showRefreshResult(BaseBean baseBean) {
    }
    
    @Override
    public void showResult(BaseBean baseBean) {
        if (baseBean.getCode() == 200) {
            // Example: likeNum "5" with isLike true becomes "4" with isLike false; with isLike
            // false it becomes "6" with isLike true. A non-numeric count makes Integer.valueOf
            // throw NumberFormatException.
            int likeNum = Integer.valueOf(trends.get(position).getLikeNum());
            trends.get(position).setLikeNum(String.valueOf(trends.get(position)
                    .getIsLike() ? likeNum - 1 : likeNum + 1));
            trends.get(position).setIsLike(!trends.get(position).getIsLike());
            // Payload 1 lets the adapter rebind only part of the row, if it handles payloads.
            adapter.notifyItemChanged(position, 1);
        } else {
            showMessage(baseBean.getMsg());
        }
    }
    
    @Override
    public void showTrends(List<TrendBean> trends) {
        // Auto load-more stays on only when a full page of 20 came back; a batch of 13 switches it
        // off because no further page is expected.
        refreshLayout.setEnableAutoLoadMore(trends.size() == 20);
        refreshLayout.finishRefresh();
        // Clearing and refilling keeps the list instance the adapter holds while replacing all of
        // its contents.
        this.trends.clear();
        this.trends.addAll(trends);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void showMoreTrends(List<TrendBean> trends) {
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableAutoLoadMore(trends.size() == 20);
        this.trends.addAll(trends);
        // The parameter trends shadows the field, so the start index is the old size. Example: 20
        // rows plus a batch of 7 gives size 27 and inserts positions 20 through 26.
        adapter.notifyItemRangeInserted(this.trends.size() - trends.size(), trends.size());
    }
}
