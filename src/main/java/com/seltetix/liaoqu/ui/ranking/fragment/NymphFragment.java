/*
 * Shows the ranked list in the first tab, where each score column reads a user's total and is
 * labelled "女神值", inside a pull-to-refresh list with profile and video-call taps. lazyLoad calls
 * autoRefresh, which runs the listener set in initViews; that listener requests list "2", and
 * showRanks replaces the adapter data with the reply. A call-icon tap saves the row in
 * selectedRank before asking the presenter to check the call. showCheckIm relies on that saved row
 * for the rate text and the call target, then shows a dialog or a toast depending on the returned
 * code.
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

public class NymphFragment extends BaseFragment<RankPresenter> implements RankContract.View {
    @BindView(R.id.srl_base)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_swipe_base)
    RecyclerView recyclerView;

    /**
     * Has package-level access, unlike CharmFragment's private field; it is set in initViews and
     * used by showRanks.
     */
    BaseQuickAdapter<RankBean, BaseViewHolder> rankAdapter;

    /**
     * Last row whose call icon was tapped. It is null until the first tap and replaced on each
     * later tap.
     */
    private RankBean selectedRank;

    /**
     * Holds no arguments; the bundle is empty.
     */
    public static NymphFragment newInstance() {
        Bundle args = new Bundle();
        NymphFragment fragment = new NymphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // This injection must be in place before the refresh listener or a call-icon tap reads
        // presenter.
        getComponent().inject(this);
    }

    @Override
    protected void lazyLoad() {
        // Starts the first load through the refresh listener, just as a manual pull does.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initViews() {
        rankAdapter = new BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_rank) {
            @Override
            protected void convert(BaseViewHolder holder, RankBean rankBean) {
                // Rows at positions 0, 1 and 2 show medal images ic_rank_1 to ic_rank_3. From
                // position 3 on, the row shows position + 1, so position 3 reads "4".
                if (holder.getAdapterPosition() < 3) {
                    if (holder.getAdapterPosition() == 0){
                        holder.setImageResource(R.id.iv_rank_ranking, R.mipmap.ic_rank_1);
                    } else if (holder.getAdapterPosition() == 1) {
                        holder.setImageResource(R.id.iv_rank_ranking, R.mipmap.ic_rank_2);
                    } else {
                        holder.setImageResource(R.id.iv_rank_ranking, R.mipmap.ic_rank_3);
                    }
                    // The avatar size is set on every bind, 58dp for the top three and 44dp for
                    // the rest, because a recycled holder keeps the size it had before.
                    holder.getView(R.id.civ_rank_avatar)
                            .setLayoutParams(new LinearLayout.LayoutParams(AppUtils.appDpToPx(58.0F),
                                    AppUtils.appDpToPx(58.0F)));
                    // setGone's flag means visible, so the top three hide the number text and show
                    // the medal.
                    holder.setGone(R.id.tv_rank_ranking, false);
                    holder.setGone(R.id.iv_rank_ranking, true);
                    holder.setTextColor(R.id.tv_rank_type, android.graphics.Color.parseColor("#333333"));
                } else {
                    holder.getView(R.id.civ_rank_avatar)
                            .setLayoutParams(new LinearLayout.LayoutParams(AppUtils.appDpToPx(44.0F),
                                    AppUtils.appDpToPx(44.0F)));
                    holder.setText(R.id.tv_rank_ranking, String.valueOf(holder.getAdapterPosition() + 1));
                    // Ordinary rows show the number text and collapse the medal, which reverses
                    // the top-three setting on a recycled holder.
                    holder.setGone(R.id.tv_rank_ranking, true);
                    holder.setGone(R.id.iv_rank_ranking, false);
                    // The label is greyed here, while the top three set it back to dark grey, so a
                    // recycled row never keeps the wrong colour.
                    holder.setTextColor(R.id.tv_rank_type, ContextCompat.getColor(mContext, R.color.colorText999999));
                }

                GlideUtils.with(mContext)
                        .load(rankBean.getSmallAvatar())
                        .into((CornerImageView) holder.getView(R.id.civ_rank_avatar));
                holder.setText(R.id.tv_rank_nick, rankBean.getNickname());
                holder.setText(R.id.tv_rank_type, "女神值");
                holder.setText(R.id.tv_rank_location, rankBean.getLocality());
                // The score comes from getTotal, whereas CharmFragment shows getCharm.
                holder.setText(R.id.tv_rank_score, rankBean.getTotal());
                // For example, a price of "20" is displayed as "20豆·分钟".
                holder.setText(R.id.tv_rank_price, String.format("%s豆·分钟", rankBean.getPrice()));

                // The call icon follows the status text: "空闲" gives free, "在聊" gives busy, and
                // every other value gives disturb.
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

                // Call icon, avatar and whole row each get their own click stream on every bind.
                RxView.clicks(holder.getView(R.id.iv_rank_avchat))
                        .subscribe(o -> onAvChatClick(rankBean, o));

                RxView.clicks(holder.getView(R.id.civ_rank_avatar))
                        .subscribe(o -> onAvatarClick(rankBean, o));

                RxView.clicks(holder.itemView)
                        .subscribe(o -> onItemClick(rankBean, o));
            }


            // The tapped row is saved before the check, because showCheckIm uses it, price
            // included, for the dialog and the call.
            private void onAvChatClick(RankBean rankBean, Object o) {
                selectedRank = rankBean;
                presenter.checkAVChat(rankBean.getUser_id());
            }

            // The avatar and the row lead to the same profile screen.
            private void onAvatarClick(RankBean rankBean, Object o) {
                UserDetailActivity.launchByUserId(mContext, rankBean.getUser_id(), rankBean.getPhoto_background());
            }

            private void onItemClick(RankBean rankBean, Object o) {
                UserDetailActivity.launchByUserId(mContext, rankBean.getUser_id(), rankBean.getPhoto_background());
            }
        };

        // Uses the default vertical orientation, the same layout CharmFragment sets explicitly.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, R.color.divider, 0.5f));
        recyclerView.setPadding(0, AppUtils.appDpToPx(3.0F), 0, 0);
        // Attaches the adapter to recyclerView.
        rankAdapter.bindToRecyclerView(recyclerView);

        // Only pull-to-refresh is active; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The refresh header is closed after a fixed 500 ms delay rather than when data
            // arrives.
            refreshLayout.finishRefresh(500);
            // Requests list "2", while CharmFragment requests "1".
            presenter.loadRankList("2");
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    public void showRanks(List<RankBean> rankBeans) {
        // setNewData discards the previous rows and shows the new list.
        rankAdapter.setNewData(rankBeans);
    }

    @Override
    public void showCheckIm(CheckImBean checkImBean) {
        // With code 200, the call starts at once if avchatTip is already true. Otherwise it waits
        // behind the rate dialog.
        if (checkImBean.getCode() == 200) {
            if (!Preferences.getBoolean("avchatTip")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("资费说明");
                // The per-minute rate in the message is read from selectedRank, the last tapped
                // row.
                builder.setMessage(String.format("视频聊天计费标准为%s豆/分钟,不足一分钟按一分钟计算", selectedRank.getPrice()));
                builder.setPositiveButton("知道了", (dialog, which) -> {
                    dialog.dismiss();
                    AVChatActivity.startCallByAccount(context, selectedRank.getBind_id(), selectedRank.getNickname(), selectedRank.getHead_img(),
                            checkImBean.getData().isFollowed(), 1);
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                // "不再提醒" stores avchatTip, so later successful checks skip this dialog, and then
                // it starts the call.
                builder.setNeutralButton("不再提醒", (dialog, which) -> {
                    dialog.dismiss();
                    Preferences.saveBoolean("avchatTip", true);
                    AVChatActivity.startCallByAccount(context, selectedRank.getBind_id(), selectedRank.getNickname(), selectedRank.getHead_img(),
                            checkImBean.getData().isFollowed(), 1);
                });
                // The dialog cannot be dismissed by back or an outside tap.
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
            // Any other code surfaces the returned message as a toast.
            ToastUtils.show(checkImBean.getMsg());
        }

    }
}
