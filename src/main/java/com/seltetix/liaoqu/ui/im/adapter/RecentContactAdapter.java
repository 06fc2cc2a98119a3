/*
 * Lists recent conversations, each row showing a rounded avatar, nickname, last message, a
 * timestamp and an unread badge. Taps go three ways: the avatar opens the user detail screen by
 * account, the content area reports the row position to the item click listener, and the remove
 * view reports it to the delete listener. Both listeners are set after construction and must be
 * set before content or remove taps occur, because the handlers call them directly.
 */
package com.seltetix.liaoqu.ui.im.adapter;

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

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.bean.im.RecentInfo;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.util.DateUtils;
import com.seltetix.library.glide.GlideUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactAdapter.RecentContactVH> {

    private Context context;

    /**
     * Held by reference, so changes the caller makes, such as removing a row, show only after it
     * notifies the adapter.
     */
    private List<RecentInfo> recentInfos;
    
    private OnDeleteListener deleteListener = null;
    private OnItemClickListener itemClickListener = null;

    public RecentContactAdapter(Context context, List<RecentInfo> recentInfos) {
        this.context = context;
        this.recentInfos = recentInfos;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    public void setOnDeleteListener(OnDeleteListener l) {
        deleteListener = l;
    }

    @NonNull
    @Override
    public RecentContactVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecentContactVH(LayoutInflater.from(context).inflate(R.layout.item_recent_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecentContactAdapter.RecentContactVH holder, int position) {
        // Captured as final so the avatar lambda keeps this bind's entry; content and remove taps
        // instead read the holder's position at tap time.
        final RecentInfo recentInfo = recentInfos.get(position);
        GlideUtils.with(context)
                .load(recentInfo.getAvatar())
                .placeholder(R.drawable.ic_avatar_square_168)
                .transform(new RoundedCornersTransformation(AppUtils.appDpToPx(4.0F), 0))
                .into(holder.avatar);
        holder.avatar.setOnClickListener(v -> onAvatarClick(recentInfo, v));
        holder.message.setText(recentInfo.getLastMsg());
        holder.name.setText(recentInfo.getNick());
        holder.time.setText(DateUtils.formatTimestamp(recentInfo.getTime(), "MM-dd HH:mm"));
        // The badge shows only for a positive count, e.g. 5 shows "5"; zero or less hides it with
        // GONE so it takes no space. Both branches set visibility because a recycled holder may
        // still show the previous row's badge.
        if (recentInfo.getCount() > 0) {
            holder.unread.setText(String.format("%d", recentInfo.getCount()));
            holder.unread.setVisibility(View.VISIBLE);
        } else {
            holder.unread.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind and capture the holder, not the position, so each
        // tap uses the adapter position current at that moment.
        holder.content.setOnClickListener(v -> onContentClick(holder, v));
        holder.remove.setOnClickListener(v -> onRemoveClick(holder, v));
    }
    
    private void onAvatarClick(RecentInfo recentInfo, View view) {
        // Opens the user detail page keyed by the contact's account, with an empty second
        // argument.
        UserDetailActivity.launchByBindId(context, recentInfo.getAccount(), "");
    }

    private void onContentClick(@NonNull RecentContactVH holder, View view) {
        // NO_POSITION means the row is being removed or the data changed before layout caught up,
        // so such taps are ignored.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    private void onRemoveClick(@NonNull RecentContactVH holder, View view) {
        // Same guard as content taps, so taps on a row that no longer has a position are dropped.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            deleteListener.delete(holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return recentInfos.size();
    }

    /**
     * Seven views bound once per holder; content is a plain View, the rest are typed.
     */
    class RecentContactVH extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        View content;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.nickname)
        TextView name;
        @BindView(R.id.count)
        TextView unread;
        @BindView(R.id.message)
        TextView message;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.remove)
        TextView remove;

        public RecentContactVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    public interface OnDeleteListener {
        void delete(int position);
    }
    
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
