/*
 * Lists blacklisted RelationListBean entries in a RecyclerView, each row showing the nickname, the
 * creation time formatted as yyyy-MM-dd HH:mm:ss, and a Glide-loaded avatar. Taps on the content
 * area or the avatar go to an optional ItemClickListener, and the remove and follow buttons go to
 * an optional BlacklistActionListener, each with the row's layout position at the moment of the
 * tap. The constructor keeps the given list reference itself, so whoever changes that list must
 * also notify the adapter.
 */
package com.seltetix.liaoqu.ui.relation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.util.DateUtils;
import com.seltetix.liaoqu.widget.CornerImageView;
import com.seltetix.library.glide.GlideUtils;

import java.util.List;

public class BlacklistAdapter extends RecyclerView.Adapter<BlacklistAdapter.BlacklistVH> {

    /**
     * Built once in the constructor from the context and reused for every row.
     */
    private LayoutInflater inflater;
    private List<RelationListBean> beans;
    private Context context;

    /**
     * Null until set; a tap with no listener set does nothing.
     */
    private ItemClickListener itemClickListener = null;
    private BlacklistActionListener actionListener = null;

    public BlacklistAdapter(Context context, List<RelationListBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public BlacklistVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, and passing parent
        // still lets the layout's params be resolved against it.
        return new BlacklistVH(inflater.inflate(R.layout.item_balcklist, parent, false));
    }

    @Override
    public void onBindViewHolder(BlacklistVH holder, int position) {
        RelationListBean bean = beans.get(position);
        // Listeners are set again on every bind, replacing those of a recycled holder, and they
        // read getLayoutPosition at tap time so a row that has moved reports where it is now.
        holder.content.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getLayoutPosition());
            }
        });
        holder.avatar.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getLayoutPosition());
            }
        });
        holder.remove.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onRemove(holder.getLayoutPosition());
            }
        });
        holder.follow.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onFollow(holder.getLayoutPosition());
            }
        });
        holder.name.setText(bean.getNickname());
        // createtime is in seconds; appending "000" turns it into milliseconds
        holder.time.setText(DateUtils.formatTimestamp(Long.parseLong(bean.getCreatetime() + "000"), "yyyy-MM-dd HH:mm:ss"));
        // The placeholder shows until the avatar has loaded.
        GlideUtils.with(context).load(bean.getAvatar()).placeholder(R.drawable.ic_avatar_round_60).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setActionListener(BlacklistActionListener listener) {
        this.actionListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface BlacklistActionListener {
        void onRemove(int position);

        void onFollow(int position);
    }

    class BlacklistVH extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_blacklist_content)
        LinearLayout content;
        @BindView(R.id.iv_blacklist_avatar)
        CornerImageView avatar;
        @BindView(R.id.tv_blacklist_name)
        TextView name;
        @BindView(R.id.tv_blacklist_time)
        TextView time;
        @BindView(R.id.tv_blacklist_remove_button)
        TextView remove;
        @BindView(R.id.tv_blacklist_follow_button)
        TextView follow;

        public BlacklistVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
