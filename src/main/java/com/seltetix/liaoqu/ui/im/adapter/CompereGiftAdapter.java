/*
 * Displays gifts as fixed-size RecyclerView cells showing an image, name, price and an x-prefixed
 * count. The adapter reads the list passed to its constructor directly, so item count and rows
 * follow whatever that list holds at bind time, and callers that change it must notify the adapter
 * themselves. On each bind it resizes the cell, fills the text and picks a bundled gift image from
 * the gift id, loading it through GlideUtils.
 */
package com.seltetix.liaoqu.ui.im.adapter;

import android.content.Context;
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
import com.seltetix.liaoqu.model.bean.im.GiftBean;
import com.seltetix.liaoqu.util.AppUtils;

import java.util.List;

public class CompereGiftAdapter extends RecyclerView.Adapter<CompereGiftAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing list kept by reference; positions index into it and its size is the item count.
     */
    private List<GiftBean> gifts;
    
    public CompereGiftAdapter(Context context, List<GiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public CompereGiftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent but false lets the row get proper layout params while RecyclerView
        // attaches the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_compere_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(CompereGiftAdapter.ViewHolder holder, int position) {
        // Every bind resets the cell to 40 by 80 dp converted to pixels, replacing whatever size
        // the inflated layout set.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.appDpToPx(40.0F), AppUtils.appDpToPx(80.0F)));
        GiftBean giftBean = gifts.get(position);
        holder.name.setText(giftBean.getName());
        holder.price.setText(giftBean.getPrice());
        // The count is prefixed with x, so a number of 3 shows as "x3".
        holder.number.setText("x" + giftBean.getNumber());
        // Ids are compared as strings "1" to "6", each mapping to one bundled mipmap; any other id
        // falls back to the lollipop image, the same one "1" uses.
        switch (giftBean.getGiftId()) {
            case "1":
                // override(100) has Glide size the image to 100 by 100 pixels, and dontAnimate
                // drops the fade so recycled cells swap images at once.
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_lolipop)
                        .override(100)
                        .dontAnimate()
                        .into(holder.img);
                break;
            case "2":
                // 玫瑰花
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_rose)
                        .override(100)
                        .dontAnimate()
                        .into(holder.img);
                break;
            case "3":
                // 吻
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_kiss)
                        .override(100)
                        .dontAnimate()
                        .into(holder.img);
                break;
            case "4":
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_driver)
                        .override(100)
                        .dontAnimate()
                        .into(holder.img);
                break;
            case "5":
                // 钻戒
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_ring)
                        .override(100)
                        .dontAnimate()
                        .into(holder.img);
                break;
            case "6":
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_love)
                        .override(100)
                        .dontAnimate()
                        .into(holder.img);
                break;
            default:
                GlideUtils.with(context)
                        .load(R.mipmap.ic_gift_lolipop)
                        .override(100)
                        .dontAnimate()
                        .into(holder.img);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Holder whose four views are filled in once by ButterKnife through the matching view binder,
     * so binds need no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_compere_gift_img)
        ImageView img;
        @BindView(R.id.tv_compere_gift_name)
        TextView name;
        @BindView(R.id.tv_compere_gift_price)
        TextView price;
        @BindView(R.id.tv_compere_gift_number)
        TextView number;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
