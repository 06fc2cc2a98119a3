/*
 * Shows one ranked list of users in a pull-to-refresh list, with a score column holding each
 * user's charm value, and lets the viewer open a profile or start a video call. Loading begins
 * when lazyLoad calls autoRefresh, which runs the refresh listener installed in initViews; that
 * listener asks the presenter for list "1", and showRanks puts the result into the adapter. A tap
 * on a row's call icon stores the row in selectedRank and asks the presenter to check the call.
 * showCheckIm then reads that same selectedRank to show the rate dialog, the low-balance dialog or
 * a toast.
 */
package com.seltetix.liaoqu.ui.ranking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseFragment;
import com.seltetix.liaoqu.base.decoration.DividerItemDecoration;
import com.seltetix.liaoqu.presenter.RankPresenter;
import com.seltetix.liaoqu.presenter.contract.RankContract;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.main.RankBean;
import com.seltetix.liaoqu.model.bean.user.CheckImBean;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.im.activity.AVChatActivity;
import com.seltetix.liaoqu.ui.system.activity.ShareActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.seltetix.liaoqu.widget.CornerImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class CharmFragment extends BaseFragment<RankPresenter> implements RankContract.View {
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_swipe_base)
    RecyclerView recyclerView;

    private BaseQuickAdapter<RankBean, BaseViewHolder> rankAdapter;

    /**
     * Row whose call icon was tapped last. It stays null until the first such tap, and each later
     * tap overwrites it, so showCheckIm always works with the most recent tap.
     */
    private RankBean selectedRank;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static CharmFragment newInstance() {
        Bundle args = new Bundle();
        CharmFragment fragment = new CharmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // presenter is used by the refresh listener and by the call-icon tap, so this injection
        // has to have run before either of them fires.
        getComponent().inject(this);
    }

    @Override
    protected void lazyLoad() {
        // Shows the refresh header and fires the listener set in initViews, so the first load
        // takes the same path as a manual pull.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initViews() {
        // Each row is built from item_rank. convert fills a row for one RankBean, and its rank
        // styling depends only on the holder's adapter position.
        rankAdapter = new BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_rank) {
            @Override
            protected void convert(BaseViewHolder holder, RankBean rankBean) {
                // Positions 0 to 2 get a medal image and a 58dp avatar. Every later row gets a
                // number and a 44dp avatar; for example, position 4 shows "5".
                if (holder.getAdapterPosition() < 3) {
                    if (holder.getAdapterPosition() == 0){
                        holder.setImageResource(R.id.iv_rank_ranking, R.mipmap.ic_rank_1);
                    } else if (holder.getAdapterPosition() == 1) {
                        holder.setImageResource(R.id.iv_rank_ranking, R.mipmap.ic_rank_2);
                    } else {
                        holder.setImageResource(R.id.iv_rank_ranking, R.mipmap.ic_rank_3);
                    }
                    // Both branches set the avatar size, because recycled holders keep the size
                    // from the row they showed before.
                    holder.getView(R.id.civ_rank_avatar)
                            .setLayoutParams(new LinearLayout.LayoutParams(AppUtils.appDpToPx(58.0F),
                                    AppUtils.appDpToPx(58.0F)));
                    // In BaseViewHolder.setGone the flag means visible: true shows the view and
                    // false collapses it. Here the medal is shown and the number text is hidden.
                    holder.setGone(R.id.tv_rank_ranking, false);
                    holder.setGone(R.id.iv_rank_ranking, true);
                    holder.setTextColor(R.id.tv_rank_type, android.graphics.Color.parseColor("#333333"));
                } else {
                    holder.getView(R.id.civ_rank_avatar)
                            .setLayoutParams(new LinearLayout.LayoutParams(AppUtils.appDpToPx(44.0F),
                                    AppUtils.appDpToPx(44.0F)));
                    holder.setText(R.id.tv_rank_ranking, String.valueOf(holder.getAdapterPosition() + 1));
                    holder.setGone(R.id.iv_rank_ranking, false);
                    holder.setGone(R.id.tv_rank_ranking, true);
                    // Ordinary rows grey this label; the top three set the layout's dark grey back.
                    holder.setTextColor(R.id.tv_rank_type, ContextCompat.getColor(mContext, R.color.colorText999999));
                }

                // The avatar is loaded from the small-avatar URL into the CornerImageView that was
                // resized above.
                GlideUtils.with(mContext)
                        .load(rankBean.getSmallAvatar())
                        .into((CornerImageView) holder.getView(R.id.civ_rank_avatar));
                holder.setText(R.id.tv_rank_nick, rankBean.getNickname());
                holder.setText(R.id.tv_rank_type, "魅力值");
                holder.setText(R.id.tv_rank_location, rankBean.getLocality());
                // The score column shows getCharm, and the label beside it reads "魅力值" (charm
                // value).
                holder.setText(R.id.tv_rank_score, rankBean.getCharm());
                // The price line joins the price and the unit, so a price of "30" shows as
                // "30豆·分钟".
                holder.setText(R.id.tv_rank_price, String.format("%s豆·分钟", rankBean.getPrice()));

                // "空闲" (idle) shows the free call icon and "在聊" (chatting) shows the busy icon.
                // Any other status falls to the disturb icon.
                switch (rankBean.getStatus()) {
                    case "空闲":
                        holder.setImageResource(R.id.iv_rank_avchat, R.mipmap.ic_rank_avchat_free);
                        break;
                    case "在聊":
                        holder.setImageResource(R.id.iv_rank_avchat, R.mipmap.ic_rank_avchat_busy);
                        break;
                    default:
                        holder.setImageResource(R.id.iv_rank_avchat, R.mipmap.ic_rank_avchat_disturb);
                        break;
                }

                // Three click streams are set up for each bind: the call icon, the avatar and the
                // whole row.
                RxView.clicks(holder.getView(R.id.iv_rank_avchat))
                        .subscribe(o -> onAvChatClick(rankBean, o));

                RxView.clicks(holder.getView(R.id.civ_rank_avatar))
                        .subscribe(o -> onAvatarClick(rankBean, o));

                RxView.clicks(holder.itemView)
                        .subscribe(o -> onItemClick(rankBean, o));
            }


            // Stores the tapped row before asking the presenter, because showCheckIm reads it,
            // price included, when the answer comes back.
            private void onAvChatClick(RankBean rankBean, Object o) {
                selectedRank = rankBean;
                presenter.checkAVChat(rankBean.getUser_id());
            }

            // The avatar tap and the row tap open the same profile screen, with the user id and
            // the background photo.
            private void onAvatarClick(RankBean rankBean, Object o) {
                UserDetailActivity.launchByUserId(mContext, rankBean.getUser_id(), rankBean.getPhoto_background());
            }

            private void onItemClick(RankBean rankBean, Object o) {
                UserDetailActivity.launchByUserId(mContext, rankBean.getUser_id(), rankBean.getPhoto_background());
            }
        };

        // A vertical, non-reversed linear list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Draws a 0.5 divider line in the divider colour between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, R.color.divider, 0.5f));
        recyclerView.setPadding(0, AppUtils.appDpToPx(3.0F), 0, 0);
        // Attaches the adapter to recyclerView.
        rankAdapter.bindToRecyclerView(recyclerView);

        // Load-more is turned off, so the whole list comes from the single refresh request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The header closes 500 ms after the pull, whether or not the presenter has answered
            // by then.
            refreshLayout.finishRefresh(500);
            // "1" selects this fragment's list; NymphFragment sends "2" through the same presenter
            // call.
            presenter.loadRankList("1");
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    public void showRanks(List<RankBean> rankBeans) {
        // Replaces the adapter's whole list, so each refresh shows only the newest result.
        rankAdapter.setNewData(rankBeans);
    }

    @Override
    public void showCheckIm(CheckImBean checkImBean) {
        // Code 200 leads to a call, which may be preceded by the rate dialog.
        if (checkImBean.getCode() == 200) {
            // The rate dialog appears until the user picks "不再提醒" (don't remind again). That
            // choice stores avchatTip as true, and from then on the else branch calls at once.
            if (!Preferences.getBoolean("avchatTip")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("资费说明");
                // The rate shown is the price of the last tapped row, taken from selectedRank.
                builder.setMessage(String.format("视频聊天计费标准为%s豆/分钟,不足一分钟按一分钟计算", selectedRank.getPrice()));
                builder.setPositiveButton("知道了", (dialog, which) -> {
                    dialog.dismiss();
                    AVChatActivity.startCallByAccount(context, selectedRank.getBind_id(), selectedRank.getNickname(), selectedRank.getHead_img(),
                            checkImBean.getData().isFollowed(), 1);
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                // The neutral button saves the flag first and then places the same call as the
                // positive button.
                builder.setNeutralButton("不再提醒", (dialog, which) -> {
                    dialog.dismiss();
                    Preferences.saveBoolean("avchatTip", true);
                    AVChatActivity.startCallByAccount(context, selectedRank.getBind_id(), selectedRank.getNickname(), selectedRank.getHead_img(),
                            checkImBean.getData().isFollowed(), 1);
                });
                // Back and outside taps are blocked, so the dialog closes only through one of its
                // three buttons.
                builder.setCancelable(false);
                builder.show();
            } else {
                AVChatActivity.startCallByAccount(context, selectedRank.getBind_id(), selectedRank.getNickname(), selectedRank.getHead_img(),
                        checkImBean.getData().isFollowed(), 1);
            }
        } else if (checkImBean.getCode() == 330) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("余额不足");
            builder.setMessage("为了保证正常的使用视频功能，请进行充值或点击分享赚钱查看相关活动");
            builder.setNeutralButton("分享赚钱", (dialog, which) -> {
                dialog.dismiss();
                startActivity(new Intent(context, ShareActivity.class));
            });
            builder.setPositiveButton("去充值", (dialog, which) -> {
                dialog.dismiss();
                RechargeActivity.launchWithoutBind(context);});
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.show();
        } else {
            // For any other code, the message returned in the bean is shown as a toast.
            ToastUtils.show(checkImBean.getMsg());
        }
    }
}
