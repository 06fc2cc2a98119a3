/*
 * Shows fans as RecyclerView rows built from RelationListBean data: avatar, nickname, an age badge
 * whose icon and colour follow the sex field, an optional level, a status tag and the
 * introduction. Every row setting is reapplied on each bind, covering both branches of each
 * choice, so a recycled holder keeps nothing from its previous item. Tapping the avatar or
 * anywhere on the row opens UserDetailActivity for that user, using the bean captured when the row
 * was bound.
 */
package com.seltetix.liaoqu.ui.relation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.seltetix.liaoqu.widget.CornerImageView;
import com.seltetix.library.glide.GlideUtils;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansVH> {

    private Context context;
    private List<RelationListBean> beans;

    public FansAdapter(Context context, List<RelationListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public FansVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A LayoutInflater is fetched for each created row; attachToRoot is false because the
        // RecyclerView attaches the row itself.
        return new FansVH(LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FansVH holder, int position) {
        RelationListBean bean = beans.get(position);
        GlideUtils.with(context).load(bean.getAvatar()).placeholder(R.drawable.ic_avatar_round_60).into(holder.avatar);
        holder.name.setText(bean.getNickname());
        Drawable drawable;
        // Only an exact match with this literal picks the male icon and the blue text colour; any
        // other value falls through to the female icon and pink.
        if (bean.getSex().equals("男")) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_male_small);
            holder.age.setTextColor(Color.parseColor("#97b4ff"));
        } else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_female_small);
            holder.age.setTextColor(Color.parseColor("#FF8EA8"));
        }
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.age.setCompoundDrawables(drawable, null, null, null);
        // %s turns whatever getAge returns into text, so an age of 23 is shown as "23".
        holder.age.setText(String.format("%s", bean.getAge()));
        // TextUtils.isEmpty is true for null as well as for an empty value, and GONE removes the
        // level's space from the row.
        if (!TextUtils.isEmpty(bean.getLevel())) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setText(bean.getLevel());
        } else {
            holder.level.setVisibility(View.GONE);
        }
        // Status 1 and status 2 each get their own text and background, and every other value,
        // including 0, shows the third pair.
        switch (bean.getStatus()) {
            case 1:
                holder.status.setText("在聊");
                holder.status.setBackgroundResource(R.drawable.index_status_chatting);
                break;
            case 2:
                holder.status.setBackgroundResource(R.drawable.index_status_busy);
                holder.status.setText("勿扰");
                break;
            default:
                holder.status.setText("空闲");
                holder.status.setBackgroundResource(R.drawable.index_status_free);
                break;
        }
        holder.introduction.setText(TextUtils.isEmpty(bean.getIntroduce()) ? "" : bean.getIntroduce());
        // bean is captured here, so a tap opens the item that this holder showed at its last bind.
        holder.avatar.setOnClickListener(view -> onAvatarClick(bean, view));
        holder.itemView.setOnClickListener(view -> onItemClick(bean, view));
    }

    private void onAvatarClick(RelationListBean bean, View view) {
        UserDetailActivity.launchByUserId(context, bean.getUserId(), bean.getBackground());
    }

    private void onItemClick(RelationListBean bean, View view) {
        UserDetailActivity.launchByUserId(context, bean.getUserId(), bean.getBackground());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class FansVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_fans_avatar)
        CornerImageView avatar;
        @BindView(R.id.tv_fans_name)
        TextView name;
        @BindView(R.id.tv_fans_age)
        TextView age;
        @BindView(R.id.tv_fans_level)
        TextView level;
        @BindView(R.id.tv_fans_status)
        TextView status;
        @BindView(R.id.tv_fans_introduction)
        TextView introduction;

        public FansVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
