/*
 * Shows followed users in swipeable RecyclerView rows, with a special layout for staff entries.
 * onBindViewHolder hands the bean to bindItem. For staff, bindItem shows a fixed icon, hides
 * status and chat, disables swiping and routes content and avatar taps to
 * FollowActionListener.onStaffClick. Other rows re-enable those parts and subscribe RxView click
 * streams that open the user's detail page, start a chat, or report remove and shield taps to the
 * listener with the holder's adapter position.
 */
package com.seltetix.liaoqu.ui.relation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.ui.im.activity.MessageActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.seltetix.library.glide.GlideUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;

import io.reactivex.Observable;

import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowVH> {

    /**
     * Read at tap time, so it can be set or replaced after rows are bound.
     */
    private FollowActionListener actionListener = null;
    private List<RelationListBean> beans;
    private Context context;
    private LayoutInflater inflater;

    public FollowAdapter(Context context, List<RelationListBean> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setActionListener(FollowActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public FollowVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // bindItem casts this row's root to SwipeMenuLayout, so the item_follow layout's root must
        // be of that type.
        return new FollowVH(inflater.inflate(R.layout.item_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FollowVH holder, int position) {
        // The item is looked up by the position argument, and is then passed through an Rx
        // single-item wrapper before binding.
        Observable.just(beans.get(position)).subscribe(bean -> bindItem(holder, bean));
    }

    private void bindItem(@NonNull FollowVH holder, RelationListBean bean) {
        // Both branches set visibility and swipe state explicitly because a holder may be reused
        // between staff and non-staff items.
        if (bean.isStaff()) {
            // The staff avatar is a local image cropped to a circle, not the bean's avatar URL.
            GlideUtils.with(context).load(R.mipmap.ic_staff).circleCrop().into(holder.avatar);
            holder.name.setText(bean.getNickname());
            holder.status.setVisibility(View.GONE);
            holder.introduction.setText(bean.getIntroduce());
            holder.chat.setVisibility(View.GONE);
            // Staff content and avatar taps go straight to the listener without a null check, so a
            // listener must be set before any staff row is bound.
            RxView.clicks(holder.content).subscribe(this::onStaffClick);
            RxView.clicks(holder.avatar).subscribe(this::onStaffClick);
            ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.chat.setVisibility(View.VISIBLE);
            ((SwipeMenuLayout) holder.itemView).setSwipeEnable(true);
            // If the remote avatar fails to load, the square error drawable is shown; centerCrop
            // then circleCrop give a circular avatar.
            GlideUtils.with(context).load(bean.getAvatar()).error(R.drawable.ic_avatar_square_168).centerCrop().circleCrop().into(holder.avatar);
            // In this adapter, 1 shows the busy badge, 2 shows offline, and any other value shows
            // online.
            switch (bean.getStatus()) {
                case 1:
                    holder.status.setBackgroundResource(R.drawable.bg_status_busy);
                    break;
                case 2:
                    holder.status.setBackgroundResource(R.drawable.bg_status_offline);
                    break;
                default:
                    holder.status.setBackgroundResource(R.drawable.bg_status_online);
                    break;
            }
            holder.name.setText(bean.getNickname());
            holder.introduction.setText(bean.getIntroduce());
            // a click on the content area behaves like a click on the avatar
            RxView.clicks(holder.content).subscribe(o -> onContentClick(holder, o));
            // The staff flag is read from the captured bean on each tap, and it decides between
            // onStaffClick and the detail page.
            RxView.clicks(holder.avatar).map(o -> mapStaffFlag(bean, o)).subscribe(staff -> onAvatarClick(bean, staff));
            RxView.clicks(holder.chat).subscribe(o -> onChatClick(bean, o));
            // The position is taken at tap time and can be RecyclerView.NO_POSITION (-1) while an
            // update is pending; the filter drops taps only when no listener is set.
            RxView.clicks(holder.remove).map(o -> removePosition(holder, o)).filter(this::hasRemoveListener).subscribe(this::onRemoveClick);
            RxView.clicks(holder.shield).map(o -> shieldPosition(holder, o)).filter(this::hasShieldListener).subscribe(this::onShieldClick);
        }
    }

    private void onStaffClick(Object o) {
        actionListener.onStaffClick();
    }

    /**
     * performClick fires the avatar's own click stream, so both areas share one behaviour.
     */
    private static void onContentClick(@NonNull FollowVH holder, Object o) {
        holder.avatar.performClick();
    }

    private static Boolean mapStaffFlag(RelationListBean bean, Object o) {
        return bean.isStaff();
    }

    private void onAvatarClick(RelationListBean bean, Boolean staff) {
        if (staff) {
            actionListener.onStaffClick();
        } else {
            UserDetailActivity.launchByUserId(context, bean.getUserId(), bean.getBackground());
        }
    }

    /**
     * Asks the NIM cache to refresh this user's info from the server with no callback, then opens
     * the chat keyed by the same bind id.
     */
    private void onChatClick(RelationListBean bean, Object o) {
        NimUserInfoCache.getInstance().getUserInfoFromRemote(bean.getBindId(), null);
        MessageActivity.start(context, bean.getBindId(), null);
    }

    /**
     * This and the similar helpers below serve as method references in the Rx chains; the ignored
     * Object is the click event.
     */
    private static Integer removePosition(@NonNull FollowVH holder, Object o) {
        return holder.getAdapterPosition();
    }

    private void onRemoveClick(Integer position) {
        actionListener.onRemove(position);
    }

    private boolean hasRemoveListener(Integer position) {
        return actionListener != null;
    }

    private static Integer shieldPosition(@NonNull FollowVH holder, Object o) {
        return holder.getAdapterPosition();
    }

    private void onShieldClick(Integer position) {
        actionListener.onShield(position);
    }

    private boolean hasShieldListener(Integer position) {
        return actionListener != null;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Each field is looked up by id through ButterKnife.bind in the constructor.
     */
    class FollowVH extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        View content;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.nickname)
        TextView name;
        @BindView(R.id.status)
        ImageView status;
        @BindView(R.id.introduction)
        TextView introduction;
        @BindView(R.id.chat)
        ImageView chat;
        @BindView(R.id.remove)
        TextView remove;
        @BindView(R.id.shield)
        TextView shield;

        public FollowVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The positions passed to onRemove and onShield come from getAdapterPosition at tap time.
     */
    public interface FollowActionListener {
        void onStaffClick();

        void onRemove(int position);

        void onShield(int position);
    }
}
