/*
 * Shows gifts in a grid of square cells and tracks one selected gift. The selection is kept in two
 * places that must stay in step: the isChecked flag on each GiftBean, which drives the cell
 * background, and selectedPosition, which the click handler uses to find and uncheck the old cell.
 * The constructor seeds selectedPosition from the list, and a tap on a different cell moves the
 * check, redraws both cells and tells the select listener. An optional highlight colour recolours
 * the name and price text.
 */
package com.seltetix.liaoqu.ui.im.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.model.bean.im.GiftBean;
import com.seltetix.liaoqu.util.AppUtils;

import java.util.List;

public class SendGiftAdapter extends RecyclerView.Adapter<SendGiftAdapter.GiftVH> {
    private Context context;
    private List<GiftBean> gifts;
    private LayoutInflater inflater;
    /**
     * -1 means nothing is selected; otherwise it is an index into gifts.
     */
    private int selectedPosition = -1;
    /**
     * -1 means no highlight colour was set, so the layout's text colours stay.
     */
    private int highlightColorRes = -1;
    private OnGiftSelectListener giftSelectListener;
    
    public SendGiftAdapter(Context context, List<GiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
        this.inflater = LayoutInflater.from(this.context);
        // Scans every gift so selectedPosition starts at the checked one; with several checked,
        // the last index is kept, and with none it stays -1.
        for (int i = 0; i < this.gifts.size(); i++) {
            if (this.gifts.get(i).isChecked()) {
                selectedPosition = i;
            }
        }
    }

    /**
     * Takes a colour resource id, resolved with ContextCompat at bind time, so rows bound before
     * this call keep their old colour until rebound.
     */
    public void setHighlightColor(@ColorRes int colorRes) {
        this.highlightColorRes = colorRes;
    }

    /**
     * Returns -1 while nothing is selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
    
    public void setOnGiftSelectListener(OnGiftSelectListener l) {
        giftSelectListener = l;
    }

    @Override
    public GiftVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftVH(inflater.inflate(R.layout.item_send_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftVH holder, int position) {
        // 每行三个，宽度为屏幕宽度减去 112dp 后的三分之一
        int size = (App.screenWidth - AppUtils.dpToPx(context, 112.0F)) / 3;
        
        if (highlightColorRes != -1) {
            holder.name.setTextColor(ContextCompat.getColor(context, highlightColorRes));
            holder.price.setTextColor(ContextCompat.getColor(context, highlightColorRes));
        }

        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(size, size));

        // The picture is two thirds of the cell side, multiplied before dividing: 248 gives 496 /
        // 3 = 165 px.
        holder.pic.setLayoutParams(new LinearLayout.LayoutParams(size * 2 / 3, size * 2 / 3));
        GiftBean giftBean = gifts.get(position);
        
        // Both branches set the background so a recycled cell never keeps a stale selection frame.
        if (giftBean.isChecked()) {
            holder.itemView.setBackgroundResource(R.drawable.bg_shape_send_gift);
        } else {
            holder.itemView.setBackgroundResource(android.R.color.transparent);
        }
        
        // Same id-to-image mapping as the compere list but without a size override; unknown ids
        // show the lollipop image.
        switch (giftBean.getGiftId()) {
            case "1":
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_lolipop)
                        .dontAnimate()
                        .into(holder.pic);
                break;
            case "2":
                // 玫瑰花
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_rose)
                        .dontAnimate()
                        .into(holder.pic);
                break;
            case "3":
                // 吻
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_kiss)
                        .dontAnimate()
                        .into(holder.pic);
                break;
            case "4":
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_driver)
                        .dontAnimate()
                        .into(holder.pic);
                break;
            case "5":
                // 钻戒
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_ring)
                        .dontAnimate()
                        .into(holder.pic);
                break;
            case "6":
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_love)
                        .dontAnimate()
                        .into(holder.pic);
                break;
            default:
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_lolipop)
                        .dontAnimate()
                        .into(holder.pic);
                break;
        }
        holder.name.setText(giftBean.getName());
        holder.price.setText(giftBean.getPrice());
        // Captures the holder rather than the position so onGiftClick reads the position current
        // at tap time.
        holder.itemView.setOnClickListener(v -> onGiftClick(holder, v));
    }

    private void onGiftClick(GiftVH holder, View v) {
        // Tapping the already selected cell does nothing, so the listener hears only of changes.
        if (selectedPosition != holder.getAdapterPosition()) {
            // On a first selection, only the tapped cell needs checking and redrawing.
            if (selectedPosition == -1) {
                gifts.get(holder.getAdapterPosition()).setChecked(true);
                notifyItemChanged(holder.getAdapterPosition());
                selectedPosition = holder.getAdapterPosition();
            } else {
                // Otherwise the old cell is unchecked and redrawn before the index moves, so going
                // from 2 to 5 notifies 2 and then 5.
                gifts.get(selectedPosition).setChecked(false);
                notifyItemChanged(selectedPosition);
                selectedPosition = holder.getAdapterPosition();
                gifts.get(selectedPosition).setChecked(true);
                notifyItemChanged(selectedPosition);
            }
            // The listener must be set before any tap, since it is called directly.
            giftSelectListener.onItemClick(holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Three views bound once per holder; pic is resized again on every bind.
     */
    class GiftVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gift_name)
        TextView name;
        @BindView(R.id.tv_gift_price)
        TextView price;
        @BindView(R.id.iv_gift_img)
        ImageView pic;
        public GiftVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnGiftSelectListener {
        void onItemClick(int position);
    }
}
