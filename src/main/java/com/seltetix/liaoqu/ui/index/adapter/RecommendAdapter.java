/*
 * Shows a list of IndexBean entries as square cards in a RecyclerView and reports taps by position
 * to a registered listener. onCreateViewHolder and onBindViewHolder delegate to createItemHolder
 * and bindItem, which inflate the card layout and fill it from the bean at that position. The
 * constructor keeps the given list by reference. Only one view type is ever created, which is why
 * every holder can be cast to RecommendVH.
 */
package com.seltetix.liaoqu.ui.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.util.AppUtils;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<IndexBean> beans;
    /**
     * Set through setOnPositionClickListener; it must be set before any card is tapped, because
     * onItemClick calls it without a null check.
     */
    private OnPositionClickListener listener;

    public RecommendAdapter(Context context, List<IndexBean> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnPositionClickListener(OnPositionClickListener l) {
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecommendVH) holder, position);
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return beans.size();
    }

    public RecommendVH createItemHolder(ViewGroup parent, int viewType) {
        return new RecommendVH(inflater.inflate(R.layout.item_index_recommend, parent, false));
    }

    public void bindItem(RecommendVH holder, final int position) {
        // Each card is a square with side (screenWidth − 24dp) / 2, so two cards fit per row; for
        // example, a 1080px screen where 24dp is 72px gives (1080 − 72) / 2 = 504px.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams((App.screenWidth - AppUtils.dpToPx(context, 24.0F)) / 2, (App.screenWidth - AppUtils.dpToPx(context, 24.0F)) / 2));
        IndexBean bean = beans.get(position);
        // The lambda captures the position at bind time, so the click reports the index the card
        // had when it was last bound.
        holder.itemView.setOnClickListener((v) -> onItemClick(position, v));
        holder.name.setText(bean.getNickname());
        holder.status.setText(bean.getStatus());
        // Both branches set the visibility of both views, because recycled holders may still carry
        // the other kind of bean's state.
        if (bean.isCompere()) {
            holder.level.setVisibility(View.GONE);
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setText(beans.get(position).getLevel());
            holder.price.setVisibility(View.GONE);
        }
        // The text colour comes from the status string: each of the two literal values has its own
        // colour, and any other value falls back to grey. getStatus must not be null here.
        if (bean.getStatus().equals("空闲")) {
            holder.status.setTextColor(Color.parseColor("#90DB43"));
        } else if (bean.getStatus().equals("在聊")) {
            holder.status.setTextColor(Color.parseColor("#FE9091"));
        } else {
            holder.status.setTextColor(Color.parseColor("#D7D7D7"));
        }
        holder.city.setText(bean.getLocality_city());
        GlideUtils.with(context).load(bean.getHead_img()).placeholder(R.drawable.ic_avatar_square_168).into(holder.headImg);
    }

    private void onItemClick(int position, View view) {
        listener.onPositionClick(position);
    }

    class RecommendVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_recommend_avatar)
        ImageView headImg;
        @BindView(R.id.tv_recommend_name)
        TextView name;
        @BindView(R.id.tv_recommend_status)
        TextView status;
        @BindView(R.id.tv_recommend_city)
        TextView city;
        @BindView(R.id.tv_recommend_price)
        TextView price;
        @BindView(R.id.tv_recommend_level)
        TextView level;

        public RecommendVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }
}
